/*
 * Exercises the chat stack against a local XMPP server, with separate Smack connections acting as
 * the agents on the other side. startChat is the shared entry point, which other test classes also
 * call. It logs in through the HTTP API, launches home, runs the service home asked for under
 * Robolectric, then polls until the connect thread is gone and the connection is authenticated.
 * The tests send text and voice, receive messages and files, drop and restore the network and log
 * the same account in elsewhere. Voice goes through record, which injects touches and writes the
 * recorded bytes itself. alive, touch and field inspect threads, inject touch events and read
 * recording state through reflection.
 */
package cn.com.zalmebex.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.com.zalmebex.client.activity.BaseRecordActivity;
import cn.com.zalmebex.client.activity.ChatActivity;
import cn.com.zalmebex.client.activity.ChatListActivity;
import cn.com.zalmebex.client.activity.HomeActivity;
import cn.com.zalmebex.client.activity.LoginActivity;
import cn.com.zalmebex.client.receiver.MessageReceiver;
import cn.com.zalmebex.client.receiver.NetworkChangeReceiver;
import cn.com.zalmebex.client.service.XmppService;
import cn.com.zalmebex.client.util.Md5Util;

/** Chat over XMPP (Prosody on localhost); the agent is a plain Smack client. */
public class ChatTest extends AppTestCase {
	/**
	 * The app user the tests here log in as; its JID on the server is this name at localhost with
	 * resource CNEA.
	 */
	public static final String USER = "13900000002";
	/**
	 * The full JID, resource included, under which the app files agent2's conversation: the
	 * notification id is its hashCode, getMessages is keyed by it, and the recent-chats row passes
	 * it as otherJID.
	 */
	static final String AGENT = "agent2@localhost/CNEA";

	/** Logs in as USER, opens home and runs the service it starts until the chat has logged in. */
	public static ServiceController<XmppService> startChat(AppTestCase test) throws Exception {
		// A status of "1" is the API's success code, as in the other tests.
		assertEquals("1", test.login(USER, PASSWORD).getStatus());
		launch(HomeActivity.class);
		// Home only asks for XmppService by intent and Robolectric does not run services on its
		// own, so the test takes the recorded intent and builds the service from it.
		Intent started = shadowOf(test.app).getNextStartedService();
		assertEquals(XmppService.class.getName(), started.getComponent().getClassName());
		// create followed by startCommand follows the platform's order; the dropped-connection
		// test shows that create alone starts no connect thread.
		ServiceController<XmppService> service = Robolectric.buildService(XmppService.class, started).create().startCommand(0, 0);
		waitForLogin(ChatManager.getInstance(test.app));
		return service;
	}

	/**
	 * Polls instead of joining a thread: the connect thread is found through alive, and a
	 * non-null, authenticated connection is also required, because the thread sets the connection
	 * before it has logged in.
	 */
	public static void waitForLogin(ChatManager chat) throws Exception {
		// the service's thread has connected, logged in and registered the listeners
		waitUntil("XMPP login", () -> !alive("XmppConnectThread") && chat.getConnection() != null && chat.getConnection().isAuthenticated());
	}

	/** Holds the voice button for two seconds; the test writes the bytes the microphone would record. */
	static File record(BaseRecordActivity screen, View button, byte[] voice) throws Exception {
		// The down event must come first, because it is what makes the screen set recordFilePath,
		// which is read on the next line.
		touch(button, MotionEvent.ACTION_DOWN, 500);
		File file = new File((String) field(screen, "recordFilePath"));
		Files.write(file.toPath(), voice);
		// recordSeconds is a Float that the screen advances while the button is held; reaching 2
		// passes the too-short check seen in the discard test.
		waitUntil("two seconds recorded", () -> (Float) field(screen, "recordSeconds") >= 2);
		// Releasing at y=480, 20 px above the press at 500, stays in range, whereas the discard
		// test's move to 380 (120 px up) cancels the recording.
		touch(button, MotionEvent.ACTION_UP, 480);
		return file;
	}

	ChatActivity openChat(Intent intent) {
		ChatActivity chat = launch(ChatActivity.class, intent);
		// Robolectric keeps its own current focus: the input field has it, as on a device
		shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.et_send_text));
		return chat;
	}

	ChatActivity openChat(String jid) {
		// otherJID is the extra that picks the peer; a bare JID is used here, while the
		// recent-chats row passes the full JID.
		return openChat(new Intent(app, ChatActivity.class).putExtra("otherJID", jid));
	}

	@Test
	public void homeStartsTheServiceWhichLogsIn() throws Exception {
		ServiceController<XmppService> service = startChat(this);
		assertEquals(USER + "@localhost/CNEA", ChatManager.getInstance(app).getConnection().getUser());
		// Both receivers must be registered once the service runs, and neither may be left
		// registered after destroy.
		assertTrue(hasReceiver(MessageReceiver.class) && hasReceiver(NetworkChangeReceiver.class));
		service.destroy();
		assertTrue(!hasReceiver(MessageReceiver.class) && !hasReceiver(NetworkChangeReceiver.class));
	}

	@Test
	public void sentTextReachesTheAgentAndTheRecentChatsOpenIt() throws Exception {
		startChat(this);
		PacketCollector inbox = agent("agent2", "agent123").createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		ChatActivity chat = openChat("agent2@localhost");
		EditText input = (EditText) chat.findViewById(R.id.et_send_text);
		input.setText("房子还在吗");
		chat.findViewById(R.id.btn_send_text).performClick();
		assertEquals("房子还在吗", ((Message) inbox.nextResult(10000)).getBody());
		// The second text is sent only after the success note shows, so both messages reach the
		// agent's collector in order.
		waitUntil("sent", () -> texts(chat).contains("发送成功"));
		input.setText("周末能看房吗");
		chat.findViewById(R.id.btn_send_text).performClick();
		assertEquals("周末能看房吗", ((Message) inbox.nextResult(10000)).getBody());

		ChatListActivity list = launch(ChatListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.lv_chat_list);
		// Both messages went to the same peer, so the recent list holds one row, which shows the
		// last text sent with its prefix.
		assertEquals(1, rows.getCount());
		assertTrue(texts(list).toString(), texts(list).contains("agent2") && texts(list).contains("我说:周末能看房吗"));
		// Clicking the row must open the chat with the full JID, resource included, not the bare
		// JID the chat was opened with.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(AGENT, shadowOf(list).getNextStartedActivity().getStringExtra("otherJID"));
	}

	@Test
	public void heldVoiceIsSentAndShortOrSlidOffVoiceIsDiscarded() throws Exception {
		startChat(this);
		XMPPConnection agent = agent("agent2", "agent123");
		File received = File.createTempFile("voice", ".amr");
		List<IncomingFileTransfer> in = new ArrayList<IncomingFileTransfer>();
		// The listener accepts the request and receives it into a temp file; keeping the transfer
		// in the list lets the wait below check that exactly one arrived and that it is done.
		new FileTransferManager(agent).addFileTransferListener((FileTransferRequest request) -> {
			in.add(request.accept());
			try {
				in.get(0).recieveFile(received);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		ChatActivity chat = openChat("agent2@localhost");
		View button = chat.findViewById(R.id.btn_send_voice);
		chat.findViewById(R.id.btn_change_mode).performClick();
		assertEquals(View.VISIBLE, button.getVisibility());
		// released at once, or slid 120 px up
		for (int action : new int[] { MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE }) {
			// Each pass presses at 500, writes three bytes to the path that was just set, then
			// either releases at once or slides to 380; both ways must delete the file and toast
			// their own reason.
			touch(button, MotionEvent.ACTION_DOWN, 500);
			File file = new File((String) field(chat, "recordFilePath"));
			Files.write(file.toPath(), new byte[] { 1, 2, 3 });
			touch(button, action, 380);
			assertEquals(action == MotionEvent.ACTION_UP ? "录音时间太短，取消录制" : "取消录制", ShadowToast.getTextOfLatestToast());
			assertFalse(file.exists());
		}

		byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
		record(chat, button, voice);
		// This recording was held for two seconds, so it is sent; the wait needs the success note,
		// a single transfer and that transfer being done.
		waitUntil("voice sent", () -> texts(chat).contains("发送成功") && in.size() == 1 && in.get(0).isDone());
		assertArrayEquals(voice, Files.readAllBytes(received.toPath()));
	}

	@Test
	public void receivedMessagesNotifyElsewhereShowInTheOpenChatAndVoicePlays() throws Exception {
		startChat(this);
		XMPPConnection agent = agent("agent2", "agent123");
		agent.getChatManager().createChat(USER + "@localhost/CNEA", null).sendMessage("有新房源");
		agent("agent3", "agent123").getChatManager().createChat(USER + "@localhost/CNEA", null).sendMessage("您好");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Two senders give two notifications, and the title counter on the current screen shows
		// the total unread, 2.
		waitUntil("notifications", () -> shadowOf(nm).getAllNotifications().size() == 2);
		assertEquals("2", ((TextView) app.getCurrentActivity().findViewById(R.id.tv_title_num)).getText().toString());

		// each sender's notification opens the chat with that sender
		ChatActivity chat = openChat(shadowOf(shadowOf(nm).getNotification(AGENT.hashCode()).contentIntent).getSavedIntent());
		// Opening the chat from agent2's notification, whose id is AGENT.hashCode(), shows its
		// message, clears that notification and leaves agent3's single unread message.
		assertTrue(texts(chat).contains("有新房源"));
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals(1, app.getTotalUnread());

		File voice = File.createTempFile("reply", ".amr");
		Files.write(voice.toPath(), new byte[] { 9, 8, 7 });
		OutgoingFileTransfer out = new FileTransferManager(agent).createOutgoingFileTransfer(USER + "@localhost/CNEA");
		out.sendFile(voice, "data audio");
		final ListView list = (ListView) chat.findViewById(R.id.lv_talk);
		// With the chat open, the incoming file becomes the second row of the talk list instead of
		// a notification, so the count stays 1, and recordPath points at the saved bytes.
		waitUntil("voice shown", () -> list.getChildCount() == 2);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		String path = app.getMessages(AGENT).get(1).recordPath;
		assertArrayEquals(new byte[] { 9, 8, 7 }, Files.readAllBytes(new File(path).toPath()));

		// a source the player can't take: the animation stops and the next tap plays again
		ImageView play = (ImageView) list.getChildAt(1).findViewById(R.id.btn_item_other_record);
		play.performClick();
		assertFalse(((AnimationDrawable) play.getDrawable()).isRunning() || app.getMessages(AGENT).get(1).playing);
		// Registering media info for that path, with a 1000 ms duration and no preparation delay,
		// lets the shadow player take the source, so the next tap starts the animation.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		play.performClick();
		assertTrue(((AnimationDrawable) play.getDrawable()).isRunning());
		// Advancing two seconds runs past the 1000 ms clip, so playback completes and the
		// message's playing flag is cleared.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(app.getMessages(AGENT).get(1).playing);
	}

	@Test
	public void aDroppedConnectionIsReplacedWhenTheNetworkComesBackButNotOnTheStickyBroadcast() throws Exception {
		// Logs in without launching home, so the service is built by hand and its start can be
		// placed after the sticky broadcast.
		assertEquals("1", login(USER, PASSWORD).getStatus());
		// Android sends the connectivity state sticky, so a receiver gets it at registration
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// create alone registers the network receiver, which gets the sticky broadcast at once;
		// after idling, neither a connection nor a connect thread may exist.
		ServiceController<XmppService> service = Robolectric.buildService(XmppService.class).create();
		ShadowLooper.idleMainLooper();
		ChatManager chat = ChatManager.getInstance(app);
		assertTrue(chat.getConnection() == null && !alive("XmppConnectThread"));
		service.startCommand(0, 0);
		waitForLogin(chat);

		// the socket drops with the network
		XMPPConnection dropped = chat.getConnection();
		// Closing Smack's private socket through reflection breaks the connection without a clean
		// disconnect.
		Field socket = XMPPConnection.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(dropped)).close();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network followed by the broadcast reports the network as gone; the app
		// must then keep the dropped connection object and start no connect thread.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitUntil("drop seen", () -> !dropped.isConnected());
		assertTrue(chat.getConnection() == dropped && !alive("XmppConnectThread"));
		// Restoring the saved network info and broadcasting again must lead to a fresh login,
		// which waitForLogin waits for.
		shadowOf(cm).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitForLogin(chat);
		// the app reconnects by itself: Smack's reconnection would log the resource in twice
		assertFalse(alive("Smack Reconnection Manager"));
		// The new session must receive messages, and the saved username must survive the
		// reconnect.
		agent("agent2", "agent123").getChatManager().createChat(USER + "@localhost/CNEA", null).sendMessage("还在吗");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil("notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
		assertEquals(USER, SettingsStore.getInstance(app).getUsername());
	}

	@Test
	public void aLoginOfTheSameAccountElsewhereEndsTheSession() throws Exception {
		startChat(this);
		Activity home = app.getCurrentActivity();
		// A second client logs in as USER with the md5 of the password, the same form AccountTest
		// shows the app storing, and takes over the same resource.
		agent(USER, Md5Util.md5(PASSWORD));
		waitUntil("conflict", () -> "用户在其他地方登录,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		// After the conflict the connection must be closed with no reconnection thread, the saved
		// username cleared, home finishing and the next started activity resolving to
		// LoginActivity.
		assertFalse(ChatManager.getInstance(app).getConnection().isConnected() || alive("Smack Reconnection Manager"));
		assertNull(SettingsStore.getInstance(app).getUsername());
		assertTrue(home.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
	}

	/** A thread of that class or name runs (a connect thread sets the connection early: one of the two shows). */
	static boolean alive(String name) {
		// Scans the keys of the live-thread map and matches either a thread's class simple name or
		// its name, so one helper finds both kinds of thread.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().equals(name) || t.getName().equals(name));
	}

	static void touch(View view, int action, float y) {
		// The down and event times are both now and x is fixed at 100; idling the main looper
		// afterwards runs whatever the screen posts in response to the event.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** A recording field of the screen (BaseRecordActivity keeps them package-private). */
	static Object field(BaseRecordActivity screen, String name) throws Exception {
		// The lookup is made on BaseRecordActivity itself, which declares the fields, because
		// getDeclaredField on a subclass would not find them.
		Field f = BaseRecordActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(screen);
	}

	boolean hasReceiver(Class<?> c) {
		// Checks Robolectric's list of receivers registered on the application, matching each by
		// instance type.
		return shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> c.isInstance(w.broadcastReceiver));
	}
}
