package cn.com.zalmebex.client;

class ChatCreatedListener implements org.a.a.g_2 {

	final ChatManager owner;
	
	ChatCreatedListener(ChatManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a(org.a.a.c_2 chat, boolean createdLocally) {
		chat.a(new ChatMessageListener(this));
	}
	
}
