/*
 * Carries one image load: the target view, its URL and size, and the placeholder to show when no
 * bitmap comes back.
 */
package cn.com.zalmebex.client.util;

import android.widget.ImageView;

/**
 * 图像加载请求
 */
class LoadRequest {

	final ImageLoader loader;
	int placeholderRes;
	public String url;
	public ImageView view;
	public int size;

	public LoadRequest(ImageLoader loader, String url, ImageView view,
			int size, int placeholderRes) {
		this.loader = loader;
		this.url = url;
		this.view = view;
		this.size = size;
		this.placeholderRes = placeholderRes;
	}

}
