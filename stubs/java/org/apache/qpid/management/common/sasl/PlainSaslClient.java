/*
 * Stand-in for the PLAIN SaslClient bundled with the app's XMPP layer; hands each call on to the
 * JDK's PLAIN client from javax.security.sasl.Sasl.createSaslClient. The handler is asked for name
 * and password at creation.
 */
package org.apache.qpid.management.common.sasl;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

public class PlainSaslClient implements SaslClient {

	private final SaslClient client;

	public PlainSaslClient(String authorizationId, CallbackHandler cbh) {
		try {
			client = Sasl.createSaslClient(new String[] { "PLAIN" }, authorizationId, null, null, null, cbh);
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
