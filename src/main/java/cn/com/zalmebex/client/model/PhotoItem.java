package cn.com.zalmebex.client.model;

import android.graphics.Bitmap;

/**
 * Bitmap with its path, both fixed at construction. remoteFileName and selected can change later.
 */
public class PhotoItem {
	
	private String path;
	private Bitmap bitmap;
	private boolean selected;
	private String remoteFileName;
	
	public PhotoItem(String path, Bitmap bitmap) {
		this.path = path;
		this.bitmap = bitmap;
	}

	public String getRemoteFileName() {
		return remoteFileName;
	}

	public void setRemoteFileName(String remoteFileName) {
		this.remoteFileName = remoteFileName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getPath() {
		return path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
