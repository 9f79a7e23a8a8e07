/*
 * Stand-in for the DIGEST-MD5 SaslClient; hands on to the JDK's DIGEST-MD5 client from
 * javax.security.sasl.Sasl.createSaslClient.
 */
package com.a.a.a;

import java.util.Map;

import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

import org.apache.a.a.a.b.c;

public class b_2 implements c {

	private final SaslClient client;

	private b_2(SaslClient client) {
		this.client = client;
	}

	/**
	 * 创建 DIGEST-MD5 客户端, props 不满足时返回 null
	 */
	public static b_2 a(String authorizationId, String protocol,
			String serverName, Map<String, ?> props,
			org.apache.a.a.a.a.a.b_2 cbh) {
		try {
			SaslClient client = Sasl.createSaslClient(
					new String[] { "DIGEST-MD5" }, authorizationId, protocol,
					serverName, props, cbh);
			return client == null ? null : new b_2(client);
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
