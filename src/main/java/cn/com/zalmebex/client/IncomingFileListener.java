package cn.com.zalmebex.client;

import org.a.b.b.f;

class IncomingFileListener implements f {

	final ChatManager owner;
	
	IncomingFileListener(ChatManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a(org.a.b.b.l transfer) {
		new Thread(new FileReceiveTask(owner, transfer)).start();
	}
	
}
