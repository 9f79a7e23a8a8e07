/*
 * Small working stand-in for the support library's ViewPager, because the app's adapters override
 * obfuscated PagerAdapter names. Only the current page is a child: a page change destroys the page
 * left, instantiates the new one, marks it primary and calls onPageSelected. A horizontal swipe in
 * onTouchEvent moves one page.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

	public interface OnPageChangeListener {
		public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		public abstract void onPageSelected(int position);

		public abstract void onPageScrollStateChanged(int state);
	}

	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int currentItem;
	private Object currentObject;
	private float downX;

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		removeAllViews();
		this.adapter = adapter;
		currentItem = 0;
		currentObject = null;
		if (adapter.a() > 0) {
			currentObject = adapter.a(this, 0);
			adapter.b(this, 0, currentObject);
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int item) {
		if (adapter == null || item < 0 || item >= adapter.a() || item == currentItem) {
			return;
		}
		adapter.a(this, currentItem, currentObject);
		currentItem = item;
		currentObject = adapter.a(this, item);
		adapter.b(this, item, currentObject);
		if (listener != null) {
			listener.onPageSelected(item);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				// 向左滑动到下一页, 向右滑动到上一页
				setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1);
			}
		}
		return true;
	}
}
