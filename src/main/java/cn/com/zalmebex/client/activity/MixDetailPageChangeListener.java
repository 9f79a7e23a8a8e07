/*
 * Forwards each page selection of the detail ViewPager to activity.selectDot so the dot indicator
 * follows the shown page; both scroll callbacks do nothing.
 */
package cn.com.zalmebex.client.activity;

import android.support.v4.view.ViewPager;

final class MixDetailPageChangeListener implements ViewPager.OnPageChangeListener {
	private final MixDetailActivity activity;

	MixDetailPageChangeListener(MixDetailActivity activity) {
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
		activity.selectDot(position);
	}

}
