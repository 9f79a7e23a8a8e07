// Stand-in for Smack 3.2.1's AndFilter (obfuscated name); hands on to the real class.
package org.a.a.b;

import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;

public class a_2 extends AndFilter {

	public a_2(PacketFilter... filters) {
		super(filters);
	}
}
