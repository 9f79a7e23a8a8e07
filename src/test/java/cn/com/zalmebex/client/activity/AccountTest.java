/*
 * Drives the account screens against the backend, typing into fields and clicking through submit,
 * which returns the latest toast so that validation messages can be asserted inline. Successful
 * flows are checked on screen, through finishing and the next started activity, and also in
 * SettingsStore and through HouseApiClient status codes. A status of "1" is success, while other
 * codes such as 104, 105 and 106 are expected where a flow is refused. New accounts come from
 * freshPhone and newUser, which registers through the API with the SMS code the backend recorded.
 */
package cn.com.zalmebex.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalmebex.client.AppTestCase;
import cn.com.zalmebex.client.ChatManager;
import cn.com.zalmebex.client.ChatTest;
import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.SettingsStore;
import cn.com.zalmebex.client.service.XmppService;
import cn.com.zalmebex.client.util.HouseApiClient;
import cn.com.zalmebex.client.util.Md5Util;

/** Login, register, profile, password change and logout from their screens. */
public class AccountTest extends AppTestCase {

	@Test
	public void seededUserLogsInAndReachesHome() throws Exception {
		LoginActivity screen = launch(LoginActivity.class);
		submit(screen, R.id.et_login_user, PHONE, R.id.et_login_psw, PASSWORD, R.id.btn_login);
		// The screen finishes only after the server answers, so the test polls for it.
		waitUntil("login", screen::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertStarted(screen, HomeActivity.class);
		SettingsStore saved = SettingsStore.getInstance(app);
		assertEquals(PHONE, saved.getUsername());
		// The stored password is the md5 of the typed password, not the plain text.
		assertEquals(Md5Util.md5(PASSWORD), saved.getPassword());
		assertTrue(saved.isAutoLogin());
		// the saved token is the one the backend issued
		assertEquals("1", HouseApiClient.getInstance(app).getUserInfo().getStatus());
	}

	@Test
	public void loginFormChecksAndWrongPassword() throws Exception {
		LoginActivity screen = launch(LoginActivity.class);
		// The submit calls build on earlier typing: the second keeps nothing from the first but
		// the screen, and the third changes only the password field, so the username stays PHONE.
		assertEquals("请输入合法的用户名", submit(screen, R.id.et_login_user, "12800000001", R.id.btn_login));
		assertEquals("请输入密码", submit(screen, R.id.et_login_user, PHONE, R.id.et_login_psw, "", R.id.btn_login));
		assertEquals("密码为数字或字母", submit(screen, R.id.et_login_psw, "abc 123", R.id.btn_login));
		// A well-formed wrong password reaches the server; the refusal leaves the screen open and
		// saves no session id.
		submit(screen, R.id.et_login_psw, "abc124", R.id.btn_login);
		waitUntil("code 106", () -> "密码无效".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertNull(SettingsStore.getInstance(app).getSessionId());
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws Exception {
		String phone = freshPhone();
		RegistActivity screen = launch(RegistActivity.class);
		// Prefixing 1 to an 11-digit phone gives 12 digits, which the mobile check rejects.
		assertEquals("请输入合法的手机号", submit(screen, R.id.et_regist_mobile, "1" + phone, R.id.btn_msg_verify));
		// abc12 has 5 characters and abcdefgh123456789 has 17, each just outside the 6 to 16
		// range.
		assertEquals("密码为6-16位的数字或字母",
				submit(screen, R.id.et_regist_mobile, phone, R.id.et_regist_psw, "abc12", R.id.btn_regist));
		assertEquals("密码为6-16位的数字或字母", submit(screen, R.id.et_regist_psw, "abcdefgh123456789", R.id.btn_regist));
		// Missing the code, and then the unticked agreement box, each stop registration before any
		// request.
		assertEquals("请输入短信验证码", submit(screen, R.id.et_regist_psw, "abc123", R.id.btn_regist));
		assertEquals("请同意示例平台使用协议和隐私条款", submit(screen, R.id.et_regist_verify, "000000", R.id.btn_regist));

		submit(screen, R.id.btn_msg_verify);
		// The countdown starts at 59 s; after 30 s of looper time it reads 29 or 30 depending on
		// where the tick falls, and 32 s more, 62 in all, restores the label and enables the
		// button.
		waitUntil("countdown", () -> "重新获取(59s)".equals(screen.getCodeButton.getText().toString()));
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertTrue(screen.getCodeButton.getText().toString().matches("重新获取\\((29|30)s\\)"));
		assertFalse(screen.getCodeButton.isEnabled());
		ShadowLooper.idleMainLooper(32, TimeUnit.SECONDS);
		assertEquals("重新获取", screen.getCodeButton.getText().toString());
		assertTrue(screen.getCodeButton.isEnabled());

		// lastCode reads the code the backend generated for this phone.
		String code = backend.lastCode(phone);
		assertNotNull(code);
		screen.findViewById(R.id.cb_regist_agree).performClick();
		// Chooses a wrong code that differs from the real one whatever the real one is.
		submit(screen, R.id.et_regist_verify, code.equals("000000") ? "111111" : "000000", R.id.btn_regist);
		waitUntil("code 100", () -> "验证码错误或过期状态".equals(ShadowToast.getTextOfLatestToast()));
		submit(screen, R.id.et_regist_verify, code, R.id.btn_regist);
		waitUntil("registered", screen::isFinishing);
		assertEquals("注册成功,请登录,并在个人资料中完善信息", ShadowToast.getTextOfLatestToast());
		assertEquals("1", login(phone, "abc123").getStatus());
		// Asking again for a code for the now registered phone returns 104.
		assertEquals("104", HouseApiClient.getInstance(app).requestAuthCode(phone).getStatus());
	}

	@Test
	public void logoutFromTheMoreTabDropsTheTokenAndEndsTheChat() throws Exception {
		assertEquals("1", login(PHONE, PASSWORD).getStatus());
		SettingsStore saved = SettingsStore.getInstance(app);
		String token = saved.getSessionId();
		HomeActivity home = launch(HomeActivity.class);
		// Home's service intent is taken from Robolectric and run by hand so that the chat
		// connects.
		ServiceController<XmppService> service = Robolectric.buildService(XmppService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
		ChatManager chat = ChatManager.getInstance(app);
		ChatTest.waitForLogin(chat);
		XMPPConnection agent = agent("agent2", "agent123");
		agent.getChatManager().createChat(PHONE + "@localhost/CNEA", null).sendMessage("您好");
		// One incoming message creates the unread count that logout must clear.
		waitUntil("unread", () -> app.getTotalUnread() == 1);
		home.findViewById(R.id.iv_more).performClick();
		// Idling after the tab click runs its posted work before the logout row is clicked.
		ShadowLooper.idleMainLooper();
		home.findViewById(R.id.layout_cancel).performClick();
		waitUntil("logout", home::isFinishing);
		assertStarted(home, LoginActivity.class);
		assertNull(saved.getUsername());
		assertNull(saved.getSessionId());
		assertFalse(saved.isAutoLogin());
		// Logout must clear the connection, the unread count and the recent chats, and stop
		// XmppService.
		assertTrue(chat.getConnection() == null && app.getTotalUnread() == 0 && app.getRecentChats().isEmpty());
		assertEquals(XmppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// Putting the old token back shows the backend no longer accepts it: the user info call
		// returns 105.
		saved.setSessionId(token);
		assertEquals("105", HouseApiClient.getInstance(app).getUserInfo().getStatus());

		// the other seeded user's chat: its own session and messages only
		ChatTest.startChat(this);
		// The second seeded user's session must see only its own new message, with none of the
		// first session's chats left.
		assertEquals(ChatTest.USER + "@localhost/CNEA", chat.getConnection().getUser());
		agent.getChatManager().createChat(ChatTest.USER + "@localhost/CNEA", null).sendMessage("有新房源");
		waitUntil("message", () -> app.getTotalUnread() == 1);
		assertEquals(1, app.getRecentChats().size());
		assertEquals("有新房源", app.getMessages("agent2@localhost/CNEA").get(0).textContent);
	}

	@Test
	public void passwordChangeSwapsWhichPasswordLogsIn() throws Exception {
		String phone = newUser("abc123");
		PasswordActivity screen = launch(PasswordActivity.class);
		assertEquals("两次输入的新密码不相同", submit(screen, R.id.et_psw_old, "abc123", R.id.et_psw_new, "xyz789",
				R.id.et_psw_new_again, "xyz788", R.id.btn_psw_save));
		// The second submit fixes only the confirmation field and keeps the old and new passwords
		// already typed.
		submit(screen, R.id.et_psw_new_again, "xyz789", R.id.btn_psw_save);
		waitUntil("password saved", screen::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Md5Util.md5("xyz789"), SettingsStore.getInstance(app).getPassword());
		// After the change the old password gets 106 and the new one gets 1.
		assertEquals("106", login(phone, "abc123").getStatus());
		assertEquals("1", login(phone, "xyz789").getStatus());
	}

	@Test
	public void profileLoadsChecksSavesAndReloads() throws Exception {
		String phone = newUser("abc123");
		PersonDetailActivity screen = launch(PersonDetailActivity.class);
		// Polls until the loaded profile fills the username field with the phone.
		waitUntil("profile", () -> phone.equals(text(screen, R.id.et_person_username)));
		assertTrue(((CompoundButton) screen.findViewById(R.id.rb_lady)).isChecked());
		// The first identity number is refused and the second accepted; the email is then refused
		// until it has a domain with a dot.
		assertEquals("请输入合法的身份号", submit(screen, R.id.et_person_nickname, "小王", R.id.et_person_truename, "王五",
				R.id.et_person_identity, "370302199002301234", R.id.btn_person_save));
		assertEquals("请输入合法的邮箱", submit(screen, R.id.et_person_identity, "37030219920229123X",
				R.id.et_person_email, "wang@example", R.id.btn_person_save));
		screen.findViewById(R.id.rb_man).performClick();
		submit(screen, R.id.et_person_email, "wang@example.com", R.id.btn_person_save);
		waitUntil("profile saved", screen::isFinishing);
		assertEquals("提交用户信息成功", ShadowToast.getTextOfLatestToast());

		// A new screen loads the profile again, so each saved field, including the switch to man,
		// must come back.
		PersonDetailActivity again = launch(PersonDetailActivity.class);
		waitUntil("reload", () -> "小王".equals(text(again, R.id.et_person_nickname)));
		assertEquals("王五", text(again, R.id.et_person_truename));
		assertEquals("37030219920229123X", text(again, R.id.et_person_identity));
		assertEquals("wang@example.com", text(again, R.id.et_person_email));
		assertTrue(((CompoundButton) again.findViewById(R.id.rb_man)).isChecked());
	}

	/** Types each text into the view whose id precedes it, clicks the last id; returns the latest toast. */
	private static String submit(Activity screen, Object... idsAndTexts) {
		// Pairs are taken while two elements remain, so the trailing odd element is the button id;
		// a call with only a button id skips the loop.
		for (int i = 0; i + 1 < idsAndTexts.length; i += 2) {
			((TextView) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
		screen.findViewById((Integer) idsAndTexts[idsAndTexts.length - 1]).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void assertStarted(Activity from, Class<?> screen) {
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	/** 1 + 5 + nine random digits: the backend's accounts live for the whole test JVM. */
	private static String freshPhone() {
		// %09d pads the random value, which is below 10^9, to nine digits, so 1234 gives
		// 15000001234 and every result has 11 digits.
		return String.format("15%09d", new Random().nextInt(1000000000));
	}

	/** Registers a fresh phone through the API client and logs it in. */
	private String newUser(String password) {
		String phone = freshPhone();
		HouseApiClient api = HouseApiClient.getInstance(app);
		// Requests the SMS code, registers with the md5 of the password and that code, then logs
		// in so the screens run as this user.
		assertEquals("1", api.requestAuthCode(phone).getStatus());
		assertEquals("1", api.register(phone, Md5Util.md5(password), backend.lastCode(phone)).getStatus());
		assertEquals("1", login(phone, password).getStatus());
		return phone;
	}
}
