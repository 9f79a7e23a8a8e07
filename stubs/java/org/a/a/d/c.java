// Stand-in for Smack 3.2.1's ProviderManager (obfuscated name); hands on to the real class.
package org.a.a.d;

import org.jivesoftware.smack.provider.ProviderManager;

public class c {

	final ProviderManager manager;

	c(ProviderManager manager) {
		this.manager = manager;
	}

	public static c a() {
		return new c(ProviderManager.getInstance());
	}

	public void a(String elementName, String namespace, Object provider) {
		manager.addIQProvider(elementName, namespace, provider);
	}
}
