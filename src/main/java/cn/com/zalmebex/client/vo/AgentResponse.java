/*
 * One page of agents from a list reply; the hasNextPage string decides isEnd.
 */
package cn.com.zalmebex.client.vo;

import java.util.List;

public class AgentResponse extends BaseResponse {
	private List<AgentInfo> userList;
	private String hasNextPage;

	public String getHasNextPage() {
		return hasNextPage;
	}

	public List<AgentInfo> getUserList() {
		return userList;
	}

	/**
	 * Any value other than the exact "true", null included, counts as the last page.
	 */
	public boolean isEnd() {
		return !"true".equals(hasNextPage);
	}

	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public void setUserList(List<AgentInfo> userList) {
		this.userList = userList;
	}
}
