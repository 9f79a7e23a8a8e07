/*
 * Lists general-service listings page by page in a scroll-loading list and lets the user post a
 * text or voice message from a bottom bar. Loading runs loadCallback with a Message whose arg1 is
 * 1; search resets pageIndex, stores the filter fields and runs it again, and onActivityResult
 * feeds search the extras returned for request code 0. The filter fields, paging counters and
 * mixInfos are package-visible, so the listener and callback objects that receive this activity
 * can reach them. Text is sent through sendCallback, and a finished voice recording shows a send
 * confirmation.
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
import android.widget.ListView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.adapter.MixInfoAdapter;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.vo.MixInfo;
import cn.com.zalmebex.client.widget.ActionItem;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合服务列表界面
 */
public class MixListActivity extends BaseRecordActivity {

	private View textLayout;
	private ImageButton modeButton;
	private EditText inputEdit;
	private Button voiceButton;
	private Button sendButton;

	PullToRefreshListView refreshList;
	private ListView listView;

	MixInfoAdapter listAdapter;

	/**
	 * Paging starts at page 1, and search sets it back to 1; pageSize is 10 items per page.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	
	String classId = null;
	String districtId = null;
	String xinjiuId = null;
	String priceLow = null;
	String priceHi = null;
	
	/**
	 * The same list instance is handed to the adapter, so it has to be changed in place, not
	 * replaced, for the list view to show new items.
	 */
	List<MixInfo> mixInfos = new ArrayList<MixInfo>();

	/**
	 * VOICE hides the text row, shows the record button and sets the mode icon to a keyboard; TEXT
	 * does the reverse.
	 */
	private void setInputMode(MessageType mode) {
		this.inputMode = mode;
		switch (mode) {
		case VOICE:
			textLayout.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);

			modeButton.setImageResource(R.drawable.icon_bottom_keyboard);
			break;
		case TEXT:
			textLayout.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);

			modeButton.setImageResource(R.drawable.icon_bottom_voice);
			break;
		default:
			// NOTHING TO DO
		}
	}

	private void initActionBar() {
		ActionItem filterItem = new ActionItem(R.drawable.icon_search,
				new MixListFilterClickListener(this));
		getTitleBar().addAction(filterItem);
	}

	private void initViews() {
		textLayout = findViewById(R.id.layout_send_text);
		modeButton = (ImageButton) findViewById(R.id.btn_change_mode);
		inputEdit = (EditText) findViewById(R.id.et_send_text);
		voiceButton = (Button) findViewById(R.id.btn_send_voice);
		sendButton = (Button) findViewById(R.id.btn_send_text);

		// 设置按钮背景
		voiceButton.setBackgroundResource(R.drawable.bottom_bg);

		modeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		// 语音消息
		addRecordTouchListener(voiceButton);

		refreshList = (PullToRefreshListView) findViewById(R.id.mPullToRefresh);
		// Pull-down and pull-up loading are off, and only loading on scroll is on, handled by
		// MixListRefreshListener.
		refreshList.setPullRefreshEnabled(false);
		refreshList.setPullLoadEnabled(false);
		refreshList.setScrollLoadEnabled(true);
				
		listView = refreshList.getRefreshableView();
		listAdapter = new MixInfoAdapter(this, mixInfos);
		listView.setAdapter(listAdapter);
		
		refreshList.setOnRefreshListener(new MixListRefreshListener(this));
	}

	private void initListView() {
		listView.setOnItemClickListener(new MixListItemClickListener(this));
	}

	TaskCallback loadCallback = new MixListTaskCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.mix_list_scan;
	}
	
	/**
	 * 根据条件查询综合服务列表
	 * 
	 * @param classId
	 * @param districtId
	 * @param priceLow
	 * @param priceHi
	 * @param xinjiuId
	 */
	public void search(String classId, String districtId, String priceLow,
			String priceHi, String xinjiuId) {
		pageIndex = 1;
		this.classId = classId;
		this.districtId = districtId;
		// A null district falls back to the stored region code, the same default onCreate uses.
		if (districtId == null)
			this.districtId = settingsStore.getRegionCode();
		this.priceLow = priceLow;
		this.priceHi = priceHi;
		this.xinjiuId = xinjiuId;

		if (AppUtils.isNetworkAvailable(this)) {
			Message message = new Message();
			message.arg1 = 1;
			runSendTask(loadCallback, message);
		}
	}

	@Override
	public void onRecordSuccess() {
		super.onRecordSuccess();
		showSendConfirm();
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "综合信息";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK starts a search; a canceled filter keeps the current
		// results.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			search(data.getStringExtra("classId"),
					data.getStringExtra("districtId"),
					data.getStringExtra("priceLow"),
					data.getStringExtra("priceHi"),
					data.getStringExtra("xinjiuId"));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_change_mode:
			// Any mode other than TEXT switches to TEXT, and TEXT switches to VOICE.
			setInputMode(inputMode == MessageType.TEXT ? MessageType.VOICE
					: MessageType.TEXT);
			hideKeyboard();
			break;
		case R.id.btn_send_text:
			String content = inputEdit.getText().toString();
			// The empty check does not trim, so content made only of spaces is still sent.
			if (TextUtils.isEmpty(content)) {
				AppUtils.showToast(getApplication(), "请输入发布的消息");
				break;
			}

			Message msg = new Message();
			msg.arg1 = 0;
			msg.obj = content;
			// The text goes to sendCallback, not loadCallback, with the content in obj.
			this.runSendTask(sendCallback, msg);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActionBar();
		// Sets the default district before the first load, so page 1 is fetched for the stored
		// region.
		districtId = settingsStore.getRegionCode();
		
		initViews();
		initListView();
		setInputMode(MessageType.TEXT);
		
		if (AppUtils.isNetworkAvailable(this)) {
			Message message = new Message();
			message.arg1 = 1;
			runSendTask(loadCallback, message);
		}
	}
}
