/*
 * Runs a TaskCallback through the AsyncTask lifecycle. onStart runs on the UI thread before the
 * work, and doWork runs on a background thread with the stored message. Then onSuccess receives
 * whatever doWork returned, null included, or onCancel runs if the task was cancelled.
 */
package cn.com.zalmebex.client.listener;

import android.os.AsyncTask;
import android.os.Message;

public class MessageTask extends AsyncTask<Void, Void, Message> {

	TaskCallback callback;
	Message message;
	
	public MessageTask(TaskCallback callback, Message message) {
		this.callback = callback;
		this.message = message;
	}

	protected Message processInBackground(Void... params) {
		return callback.doWork(message);
	}
	
	protected void handleResult(Message result) {
		super.onPostExecute(result);
		callback.onSuccess(result);
	}
	
	protected void handleCancel(Message result) {
		super.onCancelled(result);
		callback.onCancel(result);
	}
	
	@Override
	protected Message doInBackground(Void... params) {
		return this.processInBackground(params);
	}

	@Override
	protected void onCancelled(Message result) {
		this.handleCancel(result);
	}
	
	@Override
	protected void onPostExecute(Message result) {
		this.handleResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		callback.onStart(message);
	}
}
