// Stand-in for Smack 3.2.1's OutgoingFileTransfer (obfuscated name); hands on to the real class.
package org.a.b.b;

import java.io.File;

import org.a.a.ap;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

public class t {

	final OutgoingFileTransfer transfer;

	t(OutgoingFileTransfer transfer) {
		this.transfer = transfer;
	}

	public void a(File file, String description) throws ap {
		try {
			transfer.sendFile(file, description);
		} catch (XMPPException e) {
			throw new ap(e);
		}
	}

	public boolean b() {
		return transfer.isDone();
	}

	public e c() {
		return e.valueOf(transfer.getStatus().name());
	}
}
