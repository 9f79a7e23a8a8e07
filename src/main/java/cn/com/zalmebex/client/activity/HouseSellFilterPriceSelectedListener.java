/*
 * Turns the sell filter's price spinner choice into priceLow, priceHigh and priceCriteria on the
 * activity. Row 0 clears all three to null, and row n copies them from priceInfos entry n - 1.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.vo.HousePriceInfo;

final class HouseSellFilterPriceSelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final HouseSellFilterActivity activity;

	HouseSellFilterPriceSelectedListener(HouseSellFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			activity.priceLow = null;
			activity.priceHigh = null;
			activity.priceCriteria = null;
		} else {
			// The index is shifted by one, so row 1 maps to priceInfos.get(0).
			HousePriceInfo info = activity.priceInfos.get(position - 1);
			activity.priceLow = info.getLow();
			activity.priceHigh = info.getHigh();
			activity.priceCriteria = info.getCriteria();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
