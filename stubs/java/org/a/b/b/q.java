// Stand-in for Smack 3.2.1's IncomingFileTransfer (obfuscated name); hands on to the real class.
package org.a.b.b;

import java.io.File;

import org.a.a.ap;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

public class q {

	final IncomingFileTransfer transfer;

	q(IncomingFileTransfer transfer) {
		this.transfer = transfer;
	}

	public void a(File file) throws ap {
		try {
			transfer.recieveFile(file);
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
