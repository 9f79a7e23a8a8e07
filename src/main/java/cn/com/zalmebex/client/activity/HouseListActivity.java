/*
 * Browses houses on two pager pages, sell at index 0 and rent at index 1, switched by two tabs,
 * with a bottom bar for sending a text or voice message and a title-bar search action.
 * sellSelected records which tab was last clicked, and onActivityResult uses it to send a filter
 * result with request code 0 to the matching page. onCreate must call initPages before initViews,
 * because initViews hands the filled page list to the adapter.
 */
package cn.com.zalmebex.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.adapter.ViewPagerAdapter;
import cn.com.zalmebex.client.houselist.RentHouseListPage;
import cn.com.zalmebex.client.houselist.SellHouseListPage;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.widget.ActionItem;
import cn.com.zalmebex.client.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HouseListActivity extends BaseRecordActivity {
	RentHouseListPage rentPage = null;
	SellHouseListPage sellPage = null;
	private MyViewPager housePager;
	private List<View> pageViews = new ArrayList<View>();
	private ViewPagerAdapter pagerAdapter;
	private TextView rentTab;
	private TextView sellTab;
	//true 表示选中出售
	boolean sellSelected = true;
	//输入控件
	private ImageButton modeButton;
	private Button sendButton;
	private Button voiceButton;
	private EditText inputEdit;
	private View textInputLayout;

	/**
	 * position 1 highlights the rent tab. Any other value highlights the sell tab, as onCreate does
	 * with 0.
	 */
	void setTabSelected(int position) {
		// The selected tab gets the circle background with white text; the other gets a white
		// background with black text.
		rentTab.setBackgroundResource(position == 1 ? R.drawable.circle_shape_btn
				: R.color.white);
		sellTab.setBackgroundResource(position == 1 ? R.color.white
				: R.drawable.circle_shape_btn);
		rentTab.setTextColor(getResources().getColor(
				position == 1 ? R.color.white : R.color.black));
		sellTab.setTextColor(getResources().getColor(
				position == 1 ? R.color.black : R.color.white));
	}

	private void setInputMode(MessageType type) {
		// inputMode is inherited state; onClick reads it to toggle between the two modes.
		this.inputMode = type;
		switch (type) {
		case VOICE:
			textInputLayout.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);
			// The mode button shows the icon of the mode a tap would switch to: keyboard while in
			// voice mode, voice while in text mode.
			modeButton.setImageResource(R.drawable.icon_bottom_keyboard);
			break;
		case TEXT:
			textInputLayout.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
			modeButton.setImageResource(R.drawable.icon_bottom_voice);
			break;
		// Other message types only update inputMode.
		default:
			break;
		}
	}

	private void initActionBar(){
		getTitleBar().addAction(new ActionItem(R.drawable.icon_search, new HouseListFilterClickListener(this)));
	}
	
	private void initPages(){
		rentPage = new RentHouseListPage(this);
		sellPage = new SellHouseListPage(this);
		// Insertion order fixes the page indices used by the tab clicks and setTabSelected.
		pageViews.add(sellPage.getRootView());
		pageViews.add(rentPage.getRootView());
	}
	
	private void initViews() {
		textInputLayout = findViewById(R.id.layout_send_text);
		modeButton = (ImageButton) findViewById(R.id.btn_change_mode);
		inputEdit = (EditText) findViewById(R.id.et_send_text);
		voiceButton = (Button) findViewById(R.id.btn_send_voice);
		sendButton = (Button) findViewById(R.id.btn_send_text);
		voiceButton.setBackgroundResource(R.drawable.bottom_bg);
		modeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Touching the voice button records through the inherited helper; a successful recording
		// reaches onRecordSuccess, which calls showSendConfirm.
		addRecordTouchListener(voiceButton);
		housePager = (MyViewPager) findViewById(R.id.vp_house);
		rentTab = (TextView) findViewById(R.id.tv_house_rent);
		sellTab = (TextView) findViewById(R.id.tv_house_sell);		
		pagerAdapter = new ViewPagerAdapter(pageViews);
		housePager.setAdapter(pagerAdapter);
		rentTab.setOnClickListener(this);
		sellTab.setOnClickListener(this);
	}

	private void initPageListener() {
		housePager.setOnPageChangeListener(new HouseListPageChangeListener(this));
	}

	@Override
	public void onRecordSuccess() {
		super.onRecordSuccess();
		showSendConfirm();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change_mode:
			setInputMode(inputMode == MessageType.TEXT ? MessageType.VOICE
					: MessageType.TEXT);
			hideKeyboard();
			break;
		case R.id.btn_send_text:
			String content = inputEdit.getText().toString();
			// Empty text only shows a toast; otherwise the message goes out with arg1 0 and the
			// text as obj, and the onMessageSent override clears the input field.
			if (TextUtils.isEmpty(content)) {
				AppUtils.showToast(getApplication(), "请输入发布的消息");
			} else {
				Message msg = new Message();
				msg.arg1 = 0;
				msg.obj = content;
				runSendTask(sendCallback, msg);
			}
			break;
		case R.id.tv_house_sell:
			// The tab highlight is not changed here; sellSelected is what later picks the page for
			// a filter result.
			housePager.setCurrentItem(0);
			this.sellSelected = true;
			break;
		case R.id.tv_house_rent:
			housePager.setCurrentItem(1);
			this.sellSelected = false;
			break;
		default:
			break;
		}
	}

	@Override
	void onMessageSent(){
		super.onMessageSent();
		this.inputEdit.setText(null);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The extra keys match those HouseRentFilterActivity puts into its result, including the
		// shortened areaHi, areaCtri, priceHi and priceCtri; any extra the filter left unset
		// arrives as null.
		if(requestCode==0&&resultCode==RESULT_OK){			
			String district = data.getStringExtra("district");
			String room = data.getStringExtra("room");
			String areaLow = data.getStringExtra("areaLow");
			String areaHigh = data.getStringExtra("areaHi");
			String areaCriteria = data.getStringExtra("areaCtri");
			String priceLow = data.getStringExtra("priceLow");
			String priceHigh = data.getStringExtra("priceHi");
			String priceCriteria = data.getStringExtra("priceCtri");
			if(sellSelected){
				this.sellPage.applyFilter(district, room, areaLow, areaHigh, areaCriteria, priceLow, priceHigh, priceCriteria);
			}else{
				this.rentPage.applyFilter(district, room, areaLow, areaHigh, areaCriteria, priceLow, priceHigh, priceCriteria);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		initPages();
		initViews();
		initPageListener();
		// 0 highlights the sell tab, matching the pager's first page and the initial sellSelected
		// value.
		setTabSelected(0);
		setInputMode(MessageType.TEXT);
		// Only the sell page is asked to load at start.
		sellPage.ensureLoaded();
	}

	@Override
	public int getLayoutId() {
		return R.layout.house_list_scan;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "房产信息";
	}

}
