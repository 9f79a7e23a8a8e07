/*
 * Robolectric tests of the home screen after a real login: each test logs in through the shared
 * login helper and expects status "1", then drives views by clicks and checks fragments, started
 * intents, toasts, dialogs and SettingsStore. The tab test sets the baidu.location system property
 * before launch. The stub LocationClient turns that property into one fix, so the address and
 * region code can be checked. The back-button test installs a SecurityManager that turns
 * System.exit into an exception, so the exit path can be observed. The settings test checks that
 * the switches write SettingsStore and that MessageReceiver then vibrates.
 */
package cn.com.zalmebex.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalmebex.client.AppTestCase;
import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.SettingsStore;
import cn.com.zalmebex.client.fragment.AgentListFragment;
import cn.com.zalmebex.client.fragment.BuyFragment;
import cn.com.zalmebex.client.fragment.CollectFragment;
import cn.com.zalmebex.client.fragment.MoreFragment;
import cn.com.zalmebex.client.fragment.SellFragment;
import cn.com.zalmebex.client.receiver.MessageReceiver;
import cn.com.zalmebex.client.service.XmppService;
import cn.com.zalmebex.client.util.Constants;

/** Home tabs and located address, the exit dialog, the More tab and the settings. */
public class HomeTest extends AppTestCase {

	/**
	 * A failed login stops the test here, before any activity starts without a session.
	 */
	private HomeActivity home() {
		assertEquals("1", login(PHONE, PASSWORD).getStatus());
		return launch(HomeActivity.class);
	}

	/**
	 * Robolectric records the resource id each drawable was inflated from. That lets an icon or
	 * background be compared with an R.drawable constant.
	 */
	private static int resId(android.graphics.drawable.Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void tabsSwapTheFragmentAndTheFixIsShownAndSaved() throws Exception {
		// The previous value is kept so that it can be put back once the launch is over.
		String fix = System.getProperty("baidu.location");
		// The fields are province, city, district, address, latitude and longitude, split on
		// commas by the stub location client. The fourth field, "深圳市南山区科技园1号", is the text
		// expected in tv_location_address.
		System.setProperty("baidu.location", "广东省,深圳市,南山区,深圳市南山区科技园1号,22.54,113.95");
		HomeActivity home;
		try {
			home = home();
		} finally {
			// This runs in finally, so the property is restored even when login or launch throws.
			System.setProperty("baidu.location", fix);
		}
		TextView address = home.findViewById(R.id.tv_location_address);
		// The stub posts its fix to the main looper instead of delivering it inside start(), so
		// the address can still be empty right after launch.
		waitUntil("the located address", () -> address.getText().length() > 0);
		assertEquals("深圳市南山区科技园1号", address.getText().toString());
		assertEquals("440300", SettingsStore.getInstance(app).getRegionCode());

		// The five arrays are parallel and indexed by tab in click order. Reordering one without
		// the others pairs a tab with the wrong fragment, title or image.
		int[] icons = { R.id.iv_sell, R.id.iv_agent, R.id.iv_collect, R.id.iv_more, R.id.iv_buy };
		int[] images = { R.drawable.icon_sell_selected, R.drawable.icon_agent_selected,
				R.drawable.icon_collect_selected, R.drawable.icon_more_selected, R.drawable.icon_buy_selected };
		Class<?>[] tabs = { SellFragment.class, AgentListFragment.class, CollectFragment.class,
				MoreFragment.class, BuyFragment.class };
		String[] titles = { "我要卖", "我的经纪人", "收藏", "更多", "我要买" };
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = home.findViewById(icons[i]);
			icon.performClick();
			// Clicks commit their fragment transaction through the main looper. Without idling,
			// findFragmentById could still return the previous tab's fragment.
			ShadowLooper.idleMainLooper();
			assertEquals(tabs[i], home.getFragmentManager().findFragmentById(R.id.container).getClass());
			assertEquals(titles[i], ((TextView) home.findViewById(R.id.tv_action_title)).getText().toString());
			assertEquals(images[i], resId(icon.getDrawable()));
			// Exactly one icon, the one just clicked, may carry menu_bg_selected. Every other icon
			// must show menu_bg_unselected.
			for (int other : icons) {
				View v = home.findViewById(other);
				assertEquals(v == icon ? R.drawable.menu_bg_selected : R.drawable.menu_bg_unselected,
						resId(v.getBackground()));
			}
			// (i + 4) % 5 is the tab before i in the cycle: i = 0 gives 4 (buy), i = 3 gives 2
			// (collect). That icon must have dropped its selected image.
			assertNotEquals(images[(i + 4) % 5], resId(((ImageView) home.findViewById(icons[(i + 4) % 5])).getDrawable()));
			// i == 2 is the collect tab. Opening it also shows the "under development" toast.
			if (i == 2) {
				assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/** Lets everything through but System.exit, which it turns into an exception. */
	private static class NoExit extends SecurityManager {
		/**
		 * All permission checks pass. Otherwise installing this manager would block ordinary test
		 * work, including the later setSecurityManager call that restores the old one.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		/**
		 * System.exit consults checkExit before stopping the JVM. Throwing here unwinds out of
		 * performClick with the status in the message.
		 */
		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void backOffersCancelBackgroundAndExit() throws Exception {
		HomeActivity home = home();
		home.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The positive button is the cancel choice. It closes the dialog and must not finish the
		// activity.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		// The same AlertDialog instance must reappear, so the activity reuses one dialog across
		// back presses.
		assertTrue(dialog.isShowing());
		assertEquals("后台运行", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		Intent launcher = shadowOf(home).getNextStartedActivity();
		// "Run in background" must start the launcher's home intent instead of finishing.
		assertTrue(Intent.ACTION_MAIN.equals(launcher.getAction()) && launcher.hasCategory(Intent.CATEGORY_HOME));
		// The notification is looked up by the id R.string.app_name, the id it must have been
		// posted under. FLAG_NO_CLEAR keeps it from being swiped away.
		Notification ongoing = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(R.string.app_name);
		assertTrue((ongoing.flags & Notification.FLAG_NO_CLEAR) != 0);
		assertEquals("程序后台运行中", ShadowToast.getTextOfLatestToast());

		home.onBackPressed();
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The old manager is restored in finally, so later tests run without NoExit.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			ShadowLooper.idleMainLooper();
			// This is reached only if the click returned without calling System.exit.
			fail("exitApp did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The exception cuts off the handler at System.exit. Everything checked from here on must
		// therefore happen before the exit call.
		assertTrue(home.isFinishing());
		assertFalse(SettingsStore.getInstance(app).isAutoLogin());
		assertEquals(XmppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void moreTabShowsThePhoneAndOpensItsEntries() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.iv_more).performClick();
		ShadowLooper.idleMainLooper();
		// The More tab's fragment view holds the entries. They are looked up there, not in the
		// activity.
		View more = home.getFragmentManager().findFragmentById(R.id.container).getView();
		assertEquals(PHONE, ((TextView) more.findViewById(R.id.tv_more_mobile)).getText().toString());
		// These two arrays are parallel: entry i must start screens[i].
		int[] entries = { R.id.tv_more_person, R.id.tv_more_password, R.id.layout_near_agent,
				R.id.layout_my_publish, R.id.layout_agent_talk, R.id.layout_settings };
		Class<?>[] screens = { PersonDetailActivity.class, PasswordActivity.class, MyNearAgentListActivity.class,
				MyPublishListActivity.class, ChatListActivity.class, SettingsActivity.class };
		for (int i = 0; i < entries.length; i++) {
			more.findViewById(entries[i]).performClick();
			// getNextStartedActivity takes each started intent once, in order. Each click is
			// therefore matched to its own intent.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		more.findViewById(R.id.layout_gift).performClick();
		assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsSwitchesShowAndSaveWhatTheReceiverReads() throws Exception {
		SettingsStore store = SettingsStore.getInstance(app);
		// Vibration is switched off before launch, so the switch must show the stored value. Sound
		// is left at its stored value, which this test expects to be on.
		store.setVibrateEnabled(false);
		SettingsActivity screen = launch(SettingsActivity.class);
		Switch vibrate = screen.findViewById(R.id.sw_vibrate);
		Switch sound = screen.findViewById(R.id.sw_audio);
		assertFalse(vibrate.isChecked());
		assertTrue(sound.isChecked());
		// Toggling alone must save the new values, because no save button is pressed before the
		// store is read.
		vibrate.performClick();
		sound.performClick();
		assertTrue(store.isVibrateEnabled());
		assertFalse(store.isSoundEnabled());

		// This is a text message (msgType 1) from an agent's JID. With vibration now enabled, the
		// receiver must start the vibrator. Sound, now off, is not checked.
		new MessageReceiver(app).onReceive(app, new Intent(Constants.receiveMsgAction)
				.putExtra("otherJID", "agent1@localhost").putExtra("msgType", 1).putExtra("textContent", "hi"));
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}
}
