package cn.com.zalmebex.client;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.Backend;
import backend.Servers;
import cn.com.zalmebex.client.db.CityDatabase;
import cn.com.zalmebex.client.util.FileCache;
import cn.com.zalmebex.client.util.HouseApiClient;
import cn.com.zalmebex.client.util.ImageLoader;
import cn.com.zalmebex.client.util.Md5Util;
import cn.com.zalmebex.client.vo.LoginResponse;

/**
 * Base of the app's tests: the local servers run, the app is the manifest's TalkApplication, and
 * the app's singletons start afresh for every test (Robolectric makes a new application each time).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** Seeded user (stubs/data/seed.json) */
	protected static final String PHONE = "13800000001";
	protected static final String PASSWORD = "abc123";

	protected Backend backend;
	protected TalkApplication app;
	/** Agents' own XMPP connections, closed after each test */
	protected final List<XMPPConnection> agents = new ArrayList<XMPPConnection>();

	@Before
	public void startServers() throws Exception {
		backend = Servers.startAll();
		app = (TalkApplication) RuntimeEnvironment.getApplication();
		// a device has a notification sound (the chat plays it when sound is on)
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	@After
	public void resetSingletons() throws Exception {
		for (XMPPConnection c : agents) {
			c.disconnect();
		}
		ChatManager chat = (ChatManager) instance(ChatManager.class).get(null);
		if (chat != null) {
			chat.disconnect();
		}
		for (Class<?> c : new Class<?>[] { ChatManager.class, SettingsStore.class, NotificationHelper.class,
				FtpUploader.class, VoiceManager.class, CityDatabase.class, FileCache.class,
				HouseApiClient.class, ImageLoader.class }) {
			instance(c).set(null, null);
		}
	}

	private static Field instance(Class<?> c) throws Exception {
		Field f = c.getDeclaredField("instance");
		f.setAccessible(true);
		return f;
	}

	/** Logs an XMPP account in as a plain Smack client (an agent, the dispatcher), with resource CNEA. */
	protected XMPPConnection agent(String user, String password) throws Exception {
		XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("localhost", 5222));
		agents.add(c);
		c.connect();
		c.login(user, password, "CNEA");
		return c;
	}

	/** Logs the seeded user in through the app's own API client, as LoginActivity does. */
	protected LoginResponse login(String phone, String password) {
		return HouseApiClient.getInstance(app).login(phone, Md5Util.md5(password));
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	protected static <T extends Activity> T launch(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> activity) {
		return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	/** The page a ViewPager shows: the child laid out at the current item's place */
	protected static ImageView currentPage(ViewPager pager) {
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return (ImageView) pager.getChildAt(i);
			}
		}
		return null;
	}

	protected static List<String> texts(Activity activity) {
		return Start.visibleTexts(activity.getWindow().getDecorView());
	}
}
