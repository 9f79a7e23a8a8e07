/*
 * Stores the rent filter's district choice in activity.district. Row 0 clears it to null, and any
 * other row takes the name at the same index of districtNames, the list the spinner is built from.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

final class HouseRentFilterDistrictSelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final HouseRentFilterActivity activity;

	HouseRentFilterDistrictSelectedListener(HouseRentFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			activity.district = null;
		} else {
			activity.district = activity.districtNames.get(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
