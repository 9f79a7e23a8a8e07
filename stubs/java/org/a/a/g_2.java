// Stand-in for Smack 3.2.1's ChatManagerListener (obfuscated name); hands on to the real class.
package org.a.a;

public interface g_2 {

	void a(c_2 chat, boolean createdLocally);
}
