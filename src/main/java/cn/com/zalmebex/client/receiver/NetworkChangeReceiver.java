package cn.com.zalmebex.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.zalmebex.client.service.XmppService;
import cn.com.zalmebex.client.util.AppUtils;

/**
 * Reconnects the chat when the network comes back. The sticky broadcast delivered on registration
 * is skipped: the service's start command connects at that moment already, and a second connect
 * would log in the same resource twice.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	private XmppService service;

	public NetworkChangeReceiver(XmppService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (isInitialStickyBroadcast()) {
			return;
		}
		// ChatManager.connect does nothing while a connection is up, so a change between two
		// available networks keeps the current connection.
		if (AppUtils.isNetworkAvailable(context)) {
			service.connect();
		}
	}
}
