/*
 * Loads pages of the user's own sale entries for MyPublishListActivity, with arg1 as the page
 * number. doWork requests that page at activity.pageSize and returns it in completeMessage.
 * onSuccess merges it into mixInfos: page 1 shows progress and replaces the list, and later pages
 * append. pageNo holds the next page and is read by PublishListRefreshListener on pull-up.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.vo.MixListResponse;

class PublishListCallback implements TaskCallback {
	
	final MyPublishListActivity activity;

	PublishListCallback(MyPublishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		if (msg.arg1 == 1) {
			activity.showProgress(null);
		}
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode) {
			MixListResponse resp = (MixListResponse) msg.obj;
			// 在UI线程中更新列表数据
			if (msg.arg1 == 1) {
				activity.mixInfos.clear();
			}
			if (resp.getSaleList() != null) {
				activity.mixInfos.addAll(resp.getSaleList());
			}
			if (!resp.isEnd()) {
				// For example, after page 1 with isEnd false, pageNo becomes 2. After a page that
				// reports isEnd, it no longer advances.
				activity.pageNo++;
			}
			activity.refreshView.onRefreshComplete();
			activity.refreshView.setHasMoreData(!resp.isEnd());
			activity.adapter.notifyDataSetChanged();
		} else {
			// A failed load still ends the refresh animation, so the view can be pulled again.
			activity.refreshView.onRefreshComplete();
		}
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		try {
			// Only the page number varies between calls; the trailing null arguments and true are
			// the same for every page.
			MixListResponse resp = activity.houseApi.getSaleList(msg.arg1, activity.pageSize, null, null, null, null, null, true);
			
			if (AppUtils.checkResponse(resp, activity.errorHandler)) {
				activity.completeMessage.arg1 = msg.arg1;
				activity.completeMessage.obj = resp;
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
