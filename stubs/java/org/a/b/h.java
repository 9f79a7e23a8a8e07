// Stand-in for Smack 3.2.1's ServiceDiscoveryManager (obfuscated name); hands on to the real class.
package org.a.b;

import org.a.a.ao;
import org.jivesoftware.smackx.ServiceDiscoveryManager;

public class h {

	final ServiceDiscoveryManager manager;

	h(ServiceDiscoveryManager manager) {
		this.manager = manager;
	}

	public h(ao connection) {
		this(new ServiceDiscoveryManager(connection));
	}

	/** 连接尚无 ServiceDiscoveryManager 时返回 null */
	public static h a(ao connection) {
		ServiceDiscoveryManager manager = ServiceDiscoveryManager.getInstanceFor(connection);
		return manager == null ? null : new h(manager);
	}

	public void a(String feature) {
		manager.addFeature(feature);
	}
}
