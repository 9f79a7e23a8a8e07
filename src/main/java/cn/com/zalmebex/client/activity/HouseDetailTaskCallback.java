/*
 * Loads one house's details as a TaskCallback. doWork stores a response that passes
 * AppUtils.checkResponse on completeMessage.obj. When msg.what equals Constants.resultCode,
 * onSuccess casts msg.obj back to HouseDetailResponse for bindDetail.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.vo.HouseDetailResponse;

final class HouseDetailTaskCallback implements TaskCallback {
	private final HouseDetailActivity activity;

	HouseDetailTaskCallback(HouseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress(null);
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode)
			activity.bindDetail((HouseDetailResponse) msg.obj);
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		try {
			HouseDetailResponse result;
			// isSell true calls getHouseDetail and false calls getHouseCzDetail; both use the same
			// houseId and give the same response type.
			if (activity.isSell)
				result = activity.houseApi.getHouseDetail(activity.houseId);
			else
				result = activity.houseApi.getHouseCzDetail(activity.houseId);
			if (AppUtils.checkResponse(result, activity.errorHandler)) {
				activity.completeMessage.obj = result;
				return activity.completeMessage;
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.errorHandler.sendEmptyMessage(10);
		}
		return activity.fallbackMessage;
	}

	@Override
	public void onCancel(Message msg) {
	}
}
