/*
 * Spinner listener that copies the chosen price range's bounds into MixFilterActivity's priceLow
 * and priceHi; when nothing is selected, both are left as they were.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

final class MixFilterPriceSelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final MixFilterActivity activity;

	MixFilterPriceSelectedListener(MixFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Both bounds follow one rule: position 0 clears them and position n takes priceInfos[n -
		// 1].
		activity.priceLow = position != 0 ? activity.priceInfos.get(position - 1).getLow() : null;
		// Both bounds use the same position, so they always come from one range. For example,
		// position 2 reads both from priceInfos[1].
		activity.priceHi = position != 0 ? activity.priceInfos.get(
				position - 1).getHigh() : null;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
