/*
 * Started-only Android service (onBind returns null) that keeps the chat login alive. onCreate
 * fetches the shared settings, file cache and chat manager, then registers a connectivity receiver
 * and a message receiver, which onDestroy unregisters. Every onStartCommand calls connect, which
 * starts a new XmppConnectThread. That thread reads settingsStore, chatManager and hasCredentials
 * from this instance through package access.
 */
package cn.com.zalmebex.client.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import cn.com.zalmebex.client.ChatManager;
import cn.com.zalmebex.client.SettingsStore;
import cn.com.zalmebex.client.receiver.MessageReceiver;
import cn.com.zalmebex.client.receiver.NetworkChangeReceiver;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.util.FileCache;

public class XmppService extends Service {
	SettingsStore settingsStore = null;
	ChatManager chatManager = null;
	private FileCache fileCache = null;
	private NetworkChangeReceiver networkReceiver;
	private MessageReceiver messageReceiver;

	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	private void unregisterNetworkReceiver() {
		unregisterReceiver(networkReceiver);
	}
	
	private void registerMessageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.receiveMsgAction);
		registerReceiver(messageReceiver, filter);
	}

	private void unregisterMessageReceiver() {
		unregisterReceiver(messageReceiver);
	}

	/**
	 * True only with a stored username, a stored password and auto-login on. For example, a saved
	 * account with auto-login off makes the connect thread do nothing.
	 */
	final boolean hasCredentials() {
		return settingsStore.getUsername() != null
				&& settingsStore.getPassword() != null
				&& settingsStore.isAutoLogin();
	}

	public void connect() {
		new XmppConnectThread(this).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		settingsStore = SettingsStore.getInstance(this);
		fileCache = FileCache.getInstance(this);
		chatManager = ChatManager.getInstance(this);
		// Both receivers are built with this service before they are registered, so the register
		// calls below never pass null.
		networkReceiver = new NetworkChangeReceiver(this);
		messageReceiver = new MessageReceiver(this);
		registerNetworkReceiver();
		registerMessageReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterNetworkReceiver();
		unregisterMessageReceiver();
		Log.d("mine", "关闭服务");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		this.connect();
		// Returns the Service class's default start mode. Each start command spawns another
		// connect thread.
		return super.onStartCommand(intent, flags, startId);
	}
}
