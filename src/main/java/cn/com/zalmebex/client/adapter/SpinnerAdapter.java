/*
 * Shows the names of a list of AreaNode items in spinner_item_1 rows; the position serves as both
 * item and id.
 */
package cn.com.zalmebex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.util.AreaNode;

import java.util.List;

/**
 * 下拉列表适配器
 *
 */
public class SpinnerAdapter extends BaseAdapter {
	
	private TextView textView;
	
	private Context context;
	private List<AreaNode> items;
	private LayoutInflater inflater;
	
	public SpinnerAdapter(Context context, List<AreaNode> items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * BaseAdapter's default drop-down view delegates to getView, so the same row layout serves
	 * both the closed spinner and its open list.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rv = convertView;
		if (rv == null) {
			rv = inflater.inflate(R.layout.spinner_item_1, null);
		}
		
		// The name is set on every call because convertView may be a recycled row that still holds
		// another item's name.
		textView = (TextView)rv.findViewById(R.id.tv_item_name);
		textView.setText(this.items.get(position).getName());

		return rv;
	}
}
