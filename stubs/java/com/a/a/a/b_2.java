/*
 * Stand-in for the DIGEST-MD5 SaslClient; hands on to the JDK's DIGEST-MD5 client from
 * javax.security.sasl.Sasl.createSaslClient.
 */
package com.a.a.a;

import java.util.Map;

import javax.security.sasl.SaslClient;

import org.apache.a.a.a.b.DelegatingSaslClient;

public class b_2 extends DelegatingSaslClient {

	private b_2(SaslClient client) {
		super(client);
	}

	/**
	 * 创建 DIGEST-MD5 客户端, props 不满足时返回 null
	 */
	public static b_2 a(String authorizationId, String protocol,
			String serverName, Map<String, ?> props,
			org.apache.a.a.a.a.a.b_2 cbh) {
		SaslClient client = create("DIGEST-MD5", authorizationId, protocol, serverName, props, cbh);
		return client == null ? null : new b_2(client);
	}
}
