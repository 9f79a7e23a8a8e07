/*
 * Spinner listener that stores the code of the condition chosen on the publish screen as
 * MyPublishActivity.xinjiu.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

class PublishXinjiuSelectListener implements AdapterView.OnItemSelectedListener {
	
	final MyPublishActivity activity;
	
	PublishXinjiuSelectListener(MyPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 gives null. Position n reads xinjiuList[n - 1], so position 1 gives the code
		// of xinjiuList[0].
		activity.xinjiu = position == 0 ? null : activity.xinjiuList.get(position - 1).getCode();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
