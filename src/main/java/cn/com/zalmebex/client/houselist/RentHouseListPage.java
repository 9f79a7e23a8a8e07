/*
 * Rental listing page: it holds the rows, an adapter over them and the current filter values, and
 * sends page requests through the activity's runSendTask with RentListTask as callback.
 * Message.arg1 carries the page to fetch: 1 for the first page or a new filter, otherwise pageNo.
 * RentListTask reads the filters and pageSize while fetching. On success it clears or appends
 * houseList, advances pageNo and notifies the adapter.
 */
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

public class RentHouseListPage extends BaseHouseListPage {

	List<HouseSellInfo> houseList = new ArrayList<HouseSellInfo>();
	private TaskCallback taskCallback = new RentListTask(this);
	HouseListAdapter adapter;
	String districtFilter;
	String roomTypeFilter;
	String areaLowFilter;
	String areaHighFilter;
	String areaCriteriaFilter;
	String priceLowFilter;
	String priceHighFilter;
	String priceCriteriaFilter;

	public RentHouseListPage(HouseListActivity activity) {
		super(activity);
		// The adapter wraps this same houseList instance, so RentListTask's in-place changes show
		// after notifyDataSetChanged.
		adapter = new HouseListAdapter(activity, houseList);
		listView.setAdapter(adapter);
		initView();
	}

	private void initView() {
		listView.setOnItemClickListener(new RentItemClickListener(this));
	}

	@Override
	public void loadFirstPage() {
		Message message = new Message();
		message.arg1 = 1;
		activity.runSendTask(taskCallback, message);
	}

	@Override
	public void loadNextPage(PullToRefreshView<ListView> refreshView) {
		Message message = new Message();
		message.arg1 = pageNo;
		activity.runSendTask(taskCallback, message);
	}

	public void applyFilter(String district, String roomType, String areaLow,
			String areaHigh, String areaCriteria, String priceLow, String priceHigh,
			String priceCriteria) {
		// Reset before sending: a successful page 1 raises pageNo to 2 when more pages exist, so
		// the next scroll asks for page 2 under the new filters.
		pageNo = 1;
		this.districtFilter = district;
		this.roomTypeFilter = roomType;
		this.areaLowFilter = areaLow;
		this.areaHighFilter = areaHigh;
		this.areaCriteriaFilter = areaCriteria;
		this.priceLowFilter = priceLow;
		this.priceHighFilter = priceHigh;
		this.priceCriteriaFilter = priceCriteria;
		Message message = new Message();
		message.arg1 = 1;
		activity.runSendTask(taskCallback, message);
	}

}
