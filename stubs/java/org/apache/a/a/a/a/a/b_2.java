/*
 * Stand-in for the bundled javax.security.auth.callback.CallbackHandler; hands on to the JDK's CallbackHandler.
 */
package org.apache.a.a.a.a.a;

public interface b_2 extends javax.security.auth.callback.CallbackHandler {
}
