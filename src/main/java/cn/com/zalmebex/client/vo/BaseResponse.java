package cn.com.zalmebex.client.vo;

/**
 * Common part of every server reply. status is the reply code as text: "1" means success, any
 * other code is the error number AppUtils.checkResponse hands to the error handler.
 */
public class BaseResponse {
	private String status;

	public String getStatus() {
		return status;
	}
}
