/*
 * Forwards a click on one action icon to the callback of its ActionItem; TitleActionBar.addAction
 * creates one per icon.
 */
package cn.com.zalmebex.client.widget;

import android.view.View;

class ActionClickListener implements android.view.View.OnClickListener {

	final TitleActionBar bar;
	private final ActionItem actionItem;

	ActionClickListener(TitleActionBar titleActionBar, ActionItem actionItem) {
		bar = titleActionBar;
		this.actionItem = actionItem;
	}

	@Override
	public void onClick(View view) {
		actionItem.getListener().onViewClick(view);
	}
}
