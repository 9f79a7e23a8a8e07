/*
 * Stand-in for the bundled javax.security.sasl.SaslClient; hands on to the JDK's SaslClient.
 */
package org.apache.a.a.a.b;

public interface c extends javax.security.sasl.SaslClient {
}
