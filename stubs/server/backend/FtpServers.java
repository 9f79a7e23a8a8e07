/*
 * Local replacement for the app's FTP server (not part of the app): Apache FtpServer 1.2.0
 * in-process on 127.0.0.1 with the two users the app's FtpUploader logs in as,
 * voiceuser / VOICE_FTP_PASSWORD (home <root>/voice) and imageuser / IMAGE_FTP_PASSWORD
 * (home <root>/image), both with write permission; passive mode on 127.0.0.1.
 */
package backend;

import java.io.File;
import java.util.Arrays;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public final class FtpServers {

	/** Starts a server on the port (0: any free one) and returns the port it listens on. */
	public static int start(int port, File root) throws FtpException {
		FtpServerFactory factory = new FtpServerFactory();
		// 0 = no limit: the app's uploader leaves its connections open
		ConnectionConfigFactory connections = new ConnectionConfigFactory();
		connections.setMaxLogins(0);
		factory.setConnectionConfig(connections.createConnectionConfig());
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		factory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		users.save(user("voiceuser", "VOICE_FTP_PASSWORD", new File(root, "voice")));
		users.save(user("imageuser", "IMAGE_FTP_PASSWORD", new File(root, "image")));
		factory.setUserManager(users);
		FtpServer server = factory.createServer();
		server.start();
		int bound = factory.getListener("default").getPort();
		System.out.println("[backend] FTP server on 127.0.0.1:" + bound + ", homes under " + root.getAbsolutePath());
		return bound;
	}

	private static BaseUser user(String name, String password, File home) {
		home.mkdirs();
		BaseUser user = new BaseUser();
		user.setName(name);
		user.setPassword(password);
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Arrays.asList(new WritePermission(), new ConcurrentLoginPermission(0, 0)));
		return user;
	}
}
