/*
 * Runs on the UI thread to finish one load. It does nothing if the view now wants a different URL.
 * Otherwise it shows the bitmap, or the placeholder when loading returned null.
 */
package cn.com.zalmebex.client.util;

import android.graphics.Bitmap;

class BitmapDisplayer implements Runnable {

	final ImageLoader loader;
	Bitmap bitmap;
	LoadRequest request;

	public BitmapDisplayer(ImageLoader loader, Bitmap bitmap, LoadRequest request) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.request = request;
	}

	public void run() {
		if (loader.isRequestStale(request)) {
			return;
		}
		if (bitmap != null) {
			request.view.setImageBitmap(bitmap);
		} else {
			request.view.setImageResource(request.placeholderRes);
		}
	}
}
