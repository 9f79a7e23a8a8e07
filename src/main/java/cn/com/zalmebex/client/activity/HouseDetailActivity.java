/*
 * Shows one house for sale or rent: onCreate reads the house id and the sale flag from the intent,
 * binds the views and, only when the network is up, runs a send task with a
 * HouseDetailTaskCallback built with this activity. bindDetail fills the text views from a
 * HouseDetailResponse and builds one pager page and one indicator dot per photo, and updateDots
 * moves the selected dot. Both are package-private, so the callback and the page-change listener,
 * each given this activity, can reach them.
 */
package cn.com.zalmebex.client.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.adapter.SimpleViewPagerAdapter;
import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.vo.HouseDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailActivity extends BaseRecordActivity {
	/**
	 * Read from the intent before initViews, which uses it to hide the orientation and ownership
	 * rows for rentals.
	 */
	boolean isSell;
	String houseId;
	private ViewPager imagePager;
	private LinearLayout dotsLayout;
	private SimpleViewPagerAdapter pagerAdapter;
	private List<View> pageViews = new ArrayList<View>();
	private TextView titleView,priceView,areaView,districtView,
		layoutView,idView,sourceView,contactView,mobileView,orientationView,
		ownershipView;
	private TaskCallback detailCallback = new HouseDetailTaskCallback(this);
	
	/**
	 * Marks only the dot at index position as selected; a position outside the dot count leaves
	 * all dots unselected. With three dots and position 1, dot 1 shows dot_selected and dots 0 and
	 * 2 show dot_none.
	 */
	void updateDots(int position) {
		int count = dotsLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView dot = (ImageView) dotsLayout.getChildAt(i);
			dot.setImageResource(position == i ? R.drawable.dot_selected
					: R.drawable.dot_none);
		}
	}

	void bindDetail(HouseDetailResponse resp){		
		// Sales show the total price followed by its unit, rentals the rent amount followed by the
		// rent type string.
		priceView.setText(isSell?"售价："+resp.getTotalPrice()+"万元":"租金："+resp.getHouseZuJin()+resp.getHouseZuJinType());
		areaView.setText("面积："+resp.getHouseMianJi());
		districtView.setText("地区："+resp.getArea());
		layoutView.setText("户型："+resp.getHouseHuXing());
		idView.setText("编号："+resp.getHouseID());
		sourceView.setText("来源："+resp.getHouseSource());
		contactView.setText("联系人："+resp.getEditor());
		mobileView.setText("电话："+resp.getMobile());
		orientationView.setText("朝向："+resp.getHouseChaoXiang());
		ownershipView.setText("产权："+resp.getHouseChanQuan());
		titleView.setText(resp.getHouseDiZhi()+"有房"+(isSell?"出售":"出租"));
		bindImages(resp.getPhotoPathList());
	}
	
	private void bindImages(String[] images) {
		// With no photos the pager just gets the nopic background; pages and dots from an earlier
		// call are not cleared on this path.
		if (images == null || images.length == 0) {
			imagePager.setBackgroundResource(R.drawable.nopic);
			return;
		}

		pageViews.clear();
		dotsLayout.removeAllViews();
		int num = 0;
		ImageView imageView;
		for (String imageUrl : images) {
			// Blank entries get neither page nor dot, and num counts only kept entries, so the
			// first kept photo always gets the selected dot. For example, {"a", "", "b"} gives two
			// pages with dots selected, none.
			if (TextUtils.isEmpty(imageUrl)) {
				continue;
			}

			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The URL is the image.house.detail system property, or the built-in default when it
			// is unset, followed by the relative path.
			imageLoader.displayWithSize(System.getProperty("image.house.detail", "http://images.example/")+imageUrl, imageView, 200, R.drawable.nopic);
			pageViews.add(imageView);
			ImageView imageDot = new ImageView(this);
			imageDot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if (num == 0) {
				imageDot.setImageResource(R.drawable.dot_selected);
			} else {
				imageDot.setImageResource(R.drawable.dot_none);
			}
			// The 40 by 30 size is in pixels, as ViewGroup.LayoutParams takes them.
			dotsLayout.addView(imageDot, new ViewGroup.LayoutParams(40, 30));
			num++;
		}

		pagerAdapter = new SimpleViewPagerAdapter(pageViews);
		imagePager.setAdapter(pagerAdapter);
	}
	
	private void initViews(){
		imagePager = (ViewPager)findViewById(R.id.vp_image);
		dotsLayout = (LinearLayout)findViewById(R.id.layout_circle_images);
		titleView = (TextView)findViewById(R.id.tv_detail_title);
		priceView = (TextView)findViewById(R.id.tv_detail_price);
		areaView = (TextView)findViewById(R.id.tv_detail_mianji);
		districtView = (TextView)findViewById(R.id.tv_detail_diqu);
		layoutView = (TextView)findViewById(R.id.tv_detail_huxing);
		idView = (TextView)findViewById(R.id.tv_detail_id);
		sourceView = (TextView)findViewById(R.id.tv_detail_source);
		contactView = (TextView)findViewById(R.id.tv_detail_contact);
		mobileView = (TextView)findViewById(R.id.tv_detail_mobile);
		orientationView = (TextView)findViewById(R.id.tv_detail_chaoxiang);
		ownershipView = (TextView)findViewById(R.id.tv_detail_chanquan);
		
		if(!isSell){
			orientationView.setVisibility(View.GONE);
			ownershipView.setVisibility(View.GONE);
		}
	}
	
	private void initListeners(){
		imagePager.setOnPageChangeListener(new HouseDetailPageChangeListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.house_detail;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {		
		return "**房屋详情";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		houseId = getIntent().getStringExtra("houseId");
		// A missing extra defaults to false, so the screen then shows the rental layout.
		isSell = getIntent().getBooleanExtra("isSell", false);
	    getTitleBar().setTitle(isSell?"出售房屋详情":"出租房屋详情");
		getTitleBar().setChatListViewShow(false);
		initViews();
		initListeners();
		// Without network no request is made and the views keep their layout defaults.
		if(AppUtils.isNetworkAvailable(this)){
			runSendTask(detailCallback, null);			
		}
	}

	@Override
	public void onClick(View v) {		
	}

}
