/*
 * Loads one sale entry's details by activity.id as a TaskCallback. doWork stores a response that
 * passes AppUtils.checkResponse on completeMessage. When msg.what equals Constants.resultCode,
 * onSuccess hands it to showDetail.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.vo.MixDetailResponse;

final class MixDetailTaskCallback implements TaskCallback {
	private final MixDetailActivity activity;

	MixDetailTaskCallback(MixDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress(null);
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode)
			activity.showDetail((MixDetailResponse) msg.obj);
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		try {
			MixDetailResponse result = activity.houseApi
					.getSaleDetail(activity.id);
			if (AppUtils.checkResponse(result, activity.errorHandler)) {
				// Copies the S_indexImage value into imgUrl before the response leaves doWork, so
				// showDetail receives it already set.
				result.setImgUrl(result.getS_indexImage());
				activity.completeMessage.obj = result;
				return activity.completeMessage;
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.errorHandler.sendEmptyMessage(10);
		}
		// Reached both when the check fails and after an exception.
		return activity.fallbackMessage;
	}

	@Override
	public void onCancel(Message msg) {
	}
}
