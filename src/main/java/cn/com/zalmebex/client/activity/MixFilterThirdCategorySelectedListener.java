/*
 * Records the third category spinner's choice in typeId3, reading thirdClassItems at the same
 * position with no offset, so row 0 stores the id of that list's first item.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

final class MixFilterThirdCategorySelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final MixFilterActivity activity;

	MixFilterThirdCategorySelectedListener(MixFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.typeId3 = activity.thirdClassItems.get(position).getId();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
