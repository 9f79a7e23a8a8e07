/*
 * Uploads the chosen photos, then publishes the item for MyPublishActivity. Each photo with a
 * local path is uploaded under a fresh UUID name. Successful uploads are joined into a
 * comma-separated list of "upload/" paths, and the form fields plus that list go to publishSale.
 * onSuccess toasts and finishes on resultCode.
 */
package cn.com.zalmebex.client.activity;

import android.os.Message;
import android.text.TextUtils;

import cn.com.zalmebex.client.listener.TaskCallback;
import cn.com.zalmebex.client.model.PhotoItem;
import cn.com.zalmebex.client.util.AppUtils;
import cn.com.zalmebex.client.util.Constants;

class PublishSubmitCallback implements TaskCallback {
	
	final MyPublishActivity activity;

	PublishSubmitCallback(MyPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Message msg) {
		activity.showProgress("正在发布数据...");
	}

	@Override
	public void onSuccess(Message msg) {
		if (msg.what == Constants.resultCode) {
			AppUtils.showToast(activity.getApplication(), "发布商品成功");
			activity.finish();
		}
		activity.dismissProgress();
	}

	@Override
	public Message doWork(Message msg) {
		StringBuffer sb = new StringBuffer();
		String imgs = null;
		try {
			for (PhotoItem item : activity.imageItems) {
				if (item.getPath() != null) {
					// The local file's extension is kept: "/sdcard/a.jpg" gets a UUID followed by
					// ".jpg" as its remote name.
					item.setRemoteFileName(AppUtils.generateUuid() + item.getPath().substring(item.getPath().lastIndexOf(".")));
					
					// A failed upload is only skipped: the item is not marked selected, its path
					// is not added, and the publish still goes ahead.
					if (AppUtils.checkResponse(activity.fileUploader.upload(item.getPath(), item.getRemoteFileName(), false), null)) {
						item.setSelected(true);
						sb.append("upload/" + item.getRemoteFileName() + ",");
					}
				}
			}
			String joinedPaths = sb.toString();
			if (!TextUtils.isEmpty(joinedPaths)) {
				// The trailing comma is dropped, so "upload/x.jpg,upload/y.png," becomes
				// "upload/x.jpg,upload/y.png". With no successful upload, imgs stays null.
				imgs = joinedPaths.substring(0, joinedPaths.length() - 1);
			}
			
			if (AppUtils.checkResponse(activity.houseApi.publishSale(activity.title, activity.price, activity.productType, activity.location,
					activity.contact, activity.phone, activity.xinjiu, activity.content, imgs), activity.errorHandler)) {
				return activity.completeMessage;
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.errorHandler.sendEmptyMessage(10);
		}
		return activity.fallbackMessage;
	}

	@Override
	public void onCancel(Message msg) {
	}
}
