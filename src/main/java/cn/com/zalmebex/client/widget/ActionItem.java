/*
 * Pairs an icon resource id with its click callback, both fixed at construction.
 */
package cn.com.zalmebex.client.widget;

public class ActionItem {
	private int iconResId;
	private ViewClickCallback listener;

	public ActionItem(int iconResId, ViewClickCallback listener) {
		this.iconResId = iconResId;
		this.listener = listener;
	}

	public int getIconResId() {
		return iconResId;
	}

	public ViewClickCallback getListener() {
		return listener;
	}

}
