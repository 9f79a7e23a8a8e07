/*
 * Robolectric tests of the house sale and rental lists, their filters and the house detail. Every
 * test logs in first and then works against the HTTP backend's seeded houses. The backend sorts
 * houses newest first by updateTime, pages them and filters them by district, room count, area and
 * price. Tests launch the intents that activities start by hand, wait for the list counts that
 * asynchronous loads reach, and read rows by building them through the adapter. Paging is driven
 * by scrolling to the last row and reporting an idle scroll state. A filter's result is handed
 * back through receiveResult with the request intent that opened it.
 */
package cn.com.zalmebex.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import cn.com.zalmebex.client.AppTestCase;
import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.widget.refresh.PullToRefreshListView;

/** House sale and rental lists with paging, their filters, and the house detail. */
public class HouseListTest extends AppTestCase {

	@Before
	public void loggedIn() {
		// The house actions need a token, so each test logs in first.
		assertEquals("1", login(PHONE, PASSWORD).getStatus());
	}

	@Test
	public void buyTabOpensSaleListThatPagesToTheEndThenTheRentTabLoadsRentals() throws Exception {
		Activity home = launch(HomeActivity.class);
		// layout_house on the home screen starts the list. Robolectric only records the intent, so
		// it is launched by hand on the next line.
		home.findViewById(R.id.layout_house).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		final HouseListActivity activity = launch(HouseListActivity.class, started);
		final ListView sale = list(activity.sellPage.getRootView());
		waitUntil("sale page 1", () -> sale.getCount() == 10);
		// newest first: S008, 淄川区, 2室, 42 万元, with photo h3.jpg
		View row = sale.getAdapter().getView(0, null, sale);
		assertEquals("2024-12-22", text(row, R.id.tv_item_date));
		assertEquals("淄川区", text(row, R.id.tv_item_location));
		assertEquals("42万元", text(row, R.id.tv_item_price));
		assertTrue(text(row, R.id.tv_item_detail).startsWith("2室"));
		final ImageView thumb = (ImageView) row.findViewById(R.id.iv_item_icon);
		// Photos load asynchronously. Until then the view shows the house_pic_no_source
		// placeholder, so the wait is for a bitmap that did not come from that resource.
		waitUntil("thumbnail", () -> thumb.getDrawable() instanceof BitmapDrawable
				&& resId(thumb) != R.drawable.house_pic_no_source);
		// the row recycled for S020, which has no photo, keeps none of S008's
		sale.getAdapter().getView(1, row, sale);
		// Passing the used row as convertView tests recycling: a row without a photo must clear
		// the old bitmap.
		assertNull(thumb.getDrawable());

		// Each rest at the last row asks for the next page. The 28 sale houses come in pages of
		// 10, 10 and 8, so the counts go 10, 20, 28.
		scrollToEnd(sale);
		waitUntil("sale page 2", () -> sale.getCount() == 20);
		scrollToEnd(sale);
		waitUntil("sale page 3", () -> sale.getCount() == 28);
		// After the short third page the backend reports hasNextPage "false". A further scroll
		// must only show the end-of-list footer.
		scrollToEnd(sale);
		assertEquals("没有更多了", footer(activity.sellPage.getRootView()));

		activity.findViewById(R.id.tv_house_rent).performClick();
		final ListView rent = list(activity.rentPage.getRootView());
		waitUntil("rent page 1", () -> rent.getCount() == 10);
		// Rentals carry the backend's "元/月" price type, where sales carry "万元".
		assertEquals("1200元/月", text(rent.getAdapter().getView(0, null, rent), R.id.tv_item_price));
	}

	@Test
	public void searchIconOpensTheShownPagesFilterWhoseChoiceReloadsThatPageFiltered() throws Exception {
		HouseListActivity activity = launch(HouseListActivity.class);
		final ListView sale = list(activity.sellPage.getRootView());
		waitUntil("sale page 1", () -> sale.getCount() == 10);
		// The backend matches query.town against the district name minus its last character, for
		// example "张店区" gives "张店". The area range is half-open, lo inclusive and hi exclusive.
		filter(activity, HouseSellFilterActivity.class, "张店区", "120-150平米");
		// S027 147, S007 145, S002 133 m², all 张店区
		waitUntil("filtered sales", () -> sale.getCount() == 3);
		assertRows(sale, "张店区", "2024-11-07", "2024-07-11", "2024-06-12");

		activity.findViewById(R.id.tv_house_rent).performClick();
		final ListView rent = list(activity.rentPage.getRootView());
		waitUntil("rent page 1", () -> rent.getCount() == 10);
		filter(activity, HouseRentFilterActivity.class, "临淄区", "70-90平米");
		// R028 77, R018 76 m², 临淄区
		waitUntil("filtered rentals", () -> rent.getCount() == 2);
		assertRows(rent, "临淄区", "2024-04-18", "2024-02-20");
		// Each page keeps its own filter, so filtering rentals leaves the three filtered sales as
		// they were.
		assertEquals(3, sale.getCount());
	}

	@Test
	public void rowsOpenTheirDetailWhosePhotosPageWithTheDotsOrShowNopic() throws Exception {
		HouseListActivity activity = launch(HouseListActivity.class);
		final ListView sale = list(activity.sellPage.getRootView());
		waitUntil("sale page 1", () -> sale.getCount() == 10);
		// row 4 is S027 with three photos
		sale.performItemClick(sale.getAdapter().getView(4, null, sale), 4, 4);
		HouseDetailActivity detail = launch(HouseDetailActivity.class, shadowOf(activity).getNextStartedActivity());
		final TextView price = (TextView) detail.findViewById(R.id.tv_detail_price);
		// The detail loads after launch. Sales prefix the price with "售价" and rentals with "租金",
		// so the prefix shows which reply has arrived.
		waitUntil("sale detail", () -> price.getText().toString().startsWith("售价"));
		View page = detail.getWindow().getDecorView();
		assertEquals("售价：88万元", price.getText().toString());
		assertEquals("编号：S027", text(page, R.id.tv_detail_id));
		assertEquals("地区：张店区", text(page, R.id.tv_detail_diqu));
		ViewGroup dots = (ViewGroup) detail.findViewById(R.id.layout_circle_images);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_image);
		// There is one dot per photo. After setCurrentItem(2) only the third dot may be
		// dot_selected.
		assertEquals(3, dots.getChildCount());
		pager.setCurrentItem(2);
		for (int i = 0; i < 3; i++) {
			assertEquals(i == 2 ? R.drawable.dot_selected : R.drawable.dot_none, resId((ImageView) dots.getChildAt(i)));
		}
		final ImageView photo = currentPage(pager);
		// The page's photo loads asynchronously, in place of the nopic placeholder.
		waitUntil("third photo", () -> photo.getDrawable() instanceof BitmapDrawable && resId(photo) != R.drawable.nopic);

		activity.findViewById(R.id.tv_house_rent).performClick();
		final ListView rent = list(activity.rentPage.getRootView());
		waitUntil("rent page 1", () -> rent.getCount() == 10);
		// row 1 is R020, without photos
		rent.performItemClick(rent.getAdapter().getView(1, null, rent), 1, 1);
		HouseDetailActivity rental = launch(HouseDetailActivity.class, shadowOf(activity).getNextStartedActivity());
		final TextView rentPrice = (TextView) rental.findViewById(R.id.tv_detail_price);
		waitUntil("rental detail", () -> rentPrice.getText().toString().startsWith("租金"));
		assertEquals("租金：1650元/月", rentPrice.getText().toString());
		// A house without photos gets the nopic background on the pager itself.
		assertEquals(R.drawable.nopic, shadowOf(rental.findViewById(R.id.vp_image).getBackground()).getCreatedFromResId());
	}

	/** Taps the search icon, checks which filter opens, chooses there and hands its result back. */
	private static void filter(HouseListActivity list, Class<? extends Activity> expected, String district, String area)
			throws Exception {
		((ViewGroup) list.findViewById(R.id.layout_operate)).getChildAt(0).performClick();
		// The search icon is the first child of layout_operate. The intent it starts shows which
		// filter the shown page chose.
		Intent request = shadowOf(list).getNextStartedActivity();
		assertEquals(expected.getName(), request.getComponent().getClassName());
		Activity filter = launch(expected, request);
		final Spinner districts = (Spinner) filter.findViewById(R.id.sp_district);
		// The spinner choices load asynchronously. Choosing before the adapter exists would find
		// nothing.
		waitUntil("filter choices", () -> districts.getAdapter() != null);
		choose(districts, district);
		choose((Spinner) filter.findViewById(R.id.sp_house_area), area);
		filter.findViewById(R.id.btn_sell_submit).performClick();
		assertTrue(filter.isFinishing());
		// Robolectric does not deliver results between activities. This passes the filter's result
		// code and data to the list as onActivityResult would, paired with the same request.
		shadowOf(list).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
	}

	/**
	 * Each item is matched by the text its view shows, because only that text is known. Idling the
	 * looper runs the spinner's selection listener before the next choice. A name not offered
	 * fails the test.
	 */
	private static void choose(Spinner spinner, String name) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (name.equals(text(spinner.getAdapter().getView(i, null, spinner), R.id.tv_item_name))) {
				spinner.setSelection(i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError(name + " not offered");
	}

	/**
	 * Rows must all be in the given district, and their dates must follow the given order, newest
	 * first.
	 */
	private static void assertRows(ListView list, String district, String... dates) {
		for (int i = 0; i < dates.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(district, text(row, R.id.tv_item_location));
			assertEquals(dates[i], text(row, R.id.tv_item_date));
		}
	}

	private static int resId(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static ListView list(View page) {
		// PullToRefreshListView wraps the ListView that holds the rows and the adapter.
		return ((PullToRefreshListView) page.findViewById(R.id.mPullRefresh)).getRefreshableView();
	}

	private static String footer(View page) {
		ViewGroup refresh = (ViewGroup) page.findViewById(R.id.mPullRefresh);
		// The footer text is read as the refresh view's second child.
		return ((TextView) refresh.getChildAt(1)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** A user's fling to the last row, coming to rest there. */
	private static void scrollToEnd(ListView list) {
		// setSelection moves to the last row. The idle scroll state is then reported to the list's
		// own listener, as the end of a fling would, so that the listener can ask for the next
		// page.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
