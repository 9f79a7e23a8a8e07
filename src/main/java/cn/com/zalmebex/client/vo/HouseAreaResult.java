/*
 * Wraps a list of HouseAreaInfo entries in a single result field and adds no logic.
 */
package cn.com.zalmebex.client.vo;

import java.util.List;

public class HouseAreaResult {
	private List<HouseAreaInfo> result;

	public List<HouseAreaInfo> getResult() {
		return result;
	}

	public void setResult(List<HouseAreaInfo> result) {
		this.result = result;
	}
}
