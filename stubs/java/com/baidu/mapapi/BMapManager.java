/*
 * Plain stand-in for the Baidu map SDK (key service). There is no key service here, so every key is
 * refused: init returns true (initialisation started) and reports permission error 300 to the
 * listener on the main looper.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;

public class BMapManager {

	private final Context context;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, final MKGeneralListener listener) {
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPermissionState(300);
			}
		});
		return true;
	}
}
