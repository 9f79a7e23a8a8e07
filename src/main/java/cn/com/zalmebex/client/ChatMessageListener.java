package cn.com.zalmebex.client;

import android.util.Log;

import org.a.a.c.h;

class ChatMessageListener implements org.a.a.o {
	
	final ChatCreatedListener owner;
	
	ChatMessageListener(ChatCreatedListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a(org.a.a.c_2 chat, h message) {
		Log.d("mine","chat message-->"+message.f());
		this.owner.owner.broadcastMessage(message.k(), false, null, 4, message.c(), 1);
	}
	
}
