// Stand-in for Smack 3.2.1's Message (obfuscated name); hands on to the real class.
package org.a.a.c;

import org.jivesoftware.smack.packet.Message;

public class h extends m {

	final Message message;

	public h(Message message) {
		super(message);
		this.message = message;
	}

	public String f() {
		return message.toXML();
	}

	public String k() {
		return message.getFrom();
	}

	public String c() {
		return message.getBody();
	}
}
