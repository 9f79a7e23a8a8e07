/*
 * Builds a filter form for general listings: a three-level category chain, a district, a condition
 * (新旧) and a price, returned to the caller as Intent extras when the filter button is pressed.
 * onCreate binds the spinners, gives each its own selection listener that receives this activity,
 * then starts loadCallback. The load methods fill the list data from DictionaryLoader and the
 * region store, each with an "all" or "不限" entry put first. onClick sends whatever the
 * package-visible id and price fields hold at that moment.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.model.Region;
import cn.com.zalmebex.client.util.AreaNode;
import cn.com.zalmebex.client.util.DictionaryLoader;
import cn.com.zalmebex.client.vo.HousePriceInfo;
import cn.com.zalmebex.client.vo.XinjiuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合信息筛选页
 * 
 */
public class MixFilterActivity extends BaseRecordActivity {

	// 下拉框视图
	Spinner typeSpinner1;
	Spinner typeSpinner2;
	Spinner typeSpinner3;
	Spinner olderSpinner;
	Spinner locationSpinner;
	Spinner priceSpinner;

	// 提交按钮
	private Button filterButton;

	/**
	 * The category levels are AreaNode lists; loadClasses puts the shared default node at the head
	 * of classItems.
	 */
	List<AreaNode> classItems = null;
	List<AreaNode> subClassItems = null;
	List<AreaNode> thirdClassItems = null;
	/**
	 * Created lazily by getDefaultItem, which returns the same instance every time.
	 */
	private AreaNode defaultItem = null;

	List<Region> districtList = null;
	List<String> districtNames = new ArrayList<String>();

	// 新旧数据
	List<XinjiuInfo> xinjiuInfos = null;
	List<String> xinjiuNames = new ArrayList<String>();

	// 价格数据
	List<HousePriceInfo> priceInfos = null;
	List<String> priceNames = new ArrayList<String>();

	/**
	 * One id per category level; null means that level has no id set.
	 */
	String typeId1 = null;
	String typeId2 = null;
	String typeId3 = null;
	// 筛选数据
	private String classId = null;
	String districtId = null;
	String xinjiuId = null;
	String priceLow = null;
	String priceHi = null;

	private void initViews() {
		filterButton = (Button) findViewById(R.id.btn_filter);

		locationSpinner = (Spinner) findViewById(R.id.sp_location);

		typeSpinner1 = (Spinner) findViewById(R.id.sp_type_1);
		typeSpinner2 = (Spinner) findViewById(R.id.sp_type_2);
		typeSpinner3 = (Spinner) findViewById(R.id.sp_type_3);

		olderSpinner = (Spinner) findViewById(R.id.sp_older);

		priceSpinner = (Spinner) findViewById(R.id.sp_price);

		filterButton.setOnClickListener(this);
	}

	private void initSpinnerListeners() {
		typeSpinner1
				.setOnItemSelectedListener(new MixFilterCategorySelectedListener(this));
		typeSpinner2
				.setOnItemSelectedListener(new MixFilterSubCategorySelectedListener(this));
		typeSpinner3
				.setOnItemSelectedListener(new MixFilterThirdCategorySelectedListener(this));
		locationSpinner
				.setOnItemSelectedListener(new MixFilterDistrictSelectedListener(this));
		olderSpinner
				.setOnItemSelectedListener(new MixFilterXinjiuSelectedListener(this));
		priceSpinner
				.setOnItemSelectedListener(new MixFilterPriceSelectedListener(this));
	}

	final void loadClasses() {
		classItems = DictionaryLoader.getCategories();
		if (classItems != null) {
			// A null dictionary leaves classItems null, with no default entry added.
			classItems.add(0, getDefaultItem());
		}
	}

	/**
	 * districtNames position 0 is "全部", and position p > 0 maps to districtList.get(p - 1).
	 */
	final void loadDistricts() {
		// districtList keeps the Region objects next to their names; a null result leaves
		// districtNames as just ["全部"].
		districtList = cityManager.listAreasByParent(settingsStore.getRegionCode());
		if (districtList != null) {
			for (Region district : districtList) {
				districtNames.add(district.getName());
			}
		}
		districtNames.add(0, "全部");
	}

	final void loadXinjiu() {
		xinjiuInfos = DictionaryLoader.getConditionInfos();
		if (xinjiuInfos != null) {
			for (XinjiuInfo xinjiuInfo : xinjiuInfos) {
				xinjiuNames.add(xinjiuInfo.getName());
			}
		}
		xinjiuNames.add(0, "不限");
	}

	final void loadPrices() {
		// Uses the general price dictionary, not the sale one.
		priceInfos = DictionaryLoader.getGeneralPriceInfos();
		if (priceInfos != null) {
			for (HousePriceInfo priceInfo : priceInfos) {
				priceNames.add(priceInfo.getName());
			}
		}
		priceNames.add(0, "不限");
	}

	private TaskCallback loadCallback = new MixFilterTaskCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.mix_filter;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "综合服务条件筛选";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_filter:

			// 取最细一级已选的分类
			classId = typeId3 != null ? typeId3 : typeId2 != null ? typeId2
					: typeId1;

			Intent data = new Intent();
			// These five keys are the ones MixListActivity.onActivityResult reads.
			data.putExtra("classId", classId);
			data.putExtra("districtId", districtId);
			data.putExtra("priceLow", priceLow);
			data.putExtra("priceHi", priceHi);
			data.putExtra("xinjiuId", xinjiuId);

			// There is no cancel button; leaving with back gives the default canceled result,
			// which MixListActivity ignores.
			setResult(RESULT_OK, data);
			finish();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getTitleBar().setChatListViewShow(false);

		initViews();
		initSpinnerListeners();
		runSendTask(loadCallback, null);

	}

	/**
	 * Builds the shared "全部" node on first call; every later call returns that same node.
	 */
	public AreaNode getDefaultItem() {
		if (defaultItem == null) {
			defaultItem = new AreaNode();
			defaultItem.setName("全部");
		}
		return defaultItem;
	}
}
