/*
 * Starts a new thread running a FileReceiveTask for each incoming file offer, so this callback
 * returns without waiting for the transfer.
 */
package cn.com.zalmebex.client;

import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

class IncomingFileListener implements FileTransferListener {

	final ChatManager owner;
	
	IncomingFileListener(ChatManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void fileTransferRequest(FileTransferRequest request) {
		new Thread(new FileReceiveTask(owner, request)).start();
	}
	
}
