package cn.com.zalmebex.client.houselist;

import android.os.Message;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.vo.HouseSellResponse;

/**
 * Runs one page request for RentHouseListPage. doWork fetches it, and onSuccess fills
 * owner.houseList and updates paging, the footer and the adapter.
 */
final class RentListTask implements TaskCallback {
	final RentHouseListPage owner;
	RentListTask(RentHouseListPage owner) {
		this.owner = owner;
	}
	@Override
	public void onStart(Message message) {
		// Only a first-page load shows the progress dialog. Scroll loads show no dialog.
		if (message.arg1 == 1) {
			owner.activity.showProgress(null);
		}
	}

	@Override
	public Message doWork(Message message) {
		try {
			// arg1 carries the page number to load
			HouseSellResponse data = owner.houseApi.getHouseCzList(message.arg1,
					owner.pageSize, owner.districtFilter, owner.roomTypeFilter,
					owner.areaLowFilter, owner.areaHighFilter, owner.areaCriteriaFilter,
					owner.priceLowFilter, owner.priceHighFilter, owner.priceCriteriaFilter);
			if (!AppUtils.checkResponse(data, owner.activity.errorHandler))
				return owner.activity.fallbackMessage;
			// A copy of the activity's completeMessage, so a request running at the same time on the
			// other page cannot overwrite this one's arg1 and obj.
			Message msg = Message.obtain(owner.activity.completeMessage);
			msg.arg1 = message.arg1;
			msg.obj = data;
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			owner.activity.errorHandler.sendEmptyMessage(10);
		}
		return owner.activity.fallbackMessage;
	}

	@Override
	public void onSuccess(Message message) {
		if (message.what == Constants.resultCode) {
			HouseSellResponse data = (HouseSellResponse) message.obj;
			// A first page replaces the rows and later pages append. Filled here on the UI thread,
			// next to notifyDataSetChanged, and only after validation, so a rejected reply keeps
			// the rows already shown.
			if (message.arg1 == 1) {
				owner.houseList.clear();
			}
			if (data.getHouseList() != null) {
				owner.houseList.addAll(data.getHouseList());
			}
			// For example, pageNo goes from 1 to 2 after page 1 arrives with hasNextPage "true",
			// and stays put on the last page.
			if (!data.isEnd()) {
				owner.pageNo += 1;
			}
			owner.refreshView.onRefreshComplete();
			owner.refreshView.setHasMoreData(!data.isEnd());
			owner.adapter.notifyDataSetChanged();
		} else {
			owner.refreshView.onRefreshComplete();
		}
		// Runs on both branches, including scroll loads that never showed the dialog.
		owner.activity.dismissProgress();
	}

	@Override
	public void onCancel(Message message) {
	}
}
