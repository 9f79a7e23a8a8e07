/*
 * Shows the collect layout only; initFragment and onClick do nothing, so no view reacts to taps.
 */
package cn.com.zalmebex.client.fragment;

import android.os.Bundle;
import android.view.View;

import cn.com.zalmebex.client.R;

public class CollectFragment extends BaseFragment {

	
	@Override
	public void onClick(View v) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.collect;
	}

	@Override
	public void initFragment(Bundle savedInstanceState) {
		
	}
}
