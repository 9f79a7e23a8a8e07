package auth.sasl;

import java.util.Map;

import org.apache.a.a.a.b.c;

public class MechanismProvider {


	public c createSaslClient(
						final String[] mechanismList,
						final String authorizationId, 
						final String protocol, final String serverName,
						final Map<String, ?> props,
						final org.apache.a.a.a.a.a.b_2 cbh) {
		for (String mechanism : mechanismList) {
			c sc = null;
			if ("PLAIN".equals(mechanism)) { //$NON-NLS-1$
				sc = new org.apache.b.a.a.a.a_2(authorizationId, cbh);
				return sc;
			}
			if ("DIGEST-MD5".equals(mechanism)) { //$NON-NLS-1$
				sc = com.a.a.a.b_2.a(authorizationId, protocol, serverName, props, cbh);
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
