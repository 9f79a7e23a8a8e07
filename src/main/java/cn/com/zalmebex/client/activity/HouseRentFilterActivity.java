/*
 * Collects rental filter choices: four spinners for district, room type, area and rent price, each
 * option list starting with an unrestricted entry at index 0, and selection listeners built with
 * this activity that can set the eight package-private string fields. Submit returns those fields
 * as extras with RESULT_OK; cancel finishes without a result. Option data is loaded through
 * runSendTask with a HouseRentFilterTaskCallback, and the sell-filter layout is reused with the
 * price label changed to rent.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.DictionaryLoader;
import cn.com.zalmebex.client.vo.HouseAreaInfo;
import cn.com.zalmebex.client.vo.HousePriceInfo;
import cn.com.zalmebex.client.vo.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class HouseRentFilterActivity extends BaseRecordActivity {
	private TextView rentLabel;
	Spinner districtSpinner;
	Spinner roomSpinner;
	Spinner areaSpinner;
	Spinner priceSpinner;
	private Button submitButton;
	private Button cancelButton;
	//地区的中文名称
	List<String> districtNames = new ArrayList<String>();
	
	//户型的返回字典数据对象
	List<RoomInfo> rooms = null;
	//户型的中文数据
	List<String> roomNames = new ArrayList<String>();
	
	//面积的字典数据对象
	List<HouseAreaInfo> areas = null;
	//面积的中文数据
	List<String> areaNames = new ArrayList<String>();
	
	//价格的字典数据对象
	List<HousePriceInfo> prices = null;
	//价格的中文数据
	List<String> priceNames = new ArrayList<String>();
	// 所选择值的内部数据
	String district, room, areaLow, areaHigh, areaCriteria, priceLow,
			priceHigh, priceCriteria;
	private TaskCallback loadCallback = new HouseRentFilterTaskCallback(this);

	private void initViews() {
		rentLabel = (TextView)findViewById(R.id.tv_price_name);
		rentLabel.setText("租金");
		districtSpinner = (Spinner) findViewById(R.id.sp_district);
		roomSpinner = (Spinner) findViewById(R.id.sp_house_room);
		areaSpinner = (Spinner) findViewById(R.id.sp_house_area);
		priceSpinner = (Spinner) findViewById(R.id.sp_house_price);		
		submitButton = (Button) findViewById(R.id.btn_sell_submit);
		cancelButton = (Button) findViewById(R.id.btn_sell_cancel);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	
	private void initListeners(){
		districtSpinner.setOnItemSelectedListener(new HouseRentFilterDistrictSelectedListener(this));
		roomSpinner.setOnItemSelectedListener(new HouseRentFilterRoomSelectedListener(this));
		areaSpinner.setOnItemSelectedListener(new HouseRentFilterAreaSelectedListener(this));
		priceSpinner.setOnItemSelectedListener(new HouseRentFilterPriceSelectedListener(this));
	}
	
	final void loadDistricts(){
		List<String> districts = cityManager.listNamesByParent(settingsStore.getRegionCode());
		// Districts are the city entries whose parent is the stored region code; with none found
		// the list holds only the unrestricted entry.
		if(districts!=null){
			districtNames.addAll(districts);
		}
		districtNames.add(0, "不限");
	}
	
	final void loadRooms(){
		rooms = DictionaryLoader.getRoomInfos();
		if(rooms!=null){
			for(RoomInfo room:rooms){
				roomNames.add(room.getName());
			}
		}
		// Inserting at 0 shifts every dictionary entry up by one, so for rooms, areas and prices a
		// spinner position p above 0 maps to list index p - 1; with rooms [A, B] the names are
		// [unrestricted, A, B] and position 2 is rooms.get(1).
		roomNames.add(0, "不限");
	}
	
	final void loadAreas(){
		areas = DictionaryLoader.getHouseAreaInfos();
		if(areas!=null){
			for(HouseAreaInfo area:areas){
				areaNames.add(area.getName());
			}
		}
		areaNames.add(0, "不限");
	}
	
	final void loadPrices(){
		// Uses the rent price dictionary, matching the rent label set in initViews.
		prices = DictionaryLoader.getRentPriceInfos();
		if(prices!=null){
			for(HousePriceInfo price:prices){
				priceNames.add(price.getName());
			}
		}
		priceNames.add(0, "不限");
	}
	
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
		return "出租条件筛选";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setChatListViewShow(false);
		initViews();
		initListeners();
		// The options are loaded through the task callback after the spinners and their listeners
		// are bound.
		runSendTask(loadCallback, null);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_sell_submit:
			Intent filterResult = new Intent();
			// Any choice never set by a listener is sent as a null extra.
			filterResult.putExtra("district", this.district);
			filterResult.putExtra("room", this.room);
			filterResult.putExtra("areaLow", this.areaLow);
			filterResult.putExtra("areaHi", this.areaHigh);
			filterResult.putExtra("areaCtri", this.areaCriteria);
			filterResult.putExtra("priceLow", this.priceLow);
			filterResult.putExtra("priceHi", this.priceHigh);
			filterResult.putExtra("priceCtri", this.priceCriteria);			
			setResult(RESULT_OK, filterResult);
			finish();
			break;
		case R.id.btn_sell_cancel:
			// Finishing without setResult leaves the caller with RESULT_CANCELED, which
			// HouseListActivity ignores.
			finish();
			break;
		default:
			break;
		}
	}
}
