/*
 * Robolectric tests drive the agent screens against the backend reached through HouseApiClient.
 * Each test logs in, changes agent relations through the UI, and checks both the views and what
 * the API reports afterwards. Relations a test adds or removes are put back in finally blocks, so
 * every test starts from the same three agents. The helper row scrolls a list position into view
 * before reading its child, and cancelInDetail builds the detail screen from the intent the list
 * started, then passes that screen's result back to the list.
 */
package cn.com.zalmebex.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalmebex.client.AppTestCase;
import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.util.HouseApiClient;
import cn.com.zalmebex.client.vo.AgentInfo;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshListView;

/** My agents tab, near agents, agent detail; user 13800000001's agents are 101, 103, 105. */
public class AgentTest extends AppTestCase {

	/**
	 * The choose label and the detail button switch between these two texts, so the tests read the
	 * relation state from whichever one is showing.
	 */
	private static final String SET = "设为我的经纪人", CANCEL = "取消我的经纪人";

	@Test
	public void myAgentsTabListsPagesContactsAndDropsAnAgentCancelledInItsDetail() throws Exception {
		login(PHONE, PASSWORD);
		HouseApiClient api = HouseApiClient.getInstance(app);
		// Three starting agents plus these eight makes 11, so with pages of 10 the first load
		// fills 10 rows and the second page adds one more.
		String[] more = { "102", "104", "106", "107", "108", "109", "110", "111" }; // 11 of the 12 agents
		for (String id : more) {
			assertEquals("1", api.addRelation(id).getStatus());
		}
		// The finally block deletes every relation added above even when an assertion fails,
		// restoring the three-agent start for the other tests.
		try {
			HomeActivity home = launch(HomeActivity.class);
			home.findViewById(R.id.iv_agent).performClick();
			// The tab's list view only exists once the tab has loaded, so the test waits for it
			// before looking it up.
			waitUntil("agent tab", () -> home.findViewById(R.id.mPullRefresh) != null);
			ListView list = listOf(home);
			waitUntil("first page", () -> list.getCount() == 10);
			List<String> texts = texts(home);
			assertTrue(texts.toString(), texts.contains("王明(在线)") && texts.contains("淄博安居房产")
					&& texts.contains("二手房买卖") && texts.contains("刘芳(离线)"));
			// On this tab the choose label is hidden, unlike the near-agents list where it
			// toggles.
			assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_item_choose).getVisibility());

			row(list, 0).findViewById(R.id.tv_item_contact).performClick();
			Intent chat = shadowOf(home).getNextStartedActivity();
			assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
			// The chat target is agent1's account on the XMPP host, read from the xmpp.host system
			// property, with localhost as the default.
			assertEquals("agent1@" + System.getProperty("xmpp.host", "localhost"), chat.getStringExtra("otherJID"));

			// scrollToEnd ends with an idle scroll state, which is the event the list uses to load
			// its next page.
			scrollToEnd(list);
			waitUntil("second page", () -> list.getCount() == 11);
			assertTrue(texts(home).contains("没有更多了"));

			// Row 10 is the 11th agent; the click records a started-for-result intent that
			// cancelInDetail then acts on.
			list.performItemClick(row(list, 10), 10, 0);
			cancelInDetail(home);
			// The count is already 10 once the result has been handled, but the row's text can
			// stay until the list redraws, hence the wait below.
			assertEquals(10, list.getCount());
			waitUntil("row gone", () -> !texts(home).contains("杨帆(离线)"));
			assertFalse(ids(api.getAgentList(1, 20).getUserList()).contains("111"));
		} finally {
			for (String id : more) {
				api.deleteRelation(id);
			}
		}
	}

	@Test
	public void nearAgentsLabelSetsAndCancelsAndShowsAChangeMadeInTheDetail() throws Exception {
		login(PHONE, PASSWORD);
		HouseApiClient api = HouseApiClient.getInstance(app);
		try {
			MyNearAgentListActivity near = launch(MyNearAgentListActivity.class);
			ListView list = listOf(near);
			waitUntil("near agents", () -> list.getCount() == 10);
			TextView first = row(list, 0).findViewById(R.id.tv_item_choose);
			// Row 0 is already one of the user's agents, so its label offers cancelling; row 1 is
			// not, so it offers setting.
			assertEquals(CANCEL, first.getText().toString());
			TextView label = row(list, 1).findViewById(R.id.tv_item_choose);
			assertEquals(SET, label.getText().toString());

			label.performClick();
			// The row is looked up again on each poll because the list may rebuild its row views
			// after the change.
			waitUntil("set", () -> CANCEL.equals(((TextView) row(list, 1).findViewById(R.id.tv_item_choose)).getText().toString()));
			assertEquals("设为我的经纪人成功", ShadowToast.getTextOfLatestToast());
			assertTrue(ids(api.getAgentList(1, 20).getUserList()).contains("102"));
			row(list, 1).findViewById(R.id.tv_item_choose).performClick();
			waitUntil("cancel", () -> SET.equals(((TextView) row(list, 1).findViewById(R.id.tv_item_choose)).getText().toString()));
			assertFalse(ids(api.getAgentList(1, 20).getUserList()).contains("102"));

			list.performItemClick(row(list, 2), 2, 0);
			// Row 2 is agent 103; the finally block adds it back and removes 102 so the starting
			// set is restored.
			assertEquals("103", cancelInDetail(near));
			// Once the detail's result has reached the list, row 2's label reflects the cancel
			// made in the detail.
			waitUntil("shown", () -> SET.equals(((TextView) row(list, 2).findViewById(R.id.tv_item_choose)).getText().toString()));
		} finally {
			api.deleteRelation("102");
			api.addRelation("103");
		}
	}

	@Test
	public void detailShowsTheAgentAndItsButtonSetsThenCancelsAndBackReturnsTheState() throws Exception {
		login(PHONE, PASSWORD);
		HouseApiClient api = HouseApiClient.getInstance(app);
		// The detail reads the agent's id, chat JID and name from these extras.
		Intent intent = new Intent(app, AgentDetailActivity.class).putExtra("agentId", "106")
				.putExtra("agentJID", "agent6@localhost").putExtra("agentName", "周静");
		try {
			AgentDetailActivity detail = launch(AgentDetailActivity.class, intent);
			TextView button = detail.findViewById(R.id.tv_detail_set);
			// The button text settles only after the detail has loaded the relation; agent 106 is
			// not one of the user's agents, so it ends on the set text.
			waitUntil("detail", () -> SET.equals(button.getText().toString()));
			List<String> texts = texts(detail);
			assertTrue(texts.toString(), texts.contains("周静") && texts.contains("周静,从业8年,熟悉淄博市张店区房源,诚信服务。"));

			button.performClick();
			waitUntil("set", () -> CANCEL.equals(button.getText().toString()));
			assertTrue(ids(api.getAgentList(1, 20).getUserList()).contains("106"));
			// Going back sets RESULT_OK with the agent id and its new state, which the list that
			// started the detail uses to update its row.
			detail.onBackPressed();
			assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
			assertEquals("106", shadowOf(detail).getResultIntent().getStringExtra("agentId"));
			assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("isMyAgent", false));
		} finally {
			api.deleteRelation("106");
		}
	}

	/**
	 * Both screens hold a PullToRefreshListView under the same id; the plain ListView inside it
	 * holds the rows.
	 */
	private static ListView listOf(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.mPullRefresh)).getRefreshableView();
	}

	/** The row shown for an adapter position, scrolled into view as a user would. */
	private static View row(ListView list, int position) throws Exception {
		// Only positions between the first and last visible ones have child views, so setSelection
		// scrolls an off-screen position into that range.
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
		}
		waitUntil("row " + position, () -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
		// Child indexes count from the first visible row: position 10 with first visible 3 gives
		// child 7.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The user scrolls to the last row and the scroll comes to rest. */
	private static void scrollToEnd(ListView list) throws Exception {
		row(list, list.getCount() - 1);
		// Calling the list's stored scroll listener with the idle state imitates a user's scroll
		// coming to rest, which is what triggers paging.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static List<String> ids(List<AgentInfo> agents) {
		List<String> ids = new ArrayList<>();
		for (AgentInfo agent : agents) {
			ids.add(agent.getUserID());
		}
		return ids;
	}

	/** Opens the detail the list started, cancels the agent there, goes back and hands the result to the list; returns the agent id. */
	private static String cancelInDetail(Activity list) throws Exception {
		// The shadow records the intent the list started for a result instead of starting it, so
		// the detail is built here from that same intent.
		IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
		AgentDetailActivity detail = Robolectric.buildActivity(AgentDetailActivity.class, opened.intent).setup().get();
		TextView button = detail.findViewById(R.id.tv_detail_set);
		waitUntil("detail", () -> CANCEL.equals(button.getText().toString()));
		button.performClick();
		waitUntil("cancelled", () -> SET.equals(button.getText().toString()));
		detail.onBackPressed();
		// The result is handed back with the original intent so the shadow can match it to the
		// list's request.
		shadowOf(list).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		return opened.intent.getStringExtra("agentId");
	}
}
