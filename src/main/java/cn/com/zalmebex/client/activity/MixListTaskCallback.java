/*
 * Loads one page of sale entries for the mix list. doWork queries getSaleList with the page number
 * from msg.arg1 and the activity's filter fields. onSuccess merges the entries, advances pageIndex
 * and updates the pull-to-refresh view.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.vo.MixListResponse;

final class MixListTaskCallback implements TaskCallback {
	private final MixListActivity activity;

	MixListTaskCallback(MixListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		// Only the first page shows a progress dialog
		if (msg.arg1 == 1)
			activity.showProgress(null);
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode) {
			MixListResponse result = (MixListResponse) msg.obj;
			// A first-page load replaces the entries; later pages append, so page 3 adds to
			// what pages 1 and 2 loaded. Filled here on the UI thread, next to
			// notifyDataSetChanged.
			if (msg.arg1 == 1)
				activity.mixInfos.clear();
			if (result.getSaleList() != null)
				activity.mixInfos.addAll(result.getSaleList());
			// pageIndex grows only while isEnd is false: if it was 2 when page 2 loaded, the next
			// pull-up asks for page 3.
			if (!result.isEnd())
				++activity.pageIndex;
			// onRefreshComplete is called on both branches, including when the check failed.
			activity.refreshList.onRefreshComplete();
			activity.refreshList.setHasMoreData(!result.isEnd());
			activity.listAdapter.notifyDataSetChanged();
		} else
			activity.refreshList.onRefreshComplete();
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		try {
			MixListResponse response = activity.houseApi
					.getSaleList(msg.arg1, activity.pageSize, activity.classId,
							activity.districtId, activity.priceLow, activity.priceHi,
							activity.xinjiuId, false);
			if (AppUtils.checkResponse(response, activity.errorHandler)) {
				// Copies the requested page onto completeMessage so onSuccess can tell a
				// first-page load from a later one.
				activity.completeMessage.arg1 = msg.arg1;
				activity.completeMessage.obj = response;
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
