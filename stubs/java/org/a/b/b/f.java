// Stand-in for Smack 3.2.1's FileTransferListener (obfuscated name); hands on to the real class.
package org.a.b.b;

public interface f {

	void a(l request);
}
