package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.zalmebex.client.adapter.SpinnerAdapter;
import cn.com.zalmebex.client.util.AreaNode;

class PublishSubCategorySelectListener implements AdapterView.OnItemSelectedListener {
	
	final MyPublishActivity activity;
	
	PublishSubCategorySelectListener(MyPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.type2 = ((AreaNode) activity.subTypeList.get(position)).getId();
		if (position == 0) {
			activity.spinnerType3.setVisibility(View.INVISIBLE);
			activity.productType = null;
		} else {
			activity.spinnerType3.setVisibility(View.VISIBLE);
			activity.ageList = ((AreaNode) activity.subTypeList.get(position)).getChildren();
			if (activity.ageList != null && !activity.ageList.contains(activity.getDefaultType())) {
				activity.ageList.add(0, activity.getDefaultType());
			}
			activity.spinnerType3.setAdapter(new SpinnerAdapter(activity, activity.ageList));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
