/*
 * Holds a user's profile as plain strings: contact-list id, user name, nickname, real name, sex,
 * identity card number and email. Each field has one getter and one setter with no checks or
 * conversion, so null or empty values pass through unchanged and any formatting or validation is
 * left to the caller.
 */
package cn.com.zalmebex.client.vo;

public class UserDetailResponse extends BaseResponse {
	private String ContacterID;// : 编号(t_Sys_ContactList),
	private String UserName;// : 用户名,
	private String NickName;// : 昵称,
	private String TrueName;// : 真实姓名,
	private String Sex;// : 性别,
	private String IdentityCard;// : 身份证号码,
	private String Email;

	public String getContacterID() {
		return ContacterID;
	}

	public String getEmail() {
		return Email;
	}

	public String getIdentityCard() {
		return IdentityCard;
	}

	public String getNickName() {
		return NickName;
	}

	public String getSex() {
		return Sex;
	}

	public String getTrueName() {
		return TrueName;
	}

	public String getUserName() {
		return UserName;
	}

	public void setContacterID(String contacterID) {
		ContacterID = contacterID;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setIdentityCard(String identityCard) {
		IdentityCard = identityCard;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

}
