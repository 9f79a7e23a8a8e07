/*
 * On a click, opens HouseSellFilterActivity when sellSelected is true and HouseRentFilterActivity
 * otherwise, with startActivityForResult so the result returns to the list activity under request
 * code 0.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.view.View;

import cn.com.zalmebex.client.widget.ViewClickCallback;

final class HouseListFilterClickListener implements
		ViewClickCallback {
	private final HouseListActivity activity;

	HouseListFilterClickListener(HouseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		Intent it;
		if (activity.sellSelected)
			it = new Intent(activity, HouseSellFilterActivity.class);
		else
			it = new Intent(activity, HouseRentFilterActivity.class);
		activity.startActivityForResult(it, 0);
	}

}
