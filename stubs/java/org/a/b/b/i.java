// Stand-in for Smack 3.2.1's FileTransferNegotiator (obfuscated name); hands on to the real class.
package org.a.b.b;

import org.a.a.ao;
import org.jivesoftware.smackx.filetransfer.FileTransferNegotiator;

public class i {

	public static void a(ao connection, boolean enabled) {
		FileTransferNegotiator.setServiceEnabled(connection, enabled);
	}
}
