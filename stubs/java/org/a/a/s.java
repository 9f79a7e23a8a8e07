// Stand-in for Smack 3.2.1's PacketListener (obfuscated name); hands on to the real class.
package org.a.a;

import org.a.a.c.m;

public interface s {

	void a(m packet);
}
