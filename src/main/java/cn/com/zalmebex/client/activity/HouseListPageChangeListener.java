/*
 * Keeps the house list tabs and pager in step: a page selection marks the matching tab, then calls
 * ensureLoaded on the sell page for position 0 or the rent page for position 1.
 */
package cn.com.zalmebex.client.activity;

import android.support.v4.view.ViewPager;

final class HouseListPageChangeListener implements
		ViewPager.OnPageChangeListener {
	private final HouseListActivity activity;

	HouseListPageChangeListener(HouseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.setTabSelected(position);
		// Any position other than 0 or 1 only updates the tab.
		if (position == 0)
			activity.sellPage.ensureLoaded();
		else if (position == 1)
			activity.rentPage.ensureLoaded();
	}
}
