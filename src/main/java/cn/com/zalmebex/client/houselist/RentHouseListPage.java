package cn.com.zalmebex.client.houselist;

import android.os.Message;
import android.widget.ListView;

import cn.com.zalmebex.client.activity.HouseListActivity;
import cn.com.zalmebex.client.adapter.HouseListAdapter;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.vo.HouseSellInfo;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rental list tab. RentListTask reads the filter fields on every request, so they must be set
 * before a task is sent.
 */
public class RentHouseListPage extends BaseHouseListPage {

	List<HouseSellInfo> houseList = new ArrayList<HouseSellInfo>();
	/**
	 * The callback holds this page and is reused for every request, first page and later pages
	 * alike.
	 */
	private TaskCallback callback = new RentListTask(this);
	HouseListAdapter adapter;
	String areaFilter;
	String roomTypeFilter;
	String priceFilter;
	String floorFilter;
	String areaSizeFilter;
	String orientationFilter;
	String sortFilter;
	String keywordFilter;

	public RentHouseListPage(HouseListActivity activity) {
		super(activity);
		adapter = new HouseListAdapter(activity, houseList);
		listView.setAdapter(adapter);
		initView();
	}

	private void initView() {
		listView.setOnItemClickListener(new RentItemClickListener(this));
	}

	@Override
	public void loadFirstPage() {
		// A first page of 1 makes the task clear the current rows and show the progress dialog.
		Message message = new Message();
		message.arg1 = 1;
		activity.runSendTask(callback, message);
	}

	@Override
	public void loadNextPage(PullToRefreshView<ListView> refreshView) {
		Message message = new Message();
		// Only RentListTask advances pageNo, and only after a page that is not the last, so
		// retrying after a failure asks for the same page again.
		message.arg1 = pageNo;
		activity.runSendTask(callback, message);
	}

	public void applyFilter(String area, String roomType, String price,
			String floor, String areaSize, String orientation, String sort,
			String keyword) {
		// Resetting pageNo before sending page 1 makes later scroll loads continue from the new
		// filtered results.
		pageNo = 1;
		this.areaFilter = area;
		this.roomTypeFilter = roomType;
		this.priceFilter = price;
		this.floorFilter = floor;
		this.areaSizeFilter = areaSize;
		this.orientationFilter = orientation;
		this.sortFilter = sort;
		this.keywordFilter = keyword;
		Message message = new Message();
		message.arg1 = 1;
		activity.runSendTask(callback, message);
	}

}
