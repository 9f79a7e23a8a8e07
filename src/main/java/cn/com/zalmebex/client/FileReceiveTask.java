package cn.com.zalmebex.client;

import java.io.File;

import org.a.a.ap;

class FileReceiveTask implements Runnable {

	final ChatManager owner;
	private org.a.b.b.l incomingTransfer;
	
	public FileReceiveTask(ChatManager owner, org.a.b.b.l incomingTransfer) {
		this.owner = owner;
		this.incomingTransfer = incomingTransfer;
	}
	
	@Override
	public void run() {
		String otherJID = this.incomingTransfer.a();
		File file = this.owner.fileCache.getAudioFile(otherJID);
		if (file != null) {
			org.a.b.b.q transfer = this.incomingTransfer.f();
			try {
				transfer.a(file);
				while (!transfer.b()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (ap e) {
				e.printStackTrace();
			}
			int state = this.owner.stateToCode(transfer.c());
			if (state == 4) {
				this.owner.broadcastMessage(this.incomingTransfer.c(), false, file.getAbsolutePath(), state, null, 2);				
			}
		}
	}
	
}
