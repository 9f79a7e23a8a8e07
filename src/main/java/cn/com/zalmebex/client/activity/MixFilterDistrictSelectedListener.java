package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

final class MixFilterDistrictSelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final MixFilterActivity activity;

	MixFilterDistrictSelectedListener(MixFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 clears districtId; position n reads districtList[n - 1], since the first entry
		// has no list item.
		if (position == 0) {
			activity.districtId = null;
		} else {
			activity.districtId = activity.districtList.get(position - 1).getCode();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
