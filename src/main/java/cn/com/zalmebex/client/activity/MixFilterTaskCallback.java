/*
 * Fills the mix filter screen's spinners. doWork runs the loaders for classes, districts, xinjiu
 * and prices. onSuccess binds classItems through a SpinnerAdapter and the three name lists through
 * StringListAdapters, then closes the progress dialog.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.adapter.SpinnerAdapter;
import cn.com.zalmebex.client.adapter.StringListAdapter;
import cn.com.zalmebex.client.listener.TaskCallback;

final class MixFilterTaskCallback implements TaskCallback {
	private final MixFilterActivity activity;

	MixFilterTaskCallback(MixFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress(null);
	}

	@Override
	public void onSuccess(Message msg) {
		// typeSpinner1 is set from classItems itself, so MixFilterCategorySelectedListener can
		// index classItems by spinner position.
		activity.typeSpinner1.setAdapter(new SpinnerAdapter(activity,
				activity.classItems));
		activity.locationSpinner.setAdapter(new StringListAdapter(activity,
				activity.districtNames));
		activity.olderSpinner.setAdapter(new StringListAdapter(activity,
				activity.xinjiuNames));
		activity.priceSpinner.setAdapter(new StringListAdapter(activity,
				activity.priceNames));
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		activity.loadClasses();
		activity.loadDistricts();
		activity.loadXinjiu();
		activity.loadPrices();
		return null;
	}

	@Override
	public void onCancel(Message msg) {
	}
}
