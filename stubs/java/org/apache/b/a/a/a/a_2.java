/*
 * Stand-in for the PLAIN SaslClient; hands on to the JDK's PLAIN client from
 * javax.security.sasl.Sasl.createSaslClient. The handler is asked for name and password at creation.
 */
package org.apache.b.a.a.a;

import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

import org.apache.a.a.a.a.a.b_2;
import org.apache.a.a.a.b.c;

public class a_2 implements c {

	private final SaslClient client;

	public a_2(String authorizationId, b_2 cbh) {
		try {
			client = Sasl.createSaslClient(new String[] { "PLAIN" },
					authorizationId, null, null, null, cbh);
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
