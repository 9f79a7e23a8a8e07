/*
 * Forwards each page selection of the house detail ViewPager to activity.updateDots so the dot
 * indicator follows the shown page; both scroll callbacks do nothing.
 */
package cn.com.zalmebex.client.activity;

import android.support.v4.view.ViewPager;

final class HouseDetailPageChangeListener implements
		ViewPager.OnPageChangeListener {
	private final HouseDetailActivity activity;

	HouseDetailPageChangeListener(HouseDetailActivity activity) {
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
		activity.updateDots(position);
	}

}
