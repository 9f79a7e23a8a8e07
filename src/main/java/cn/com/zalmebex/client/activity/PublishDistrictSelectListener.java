/*
 * Spinner listener that stores the code of the district chosen on the publish screen as
 * MyPublishActivity.location.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

class PublishDistrictSelectListener implements AdapterView.OnItemSelectedListener {
	
	final MyPublishActivity activity;
	
	PublishDistrictSelectListener(MyPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 gives null. Position n reads districtList[n - 1], so position 3 gives the
		// code of districtList[2].
		activity.location = position == 0 ? null : activity.districtList.get(position - 1).getCode();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
