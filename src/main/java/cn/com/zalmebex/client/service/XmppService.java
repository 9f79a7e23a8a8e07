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

/**
 * Started service that owns the network-change and incoming-message receivers and starts a login
 * attempt on each start command.
 */
public class XmppService extends Service {
	SettingsStore xmppManager = null;
	ChatManager xmppConnection = null;
	private FileCache sessionManager = null;
	private NetworkChangeReceiver networkReceiver;
	private MessageReceiver xmppReceiver;

	/**
	 * Each register here is paired with an unregister in onDestroy. Unregistering a receiver that
	 * was never registered throws.
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	private void unregisterNetworkReceiver() {
		unregisterReceiver(networkReceiver);
	}
	
	private void registerXmppReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.receiveMsgAction);
		registerReceiver(xmppReceiver, filter);
	}

	private void unregisterXmppReceiver() {
		unregisterReceiver(xmppReceiver);
	}

	/**
	 * Login is attempted only when a username and password are stored and auto login is on.
	 */
	final boolean hasCredentials() {
		return xmppManager.getUsername() != null
				&& xmppManager.getPassword() != null
				&& xmppManager.isAutoLogin();
	}

	/**
	 * Network work runs on a new thread, off the main thread. Each call starts another thread.
	 */
	public void connect() {
		XmppConnectThread thread = new XmppConnectThread(this);
		thread.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, never bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		xmppManager = SettingsStore.getInstance(this);
		sessionManager = FileCache.getInstance(this);
		xmppConnection = ChatManager.getInstance(this);
		networkReceiver = new NetworkChangeReceiver(this);
		// The receivers must exist before registration below, since registering a null receiver
		// fails.
		xmppReceiver = new MessageReceiver(this);
		registerNetworkReceiver();
		registerXmppReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterNetworkReceiver();
		unregisterXmppReceiver();
		Log.d("mine", "关闭服务");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start command triggers a fresh connect attempt.
		this.connect();
		return super.onStartCommand(intent, flags, startId);
	}
}
