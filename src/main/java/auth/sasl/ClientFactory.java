/*
 * Picks a SASL client for a list of requested mechanisms by walking the providers. A provider is
 * asked to build a client only when a mechanism it advertises appears in the requested list, and
 * the first non-null client is returned. Null comes back when no provider matches or none builds a
 * client.
 */
package auth.sasl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.SaslClient;

public class ClientFactory {

	/**
	 * Returns the keys of a fresh table holding one provider, so callers enumerate exactly one
	 * provider.
	 */
	public static Enumeration<MechanismProvider> providers() {
		Hashtable tab = new Hashtable();
		MechanismProvider prv = new MechanismProvider();
		tab.put(prv, new Object());
		return tab.keys();
	}

	public static SaslClient createClient(
			final String[] mechanismList,
			final String authorizationId, 
			final String protocol, final String serverName,
			final Map<String, ?> props,
			final CallbackHandler cbh) 
	{
		if (mechanismList == null) {
			throw new NullPointerException("auth.33"); //$NON-NLS-1$
		}
		for (Enumeration<MechanismProvider> e = providers(); e.hasMoreElements();) {
			MechanismProvider prv = e.nextElement();

			boolean found = false;
			String[] mechanisms = prv.getMechanisms(null);
			if (mechanisms != null) {
				for (int i = 0; i < mechanisms.length; i++ ) {
					for (int j = 0; j < mechanismList.length; j++ ) {
						if (mechanisms[i].equals(mechanismList[j])) {
							found = true;
							break;
						}
					}
				}
			}
			if (found) {
				SaslClient sc =
					prv.createSaslClient(mechanismList, authorizationId,
										protocol, serverName, props, cbh);
				if (sc != null) {
					return sc;
				}
			}

		}
		return null;
	}
}
