/*
 * Stores the id of the chosen third-level type as productType, the value that
 * PublishSubmitCallback sends to publishSale.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;
import android.widget.AdapterView;

class PublishThirdCategorySelectListener implements AdapterView.OnItemSelectedListener {
	
	final MyPublishActivity activity;
	
	PublishThirdCategorySelectListener(MyPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 holds the inserted default type, so its id is stored here too.
		activity.productType = activity.thirdTypeList.get(position).getId();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
