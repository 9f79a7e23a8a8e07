/*
 * On a long press, removes a picked photo from the publish form, using the PhotoItem stored as the
 * view's tag.
 */
package cn.com.zalmebex.client.activity;

import android.view.View;

import cn.com.zalmebex.client.model.PhotoItem;
import cn.com.zalmebex.client.util.AppUtils;

class PublishImageLongClickListener implements View.OnLongClickListener {
	
	final MyPublishActivity activity;
	
	PublishImageLongClickListener(MyPublishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View view) {
		PhotoItem item = (PhotoItem) view.getTag();
		if (activity.imageItems.contains(item)) {
			activity.imageItems.remove(item);
			if (item.getBitmap() != null && !item.getBitmap().isRecycled()) {
				// Recycling frees the bitmap's pixel memory right away; the isRecycled check skips
				// a bitmap that has already been freed.
				item.getBitmap().recycle();
			}
			activity.imageContainer.removeView(view);
			AppUtils.showToast(activity.getApplication(), "该图片已移除");
		}
		// The long press is consumed even when the item was no longer in imageItems.
		return true;
	}
}
