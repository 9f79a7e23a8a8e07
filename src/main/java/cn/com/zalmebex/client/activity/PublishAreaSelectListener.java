package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

class PublishAreaSelectListener implements AdapterView.OnItemSelectedListener {
	
	final MyPublishActivity activity;
	
	PublishAreaSelectListener(MyPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.location = position == 0 ? null : activity.areaList.get(position - 1).getCode();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
