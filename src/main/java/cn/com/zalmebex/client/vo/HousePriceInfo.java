package cn.com.zalmebex.client.vo;

/**
 * One price range of a dictionary: the name shown in the spinner, the low and high bounds as
 * numeric text, and the criteria code of the range.
 */
public class HousePriceInfo {
	private String name;
	private String low;
	private String high;
	private String criteria;

	public String getName() {
		return name;
	}

	public String getLow() {
		return low;
	}

	public String getHigh() {
		return high;
	}

	public String getCriteria() {
		return criteria;
	}
}
