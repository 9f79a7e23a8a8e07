// Stand-in for Smack 3.2.1's XMPPException (obfuscated name); hands on to the real class.
package org.a.a;

import org.jivesoftware.smack.XMPPException;

public class ap extends XMPPException {

	public ap(XMPPException e) {
		super(e.getMessage(), e.getXMPPError(), e);
	}
}
