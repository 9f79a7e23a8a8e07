package cn.com.zalmebex.client.activity;

import android.support.v4.view.ViewPager;

final class HouseListPageChangeListener implements
		ViewPager.OnPageChangeListener {
	private final HouseListActivity activity;

	HouseListPageChangeListener(HouseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.setTabSelected(arg0);
		// Page 0 is the sell list and page 1 the rent list; selecting a page also loads its data.
		if (arg0 == 0)
			activity.sellPage.ensureLoaded();
		else if (arg0 == 1)
			activity.rentPage.ensureLoaded();
	}
}
