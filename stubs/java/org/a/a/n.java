// Stand-in for Smack 3.2.1's ConnectionListener (obfuscated name); hands on to the real class.
package org.a.a;

public interface n {

	/** reconnectionSuccessful */
	void a();

	/** connectionClosedOnError */
	void a(Exception e);

	/** connectionClosed */
	void b();
}
