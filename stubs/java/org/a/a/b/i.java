// Stand-in for Smack 3.2.1's PacketTypeFilter (obfuscated name); hands on to the real class.
package org.a.a.b;

import org.jivesoftware.smack.filter.PacketTypeFilter;

public class i extends PacketTypeFilter {

	public i(Class<?> packetType) {
		super(packetType);
	}
}
