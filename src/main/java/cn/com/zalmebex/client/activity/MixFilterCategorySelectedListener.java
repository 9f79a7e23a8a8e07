/*
 * Drives the first of three chained category spinners. A top category's id goes into typeId1, and
 * the second spinner is filled with that category's children. Row 0 hides the lower two spinners
 * and clears their ids.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.adapter.SpinnerAdapter;

final class MixFilterCategorySelectedListener implements
		AdapterView.OnItemSelectedListener {
	private final MixFilterActivity activity;

	MixFilterCategorySelectedListener(MixFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads classItems at position itself, not position - 1, because typeSpinner1 is built
		// straight from classItems.
		activity.typeId1 = activity.classItems.get(position).getId();
		if (position == 0) {
			activity.typeSpinner2.setVisibility(View.INVISIBLE);
			activity.typeSpinner3.setVisibility(View.INVISIBLE);
			activity.typeId2 = null;
			activity.typeId3 = null;
		} else {
			activity.typeSpinner2.setVisibility(View.VISIBLE);
			activity.subClassItems = activity.classItems.get(position)
					.getChildren();
			// The default item is inserted at index 0 only into a non-null list that lacks it.
			if (activity.subClassItems != null && !activity.subClassItems.contains(activity.getDefaultItem()))
				activity.subClassItems.add(0, activity.getDefaultItem());
			activity.typeSpinner2.setAdapter(new SpinnerAdapter(activity,
					activity.subClassItems));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
