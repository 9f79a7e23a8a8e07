package cn.com.zalmebex.client.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.com.zalmebex.client.AppTestCase;
import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.vo.MixInfo;

/** Goods list, filter and detail, publishing with photos, my publications. */
public class GoodsTest extends AppTestCase {

	/** The host's gallery: row n of MediaStore's images is the file pick<n>.png in the app's files. */
	public static class Gallery extends ContentProvider {
		/**
		 * Nothing needs setting up: each query builds its answer from the files directory.
		 */
		public boolean onCreate() {
			return true;
		}

		/**
		 * The row id at the end of the uri chooses the file, so a uri ending in /3 answers with
		 * the path of pick3.png as the single value of a one-row cursor.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { picked(getContext().getFilesDir(), ContentUris.parseId(uri)).getPath() });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/**
	 * The provider and the test both use this helper so they agree on each picture's file name.
	 */
	static File picked(File dir, long n) {
		return new File(dir, "pick" + n + ".png");
	}

	/**
	 * Set by home(); open and the tests rely on it being set first.
	 */
	private HomeActivity home;

	/** Logs the user in and opens the home screen. */
	private void home(String phone) {
		login(phone, PASSWORD);
		home = launch(HomeActivity.class);
	}

	/** Taps the home screen's tab, then the view on it; returns the screen that starts. */
	private Activity open(int tab, int view) {
		home.findViewById(tab).performClick();
		// The tab switch has to settle before the view on that tab can be clicked.
		ShadowLooper.idleMainLooper();
		home.findViewById(view).performClick();
		return next(home);
	}

	private static Activity next(Activity from) {
		Intent it = shadowOf(from).getNextStartedActivity();
		try {
			// The recorded intent names the target class; launching it with the same intent runs
			// that screen with its extras.
			return launch(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The title bar's first action child is tapped: the filter button on the goods list and the
	 * submit button on the publish form.
	 */
	private static void clickTitleAction(Activity screen) {
		((ViewGroup) screen.findViewById(R.id.layout_operate)).getChildAt(0).performClick();
	}

	/** Scrolls the list to its end as a user does. */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Chooses the spinner's row showing the name. */
	private static Spinner select(Activity screen, int spinner, String name) {
		Spinner s = (Spinner) screen.findViewById(spinner);
		for (int i = 0; i < s.getCount(); i++) {
			// Matches by the rendered row text, building a fresh row for each position.
			View row = s.getAdapter().getView(i, null, s);
			if (name.equals(((TextView) row.findViewById(R.id.tv_item_name)).getText().toString())) {
				s.setSelection(i);
				ShadowLooper.idleMainLooper();
				return s;
			}
		}
		// Fails with the missing name when no row shows it.
		throw new AssertionError(name);
	}

	/** Chooses the name, another row, then the name again: its children must not stack up. */
	private static Spinner selectAgain(Activity screen, int spinner, String name, String other) {
		// Choosing a parent row again has to rebuild the child spinner rather than append to it,
		// so the counts asserted afterwards cover one list only.
		select(screen, spinner, name);
		select(screen, spinner, other);
		return select(screen, spinner, name);
	}

	private static List<String> names(List<MixInfo> items) {
		List<String> names = new ArrayList<String>();
		for (MixInfo item : items) {
			names.add(item.getS_name());
		}
		return names;
	}

	/** Taps "add image" and answers the gallery pick with MediaStore's row n. */
	private static void pick(Activity publish, int n) {
		publish.findViewById(R.id.btn_publish_upload).performClick();
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, n)));
	}

	/** The colour of the view's image (the seeded photos are plain colours). */
	private static int colour(ImageView view) {
		Object d = view.getDrawable();
		// Reads the top-left pixel; a view with no bitmap drawable gives 0, which differs from the
		// opaque seeded photos.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
	}

	@Test
	public void goodsListPagesAndFiltersFromPageOne() throws Exception {
		home(PHONE);
		final MixListActivity list = (MixListActivity) open(R.id.iv_buy, R.id.layout_all);
		// Pages hold 10 items, so the first load gives 10 and the second page brings the total to
		// 20.
		waitUntil("first page", () -> list.mixInfos.size() == 10);
		ListView rows = (ListView) list.refreshList.getRefreshableView();
		scrollToEnd(rows);
		waitUntil("second page", () -> list.mixInfos.size() == 20);
		for (MixInfo item : list.mixInfos) {
			// Every item on both pages carries a city id under the 3703 prefix.
			assertTrue(item.getS_CityID(), item.getS_CityID().startsWith("3703"));
		}
		int bare = 0;
		// Finds the first item without a photo; the seeded 20 must contain one or the index runs
		// past the list.
		while (list.mixInfos.get(bare).getFirstPhotoImage() != null) {
			bare++;
		}
		// a recycled row of an item without a photo keeps none of the last one's
		View recycled = list.listAdapter.getView(0, null, rows);
		list.listAdapter.getView(bare, recycled, rows);
		assertNull(((ImageView) recycled.findViewById(R.id.iv_mix_item_icon)).getDrawable());
		clickTitleAction(list);
		final MixFilterActivity filter = (MixFilterActivity) next(list);
		waitUntil("filter choices", () -> filter.typeSpinner1.getAdapter() != null);
		selectAgain(filter, R.id.sp_type_1, "家居", "车辆");
		assertEquals(3, selectAgain(filter, R.id.sp_type_2, "家具", "家电").getCount());
		assertEquals(4, select(filter, R.id.sp_type_3, "床").getCount());
		select(filter, R.id.sp_location, "淄川区");
		select(filter, R.id.sp_price, "500-1000元");
		filter.findViewById(R.id.btn_filter).performClick();
		// The result goes back with an intent for the filter class so the shadow matches it to the
		// list's started request.
		shadowOf(list).receiveResult(new Intent(list, MixFilterActivity.class), Activity.RESULT_OK,
				shadowOf(filter).getResultIntent());
		waitUntil("filtered list", () -> list.mixInfos.size() == 1);
		assertEquals("[实木双人床(自用)]", names(list.mixInfos).toString());
		List<String> texts = texts(list);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("实木双人床(自用)", "980元", "淄川区", "2024-10-18")));
		final ImageView icon = (ImageView) rows.getChildAt(0).findViewById(R.id.iv_mix_item_icon);
		// The path is relative to the working directory and points at the same seeded image the
		// server serves.
		final int photo = BitmapFactory.decodeFile("stubs/data/images/g1.jpg").getPixel(0, 0);
		waitUntil("thumbnail", () -> colour(icon) == photo);
	}

	@Test
	public void goodsDetailPagesThroughPhotos() throws Exception {
		home(PHONE);
		final MixListActivity list = (MixListActivity) open(R.id.iv_buy, R.id.layout_all);
		waitUntil("first page", () -> list.mixInfos.size() == 10);
		// The item's index in the loaded page is its list position, so clicking that position
		// opens its detail.
		int row = names(list.mixInfos).indexOf("九成新液晶电视");
		ListView rows = (ListView) list.refreshList.getRefreshableView();
		rows.performItemClick(null, row, 0);
		final MixDetailActivity detail = (MixDetailActivity) next(list);
		waitUntil("detail", () -> texts(detail).contains("九成新液晶电视"));
		List<String> texts = texts(detail);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1559元", "临淄区", "2024-12-24 17:41:00", "九成新", "1018")));
		ViewGroup dots = (ViewGroup) detail.findViewById(R.id.layout_circle_images);
		assertEquals(3, dots.getChildCount());
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_image);
		long t = SystemClock.uptimeMillis();
		// Down at x=200, four moves of 40 px to x=40, then up within 100 ms: a 160 px left swipe
		// that flips the pager to the next page.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 50, 0));
		for (int i = 1; i <= 4; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 200 - 40 * i, 50, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 40, 50, 0));
		assertEquals(1, pager.getCurrentItem());
		Object selected = detail.getDrawable(R.drawable.dot_selected).getConstantState();
		// Drawable instances differ, so the dots are compared by constant state; dot 1 follows the
		// pager to page 1.
		assertEquals(selected, ((ImageView) dots.getChildAt(1)).getDrawable().getConstantState());
		assertTrue(selected != ((ImageView) dots.getChildAt(0)).getDrawable().getConstantState());
		final ImageView page = currentPage(pager);
		final int photo = BitmapFactory.decodeFile("stubs/data/images/g4.jpg").getPixel(0, 0);
		waitUntil("second photo", () -> colour(page) == photo);
	}

	@Test
	public void publishedGoodsWithPhotosShowInMyPublicationsAndTheList() throws Exception {
		// Registering Gallery under MediaStore's authority makes the picked content uris resolve
		// to it.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		home(PHONE);
		final MyPublishActivity publish = (MyPublishActivity) open(R.id.iv_sell, R.id.iv_publish);
		waitUntil("form choices", () -> publish.spinnerType1.getAdapter() != null);
		for (int n = 1; n <= 5; n++) {
			Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			// Each picture gets its own colour from the low byte: n=3 gives 0xff000078.
			image.eraseColor(0xff000000 + n * 40);
			try (FileOutputStream out = new FileOutputStream(picked(app.getFilesDir(), n))) {
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		pick(publish, 1);
		pick(publish, 2);
		// Picking image 1 again is refused with a toast, so only two photos are added so far.
		pick(publish, 1);
		assertEquals("不能重复添加图片", ShadowToast.getTextOfLatestToast());
		for (int n = 3; n <= 5; n++) {
			pick(publish, n);
		}
		ViewGroup photos = (ViewGroup) publish.findViewById(R.id.layout_image_container);
		assertEquals(5, photos.getChildCount());
		// A sixth tap is refused once five photos are shown, and no gallery pick is started.
		publish.findViewById(R.id.btn_publish_upload).performClick();
		assertEquals("最多可以上传5张图片", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(publish).getNextStartedActivity());
		photos.getChildAt(1).performLongClick();
		assertEquals("该图片已移除", ShadowToast.getTextOfLatestToast());
		assertEquals(4, photos.getChildCount());

		// the form's checks, in their order
		String[] says = { "请输入标题", "请输入价格", "请选择商品类型", "请选择地区", "请输入联系人", "请输入联系人电话", "请选择商品新旧度",
				"请输入商品详情" };
		// The loop runs one step past says: step k fills field k and then submits, so step 0
		// submits an empty form expecting the first message, and step 8 fills the last field and
		// submits for real without a toast check.
		for (int step = 0; step <= says.length; step++) {
			switch (step) {
			case 1: ((EditText) publish.findViewById(R.id.et_publish_title)).setText(" 闲置平板电脑 "); break;
			case 2: ((EditText) publish.findViewById(R.id.et_publish_price)).setText("650"); break;
			case 3:
				selectAgain(publish, R.id.sp_type_1, "数码产品", "家居");
				assertEquals(4, selectAgain(publish, R.id.sp_type_2, "电脑", "手机").getCount());
				assertEquals(4, select(publish, R.id.sp_type_3, "平板电脑").getCount());
				break;
			case 4: select(publish, R.id.sp_location, "周村区"); break;
			case 5: ((EditText) publish.findViewById(R.id.et_publish_contact)).setText("张伟"); break;
			case 6: ((EditText) publish.findViewById(R.id.et_publish_phone)).setText("13800000001"); break;
			case 7: select(publish, R.id.sp_older, "九成新"); break;
			case 8: ((EditText) publish.findViewById(R.id.et_publish_content)).setText("九成新平板,周村自提。"); break;
			}
			clickTitleAction(publish);
			if (step < says.length) {
				assertEquals(says[step], ShadowToast.getTextOfLatestToast());
			}
		}
		// Publishing completes asynchronously and then finishes the form screen.
		waitUntil("published", () -> publish.isFinishing());
		assertEquals("发布商品成功", ShadowToast.getTextOfLatestToast());

		final MyPublishListActivity mine = (MyPublishListActivity) open(R.id.iv_sell, R.id.iv_publish_list);
		// The newest publication comes first, so item 0 is the one just sent.
		waitUntil("my publications", () -> !mine.mixInfos.isEmpty());
		MixInfo item = mine.mixInfos.get(0);
		assertEquals("闲置平板电脑", item.getS_name());
		// The class and city ids are the codes of the type and district chosen on the form.
		assertEquals("10203", item.getS_ClassID());
		assertEquals("370306", item.getS_CityID());
		// The stored image paths are joined by &, in the order the photos were kept.
		String[] paths = item.getS_indexImage().split("&");
		int[] kept = { 1, 3, 4, 5 };
		assertEquals(kept.length, paths.length);
		for (int i = 0; i < kept.length; i++) {
			// Each path is fetched from the base set in the image.mix.detail property and compared
			// byte for byte with the picked file.
			byte[] served = new URL(System.getProperty("image.mix.detail") + paths[i]).openStream().readAllBytes();
			assertArrayEquals(paths[i], Files.readAllBytes(picked(app.getFilesDir(), kept[i]).toPath()), served);
		}

		final MixListActivity list = (MixListActivity) open(R.id.iv_buy, R.id.layout_all);
		waitUntil("goods list", () -> list.mixInfos.size() == 10);
		// The goods list also shows the new item first.
		assertEquals("闲置平板电脑", list.mixInfos.get(0).getS_name());
	}

	@Test
	public void myPublicationsAreTheUsersOwnPaged() throws Exception {
		// This account owns 15 publications, which span two pages of 10.
		home("13900000002");
		final MyPublishListActivity mine = (MyPublishListActivity) open(R.id.iv_sell, R.id.iv_publish_list);
		waitUntil("first page", () -> mine.mixInfos.size() == 10);
		scrollToEnd(mine.refreshView.getRefreshableView());
		waitUntil("second page", () -> mine.mixInfos.size() == 15);
		for (MixInfo item : mine.mixInfos) {
			// Every loaded item must belong to this user, whose id is 2.
			assertEquals(item.getS_name(), "2", item.getS_UserID());
		}
	}
}
