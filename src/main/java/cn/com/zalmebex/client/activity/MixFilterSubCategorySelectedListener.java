/*
 * Drives the second category spinner. The chosen entry's id goes into typeId2. Row 0 hides the
 * third spinner and clears typeId3, and any other row shows the third spinner filled with that
 * entry's children.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.adapter.SpinnerAdapter;

final class MixFilterSubCategorySelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final MixFilterActivity activity;

	MixFilterSubCategorySelectedListener(MixFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.typeId2 = activity.subClassItems.get(position).getId();
		if (position == 0) {
			activity.typeSpinner3.setVisibility(View.INVISIBLE);
			activity.typeId3 = null;
		} else {
			activity.typeSpinner3.setVisibility(View.VISIBLE);
			activity.thirdClassItems = activity.subClassItems.get(position)
					.getChildren();
			// The default item is inserted at index 0 only into a non-null list that lacks it.
			if (activity.thirdClassItems != null && !activity.thirdClassItems.contains(activity.getDefaultItem()))
				activity.thirdClassItems.add(0, activity.getDefaultItem());
			activity.typeSpinner3.setAdapter(new SpinnerAdapter(activity,
					activity.thirdClassItems));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
