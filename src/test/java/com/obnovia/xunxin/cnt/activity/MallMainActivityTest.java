/*
 * Robolectric tests of a mall channel's home and the list screens it opens, with test3 logged in
 * to store 1. The server starts in a field initializer, so JUnit's new instance per test gives
 * each test its own server. The waits use lambdas because the lists load in the background. open
 * builds the next screen from the intent the previous screen started, so chains of screens such as
 * home, shake and prizes can be walked one activity at a time.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.LinearLayout;

import com.obnovia.lib.xxcnt.dao.StoreDao;
import com.obnovia.lib.xxcnt.model.ActiveBean;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obnovia.xunxin.cnt.activity.OrdersTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J16 the mall home of a channel store (test3 logs in to store 1, the channel's mall). */
@RunWith(RobolectricTestRunner.class)
public class MallMainActivityTest {
	private final StubServer server = AppTestSupport.startServer();

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void mallHomeShowsBannerTilesFlashSaleStoresGoodsZonesAndShares() throws Exception {
		// test3's login leads to the mall home rather than the store shell.
		Intent home = AppTestSupport.login("test3");
		assertEquals(MallMainActivity.class.getName(), home.getComponent().getClassName());
		final MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, home).setup().get();
		// the lists load in the background, then show (hot goods last)
		AppTestSupport.waitFor(() -> mall.hotList.size() == 1 && text(mall, R.id.hot_name1).length() > 0
				&& ((LinearLayout) mall.findViewById(R.id.zhuangqu_ll)).getChildCount() == 1);

		assertEquals(1, mall.bannerList.size());
		assertEquals("签到", text(mall, R.id.item1_tv));
		assertEquals("红富士苹果", mall.flashSaleList.get(0).goodsName);
		assertEquals("花生油", text(mall, R.id.hot_name1));
		assertTrue(text(mall, R.id.sales_name1).contains("纯牛奶"));
		assertEquals("推荐商家", text(mall, R.id.area_name));
		// The flash sale counts down to the end of the goods' sale.
		String seconds = text(mall, R.id.rush_time3);
		// seconds is read once and then compared until the field changes, which shows the
		// countdown is running.
		AppTestSupport.waitFor(() -> !seconds.equals(text(mall, R.id.rush_time3)));
		assertNotEquals("00", text(mall, R.id.rush_time1));

		mall.findViewById(R.id.mstore_rl1).performClick();
		assertEquals(MallGoodStoreListActivity.class.getName(), AppTestSupport.nextStarted(mall).getComponent().getClassName());
		mall.findViewById(R.id.mall_code).performClick();
		// The QR code click starts a chooser whose wrapped intent carries the shared text naming
		// the mall.
		Intent share = AppTestSupport.nextStarted(mall).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("南京路购物中心"));
	}

	private static <T extends Activity> T open(Class<T> screen, Activity from) throws Exception {
		// Builds the given screen from the next intent that from started and runs it through
		// setup, returning the resumed activity.
		return Robolectric.buildActivity(screen, AppTestSupport.nextStarted(from)).setup().get();
	}

	/** J17 the mall's lists: active goods, stores by type, my footprints (leave one), search and switch store. */
	@Test
	public void mallListsGoodsStoresFootprintsAndSearch() throws Exception {
		final MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, AppTestSupport.login("test3")).setup().get();
		// Both visible stores of mall 1 must be stored locally before the by-type store list can
		// show its count.
		AppTestSupport.waitFor(() -> mall.hotList.size() == 1 && StoreDao.getInstance().getVisibleStores("1").size() == 2);

		mall.findViewById(R.id.item_rl1).performClick();
		final MallGoodsListActivity goods = open(MallGoodsListActivity.class, mall);
		// The active goods list fills asynchronously; two goods, milk first.
		AppTestSupport.waitFor(() -> goods.goodsAdapter.getCount() == 2);
		assertEquals("纯牛奶", ((ActiveBean) goods.goodsAdapter.getItem(0)).goodsName);

		mall.findViewById(R.id.item_rl2).performClick();
		MallStoreListActivity byType = open(MallStoreListActivity.class, mall);
		// The title shows the number of stores of the chosen type.
		assertEquals("商家(2)", text(byType, R.id.title_txt));
		// each store at the distance the store list gives it from the same position
		for (Store store : byType.storeGroups) {
			// computeDistance is the static helper the store list uses; each store's distance must
			// equal its result cast to int, both measured from the position in PreferenceStore.
			assertEquals((int) AroundStoreListActivity.computeDistance(store.longitude, store.latitude,
					PreferenceStore.getInstance().getLongitude(), PreferenceStore.getInstance().getLatitude()), store.distance);
		}

		mall.findViewById(R.id.item_rl4).performClick();
		final MallOftenStoreListActivity often = open(MallOftenStoreListActivity.class, mall);
		// Store 2; the mall itself is not among the footprints.
		AppTestSupport.waitFor(() -> often.stores.size() == 1);
		ListView oftenList = (ListView) often.findViewById(R.id.store_list);
		// The long-click listener is called directly for row 0 with a null view; the confirm
		// button of the dialog it opens removes that footprint.
		oftenList.getOnItemLongClickListener().onItemLongClick(oftenList, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		AppTestSupport.waitFor(() -> often.stores.isEmpty());
		// The removal reaches the server: no membership row for member 3 and store 2 remains.
		assertTrue(server.rows("memberships", "member_id", 3, "store_id", 2).isEmpty());

		mall.findViewById(R.id.title_left).performClick();
		final MallSearchActivity search = open(MallSearchActivity.class, mall);
		search.searchInput.setText("大米");
		// Typing starts the search; the goods count label shows about one result for rice.
		AppTestSupport.waitFor(() -> "约1条结果".equals(search.goodsResultNum.getText().toString()));
		search.searchInput.setText("鲜果");
		// The store count is read with no wait after the second query; one store matches the
		// fresh-fruit name.
		assertEquals("约1条结果", search.storeResultNum.getText().toString());
		search.findViewById(R.id.store_num_rl).performClick();
		// The first suggested store opens the shell for store 2.
		search.suggestList.performItemClick(null, 0, 0);
		Intent store = AppTestSupport.nextStarted(search);
		assertEquals(MainActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("2", store.getStringExtra("store_id"));
	}

	/** Empty lists: an activity type without goods, a search without goods, a store without shake prizes. */
	@Test
	public void emptyMallListsSaySo() throws Exception {
		final MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, AppTestSupport.login("test3")).setup().get();
		AppTestSupport.waitFor(() -> mall.hotList.size() == 1);
		// This activity type has no goods, so its list screen says so in a toast.
		mall.findViewById(R.id.mstore_rl2).performClick();
		open(MallGoodsListActivity.class, mall);
		AppTestSupport.waitFor(() -> "没有参与该活动的商品".equals(ShadowToast.getTextOfLatestToast()));

		mall.findViewById(R.id.title_left).performClick();
		final MallSearchActivity search = open(MallSearchActivity.class, mall);
		search.searchInput.setText("咖啡");
		AppTestSupport.waitFor(() -> "约0条结果".equals(search.goodsResultNum.getText().toString()));
		// With zero goods found, tapping the goods result row shows a toast instead of opening a
		// list.
		search.findViewById(R.id.goods_num_rl).performClick();
		assertEquals("找不到相关宝贝", ShadowToast.getTextOfLatestToast());

		mall.findViewById(R.id.item_rl6).performClick();
		StoreSharkActivity shark = open(StoreSharkActivity.class, mall);
		shark.findViewById(R.id.shark_present_iv).performClick();
		final StorePrizeActivity prizes = open(StorePrizeActivity.class, shark);
		// The prize screen of a store without shake prizes shows its no-result view.
		AppTestSupport.waitFor(() -> prizes.findViewById(R.id.noresult).getVisibility() == View.VISIBLE);
	}
}
