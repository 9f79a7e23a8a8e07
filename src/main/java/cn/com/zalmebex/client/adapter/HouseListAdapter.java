/*
 * Binds house sale listings into house_list_item rows. Each row shows the address, the area, a
 * layout, ownership and floor summary, the total price followed by the price type, the update date
 * cut to a day, and a thumbnail that ImageLoader loads from the first photo. Every value is read
 * from the HouseSellInfo at the row's position and written into its view, which matters because
 * getView reuses rows.
 */
package cn.com.zalmebex.client.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.activity.HouseListActivity;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.ImageLoader;
import cn.com.zalmebex.client.vo.HouseSellInfo;

import java.util.List;

public class HouseListAdapter extends BaseAdapter {
	
	/**
	 * Like the adapter's other view fields, these are overwritten on each bind and refer only to
	 * the last row bound.
	 */
	private ImageView iconView;
	private TextView nameView;
	private TextView locationView;
	private TextView detailView;
	private TextView priceView;
	private TextView dateView;
	private ImageView betterView; //好的房源
	
	private HouseListActivity activity;
	private LayoutInflater inflater;
	List<HouseSellInfo> houses;
	HouseSellInfo currentHouse = null;
	private ImageLoader imageLoader;
	
	public HouseListAdapter(HouseListActivity activity, List<HouseSellInfo> houses) {
		this.activity = activity;
		this.inflater = this.activity.getLayoutInflater();
		this.houses = houses;
		this.imageLoader = ImageLoader.getInstance(activity);
	}
	
	private void bindView(View v, final int position) {
		this.currentHouse = this.houses.get(position);
		
		iconView = (ImageView)v.findViewById(R.id.iv_item_icon);
		
		nameView = (TextView)v.findViewById(R.id.tv_item_name);
		locationView = (TextView)v.findViewById(R.id.tv_item_location);
		detailView = (TextView)v.findViewById(R.id.tv_item_detail);
		priceView = (TextView)v.findViewById(R.id.tv_item_price);
		dateView = (TextView)v.findViewById(R.id.tv_item_date);
		betterView = (ImageView)v.findViewById(R.id.iv_item_better);
		
		nameView.setText(this.currentHouse.getHouseDiZhi());
		locationView.setText(this.currentHouse.getArea());
		// The three parts are joined with slashes as they are, so values A, B and C show as A / B
		// / C, and a null part shows as the text null.
		detailView.setText(this.currentHouse.getHouseHuXing() + " / " + this.currentHouse.getHouseChanQuan() + " / " + 
		this.currentHouse.getHouseLouCeng());
		// String.valueOf converts the numeric total before the type text is appended, so a price
		// of 120 and type text T give 120T.
		priceView.setText(String.valueOf(this.currentHouse.getTotalPrice()) + this.currentHouse.getHousePriceType());
		dateView.setText(AppUtils.truncateToDate(this.currentHouse.getUpdateTime()));

		if (!TextUtils.isEmpty(this.currentHouse.getFirstPhotoPath())) {
			// The image URL is the system property image.house.list, or a built-in base when that
			// property is unset, followed by the photo path.
			this.imageLoader.display(System.getProperty("image.house.list", "http://www.listings.example/") + this.currentHouse.getFirstPhotoPath(), iconView);
		} else {
			// Clearing the drawable keeps a recycled row from showing the previous house's photo.
			iconView.setImageDrawable(null);
		}
	}

	@Override
	public int getCount() {
		return this.houses == null ? 0: this.houses.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rv = convertView;
		if (rv == null) {
			rv = inflater.inflate(R.layout.house_list_item, null);
		}
		bindView(rv, position);
		return rv;
	}
}
