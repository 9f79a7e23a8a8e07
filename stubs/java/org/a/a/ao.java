// Stand-in for Smack 3.2.1's XMPPConnection (obfuscated name); hands on to the real class.
package org.a.a;

import org.a.a.c.m;
import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class ao extends XMPPConnection {

	public ao(k config) {
		super(config);
	}

	public boolean h() {
		return isConnected();
	}

	public boolean i() {
		return isAuthenticated();
	}

	public void n() {
		disconnect();
	}

	public void A() throws ap {
		try {
			connect();
		} catch (XMPPException e) {
			throw new ap(e);
		}
	}

	/** Smack 的 reconnectingIn、reconnectionFailed 不转给 n */
	public void a(final n listener) {
		addConnectionListener(new AbstractConnectionListener() {
			@Override
			public void reconnectionSuccessful() {
				listener.a();
			}

			@Override
			public void connectionClosedOnError(Exception e) {
				listener.a(e);
			}

			@Override
			public void connectionClosed() {
				listener.b();
			}
		});
	}

	public f l() {
		return new f(getChatManager());
	}

	public void a(final s listener, PacketFilter filter) {
		addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				listener.a(packet instanceof Presence ? new org.a.a.c.o((Presence) packet) : new m(packet));
			}
		}, filter);
	}

	/** 登录失败时抛出非受检异常，原因是 Smack 的 XMPPException */
	public void a(String user, String password, String resource) {
		try {
			login(user, password, resource);
		} catch (XMPPException e) {
			throw new IllegalStateException(e);
		}
	}

	public ag u() {
		return new ag(getRoster());
	}
}
