/*
 * Holds app-wide chat state: per-JID unread counts, notification ids and message lists, the
 * recent-chat list, and the registry of open record activities. onCreate must run first, because
 * it creates these maps and the settings, chat and notification managers that the other methods
 * use without checks. addMessage appends a record and moves its sender to the top of the recent
 * list. clearUnread and endChat cancel the notices recorded in notificationIds, and exitApp ends
 * the chat, finishes every registered activity and kills the process.
 */
package cn.com.zalmebex.client;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.zalmebex.client.activity.BaseRecordActivity;
import cn.com.zalmebex.client.model.ChatContact;
import cn.com.zalmebex.client.model.Record;
import cn.com.zalmebex.client.service.XmppService;
import cn.com.zalmebex.client.util.Constants;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天应用程序工作类
 */
public class TalkApplication extends Application {

	// 当前聊天联系人与其未读消息数量 Map
	private Map<String, Integer> unreadCounts = null;
	/**
	 * Maps each JID to the id its message notice was posted with, so clearUnread and endChat can
	 * cancel it.
	 */
	private Map<String, Integer> notificationIds = null;

	// 消息缓存
	private Map<String, List<Record>> messagesByJid = null;
	// 最近聊天会话联系人
	private List<ChatContact> recentChats = null;

	private BaseRecordActivity currentActivity = null;
	private List<BaseRecordActivity> activities = new ArrayList<BaseRecordActivity>();

	public BMapManager mapManager = null;

	private ChatManager chatManager;
	private NotificationManager notificationManager;
	private SettingsStore settings;

	public Map<String, Integer> getUnreadCounts() {
		return unreadCounts;
	}

	public void initMapManager(Context context) {
		if (mapManager == null) {
			mapManager = new BMapManager(context);
		}
		// init runs on every call, even when the manager already exists; a false result only shows
		// a toast.
		if (!mapManager.init(Constants.apiKey, new MapListener(this))) {
			Toast.makeText(TalkApplication.this, "BMapManager  初始化错误!",
					Toast.LENGTH_LONG).show();
		}
	}

	public void setCurrentActivity(BaseRecordActivity activity) {
		currentActivity = activity;
	}

	/**
	 * 清除指定用户的未读数量并取消其通知
	 * 
	 * @param jid
	 *            用户 JID
	 */
	public void clearUnread(String jid) {
		if (unreadCounts.containsKey(jid)) {
			unreadCounts.remove(jid);
		}
		if (notificationIds.containsKey(jid)) {
			// remove returns the stored id, which is unboxed and used to cancel that JID's notice.
			int notificationId = notificationIds.remove(jid);

			notificationManager.cancel(notificationId);
		}
	}

	/**
	 * Moves the JID to the front with a new preview: the text when kindOfMsg is 1, otherwise a
	 * voice label. Example: [A, B] plus a message from B gives [B, A]; for a new JID, remove(null)
	 * leaves the list alone.
	 */
	public void updateRecentChat(String jid, int kindOfMsg, String content) {
		ChatContact recentChat = null;
		for (ChatContact chat : recentChats) {
			if (jid.equals(chat.getJid())) {
				recentChat = chat;
				break;
			}
		}
		recentChats.remove(recentChat);
		recentChats.add(0, new ChatContact(jid,
				kindOfMsg == 1 ? content : "语音"));
	}

	public void addMessage(String jid, Record message) {
		// getMessages stores an empty list for an unknown JID, and the record is added to that
		// stored list, so the cache sees it.
		List<Record> messages = this.getMessages(jid);
		if (messages == null) {
			messages = new ArrayList<Record>();
			messagesByJid.put(jid, messages);
		}
		messages.add(message);
		updateRecentChat(jid, message.msgType, message.textContent);
	}

	/**
	 * 获取所有用户未读消息数量总和
	 */
	public int getTotalUnread() {
		int totalUnread = 0;
		// Example: counts {a: 2, b: 3} give 5; an empty map gives 0.
		for (Integer count : unreadCounts.values()) {
			totalUnread += count;
		}
		return totalUnread;
	}

	public List<Record> getMessages(String jid) {
		// An unknown JID gets an empty list stored, so later calls return that same list.
		if (messagesByJid.containsKey(jid)) {
			return messagesByJid.get(jid);
		} else {
			messagesByJid.put(jid, new ArrayList<Record>());
			return messagesByJid.get(jid);
		}
	}

	public void registerActivity(BaseRecordActivity activity) {
		activities.add(activity);
	}

	public Map<String, Integer> getNotificationIds() {
		return notificationIds;
	}

	public void unregisterActivity(BaseRecordActivity activity) {
		activities.remove(activity);
	}

	public List<ChatContact> getRecentChats() {
		return recentChats;
	}

	public BaseRecordActivity getCurrentActivity() {
		return currentActivity;
	}

	public void finishAllActivities() {
		// Finishes every registered activity, then empties the registry.
		for (BaseRecordActivity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	public void exitApp() {
		endChat();
		finishAllActivities();
		// exit ends the process, so cleanup must happen in the two calls above.
		System.exit(0);
	}

	/**
	 * 结束聊天会话: 断开连接、停止服务、注销自动登录并清除消息与通知
	 */
	public void endChat() {

		chatManager.disconnect();

		// A failure to stop the service is only logged, so the rest of the cleanup still runs.
		try {
			stopService(new Intent(this, XmppService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 注销自动登录
		settings.clearAutoLogin();

		// Notices are cancelled before notificationIds is cleared, because the ids are needed to
		// cancel them.
		for (Integer notificationId : notificationIds.values()) {
			notificationManager.cancel(notificationId);
		}

		unreadCounts.clear();
		notificationIds.clear();
		messagesByJid.clear();
		recentChats.clear();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		settings = SettingsStore.getInstance(this);
		chatManager = ChatManager.getInstance(this);
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		unreadCounts = new HashMap<String, Integer>();
		notificationIds = new HashMap<String, Integer>();
		messagesByJid = new HashMap<String, List<Record>>();
		recentChats = new ArrayList<ChatContact>();

		initMapManager(this);

	}

}
