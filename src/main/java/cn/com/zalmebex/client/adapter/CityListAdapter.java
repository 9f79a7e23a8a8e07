/*
 * Lists regions as city_item rows, with a section title above the first row of each group; tapping
 * a name calls CitySelectActivity.selectCity with that row's position. Cities flagged as selected
 * form a hot-city group titled 热门城市, and only position 0 gets that title, so the group is expected
 * at the top. The remaining cities are grouped by their sort name.
 */
package cn.com.zalmebex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.activity.CitySelectActivity;
import cn.com.zalmebex.client.model.Region;

import java.util.List;

/**
 * 城市列表适配器
 *
 */
public class CityListAdapter extends BaseAdapter implements View.OnClickListener {
	
	private TextView titleView;
	private TextView nameView;
	
	private CitySelectActivity activity;
	private LayoutInflater inflater;
	private List<Region> cities;
	private Region currentCity;
	
	public CityListAdapter(CitySelectActivity activity, List<Region> cities) {
		this.activity = activity;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cities = cities;
	}
	
	private void bindView(View v, final int position) {
		this.currentCity = this.cities.get(position);
		
		titleView = (TextView)v.findViewById(R.id.tv_item_city_title);
		
		nameView = (TextView)v.findViewById(R.id.tv_item_city_name);

		nameView.setText(this.currentCity.getName());
		
		if (this.currentCity.isSelected()) { //热门
			// A selected city at any position other than 0 gets no title at all.
			if (position == 0) { //第一个
				titleView.setVisibility(View.VISIBLE);
				titleView.setText("热门城市");
			} else {
				titleView.setVisibility(View.GONE);
			}
		} else {
			// The title shows when the previous row's sort name differs from this one or is null.
			// For example, sort names A, A, B give titles at positions 0 and 2 and none at 1.
			// Position 0 compares against a single space, so it gets a title unless its own sort
			// name is that space.
			String sortName = this.currentCity.getSortName();
			String lastSortName;
			if (position - 1 >= 0) {
				lastSortName = this.cities.get(position - 1).getSortName();
			} else {
				lastSortName = " ";
			}

			if (lastSortName == null || !lastSortName.equals(sortName)) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(this.currentCity.getSortName());
			} else {
				titleView.setVisibility(View.GONE);
			}
		}

		// The tag tells the shared onClick which row was tapped; getItem and getItemId also return
		// the position.
		nameView.setTag(position);
		nameView.setOnClickListener(this);
	}

	@Override
	public int getCount() {
		return this.cities == null ? 0 : this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rv = convertView;
		if (rv == null) {
			rv = inflater.inflate(R.layout.city_item, null);
		}
		bindView(rv, position);
		return rv;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_item_city_name:
			if (view.getTag() != null) {
				activity.selectCity((Integer)view.getTag());
			}
			break;
		default:
			break;
		}
		
	}
}
