package cn.com.zalmebex.client.vo;

/**
 * One floor-area range in square metres: the name shown in the spinner, the low and high bounds as
 * numeric text, and the criteria code of the range.
 */
public class HouseAreaInfo {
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
