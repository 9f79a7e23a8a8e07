/*
 * A ViewPager whose swipe paging stays off until setAllowSlide(true).
 */
package cn.com.zalmebex.client.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	/**
	 * Defaults to false, so a new pager ignores swipes.
	 */
	private boolean allowSlide = false;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false lets child views keep their touches instead of the pager taking them for
		// a swipe.
		return allowSlide ? super.onInterceptTouchEvent(event) : false;// 去除水平滑动
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return allowSlide ? super.onTouchEvent(event) : false;
	}

	/** true：允许手势滑动，false：不允许手势滑动 */
	public void setAllowSlide(boolean allowSlide) {
		this.allowSlide = allowSlide;
	}
}
