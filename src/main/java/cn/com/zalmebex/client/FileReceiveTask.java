package cn.com.zalmebex.client;

import java.io.File;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

class FileReceiveTask implements Runnable {

	final ChatManager owner;
	private FileTransferRequest incomingTransfer;
	
	public FileReceiveTask(ChatManager owner, FileTransferRequest incomingTransfer) {
		this.owner = owner;
		this.incomingTransfer = incomingTransfer;
	}
	
	@Override
	public void run() {
		String fileName = this.incomingTransfer.getFileName();
		File file = this.owner.fileCache.getAudioFile(fileName);
		if (file != null) {
			IncomingFileTransfer transfer = this.incomingTransfer.accept();
			try {
				transfer.recieveFile(file);
				while (!transfer.isDone()) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (XMPPException e) {
				e.printStackTrace();
			}
			int state = this.owner.stateToCode(transfer.getStatus());
			if (state == 4) {
				this.owner.broadcastMessage(this.incomingTransfer.getRequestor(), false, file.getAbsolutePath(), state, null, 2);				
			}
		}
	}
	
}
