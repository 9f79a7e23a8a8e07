package cn.com.zalmebex.client.model;

import android.graphics.Bitmap;

/**
 * Bitmap with its key, both fixed at construction. label and selected can change later.
 */
public class PhotoItem {
	
	private String key;
	private Bitmap bitmap;
	private boolean selected;
	private String label;
	
	public PhotoItem(String key, Bitmap bitmap) {
		this.key = key;
		this.bitmap = bitmap;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getKey() {
		return key;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
