/*
 * Steps a MessageTask calls: onStart, doWork in the background, then onSuccess or onCancel.
 */
package cn.com.zalmebex.client.listener;

import android.os.Message;

public interface TaskCallback {

	void onStart(Message message);
	
	void onSuccess(Message result);
	
	void onCancel(Message result);
	
	Message doWork(Message message);
}
