// Stand-in for Smack 3.2.1's ConnectionConfiguration (obfuscated name); hands on to the real class.
package org.a.a;

import org.jivesoftware.smack.ConnectionConfiguration;

public class k extends ConnectionConfiguration {

	public k(String host, int port) {
		super(host, port);
	}

	public void b(boolean enabled) {
		setReconnectionAllowed(enabled);
	}
}
