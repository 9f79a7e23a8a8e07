/*
 * Local replacement for the app's HTTP backend (not part of the app): the XMPP accounts it makes.
 * Uses Smack 3.2.1's AccountManager (in-band registration) on the server named by the system
 * property xmpp.host (default localhost, port 5222); that name is also the JID domain.
 */
package backend;

import java.util.Map;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

final class Xmpp {

	static String domain() {
		return System.getProperty("xmpp.host", "localhost");
	}

	/** Creates the accounts (user → password); an existing one is fine, an unreachable server is logged and skipped. */
	static void register(Map<String, String> accounts) {
		for (Map.Entry<String, String> account : accounts.entrySet()) {
			XMPPConnection c = connect();
			if (c == null) {
				return;
			}
			try {
				new AccountManager(c).createAccount(account.getKey(), account.getValue());
				System.out.println("[backend] XMPP account made: " + account.getKey() + "@" + domain());
			} catch (XMPPException e) {
				boolean exists = e.getXMPPError() != null && "conflict".equals(e.getXMPPError().getCondition());
				System.out.println("[backend] XMPP account " + account.getKey() + (exists ? " exists" : " not made: " + e));
			} finally {
				c.disconnect();
			}
		}
	}

	/** Gives the account the new password (the app logs in to XMPP with the stored login password). */
	static void changePassword(String user, String oldPassword, String newPassword) {
		XMPPConnection c = connect();
		if (c == null) {
			return;
		}
		try {
			c.login(user, oldPassword, "backend");
			new AccountManager(c).changePassword(newPassword);
		} catch (XMPPException e) {
			System.out.println("[backend] XMPP password of " + user + " not changed: " + e);
		} finally {
			c.disconnect();
		}
	}

	private static XMPPConnection connect() {
		ConnectionConfiguration config = new ConnectionConfiguration(domain(), 5222);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		config.setSendPresence(false);
		config.setRosterLoadedAtLogin(false);
		XMPPConnection c = new XMPPConnection(config);
		try {
			c.connect();
			return c;
		} catch (XMPPException e) {
			System.out.println("[backend] XMPP server " + domain() + ":5222 unreachable, accounts left alone: " + e.getMessage());
			return null;
		}
	}
}
