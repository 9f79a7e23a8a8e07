/*
 * Shows MixInfo items as mix_list_item rows with title, price in yuan, district and date, plus the
 * first photo loaded through an ImageLoader. The photo URL is a base read from the system property
 * image.mix.list, falling back to a built-in base, followed by the item's photo path.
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
import cn.com.zalmebex.client.activity.BaseRecordActivity;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.ImageLoader;
import cn.com.zalmebex.client.vo.MixInfo;

import java.util.List;

public class MixInfoAdapter extends BaseAdapter{
    
    private BaseRecordActivity activity;
    
    private LayoutInflater inflater;
    
    List<MixInfo> items;
    
    private MixInfo currentItem;
    
    private ImageView iconView;
    
    private TextView titleView;
    
    private TextView priceView;
    
    private TextView locationView;
    
    private TextView dateView;
    
    private ImageLoader imageLoader;
    
    public MixInfoAdapter(BaseRecordActivity activity, List<MixInfo> data) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        // The loader is obtained once here and reused for every row.
        imageLoader = ImageLoader.getInstance(this.activity);
        
        this.items = data;
    }
    
    /**
     * 页面设置值
     * 
     * @param view
     * @param position
     */
    private void bindView(View view, int position) {
        currentItem = items.get(position);
        
        iconView = (ImageView) view.findViewById(R.id.iv_mix_item_icon);
        titleView = (TextView) view.findViewById(R.id.tv_mix_item_title);
        priceView = (TextView) view.findViewById(R.id.tv_mix_item_price);
        
        locationView = (TextView) view.findViewById(R.id.tv_mix_item_location);
        dateView = (TextView) view
                .findViewById(R.id.tv_mix_item_date);

        titleView.setText(currentItem.getS_name());
        // The price is shown with 元 appended, so a value of 120 reads 120元.
        priceView.setText(currentItem.getS_SalePrice() + "元");
        
        locationView.setText(currentItem.getS_Qu());
        dateView.setText(AppUtils.truncateToDate(currentItem.getS_dateTime()));

        // 图片
        if (!TextUtils.isEmpty(currentItem.getFirstPhotoImage())) {
            // The photo path is appended with no separator added. With the built-in base, which
            // ends in a slash, a path a/b.jpg becomes that base followed by a/b.jpg.
            String imageUrl = System.getProperty("image.mix.list", "http://www.property.example/")+currentItem.getFirstPhotoImage();
            
            imageLoader.display(imageUrl, iconView);
        } else {
            // Clearing the image keeps a recycled row from showing the photo of the item it held
            // before.
            iconView.setImageDrawable(null);
        }
    }
    
    @Override
    public int getCount() {
        return items == null ? 0: items.size();
    }
    
    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; row data is read only through items in
        // bindView.
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.mix_list_item, null);
        }
        bindView(view, position);
        return view;
    }
}
