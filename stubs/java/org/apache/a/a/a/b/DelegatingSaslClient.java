/*
 * Part of the SASL stand-ins: the shared body of the PLAIN and DIGEST-MD5 clients, which hand each
 * call on to a client from javax.security.sasl.Sasl.createSaslClient.
 */
package org.apache.a.a.a.b;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

public abstract class DelegatingSaslClient implements c {

	private final SaslClient client;

	protected DelegatingSaslClient(SaslClient client) {
		this.client = client;
	}

	/** The JDK's client for the mechanism, or null when the props rule it out */
	protected static SaslClient create(String mechanism, String authorizationId, String protocol,
			String serverName, Map<String, ?> props, CallbackHandler cbh) {
		try {
			return Sasl.createSaslClient(new String[] { mechanism }, authorizationId, protocol,
					serverName, props, cbh);
		} catch (SaslException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getMechanismName() {
		return client.getMechanismName();
	}

	public boolean hasInitialResponse() {
		return client.hasInitialResponse();
	}

	public byte[] evaluateChallenge(byte[] challenge) throws SaslException {
		return client.evaluateChallenge(challenge);
	}

	public boolean isComplete() {
		return client.isComplete();
	}

	public byte[] unwrap(byte[] incoming, int offset, int len) throws SaslException {
		return client.unwrap(incoming, offset, len);
	}

	public byte[] wrap(byte[] outgoing, int offset, int len) throws SaslException {
		return client.wrap(outgoing, offset, len);
	}

	public Object getNegotiatedProperty(String propName) {
		return client.getNegotiatedProperty(propName);
	}

	public void dispose() throws SaslException {
		client.dispose();
	}
}
