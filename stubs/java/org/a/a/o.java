// Stand-in for Smack 3.2.1's MessageListener (obfuscated name); hands on to the real class.
package org.a.a;

import org.a.a.c.h;

public interface o {

	void a(c_2 chat, h message);
}
