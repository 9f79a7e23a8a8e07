// Stand-in for Smack 3.2.1's FileTransferManager (obfuscated name); hands on to the real class.
package org.a.b.b;

import org.a.a.ao;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

public class g extends FileTransferManager {

	public g(ao connection) {
		super(connection);
	}

	public void a(final f listener) {
		addFileTransferListener(new FileTransferListener() {
			@Override
			public void fileTransferRequest(FileTransferRequest request) {
				listener.a(new l(request));
			}
		});
	}

	public t a(String jid) {
		return new t(createOutgoingFileTransfer(jid));
	}
}
