package cn.com.zalmebex.client.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator dots in step with the page the user swipes to.
 */
final class HouseDetailPageChangeListener implements
		ViewPager.OnPageChangeListener {
	private final HouseDetailActivity activity;

	HouseDetailPageChangeListener(HouseDetailActivity activity) {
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
		activity.updateDots(arg0);
	}

}
