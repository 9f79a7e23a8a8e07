/*
 * Handles the second-level spinner. It stores the chosen sub id in type2 and drives the third
 * spinner the same way the first level drives the second. It reads subTypeList, so
 * PublishCategorySelectListener must have set that list and this spinner's adapter first.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.adapter.SpinnerAdapter;

class PublishSubCategorySelectListener implements AdapterView.OnItemSelectedListener {
	
	final MyPublishActivity activity;
	
	PublishSubCategorySelectListener(MyPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.type2 = activity.subTypeList.get(position).getId();
		// Position 0 is the inserted default type, so spinner three is hidden and productType is
		// cleared.
		if (position == 0) {
			activity.spinnerType3.setVisibility(View.INVISIBLE);
			activity.productType = null;
		} else {
			activity.spinnerType3.setVisibility(View.VISIBLE);
			activity.thirdTypeList = activity.subTypeList.get(position).getChildren();
			if (activity.thirdTypeList != null && !activity.thirdTypeList.contains(activity.getDefaultType())) {
				// The same head insertion as in the first-level listener, guarded so reselecting a
				// sub type does not add the default twice.
				activity.thirdTypeList.add(0, activity.getDefaultType());
			}
			activity.spinnerType3.setAdapter(new SpinnerAdapter(activity, activity.thirdTypeList));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
