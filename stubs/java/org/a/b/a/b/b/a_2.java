// Stand-in for Smack 3.2.1's BytestreamsProvider (obfuscated name); hands on to the real class.
package org.a.b.a.b.b;

import org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider;

public class a_2 extends BytestreamsProvider {
}
