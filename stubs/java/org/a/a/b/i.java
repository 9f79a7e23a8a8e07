// Stand-in for Smack 3.2.1's PacketTypeFilter (obfuscated name); hands on to the real class.
package org.a.a.b;

import org.a.a.c.o;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;

public class i extends PacketTypeFilter {

	public i(Class<?> packetType) {
		// o 是 Presence 的包装类，过滤时按它所包装的 Presence 判断
		super(packetType == o.class ? Presence.class : packetType);
	}
}
