package cn.com.zalmebex.client.vo;

/**
 * Login reply: the session token and the account's client type. userType "1" is a personal
 * client, the same value registration sends as query.userType.
 */
public class LoginResponse extends BaseResponse {
	private String token;
	private String userType;

	public String getToken() {
		return token;
	}

	/**
	 * An unset type (null) reads as false.
	 */
	public boolean isPersonClient() {
		return "1".equals(userType);
	}
}
