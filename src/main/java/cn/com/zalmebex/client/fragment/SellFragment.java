/*
 * Offers two image buttons, one opening the publish screen and one opening the user's published
 * list. initFragment finds them in rootView and sends both clicks through onClick.
 */
package cn.com.zalmebex.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.activity.MyPublishActivity;
import cn.com.zalmebex.client.activity.MyPublishListActivity;

public class SellFragment extends BaseFragment {

	private ImageView publishView;
	private ImageView publishListView;
	
	private void initViews() {
	
		// rootView is inflated in BaseFragment.onCreate before initFragment, so these lookups find
		// the sell layout's views.
		publishView = (ImageView) rootView.findViewById(R.id.iv_publish);
		publishListView = (ImageView) rootView.findViewById(R.id.iv_publish_list);
		
		publishView.setOnClickListener(this);
		publishListView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_publish:
			
			startActivity(new Intent(this.activity, MyPublishActivity.class));
			break;
			
		case R.id.iv_publish_list:
			
			startActivity(new Intent(this.activity, MyPublishListActivity.class));
			break;
			
		// IDs other than the two buttons are ignored.
		default:
			break;
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.sell;
	}

	@Override
	public void initFragment(Bundle savedInstanceState) {

		initViews();
	}
}
