// Stand-in for Smack 3.2.1's Roster (obfuscated name); hands on to the real class.
package org.a.a;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPException;

public class ag {

	final Roster roster;

	ag(Roster roster) {
		this.roster = roster;
	}

	public void a(String user, String name, String[] groups) throws ap {
		try {
			roster.createEntry(user, name, groups);
		} catch (XMPPException e) {
			throw new ap(e);
		}
	}
}
