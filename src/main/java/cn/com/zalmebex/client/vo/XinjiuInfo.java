package cn.com.zalmebex.client.vo;

/**
 * One condition (新旧程度) choice: the name shown in the spinner and the code sent as s_xinjiu.
 */
public class XinjiuInfo {
	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
