/*
 * Fills the four spinners of the sell filter screen. doWork calls the activity's loaders for
 * districts, rooms, areas and prices. onSuccess then wraps each name list in a StringListAdapter,
 * sets one on each spinner and closes the progress dialog.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.adapter.StringListAdapter;
import cn.com.zalmebex.client.listener.TaskCallback;

final class HouseSellFilterTaskCallback implements TaskCallback {
	private final HouseSellFilterActivity activity;

	HouseSellFilterTaskCallback(HouseSellFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress(null);
	}

	@Override
	public void onSuccess(Message msg) {
		activity.districtSpinner.setAdapter(new StringListAdapter(activity,
				activity.districtNames));
		activity.roomSpinner.setAdapter(new StringListAdapter(activity,
				activity.roomNames));
		activity.areaSpinner.setAdapter(new StringListAdapter(activity,
				activity.areaNames));
		activity.priceSpinner.setAdapter(new StringListAdapter(activity,
				activity.priceNames));
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		activity.loadDistricts();
		activity.loadRooms();
		activity.loadAreas();
		activity.loadPrices();
		// No result message is built; onSuccess reads only the lists the loaders filled on the
		// activity.
		return null;
	}

	@Override
	public void onCancel(Message msg) {
	}
}
