/*
 * Loads the type, district and xinjiu lists for MyPublishActivity and binds them to its three
 * spinners. doWork only calls loadTypes, loadDistricts and loadXinjiu, which fill activity fields,
 * and then returns null. onSuccess ignores the message and builds adapters from whatever those
 * fields hold, without checking any result code.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.adapter.SpinnerAdapter;
import cn.com.zalmebex.client.adapter.StringListAdapter;
import cn.com.zalmebex.client.listener.TaskCallback;

class PublishInitCallback implements TaskCallback {
	
	final MyPublishActivity activity;

	PublishInitCallback(MyPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress("初始化数据中...");
	}

	@Override
	public void onSuccess(Message msg) {
		activity.spinnerType1.setAdapter(new SpinnerAdapter(activity, activity.typeList));
		activity.spinnerLocation.setAdapter(new StringListAdapter(activity, activity.districtNames));
		activity.spinnerOlder.setAdapter(new StringListAdapter(activity, activity.xinjiuNames));
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		activity.loadTypes();
		activity.loadDistricts();
		activity.loadXinjiu();
		return null;
	}

	@Override
	public void onCancel(Message msg) {
	}
}
