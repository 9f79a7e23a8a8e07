/*
 * One agent row from a list reply, holding text fields with plain getters and setters. The
 * own-agent flag is stored as a string but set and read as a boolean.
 */
package cn.com.zalmebex.client.vo;

public class AgentInfo {
	private String business;
	private String company;
	private String JID;
	private String onLineState;

	public String getOnLineState() {
		return onLineState;
	}

	public void setOnLineState(String onLineState) {
		this.onLineState = onLineState;
	}

	private String TrueName;
	private String UserID;
	private String isMy;

	public String getBusiness() {
		return business;
	}

	public String getCompany() {
		return company;
	}

	public String getJID() {
		return JID;
	}

	public String getTrueName() {
		return TrueName;
	}

	public String getUserID() {
		return UserID;
	}

	public boolean isMyAgent() {
		return "true".equals(isMy);
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Writes "true" or "false", so isMyAgent reads back exactly the boolean given here.
	 */
	public void setIsMyAgent(boolean isMy) {
		this.isMy = isMy ? "true" : "false";
	}

	public void setJID(String jID) {
		JID = jID;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}
}
