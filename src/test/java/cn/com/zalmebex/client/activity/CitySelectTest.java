/*
 * A single test covers the city picker: it checks the located-city header, reads every adapter row
 * to collect city names and section titles, jumps to a section through the letter bar, then picks
 * a city. Picking a city saves its region code in SettingsStore and closes the screen.
 */
package cn.com.zalmebex.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalmebex.client.AppTestCase;
import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.SettingsStore;
import cn.com.zalmebex.client.db.CityDatabase;
import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.widget.LetterView;

/** The city picker. */
public class CitySelectTest extends AppTestCase {

	@Test
	public void listsCitiesJumpsByLetterAndSavesTheChosenCode() throws Exception {
		CitySelectActivity screen = launch(CitySelectActivity.class);
		// The header city appears once the location is known; the location layout is hidden at
		// that point.
		waitUntil("the located city", () -> screen.headerCityText.getVisibility() == View.VISIBLE);
		assertEquals("淄博市", screen.headerCityText.getText().toString());
		assertEquals(View.GONE, screen.headerLocationLayout.getVisibility());

		ListView list = screen.listView;
		BaseAdapter cities = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> names = new ArrayList<String>();
		List<String> titles = new ArrayList<String>();
		// Each row is built fresh, and a title shows only on the first row of its section, so
		// titles collects the section names in order.
		for (int i = 0; i < cities.getCount(); i++) {
			View row = cities.getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.tv_item_city_name)).getText().toString());
			TextView title = row.findViewById(R.id.tv_item_city_title);
			if (title.getVisibility() == View.VISIBLE) {
				titles.add(title.getText().toString());
			}
		}
		// The rows begin with the hot cities from Constants.cityNames, before the lettered
		// sections.
		assertEquals(Arrays.asList(Constants.cityNames), names.subList(0, Constants.cityNames.length));
		assertEquals("[热门城市, B, C, G, H, J, N, Q, S, T, W, X, Z]", titles.toString());

		// 广州市 is the only G city: the letter bar's G lands on its row, under the header
		LetterView bar = screen.findViewById(R.id.view_selection);
		long now = SystemClock.uptimeMillis();
		// If the bar is split into 26 equal slots, a y of 6.5/26 of its height is the middle of
		// slot 6 counting from 0, which is G counting from A.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 6.5f / 26, 0));
		ShadowLooper.idleMainLooper();
		// lastIndexOf skips an earlier appearance of the city in the hot list and finds its row in
		// the G section; header views shift list positions by their count.
		assertEquals(list.getHeaderViewsCount() + names.lastIndexOf("广州市"), list.getFirstVisiblePosition());
		assertEquals("G", screen.overlayText.getText().toString());
		assertEquals(View.VISIBLE, screen.overlayText.getVisibility());
		// The letter overlay is hidden by a delayed task; idling the looper for 1.5 s runs it.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, screen.overlayText.getVisibility());

		cities.getView(names.indexOf("深圳市"), null, list).findViewById(R.id.tv_item_city_name).performClick();
		assertEquals("您选择的城市：深圳市", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		String code = SettingsStore.getInstance(app).getRegionCode();
		assertEquals("440300", code);
		// The saved code must be a parent in the city database, with its districts listed under
		// it.
		assertTrue(CityDatabase.getInstance(app).listNamesByParent(code).contains("南山区"));
	}
}
