/*
 * Stand-in for the DIGEST-MD5 SaslClient bundled with the app's XMPP layer; hands on to the JDK's
 * DIGEST-MD5 client from javax.security.sasl.Sasl.createSaslClient.
 */
package com.novell.sasl.client;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslException;

public class DigestMD5SaslClient {

	/**
	 * 创建 DIGEST-MD5 客户端, props 不满足时返回 null
	 */
	public static SaslClient getClient(String authorizationId, String protocol, String serverName,
			Map<String, ?> props, CallbackHandler cbh) {
		try {
			return Sasl.createSaslClient(new String[] { "DIGEST-MD5" }, authorizationId, protocol,
					serverName, props, cbh);
		} catch (SaslException e) {
			throw new IllegalStateException(e);
		}
	}
}
