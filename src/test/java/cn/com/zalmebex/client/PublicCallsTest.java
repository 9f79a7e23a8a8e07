/*
 * Calls utility classes directly, with no screen in between. The SASL client factory is run
 * against the JDK's DIGEST-MD5 server, and the typeface cache is checked for its per-key reference
 * counts. The FTP uploader is run against the backend's voice folder and a throwaway FTP server.
 * The image loader is run against the backend's images and a local socket server that serves one
 * cut-off response and then a whole one. Outcomes are checked as returned values or as files on
 * disk. The ALICE handler serves both the SASL client and server, so the credentials on the two
 * sides match.
 */
package cn.com.zalmebex.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.AuthorizeCallback;
import javax.security.sasl.RealmCallback;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.Test;

import app.typeface.TypefaceCache;
import auth.sasl.ClientFactory;
import cn.com.zalmebex.client.util.FileCache;
import cn.com.zalmebex.client.util.ImageLoader;

/** Calls no screen makes, each through its own code. */
public class PublicCallsTest extends AppTestCase {

	/** Answers the client's or the server's callbacks with user "alice", password "secret". */
	private static final CallbackHandler ALICE = callbacks -> {
		// Names and passwords are filled with the fixed test user, the realm takes its default
		// text, and authorization passes only when the authentication and authorization IDs are
		// equal.
		for (Callback cb : callbacks) {
			if (cb instanceof NameCallback) {
				((NameCallback) cb).setName("alice");
			} else if (cb instanceof PasswordCallback) {
				((PasswordCallback) cb).setPassword("secret".toCharArray());
			} else if (cb instanceof RealmCallback) {
				((RealmCallback) cb).setText(((RealmCallback) cb).getDefaultText());
			} else if (cb instanceof AuthorizeCallback) {
				AuthorizeCallback ac = (AuthorizeCallback) cb;
				// Equality is the whole policy, so the DIGEST-MD5 exchange below authorizes as the
				// same user it authenticated, as the later assertion on getAuthorizationID shows.
				ac.setAuthorized(ac.getAuthenticationID().equals(ac.getAuthorizationID()));
			}
		}
	};

	@Test
	public void saslClientsAnswerThroughTheFactory() throws Exception {
		// PLAIN, picked past a mechanism the provider lacks: the initial response is authz\0name\0password
		SaslClient plain = ClientFactory.createClient(new String[] { "CRAM-MD5", "PLAIN" }, "boss", "xmpp", "localhost", null, ALICE);
		assertEquals("PLAIN", plain.getMechanismName());
		assertTrue(plain.hasInitialResponse());
		assertEquals("boss\0alice\0secret", new String(plain.evaluateChallenge(new byte[0]), StandardCharsets.UTF_8));

		// DIGEST-MD5 against the JDK's server: its challenge is answered and the answer accepted
		SaslServer server = Sasl.createSaslServer("DIGEST-MD5", "xmpp", "localhost", new HashMap<String, Object>(), ALICE);
		SaslClient digest = ClientFactory.createClient(new String[] { "DIGEST-MD5" }, null, "xmpp", "localhost", null, ALICE);
		assertFalse(digest.hasInitialResponse());
		// Three steps in one line: the server's first challenge, the client's answer to it, then
		// the server's check, which returns the rspauth value for the client to verify.
		byte[] rspauth = server.evaluateResponse(digest.evaluateChallenge(server.evaluateResponse(new byte[0])));
		assertTrue(server.isComplete());
		assertEquals("alice", server.getAuthorizationID());
		// A null return means the client has nothing more to send; checking rspauth completes the
		// client side.
		assertNull(digest.evaluateChallenge(rspauth));
		assertTrue(digest.isComplete());

		// When no listed mechanism is supported, the factory returns null instead of throwing.
		assertNull(ClientFactory.createClient(new String[] { "CRAM-MD5" }, null, "xmpp", "localhost", null, ALICE));
		try {
			ClientFactory.createClient(null, null, "xmpp", "localhost", null, ALICE);
			fail("a null list must throw");
		} catch (NullPointerException e) {
			// A null mechanism array throws a NullPointerException whose message is this key,
			// checked as it stands.
			assertEquals("auth.33", e.getMessage());
		}
	}

	@Test
	public void typefaceCacheCountsReferencesPerResource() {
		Typeface bold = Typeface.create(Typeface.SERIF, Typeface.BOLD);
		TypefaceCache.acquire(0x7f0a0001, bold);
		TypefaceCache.acquire(0x7f0a0001, Typeface.MONOSPACE); // a second reference keeps the first font
		TypefaceCache.acquire(0x7f0a0002, Typeface.MONOSPACE);
		// Two acquires on one key give a refCount of 2, while the other key starts its own entry.
		assertEquals(2, TypefaceCache.entries.get(0x7f0a0001).refCount);
		assertSame(bold, TypefaceCache.entries.get(0x7f0a0001).typeface);

		// Each release lowers the count by one; at zero the entry is removed, so get returns null
		// instead of an entry with count 0.
		TypefaceCache.release(0x7f0a0001);
		assertEquals(1, TypefaceCache.entries.get(0x7f0a0001).refCount);
		TypefaceCache.release(0x7f0a0001);
		assertNull(TypefaceCache.entries.get(0x7f0a0001));
		// Removing the first key leaves the second key's count untouched until it is released in
		// turn.
		assertEquals(1, TypefaceCache.entries.get(0x7f0a0002).refCount);
		TypefaceCache.release(0x7f0a0002);
		assertNull(TypefaceCache.entries.get(0x7f0a0002));
	}

	@Test
	public void ftpUploadResumesAndChecksTheRemoteFile() throws Exception {
		File home = new File(System.getProperty("backend.ftp", "target/ftp"), "voice");
		// The nanoTime suffix keeps names unique, since other tests upload into the same voice
		// folder.
		String name = "pc" + System.nanoTime();
		byte[] data = new byte[10000];
		// Seed 7 makes the 10000 bytes the same on every run.
		new Random(7).nextBytes(data);
		File local = File.createTempFile("upload", ".amr");
		local.deleteOnExit();
		Files.write(local.toPath(), data);
		FtpUploader ftp = FtpUploader.getInstance(app);

		assertEquals(UploadResult.Upload_New_File_Success, ftp.upload(local.getPath(), name + "a.amr", true));
		assertArrayEquals(data, Files.readAllBytes(new File(home, name + "a.amr").toPath()));
		// Repeating the upload finds a remote file of equal size and reports that it exists.
		assertEquals(UploadResult.File_Exits, ftp.upload(local.getPath(), name + "a.amr", true));

		// half of it already there: the rest is appended
		Files.write(new File(home, name + "b.amr").toPath(), Arrays.copyOf(data, 5000));
		// With 5000 of the 10000 bytes already on the server, the remaining 5000 are appended and
		// the upload is reported as resumed; the result must equal the local file.
		assertEquals(UploadResult.Upload_From_Break_Success, ftp.upload(local.getPath(), name + "b.amr", true));
		assertArrayEquals(data, Files.readAllBytes(new File(home, name + "b.amr").toPath()));

		File shorter = File.createTempFile("upload", ".amr");
		shorter.deleteOnExit();
		Files.write(shorter.toPath(), Arrays.copyOf(data, 100));
		// A 100-byte local file set against the 10000-byte remote a.amr is refused as remote
		// bigger than local.
		assertEquals(UploadResult.Remote_Bigger_Local, ftp.upload(shorter.getPath(), name + "a.amr", true));

		// A leading slash and subfolders in the remote name are resolved under the voice home, so
		// the file lands at voice/<name>/x/c.amr.
		assertEquals(UploadResult.Upload_New_File_Success, ftp.upload(local.getPath(), "/" + name + "/x/c.amr", true));
		assertArrayEquals(data, Files.readAllBytes(new File(home, name + "/x/c.amr").toPath()));

		// an FTP server that knows no such user refuses the login
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; the properties user manager starts with no
		// users, so the first login is refused.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		FtpServer other = factory.createServer();
		other.start();
		String port = System.getProperty("ftp.port");
		try {
			// The upload is pointed at the new server through ftp.port; the finally restores the
			// old value and stops the server even if an assertion fails.
			System.setProperty("ftp.port", String.valueOf(factory.getListener("default").getPort()));
			assertEquals(UploadResult.connect_service_error, ftp.upload(local.getPath(), name + "d.amr", true));
			// the user may log in but not write: the server refuses APPE and the upload fails
			BaseUser reader = new BaseUser();
			reader.setName("voiceuser");
			reader.setPassword("VOICE_FTP_PASSWORD");
			reader.setHomeDirectory(home.getPath());
			factory.getUserManager().save(reader);
			assertEquals(UploadResult.Upload_New_File_Failed, ftp.upload(local.getPath(), name + "d.amr", true));
			// The refused write must leave no file behind.
			assertFalse(new File(home, name + "d.amr").exists());
		} finally {
			System.setProperty("ftp.port", port);
			other.stop();
		}
	}

	@Test
	public void imageLoaderShowsCachesAndFallsBack() throws Exception {
		Activity activity = launch(Activity.class);
		ImageLoader loader = ImageLoader.getInstance(activity);
		String url = System.getProperty("image.house.list") + "h1.jpg";
		File cached = FileCache.getInstance(activity).getImageFile(url);
		// Deleting the disk-cache file forces a real download, so the placeholder is seen first.
		cached.delete();

		ImageView view = new ImageView(activity);
		loader.display(url, view);
		Drawable placeholder = view.getDrawable();
		assertEquals(R.drawable.house_pic_no_source, shadowOf(placeholder).getCreatedFromResId());
		// display sets the placeholder at once and replaces it when the worker finishes; comparing
		// drawable identity detects the swap.
		waitUntil("the image", () -> view.getDrawable() != placeholder);
		assertNotEquals(R.drawable.house_pic_no_source, shadowOf(view.getDrawable()).getCreatedFromResId());
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(64, shown.getWidth());
		assertEquals(48, shown.getHeight());
		// The stub image decodes at 64 by 48, and the disk cache holds exactly the stub file's
		// bytes.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/images/h1.jpg").toPath()), Files.readAllBytes(cached.toPath()));

		// from the memory cache: shown at once
		ImageView again = new ImageView(activity);
		loader.display(url, again);
		// The same Bitmap object comes back at once, with no wait.
		assertSame(shown, ((BitmapDrawable) again.getDrawable()).getBitmap());

		// a missing image: the worker's result is the placeholder
		ImageView missing = new ImageView(activity);
		loader.display(System.getProperty("image.house.list") + "nothere.jpg", missing);
		// Clearing the drawable right after display makes the wait below see only what the worker
		// sets.
		missing.setImageDrawable(null);
		waitUntil("the placeholder", () -> missing.getDrawable() != null);
		assertEquals(R.drawable.house_pic_no_source, shadowOf(missing.getDrawable()).getCreatedFromResId());

		// a download cut off halfway is not cached: the placeholder shows, and the next display
		// downloads the image whole
		byte[] whole = Files.readAllBytes(new File("stubs/data/images/h1.jpg").toPath());
		// A backlog of 2 and two accept rounds serve the two displays below.
		ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
		Thread images = new Thread(() -> {
			for (int i = 0; i < 2; i++) {
				try (Socket s = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Reads and discards request lines up to the blank line that ends the headers.
					while (!request.readLine().isEmpty()) {
					}
					OutputStream out = s.getOutputStream();
					if (i == 0) {
						// Round 0 announces a chunk of half the image, sends it and closes without
						// the final zero-length chunk, so the body is incomplete; round 1 sends
						// the whole image with a Content-Length.
						out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
								+ Integer.toHexString(whole.length / 2) + "\r\n").getBytes(StandardCharsets.US_ASCII));
						out.write(whole, 0, whole.length / 2);
					} else {
						out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + whole.length + "\r\nConnection: close\r\n\r\n")
								.getBytes(StandardCharsets.US_ASCII));
						out.write(whole);
					}
				} catch (IOException e) {
					// An I/O error, such as accept failing after the socket is closed at the end
					// of the test, ends the thread.
					return;
				}
			}
		});
		// Daemon, so a thread still blocked in accept cannot keep the JVM running.
		images.setDaemon(true);
		images.start();
		String cut = "http://127.0.0.1:" + server.getLocalPort() + "/cut.jpg";
		ImageView first = new ImageView(activity);
		loader.display(cut, first);
		first.setImageDrawable(null);
		waitUntil("the first try", () -> first.getDrawable() != null);
		assertEquals(R.drawable.house_pic_no_source, shadowOf(first.getDrawable()).getCreatedFromResId());
		ImageView second = new ImageView(activity);
		loader.display(cut, second);
		Drawable waiting = second.getDrawable();
		// The second display must download again, so the cache file that follows can only hold the
		// second, whole body.
		waitUntil("the second try", () -> second.getDrawable() != waiting);
		assertArrayEquals(whole, Files.readAllBytes(FileCache.getInstance(activity).getImageFile(cut).toPath()));
		server.close();
	}
}
