/*
 * Presents two rows, one opening the house list and one opening the mixed list. initFragment
 * attaches this fragment as their click listener, and onClick picks the screen by view ID.
 */
package cn.com.zalmebex.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.activity.HouseListActivity;
import cn.com.zalmebex.client.activity.MixListActivity;

public class BuyFragment extends BaseFragment {

	private View houseView;
	private View allView;

	private void initViews() {
		
		houseView = rootView.findViewById(R.id.layout_house);
		allView = rootView.findViewById(R.id.layout_all);
		
		houseView.setOnClickListener(this);
		allView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_house:
			
			startActivity(new Intent(getActivity(), HouseListActivity.class));
			break;
		case R.id.layout_all:
			startActivity(new Intent(getActivity(), MixListActivity.class));
			break;

		// IDs other than the two rows do nothing.
		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.buy;
	}

	@Override
	public void initFragment(Bundle savedInstanceState) {
		initViews();
	}
}
