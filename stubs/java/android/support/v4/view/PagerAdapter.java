/*
 * Small working stand-in for the support library's PagerAdapter, because the app's adapters override
 * its obfuscated names: a() getCount, a(View,Object) isViewFromObject, a(ViewGroup,int)
 * instantiateItem, a(ViewGroup,int,Object) destroyItem, b(ViewGroup,int,Object) setPrimaryItem.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

	/** 页数 */
	public abstract int a();

	/** 页面 view 是否属于 instantiateItem 返回的 object */
	public abstract boolean a(View view, Object object);

	/** 把第 position 页加入 container, 返回代表该页的 object */
	public abstract Object a(ViewGroup container, int position);

	/** 把第 position 页从 container 移除 */
	public abstract void a(ViewGroup container, int position, Object object);

	/** 通知当前页; 默认无需处理 */
	public void b(ViewGroup container, int position, Object object) {
	}
}
