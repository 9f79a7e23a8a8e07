/*
 * Background thread that, when the service has credentials, connects the chat manager on port 5222
 * and logs in. A failed connect skips login, and errors are only logged.
 */
package cn.com.zalmebex.client.service;

import android.util.Log;

class XmppConnectThread extends Thread {
	final XmppService service;

	XmppConnectThread(XmppService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.hasCredentials()) {
			try {
				service.chatManager.connect(System.getProperty("xmpp.host", "203.0.113.1"), 5222);
				service.chatManager.login(service.settingsStore.getUsername(),
						service.settingsStore.getPassword());
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("mine", "连接或登录失败");
			}
		}
	}
}
