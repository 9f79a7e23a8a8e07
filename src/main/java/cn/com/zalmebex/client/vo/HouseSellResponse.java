/*
 * One page of house rows from a list reply, read by both list pages' tasks; isEnd comes from the
 * hasNextPage string.
 */
package cn.com.zalmebex.client.vo;

import java.util.List;

public class HouseSellResponse extends BaseResponse {
	private List<HouseSellInfo> houseList;
	private String hasNextPage;

	public String getHasNextPage() {
		return hasNextPage;
	}

	public List<HouseSellInfo> getHouseList() {
		return houseList;
	}

	/**
	 * Only the exact "true" means more pages. Null or "false" makes isEnd true, which stops pageNo
	 * from advancing and turns off further loading.
	 */
	public boolean isEnd() {
		return !"true".equals(hasNextPage);
	}

	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public void setHouseList(List<HouseSellInfo> houseList) {
		this.houseList = houseList;
	}
}
