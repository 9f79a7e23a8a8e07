/*
 * Wraps a list of HousePriceInfo entries in a single result field and adds no logic.
 */
package cn.com.zalmebex.client.vo;

import java.util.List;

public class HousePriceResult {
	private List<HousePriceInfo> result;

	public List<HousePriceInfo> getResult() {
		return result;
	}

	public void setResult(List<HousePriceInfo> result) {
		this.result = result;
	}
}
