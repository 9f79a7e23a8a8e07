/*
 * Handles new-message broadcasts. It plays a sound and vibrates as the settings allow, rebuilds a
 * Record from the intent extras and adds it to the application. It then checks the current
 * activity to decide whether to notify. An open chat with the same sender, or the chat list,
 * refreshes instead. In every other case the sender's unread count rises and a notification is
 * shown under a per-sender id. The unread and notification-id maps are fetched once from the
 * application in the constructor.
 */
package cn.com.zalmebex.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.zalmebex.client.NotificationHelper;
import cn.com.zalmebex.client.SettingsStore;
import cn.com.zalmebex.client.TalkApplication;
import cn.com.zalmebex.client.activity.BaseRecordActivity;
import cn.com.zalmebex.client.activity.ChatActivity;
import cn.com.zalmebex.client.activity.ChatListActivity;
import cn.com.zalmebex.client.model.Record;
import cn.com.zalmebex.client.util.AlertHelper;
import cn.com.zalmebex.client.util.Constants;

import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {

	NotificationHelper notificationHelper;
	private Context context;
	private TalkApplication app;
	private Map<String, Integer> unreadCounts = null;
	private Map<String, Integer> notificationIds = null;
	private SettingsStore settings;

	public MessageReceiver(Context context) {
		this.context = context;
		notificationHelper = NotificationHelper.getInstance(context);
		app = (TalkApplication) context.getApplicationContext();
		settings = SettingsStore.getInstance(context);

		unreadCounts = app.getUnreadCounts();
		notificationIds = app.getNotificationIds();
	}

	/**
	 * Counts one more unread message for the sender: the first message gives 1, a third gives 3.
	 */
	private void increaseUnread(String otherJID) {
		if (unreadCounts.containsKey(otherJID)) {
			unreadCounts.put(otherJID, unreadCounts.get(otherJID) + 1);
		} else {
			unreadCounts.put(otherJID, 1);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Constants.receiveMsgAction.equals(intent.getAction())) {

			if (settings.isSoundEnabled()) {
				AlertHelper.playRingtone(context);
			}
			if (settings.isVibrateEnabled()) {
				AlertHelper.vibrate(context);
			}

			boolean isSend = intent.getBooleanExtra("isSend", false);
			String otherJID = intent.getStringExtra("otherJID");
			String recordPath = intent.getStringExtra("recordPath");
			// Missing extras fall back to false, null strings, fileState 4 and msgType 2.
			int fileState = intent.getIntExtra("fileState", 4);
			int msgType = intent.getIntExtra("msgType", 2);
			String textContent = intent.getStringExtra("textContent");
			Record record = new Record(otherJID, msgType, isSend, textContent,
					recordPath);
			record.fileState = fileState;
			app.addMessage(otherJID, record);

			BaseRecordActivity activity = app.getCurrentActivity();
			boolean notify = true;
			if (activity != null) {
				if (activity instanceof ChatActivity) {
					// An open chat suppresses the notification only when getOtherJid returns this
					// sender's JID. A chat with someone else still notifies.
					if (otherJID.equals(((ChatActivity) activity)
							.getOtherJid())) {
						notify = false;
						activity.refreshMessages();
					} else {
						notify = true;
					}
				} else if (activity instanceof ChatListActivity) {
					// The chat list refreshes instead of notifying. Any other activity type keeps
					// notify true and only gets updateUnreadNum below.
					notify = false;
					activity.refreshMessages();
				}
			}

			if (notify) {
				increaseUnread(otherJID);
				// The id is the sender JID's hash and is stored only once, so later messages from
				// the same sender reuse it with the higher count.
				if (!notificationIds.containsKey(otherJID)) {
					notificationIds.put(otherJID, otherJID.hashCode());
				}
				if (activity != null) {// 聊天
					activity.updateUnreadNum();
				}

				notificationHelper.showMessageNotification(notificationIds.get(otherJID),
						unreadCounts.get(otherJID), otherJID, msgType, isSend,
						textContent, recordPath, fileState);
			}
		}
	}

}
