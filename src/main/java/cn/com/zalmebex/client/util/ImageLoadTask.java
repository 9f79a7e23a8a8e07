/*
 * Pool task for one image load. It skips work if the view has moved to another URL, then gets the
 * bitmap and caches it under URL and size. It checks staleness again, then posts a displayer to
 * the view's activity. Any Throwable is printed and ends the task.
 */
package cn.com.zalmebex.client.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 图片加载线程
 */
class ImageLoadTask implements Runnable {

	final ImageLoader loader;
	LoadRequest request;

	ImageLoadTask(ImageLoader loader, LoadRequest request) {
		this.loader = loader;
		this.request = request;
	}

	public void run() {
		try {
			if (loader.isRequestStale(request))
				return;
			Bitmap bitmap = loader.downloadBitmap(request.url, request.size);
			// A null result is cached too; MemoryCache counts it as size zero.
			loader.memoryCache.put(loader.buildCacheKey(request.url, request.size), bitmap);
			if (loader.isRequestStale(request))
				return;
			BitmapDisplayer displayer = new BitmapDisplayer(loader, bitmap, request);
			Activity activity = (Activity) request.view.getContext();
			activity.runOnUiThread(displayer);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}
}
