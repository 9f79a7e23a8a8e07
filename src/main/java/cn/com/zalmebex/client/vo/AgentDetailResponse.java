/*
 * Data holder for one agent's detail reply, adding profile fields to BaseResponse. Every field is
 * a String with a direct getter and setter and no checks. Several field names start with a capital
 * letter while their accessors use camel case. The own-agent flag stays a string, and isMyAgent
 * reads it as a boolean.
 */
package cn.com.zalmebex.client.vo;

public class AgentDetailResponse extends BaseResponse {
	private String Branch;
	private String Company;
	private String ContacterID;
	private String Email;
	private String HeadIcon;
	private String IDCardIcon;
	private String IdentityCard;
	private String Sex;
	private String Shop;
	private String TrueName;
	private String UserName;
	private String introduction;
	private String isMy;
	private String areaCode;

	public String getAreaCode() {
		return areaCode;
	}

	public String getBranch() {
		return Branch;
	}

	public String getCompany() {
		return Company;
	}

	public String getContacterID() {
		return ContacterID;
	}

	public String getEmail() {
		return Email;
	}

	public String getHeadIcon() {
		return HeadIcon;
	}

	public String getIDCardIcon() {
		return IDCardIcon;
	}

	public String getIdentityCard() {
		return IdentityCard;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getIsMy() {
		return isMy;
	}

	public String getSex() {
		return Sex;
	}

	public String getShop() {
		return Shop;
	}

	public String getTrueName() {
		return TrueName;
	}

	public String getUserName() {
		return UserName;
	}

	/**
	 * Matches only the exact lowercase "true": "true" gives true, while "True", "1" or null give
	 * false.
	 */
	public boolean isMyAgent() {
		return "true".equals(isMy);
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setBranch(String branch) {
		Branch = branch;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public void setContacterID(String contacterID) {
		ContacterID = contacterID;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setHeadIcon(String headIcon) {
		HeadIcon = headIcon;
	}

	public void setIDCardIcon(String iDCardIcon) {
		IDCardIcon = iDCardIcon;
	}

	public void setIdentityCard(String identityCard) {
		IdentityCard = identityCard;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * Stores the raw string unchanged, so isMyAgent reports true only if "true" is passed here.
	 */
	public void setIsMy(String isMy) {
		this.isMy = isMy;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public void setShop(String shop) {
		Shop = shop;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
