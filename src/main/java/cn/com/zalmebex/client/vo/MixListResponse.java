/*
 * One page of goods rows plus a more-pages flag.
 */
package cn.com.zalmebex.client.vo;

import java.util.List;

public class MixListResponse extends BaseResponse {
	private String hasNextPage;// 是否有更多数据
	private List<MixInfo> saleList;

	public String getHasNextPage() {
		return hasNextPage;
	}

	public List<MixInfo> getSaleList() {
		return saleList;
	}

	/**
	 * Only the exact string "true" means more pages; null, "false" or "TRUE" all report the end.
	 */
	public boolean isEnd() {
		return  !"true".equals(hasNextPage);
	}
	
	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public void setSaleList(List<MixInfo> saleList) {
		this.saleList = saleList;
	}

}
