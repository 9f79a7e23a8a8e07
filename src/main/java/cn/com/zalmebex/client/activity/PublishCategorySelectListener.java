/*
 * Handles the first-level category spinner of MyPublishActivity. It stores the chosen id in type1
 * and drives the second-level spinner. Position 0 counts as no choice: both lower spinners are
 * hidden and type2 and productType are cleared, so no stale deeper choice survives. Any other
 * position shows spinner two, filled with that category's children.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.adapter.SpinnerAdapter;

class PublishCategorySelectListener implements AdapterView.OnItemSelectedListener {
	
	final MyPublishActivity activity;
	
	PublishCategorySelectListener(MyPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.type1 = activity.typeList.get(position).getId();
		if (position == 0) {
			activity.spinnerType2.setVisibility(View.INVISIBLE);
			activity.spinnerType3.setVisibility(View.INVISIBLE);
			activity.type2 = null;
			activity.productType = null;
		} else {
			activity.spinnerType2.setVisibility(View.VISIBLE);
			activity.subTypeList = activity.typeList.get(position).getChildren();
			if (activity.subTypeList != null && !activity.subTypeList.contains(activity.getDefaultType())) {
				// The default type is inserted at index 0 of the children list itself, which is
				// why position 0 means no choice one level down. The contains check keeps it from
				// being inserted again when the category is reselected.
				activity.subTypeList.add(0, activity.getDefaultType());
			}
			activity.spinnerType2.setAdapter(new SpinnerAdapter(activity, activity.subTypeList));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
