/*
 * Receives one offered file on its own thread into the audio cache, waits for the transfer to end,
 * and broadcasts the saved path when the result code is 4.
 */
package cn.com.zalmebex.client;

import java.io.File;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

class FileReceiveTask implements Runnable {

	final ChatManager owner;
	private FileTransferRequest request;
	
	public FileReceiveTask(ChatManager owner, FileTransferRequest request) {
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void run() {
		String fileName = this.request.getFileName();
		File file = this.owner.fileCache.getAudioFile(fileName);
		// When the cache returns no file, the request is neither accepted nor rejected.
		if (file != null) {
			IncomingFileTransfer transfer = this.request.accept();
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
			// The status is read even after a receive exception; only code 4 leads to a type 2
			// broadcast carrying the file's absolute path.
			int state = this.owner.stateToCode(transfer.getStatus());
			if (state == 4) {
				this.owner.broadcastMessage(this.request.getRequestor(), false, file.getAbsolutePath(), state, null, 2);				
			}
		}
	}
	
}
