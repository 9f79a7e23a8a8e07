/*
 * Starts the local replacements for the app's HTTP backend and FTP server (not part of the app)
 * and points the app's settings (system properties) at them.
 * Own process, from the project root:
 *   mvn -q test-compile exec:java -Dexec.mainClass=backend.Servers -Dexec.classpathScope=test [-Dexec.args="HTTPPORT FTPPORT"]
 * Properties read: xmpp.host (default localhost), backend.data (default stubs/data),
 * backend.ftp (FTP homes, default target/ftp).
 */
package backend;

import java.io.File;

public final class Servers {
	private static Backend backend;

	/** Starts both on free ports once; later calls return the running backend. */
	public static Backend startAll() throws Exception {
		return start(0, 0);
	}

	public static synchronized Backend start(int httpPort, int ftpPort) throws Exception {
		if (backend != null) {
			return backend;
		}
		if (System.getProperty("xmpp.host") == null) {
			System.setProperty("xmpp.host", "localhost");
		}
		File ftpRoot = new File(System.getProperty("backend.ftp", "target/ftp"));
		System.setProperty("ftp.port", String.valueOf(FtpServers.start(ftpPort, ftpRoot)));
		System.setProperty("ftp.host", "127.0.0.1");
		backend = new Backend(httpPort, new File(System.getProperty("backend.data", "stubs/data")), new File(ftpRoot, "image"));
		String base = "http://127.0.0.1:" + backend.port();
		System.setProperty("api.base", base + "/app/");
		for (String name : new String[] { "image.house.detail", "image.house.list", "image.mix.list", "image.mix.detail" }) {
			System.setProperty(name, base + "/images/");
		}
		System.setProperty("dispatcher.jid", "dispatcher@" + Xmpp.domain());
		System.setProperty("baidu.location", "山东省,淄博市,张店区,山东省淄博市张店区人民西路1号,36.8131,118.0548");
		return backend;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println(System.getProperty("api.base"));
		System.out.println("ftp://127.0.0.1:" + System.getProperty("ftp.port") + "  images: " + System.getProperty("image.house.list"));
		Thread.currentThread().join();
	}
}
