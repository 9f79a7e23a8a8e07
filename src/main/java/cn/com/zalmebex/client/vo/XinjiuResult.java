/*
 * Wraps a list of XinjiuInfo under the single field result, with a getter and setter.
 */
package cn.com.zalmebex.client.vo;

import java.util.List;

public class XinjiuResult {
	private List<XinjiuInfo> result;
	
	public List<XinjiuInfo> getResult() {
		return result;
	}
	
	public void setResult(List<XinjiuInfo> result) {
		this.result = result;
	}
}
