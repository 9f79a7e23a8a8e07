// Stand-in for Smack 3.2.1's FileTransferRequest (obfuscated name); hands on to the real class.
package org.a.b.b;

import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

public class l {

	final FileTransferRequest request;

	l(FileTransferRequest request) {
		this.request = request;
	}

	public String a() {
		return request.getFileName();
	}

	public String c() {
		return request.getRequestor();
	}

	public q f() {
		return new q(request.accept());
	}
}
