/*
 * Hosts the main screen: a bottom menu of five icons, each of which swaps a freshly built fragment
 * into the container and sets the title-bar text, plus a city-select view that opens
 * CitySelectActivity. onCreate starts XmppService, binds the views, shows a BuyFragment with the
 * buy icon highlighted, then starts location updates delivered to a HomeLocateListener that holds
 * this activity. Back presses never finish the activity directly; they show an exit dialog whose
 * three buttons each hand this activity to a listener.
 */
package cn.com.zalmebex.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.fragment.AgentListFragment;
import cn.com.zalmebex.client.fragment.BaseFragment;
import cn.com.zalmebex.client.fragment.BuyFragment;
import cn.com.zalmebex.client.fragment.CollectFragment;
import cn.com.zalmebex.client.fragment.MoreFragment;
import cn.com.zalmebex.client.fragment.SellFragment;
import cn.com.zalmebex.client.location.LocationHelper;
import cn.com.zalmebex.client.service.XmppService;
import cn.com.zalmebex.client.util.AppUtils;

public class HomeActivity extends BaseRecordActivity {
	private LinearLayout menuLayout;
	private ImageView buyIcon;
	private ImageView sellIcon;
	private ImageView agentIcon;
	private ImageView collectIcon;
	private ImageView moreIcon;
	private View citySelectView;
	TextView addressText;
	
	/**
	 * The fragment most recently placed in the container; onClick resets it to null on every
	 * click, so after a city-select click it stays null.
	 */
	private BaseFragment currentFragment;
	private BaseFragment pendingFragment;
	LocationHelper locationHelper = null;
	private AlertDialog exitDialog = null;

	/**
	 * Matches focus by reference against the five icons: the match gets the selected background
	 * and icon, every other icon gets the unselected pair, and a view that is none of the five
	 * leaves all five unselected. For example, focus == sellIcon gives sellIcon menu_bg_selected
	 * and icon_sell_selected, and the other four get their unselected drawables.
	 */
	private void highlightMenu(ImageView focus) {
		buyIcon.setBackgroundResource(focus == buyIcon ? R.drawable.menu_bg_selected
				: R.drawable.menu_bg_unselected);
		sellIcon.setBackgroundResource(focus == sellIcon ? R.drawable.menu_bg_selected
				: R.drawable.menu_bg_unselected);		
		agentIcon.setBackgroundResource(focus == agentIcon ? R.drawable.menu_bg_selected
				: R.drawable.menu_bg_unselected);		
		collectIcon.setBackgroundResource(focus == collectIcon ? R.drawable.menu_bg_selected
				: R.drawable.menu_bg_unselected);		
		moreIcon.setBackgroundResource(focus == moreIcon ? R.drawable.menu_bg_selected
				: R.drawable.menu_bg_unselected);		
		
		buyIcon.setImageResource(focus==buyIcon?R.drawable.icon_buy_selected:R.drawable.icon_buy_unselected);
		sellIcon.setImageResource(focus==sellIcon?R.drawable.icon_sell_selected:R.drawable.icon_sell_unselected);
		agentIcon.setImageResource(focus==agentIcon?R.drawable.icon_agent_selected:R.drawable.icon_agent_unselected);
		collectIcon.setImageResource(focus==collectIcon?R.drawable.icon_collect_selected:R.drawable.icon_collect_unselected);
		moreIcon.setImageResource(focus==moreIcon?R.drawable.icon_more_selected:R.drawable.icon_more_unselected);
	}

	private void initViews() {
		addressText = (TextView)findViewById(R.id.tv_location_address);
		citySelectView = findViewById(R.id.layout_select_city);
		citySelectView.setOnClickListener(this);
		menuLayout = (LinearLayout) findViewById(R.id.layout_menu);
		buyIcon = (ImageView) findViewById(R.id.iv_buy);
		sellIcon = (ImageView) findViewById(R.id.iv_sell);
		agentIcon = (ImageView) findViewById(R.id.iv_agent);
		collectIcon = (ImageView) findViewById(R.id.iv_collect);
		moreIcon = (ImageView) findViewById(R.id.iv_more);
		buyIcon.setOnClickListener(this);
		sellIcon.setOnClickListener(this);
		agentIcon.setOnClickListener(this);
		collectIcon.setOnClickListener(this);		
		moreIcon.setOnClickListener(this);
		highlightMenu(buyIcon);
	}

	private void initFragment() {
		// clearBackStack runs before every replace in this class, here and in onClick.
		clearBackStack();
		currentFragment = new BuyFragment();
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.container,currentFragment)
				.commit();
	}

	private void startLocation() {
		// LocationHelper is given the application object rather than this activity, while the
		// listener gets the activity itself.
		locationHelper = new LocationHelper(this.getApplication());
		locationHelper.start(new HomeLocateListener(this));	
	}
	
	private void initExtras(){}

	@Override
	public int getLayoutId() {
		return R.layout.home;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "我要买";
	}

	public void setPendingFragment(BaseFragment fragment) {
		this.pendingFragment = fragment;
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the activity only leaves through the dialog's
		// listeners.
		showExitDialog();		
	}
	
	@Override
	public void onClick(View v) {
		String title = null;
		// Reset first so the block below runs only when a menu icon built a new fragment.
		currentFragment = null;
		switch (v.getId()) {
		// Leaves currentFragment null, so this view is never cast to ImageView or highlighted
		// below.
		case R.id.layout_select_city:
			startActivity(new Intent(this,CitySelectActivity.class));
			break;
		case R.id.iv_buy:
			currentFragment = new BuyFragment();
			title = "我要买";
			break;
		case R.id.iv_sell:
			currentFragment = new SellFragment();
			title = "我要卖";
			break;
		case R.id.iv_agent:
			currentFragment = new AgentListFragment();
			title = "我的经纪人";
			break;
		case R.id.iv_collect:
			currentFragment = new CollectFragment();
			title = "收藏";
			// After the toast, a CollectFragment is still swapped in and its title set.
			AppUtils.showToast(HomeActivity.this, "正在开发中...");
			break;
		case R.id.iv_more:
			currentFragment = new MoreFragment();
			title = "更多";
			break;
		default:
			break;
		}

		// A new fragment instance replaces the old one on each tap, even when the tapped icon is
		// already selected.
		if(currentFragment!=null){
			highlightMenu((ImageView)v);
			clearBackStack();
			getFragmentManager().beginTransaction().
					replace(R.id.container, currentFragment).
					commit();

			getTitleBar().setTitle(title);
		}
	}

	private void showExitDialog(){
		// The dialog is built and shown once, then reused on later back presses.
		if(exitDialog ==null){
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			// The positive slot carries the cancel label with IgnoreDialogClickListener, the
			// negative slot the exit label with HomeExitListener, and the neutral slot the
			// run-in-background label with HomeBackgroundListener.
			dialogBuilder.setTitle("提示").setMessage("确定要退出程序吗?")
			.setPositiveButton("取消", new IgnoreDialogClickListener(this))
			.setNegativeButton("退出", new HomeExitListener(this))
			.setNeutralButton("后台运行", new HomeBackgroundListener(this));
			exitDialog = dialogBuilder.show();
		}else{
			exitDialog.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews binds the views and must run before any code that touches the icons or
		// addressText.
		super.onCreate(savedInstanceState);
		getTitleBar().setBackViewShow(false);
		getTitleBar().setTitle("我要买");
		// The service is started on every onCreate, before any view is bound.
		this.startService(new Intent(this,XmppService.class));		
		initViews();
		initFragment();
		startLocation();
		initExtras();
	}
}
