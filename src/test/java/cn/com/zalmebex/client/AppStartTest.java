/*
 * Launches the app from its launcher entry. The splash leads to LoginActivity when nothing is
 * saved, and to HomeActivity after a successful login.
 */
package cn.com.zalmebex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;

import cn.com.zalmebex.client.activity.HomeActivity;
import cn.com.zalmebex.client.activity.LoginActivity;

/** The start from the manifest's launcher. */
public class AppStartTest extends AppTestCase {

	@Test
	public void withNothingSavedTheSplashLeadsToLogin() throws Exception {
		Activity screen = Start.launch();
		assertEquals(LoginActivity.class, screen.getClass());
		List<String> texts = texts(screen);
		// The whole text list is the failure message, so a failed check shows every visible text.
		assertTrue(texts.toString(), texts.contains("登录") && texts.contains("注册新用户"));
	}

	@Test
	public void withSavedAutoLoginTheSplashLeadsHome() throws Exception {
		// Status "1" marks success, and the login must succeed before the launch.
		assertEquals("1", login(PHONE, PASSWORD).getStatus());
		Activity screen = Start.launch();
		assertEquals(HomeActivity.class, screen.getClass());
	}
}
