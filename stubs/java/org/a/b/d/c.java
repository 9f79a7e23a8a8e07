// Stand-in for Smack 3.2.1's StreamInitiationProvider (obfuscated name); hands on to the real class.
package org.a.b.d;

import org.jivesoftware.smackx.provider.StreamInitiationProvider;

public class c extends StreamInitiationProvider {
}
