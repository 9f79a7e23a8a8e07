/*
 * Shows one listing's details, fetched for the id passed in the launching Intent. onCreate reads
 * the "id" and "time" extras, binds views, attaches a page-change listener and, when the network
 * is up, runs detailListener. showDetail fills the text views from a MixDetailResponse and hands
 * the photo paths to showImages, which builds one pager page and one dot for each non-empty path.
 * selectDot keeps the dot row in step with the pager by marking the dot at the given position.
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
import cn.com.zalmebex.client.vo.MixDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合信息详情页
 */
public class MixDetailActivity extends BaseRecordActivity {

	// 图片视图
	private ViewPager imagePager;
	private LinearLayout circleLayout;

	// 详情视图
	private TextView tvTitle;
	private TextView tvPrice;
	private TextView tvLocation;
	private TextView tvDate;
	private TextView tvXinjiu;
	private TextView tvId;
	private TextView tvContact;
	private TextView tvMobile;
	private TextView tvContent;

	// 图片信息
	private SimpleViewPagerAdapter imageAdapter;
	/**
	 * The page list the adapter wraps; showImages clears and rebuilds it.
	 */
	private List<View> imageViews = new ArrayList<View>();

	// 页面传入数据
	String id;
	/**
	 * Comes from the Intent and is shown as the date in place of any value from the response.
	 */
	private String time;

	/**
	 * Treats every child of circleLayout as an ImageView, which holds because showImages adds only
	 * ImageViews there; a position outside 0..count-1 leaves every dot unselected.
	 */
	void selectDot(int position) {
		int count = circleLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView imageView = (ImageView) circleLayout.getChildAt(i);
			imageView
					.setImageResource(position == i ? R.drawable.dot_selected
							: R.drawable.dot_none);
		}
	}

	void showDetail(MixDetailResponse response) {
		// A null response leaves all views as they were.
		if (response != null) {
			// 标题
			tvTitle.setText(response.getS_Name());
			// 价格
			tvPrice.setText(response.getS_SalePrice() + "元");
			// 区域
			tvLocation.setText(response.getS_Qu());
			// 日期
			tvDate.setText(time);
			// 新旧
			tvXinjiu.setText(response.getS_XinJiu());
			// 编号
			tvId.setText(response.getS_ID());
			// 联系人
			tvContact.setText(response.getSCT_Name());
			// 电话
			tvMobile.setText(response.getSCT_Tel());
			// 其他描述
			tvContent.setText(response.getS_Content());

			// 图片
			showImages(response.getPhotoPathList());
		}

	}
	
	/**
	 * 展示图像
	 * 
	 * @param imagePaths
	 */
	private void showImages(String[] imagePaths) {
		// index counts only the pages actually built, so the first non-empty path gets the
		// selected dot even when earlier entries were skipped.
		int index = 0;
		// With no paths the pager only gets the nopic background; existing pages and dots are left
		// in place.
		if (imagePaths == null || imagePaths.length == 0) {
			imagePager.setBackgroundResource(R.drawable.nopic);
			return;
		}

		// Clearing both lists first keeps a second call from adding to the pages and dots of the
		// first.
		imageViews.clear();
		circleLayout.removeAllViews();
		for (String photoPath : imagePaths) {
			// An empty path makes neither a page nor a dot, so page i and dot i still match.
			if (TextUtils.isEmpty(photoPath))
				continue;
			ImageView imageItem = new ImageView(this);
			imageItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The URL is a base read from the system property image.mix.detail, or the built-in
			// host when unset, followed by the relative path.
			String url = System.getProperty("image.mix.detail", "http://www.property-portal.example/") + photoPath;
			imageLoader.displayWithSize(url, imageItem, 200, R.drawable.nopic);
			imageViews.add(imageItem);

			ImageView circleItem = new ImageView(this);
			circleItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if (index == 0) {
				circleItem.setImageResource(R.drawable.dot_selected);
			} else {
				circleItem.setImageResource(R.drawable.dot_none);
			}
			// Each dot is given a 40 by 30 pixel slot.
			circleLayout.addView(circleItem, new ViewGroup.LayoutParams(40, 30));
			index++;
		}

		// A new adapter is set on every call rather than refreshing the old one.
		imageAdapter = new SimpleViewPagerAdapter(imageViews);
		imagePager.setAdapter(imageAdapter);
	}

	private void initViews() {
		imagePager = (ViewPager) findViewById(R.id.vp_image);
		circleLayout = (LinearLayout) findViewById(R.id.layout_circle_images);

		tvTitle = (TextView) findViewById(R.id.tv_detail_title);
		tvPrice = (TextView) findViewById(R.id.tv_detail_price);
		tvLocation = (TextView) findViewById(R.id.tv_detail_location);
		tvDate = (TextView) findViewById(R.id.tv_detail_date);
		tvXinjiu = (TextView) findViewById(R.id.tv_detail_xinjiu);
		tvId = (TextView) findViewById(R.id.tv_detail_id);
		tvContact = (TextView) findViewById(R.id.tv_detail_contact);
		tvMobile = (TextView) findViewById(R.id.tv_detail_mobile);
		tvContent = (TextView) findViewById(R.id.tv_detail_content);
	}

	private void initListeners() {
		imagePager.setOnPageChangeListener(new MixDetailPageChangeListener(this));
	}

	private TaskCallback detailListener = new MixDetailTaskCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.mix_detail;
	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	public String getTitleText() {
		return "商品详情";
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setChatListViewShow(false);
		// Either extra is null if the launcher left it out; time is used only by showDetail.
		id = getIntent().getStringExtra("id");
		time = getIntent().getStringExtra("time");
		
		initViews();
		initListeners();
		// Without network nothing is fetched and the views keep their layout defaults.
		if (AppUtils.isNetworkAvailable(this))
			runSendTask(detailListener, null);
	}

}
