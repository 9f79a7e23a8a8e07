/*
 * Builds a sale-listing filter screen with four spinners (district, room layout, area, price) and
 * returns the chosen criteria to the caller as Intent extras. onCreate binds the views, gives each
 * spinner its own selection listener that receives this activity, then starts loadCallback through
 * runSendTask. The load methods fill the name lists from the region store and DictionaryLoader,
 * each with "不限" put first. On submit, onClick sends whatever the package-visible filter fields
 * hold at that moment, so any that were never assigned go out as null.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.DictionaryLoader;
import cn.com.zalmebex.client.vo.HouseAreaInfo;
import cn.com.zalmebex.client.vo.HousePriceInfo;
import cn.com.zalmebex.client.vo.RoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 出售条件筛选页
 */
public class HouseSellFilterActivity extends BaseRecordActivity {

	// 下拉框视图
	Spinner districtSpinner;
	Spinner roomSpinner;
	Spinner areaSpinner;
	Spinner priceSpinner;

	// 提交与取消按钮
	private Button submitButton;
	private Button cancelButton;

	// 商圈数据
	List<String> districtNames = new ArrayList<String>();

	// 户型数据
	List<RoomInfo> roomInfos = null;
	/**
	 * After loadRooms, position 0 of roomNames is "不限", so a spinner position p > 0 lines up with
	 * roomInfos.get(p - 1); areaNames and priceNames keep the same offset of one against their
	 * info lists.
	 */
	List<String> roomNames = new ArrayList<String>();

	// 面积数据
	List<HouseAreaInfo> areaInfos = null;
	List<String> areaNames = new ArrayList<String>();

	// 价格数据
	List<HousePriceInfo> priceInfos = null;
	List<String> priceNames = new ArrayList<String>();

	// 筛选数据
	String district;
	String room;
	String areaLow;
	String areaHigh;
	/**
	 * All eight filter strings start as null, and onClick copies them into the result as they
	 * stand.
	 */
	String areaCriteria;
	String priceLow;
	String priceHigh;
	String priceCriteria;

	private void initViews() {

		districtSpinner = (Spinner) findViewById(R.id.sp_district);
		roomSpinner = (Spinner) findViewById(R.id.sp_house_room);
		areaSpinner = (Spinner) findViewById(R.id.sp_house_area);
		priceSpinner = (Spinner) findViewById(R.id.sp_house_price);
		submitButton = (Button) findViewById(R.id.btn_sell_submit);
		cancelButton = (Button) findViewById(R.id.btn_sell_cancel);

		// Both buttons go to this activity's onClick, which tells them apart by view id.
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	private void initSpinnerListeners() {

		// Each listener gets the activity itself, which gives it access to the package-visible
		// spinners, lists and filter fields.
		districtSpinner.setOnItemSelectedListener(new HouseSellFilterDistrictSelectedListener(
				this));
		roomSpinner
				.setOnItemSelectedListener(new HouseSellFilterRoomSelectedListener(
						this));
		areaSpinner
				.setOnItemSelectedListener(new HouseSellFilterAreaSelectedListener(
						this));
		priceSpinner
				.setOnItemSelectedListener(new HouseSellFilterPriceSelectedListener(
						this));
	}

	final void loadDistricts() {
		// District names are the children of the region code kept in settings; a null result
		// leaves districtNames as just ["不限"].
		List<String> districts = cityManager.listNamesByParent(settingsStore.getRegionCode());
		if (districts != null)
			districtNames.addAll(districts);
		// Inserting at index 0 after addAll shifts every loaded name one place on, e.g. districts
		// A and B give ["不限", A, B].
		districtNames.add(0, "不限");
	}

	final void loadRooms() {
		// roomInfos keeps the dictionary objects next to their names; a null dictionary leaves
		// roomInfos null and roomNames as ["不限"].
		roomInfos = DictionaryLoader.getRoomInfos();
		if (roomInfos != null) {
			for (RoomInfo roomInfo : roomInfos) {
				roomNames.add(roomInfo.getName());
			}
		}
		roomNames.add(0, "不限");
	}

	final void loadAreas() {
		areaInfos = DictionaryLoader.getHouseAreaInfos();
		if (areaInfos != null) {
			for (HouseAreaInfo areaInfo : areaInfos) {
				areaNames.add(areaInfo.getName());
			}
		}
		areaNames.add(0, "不限");
	}

	final void loadPrices() {
		// Uses the sale price dictionary, so the price options here are the sale ranges.
		priceInfos = DictionaryLoader.getSalePriceInfos();
		if (priceInfos != null) {
			for (HousePriceInfo priceInfo : priceInfos) {
				priceNames.add(priceInfo.getName());
			}
		}
		priceNames.add(0, "不限");
	}

	private TaskCallback loadCallback = new HouseSellFilterTaskCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.house_sell_filter;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "出售条件筛选";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sell_submit:
			Intent data = new Intent();
			data.putExtra("district", district);
			data.putExtra("room", room);
			data.putExtra("areaLow", areaLow);
			// Four extra keys differ from the field names: areaHigh goes out as "areaHi",
			// areaCriteria as "areaCtri", priceHigh as "priceHi" and priceCriteria as "priceCtri";
			// the receiving screen has to read these exact keys.
			data.putExtra("areaHi", areaHigh);
			data.putExtra("areaCtri", areaCriteria);
			data.putExtra("priceLow", priceLow);
			data.putExtra("priceHi", priceHigh);
			data.putExtra("priceCtri", priceCriteria);
			// Only submit sets a result; cancel just finishes, so the caller gets the default
			// canceled result and no data.
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_sell_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hides the chat list in the title bar on this screen.
		getTitleBar().setChatListViewShow(false);
		initViews();
		initSpinnerListeners();
		// loadCallback is a field initializer, so it already exists when onCreate runs. The task
		// gets no Message.
		runSendTask(loadCallback, null);

	}
}
