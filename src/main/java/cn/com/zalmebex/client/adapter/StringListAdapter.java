/*
 * Shows a list of strings as spinner_item_1 rows, one string per row in tv_item_name. Rows are
 * inflated only when no recycled view is passed in, and getItem and getItemId both return the
 * position.
 */
package cn.com.zalmebex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalmebex.client.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    
    private List<String> items;
    
    private LayoutInflater inflater;
    
    private TextView textView;
    
    private Context context;
    
    public StringListAdapter(Context ctx, List<String> list) {
        this.context = ctx;
        this.items = list;
        
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount() {
        // A null list yields zero rows, so getView never indexes it.
        return items == null ? 0 : items.size();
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
        View childView = convertView;
        if (childView == null) {
            childView = inflater.inflate(R.layout.spinner_item_1, null);
        }
        // textView is looked up again on every call and only refers to the row bound last.
        textView = (TextView) childView.findViewById(R.id.tv_item_name);
        textView.setText(items.get(position));
        return childView;
    }
    
}
