package cn.com.zalmebex.client;

import android.util.Log;

class ConnectionListener implements org.a.a.n {

	final ChatManager owner;
	
	ConnectionListener(ChatManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a() {
		Log.d("mine","reconnectionSuccessful");
	}

	@Override
	public void a(Exception ex) {
		if(String.valueOf(ex.getMessage()).contains("conflict")){
			this.owner.disconnect();
			owner.handler.sendEmptyMessage(0);
		}
		else if(String.valueOf(ex.getMessage()).contains("Connection timed out")){
		}
		
	}

	@Override
	public void b() {
		Log.d("mine","connectionClosed");
	}
}
