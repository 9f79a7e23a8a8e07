/*
 * Stand-in for the PLAIN SaslClient; hands on to the JDK's PLAIN client from
 * javax.security.sasl.Sasl.createSaslClient. The handler is asked for name and password at creation.
 */
package org.apache.b.a.a.a;

import org.apache.a.a.a.a.a.b_2;
import org.apache.a.a.a.b.DelegatingSaslClient;

public class a_2 extends DelegatingSaslClient {

	public a_2(String authorizationId, b_2 cbh) {
		super(create("PLAIN", authorizationId, null, null, null, cbh));
	}
}
