package cn.com.zalmebex.client.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the selected dot to follow the page the user swipes to.
 */
final class MixDetailPageChangeListener implements ViewPager.OnPageChangeListener {
	private final MixDetailActivity activity;

	MixDetailPageChangeListener(MixDetailActivity activity) {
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
		activity.selectDot(arg0);
	}

}
