// Stand-in for Smack 3.2.1's Packet (obfuscated name); hands on to the real class.
package org.a.a.c;

import org.jivesoftware.smack.packet.Packet;

public class m {

	final Packet packet;

	public m(Packet packet) {
		this.packet = packet;
	}
}
