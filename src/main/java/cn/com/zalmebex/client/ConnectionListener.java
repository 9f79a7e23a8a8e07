/*
 * Reacts to connection lifecycle callbacks, mostly by logging; the only case that acts is a close
 * caused by a conflict error.
 */
package cn.com.zalmebex.client;

import android.util.Log;

import org.jivesoftware.smack.AbstractConnectionListener;

class ConnectionListener extends AbstractConnectionListener {

	final ChatManager owner;
	
	ConnectionListener(ChatManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void reconnectionSuccessful() {
		Log.d("mine","reconnectionSuccessful");
	}

	@Override
	public void connectionClosedOnError(Exception ex) {
		// String.valueOf turns a null message into the text null, so these checks cannot throw. A
		// conflict drops the connection and posts to LoginHandler.
		if(String.valueOf(ex.getMessage()).contains("conflict")){
			this.owner.disconnect();
			owner.handler.sendEmptyMessage(0);
		}
		else if(String.valueOf(ex.getMessage()).contains("Connection timed out")){
		}
		
	}

	@Override
	public void connectionClosed() {
		Log.d("mine","connectionClosed");
	}
}
