// Stand-in for Smack 3.2.1's Presence (obfuscated name); hands on to the real class.
package org.a.a.c;

import org.jivesoftware.smack.packet.Presence;

public class o extends m {

	final Presence presence;

	public o(Presence presence) {
		super(presence);
		this.presence = presence;
	}

	public boolean k() {
		return presence.isAvailable();
	}

	public boolean j() {
		return presence.isAway();
	}

	public q a() {
		return q.valueOf(presence.getType().name());
	}
}
