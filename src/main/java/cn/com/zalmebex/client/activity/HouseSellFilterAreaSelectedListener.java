/*
 * Turns the sell filter's area spinner choice into areaLow, areaHigh and areaCriteria on the
 * activity. Row 0 clears all three to null, and row n copies them from areaInfos entry n - 1.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.vo.HouseAreaInfo;

final class HouseSellFilterAreaSelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final HouseSellFilterActivity activity;

	HouseSellFilterAreaSelectedListener(HouseSellFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			activity.areaLow = null;
			activity.areaHigh = null;
			activity.areaCriteria = null;
		} else {
			// The spinner rows run one ahead of areaInfos, so row 2 reads areaInfos.get(1).
			HouseAreaInfo info = activity.areaInfos.get(position - 1);
			activity.areaLow = info.getLow();
			activity.areaHigh = info.getHigh();
			activity.areaCriteria = info.getCriteria();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
