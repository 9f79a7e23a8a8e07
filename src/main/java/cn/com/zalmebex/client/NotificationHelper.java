/*
 * Posts status-bar notifications through one lazily created instance that keeps the first context,
 * the system NotificationManager and the settings store. One method shows an ongoing notice that
 * cannot be cleared and opens the activity named in Constants with launcher action and category.
 * The other shows a per-conversation notice that cancels itself when tapped and opens ChatActivity
 * for the sender's JID. Notices are keyed by id, so the caller's notificationId lets one
 * conversation's notice be replaced or cancelled later.
 */
package cn.com.zalmebex.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.com.zalmebex.client.activity.ChatActivity;
import cn.com.zalmebex.client.util.Constants;

/**
 * Android系统消息通知类
 * 
 */
public class NotificationHelper {
	private static NotificationHelper instance;

	private NotificationManager notificationManager = null;

	private SettingsStore settings = null;

	private Context context = null;

	private NotificationHelper(Context context) {
		this.context = context;

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		settings = SettingsStore.getInstance(context);
	}

	/**
	 * Only the first context is kept; later arguments are ignored.
	 */
	public static NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	/**
	 * Show a notification.
	 */
	  // 后台运行的通知UI比较简单
    public void showForegroundNotification() {
        Notification notification = new Notification();
        
        notification.icon = R.drawable.icon_home;
        notification.flags |= Notification.FLAG_NO_CLEAR; // 不可清除的常驻通知
        notification.when = System.currentTimeMillis();
        notification.tickerText = null;
            
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(Constants.appPackage, Constants.cityActivityClass));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Launcher action and category with these flags act like tapping the app icon, bringing an
        // existing task to the front rather than stacking a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, "客户App", "后台运行中", contentIntent);
        
        // The app-name string resource id serves as a fixed notification id, so repeated calls
        // replace the same ongoing notice.
        this.notificationManager.notify(R.string.app_name, notification);
    }
	/**
	 * Show a notification.
	 */
	public void showMessageNotification(int notificationId, int unreadCount,
			String otherJID, int msgType, boolean isSend,
			String textContent, String recordPath, int fileState) {

		Notification notification = new Notification();

		notification.icon = R.drawable.icon_talk;

		notification.defaults = Notification.DEFAULT_LIGHTS;

		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 可以触屏清除通知
		notification.when = System.currentTimeMillis();
		notification.tickerText = null;

		Intent notificationIntent = new Intent(context, ChatActivity.class);
		notificationIntent.putExtra("otherJID", otherJID);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// CLEAR_TOP reuses an open ChatActivity by finishing any activities above it.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Using notificationId as the request code keeps each conversation's PendingIntent
		// separate, and FLAG_UPDATE_CURRENT refreshes the otherJID extra when an id is reused.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, otherJID + "发来信息",
				"接收到" + unreadCount + "条信息", contentIntent);

		// 每个通知使用唯一的 id，以便单独取消或更新该通知
		notificationManager.notify(notificationId, notification);
	}
}
