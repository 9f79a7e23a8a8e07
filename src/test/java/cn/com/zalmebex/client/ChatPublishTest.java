/*
 * Drives the publish bars of the house list and goods list screens end to end, with a Smack
 * collector logged in as the dispatcher. A typed demand must arrive as a JSON body with type 0. A
 * recorded voice demand must arrive with type 1, naming the recorded file, and the FTP area must
 * hold the same bytes. A second recording is then placed on the server first with the same bytes,
 * so its upload is refused. The next text must then be the next message the dispatcher gets, which
 * shows the refused voice sent nothing.
 */
package cn.com.zalmebex.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalmebex.client.activity.HouseListActivity;
import cn.com.zalmebex.client.activity.MixListActivity;

/** Demands published from the house and goods list bars reach the dispatcher. */
public class ChatPublishTest extends AppTestCase {
	@Test
	public void textAndConfirmedVoiceReachTheDispatcherAndARejectedUploadSendsNothing() throws Exception {
		ChatTest.startChat(this);
		// The collector is created before anything is sent, so each chat message to the dispatcher
		// from here on is queued and nextResult takes them in arrival order.
		PacketCollector dispatcher = agent("dispatcher", "dispatch123")
				.createPacketCollector(new MessageTypeFilter(Message.Type.chat));

		HouseListActivity houses = launch(HouseListActivity.class);
		((EditText) houses.findViewById(R.id.et_send_text)).setText("求购张店两室");
		houses.findViewById(R.id.btn_send_text).performClick();
		assertEquals("{\"type\":0,\"content\":\"求购张店两室\"}", ((Message) dispatcher.nextResult(10000)).getBody());
		waitUntil("published", () -> "需求发布成功,请等待经纪人的回复".equals(ShadowToast.getTextOfLatestToast()));

		MixListActivity goods = launch(MixListActivity.class);
		View button = goods.findViewById(R.id.btn_send_voice);
		// nothing holds focus: the keyboard is hidden all the same
		goods.findViewById(R.id.btn_change_mode).performClick();
		byte[] voice = "#!AMR\n demand".getBytes("UTF-8");
		File file = ChatTest.record(goods, button, voice);
		confirm();
		assertEquals("{\"type\":1,\"content\":\"" + file.getName() + "\"}", ((Message) dispatcher.nextResult(10000)).getBody());
		// The FTP root comes from the backend.ftp property, with target/ftp as the default, and
		// uploads land in its voice folder under the recording's own name.
		File uploaded = new File(System.getProperty("backend.ftp", "target/ftp"), "voice/" + file.getName());
		assertArrayEquals(voice, Files.readAllBytes(uploaded.toPath()));

		// the server already holds a file of that name and size: the upload is refused and nothing is sent
		file = ChatTest.record(goods, button, voice);
		// Writing the same bytes under the new recording's name before confirming makes the remote
		// file as large as the local one, the case the uploader reports as already existing.
		Files.write(new File(uploaded.getParentFile(), file.getName()).toPath(), voice);
		confirm();
		// No message arrives to wait for, so the test polls the activity's sendTask, read through
		// the reflection helper, until it reaches FINISHED.
		waitUntil("upload refused", () -> ((AsyncTask<?, ?, ?>) ChatTest.field(goods, "sendTask")).getStatus() == AsyncTask.Status.FINISHED);
		((EditText) goods.findViewById(R.id.et_send_text)).setText("二手冰箱");
		// Text was typed while in voice mode; toggling the mode again brings back the text send
		// button that is clicked next.
		goods.findViewById(R.id.btn_change_mode).performClick();
		goods.findViewById(R.id.btn_send_text).performClick();
		assertEquals("{\"type\":0,\"content\":\"二手冰箱\"}", ((Message) dispatcher.nextResult(10000)).getBody());
	}

	/** "发送" in the confirmation dialog (its click is posted to the main looper). */
	static void confirm() {
		// In this dialog the negative button is the send action, and idling the main looper runs
		// the posted click before the caller waits on the dispatcher.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
