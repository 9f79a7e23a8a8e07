/*
 * Builds a client for the first requested mechanism it knows, scanning the list in order. PLAIN
 * yields a PlainSaslClient, DIGEST-MD5 a client from DigestMD5SaslClient.getClient, and any other
 * name is skipped.
 */
package auth.sasl;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.SaslClient;

import org.apache.qpid.management.common.sasl.PlainSaslClient;

import com.novell.sasl.client.DigestMD5SaslClient;

public class MechanismProvider {


	public SaslClient createSaslClient(
						final String[] mechanismList,
						final String authorizationId, 
						final String protocol, final String serverName,
						final Map<String, ?> props,
						final CallbackHandler cbh) {
		// Example: {"OTHER", "DIGEST-MD5", "PLAIN"} gives the digest client because it comes
		// first; a list with no known name returns null.
		for (String mechanism : mechanismList) {
			SaslClient sc = null;
			if ("PLAIN".equals(mechanism)) { //$NON-NLS-1$
				sc = new PlainSaslClient(authorizationId, cbh);
				return sc;
			}
			if ("DIGEST-MD5".equals(mechanism)) { //$NON-NLS-1$
				sc = DigestMD5SaslClient.getClient(authorizationId, protocol, serverName, props, cbh);
				return sc;
			}
		}
		return null;
	}


	public String[] getMechanisms(Map<String, ?> props) {
		String[] mechanisms = new String[] { "PLAIN", "DIGEST-MD5" }; //$NON-NLS-1$ //$NON-NLS-2$
		return mechanisms;
	}
}
