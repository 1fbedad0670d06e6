/*
 * Robolectric tests of the store home tab, which MainShellTest.openMain shows first for store 2.
 * The home fills its views as background loads return, so the tests wait on displayed text instead
 * of on the loads. They then check the store's header, ads, notices, flash-sale countdown and
 * zone, and click through each entry to the activity it starts. The second test removes a goods
 * row on the server and pulls to refresh, checking that the hot list and the flash-sale area
 * follow.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.MySwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static com.obnovia.xunxin.cnt.activity.OrdersTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: the store home tab of store 2. */
@RunWith(RobolectricTestRunner.class)
public class MainStoreFragmentTest {

	private StubServer server;

	@Before
	public void setUp() {
		// Each test gets a new server, so the goods row deleted by the refresh test is back for
		// the next one.
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Blocks in AppTestSupport.waitFor until the view's text equals value; value must not be null,
	 * since equals is called on it.
	 */
	static void waitForText(final MainActivity main, final int id, final String value) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return value.equals(text(main, id));
			}
		});
	}

	@Test
	public void storeHomeShowsTheStoreAndOpensItsParts() throws Exception {
		final MainActivity main = MainShellTest.openMain();
		// The second hot slot is awaited first; the first hot slot and the header are then read
		// without a wait, on the assumption that they are filled no later than it.
		waitForText(main, R.id.hot_name2, "鲜榨橙汁");
		assertEquals("红富士苹果", text(main, R.id.hot_name1));
		assertEquals("鲜果便利店", text(main, R.id.store_name));
		assertEquals("服务电话：021-60000002", text(main, R.id.storetel));
		// two ads replace the store description; two notices flip
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
		assertEquals(View.GONE, main.findViewById(R.id.store_desc_rl).getVisibility());
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.ViewFlipper1)).getChildCount());
		// The VIP level comes from a separate load, so it has its own wait.
		waitForText(main, R.id.vip_level, "VIP1");
		// the apple's flash sale counts down; the crisps' lasting sale is listed below it
		assertEquals(View.VISIBLE, main.findViewById(R.id.mrush_ll).getVisibility());
		// First wait until the seconds field holds two characters, so the countdown has written a
		// value, then until it changes, which proves the timer ticks.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(main, R.id.rush_time3).length() == 2;
			}
		});
		final String second = text(main, R.id.rush_time3);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !second.equals(text(main, R.id.rush_time3));
			}
		});
		// Only the crisps' lasting sale fills this list; the apple appears in the flash-sale block
		// above.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.sale_ll)).getChildCount());

		// the store's zone with its tags: goods 1 and notice 1
		final ViewGroup zones = (ViewGroup) main.findViewById(R.id.area);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return zones.getChildCount() == 1;
			}
		});
		assertEquals("鲜果专区", ((TextView) zones.findViewById(R.id.area_name)).getText().toString());
		// The zone's first tag and the first hot slot both open goods 1, so the loop reads two
		// GoodsDetailActivity intents in order, each with goodsId 1.
		zones.findViewById(R.id.tag1).performClick();
		main.findViewById(R.id.hot_rl1).performClick();
		for (int i = 0; i < 2; i++) {
			Intent goods = AppTestSupport.nextStarted(main);
			assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
			assertEquals(1, ((Goods) goods.getSerializableExtra("goodsBean")).goodsId);
		}
		// Each row pairs an entry view on the home with the activity its click must start.
		Object[][] parts = { { R.id.mhot_rl, SalesHotActivity.class }, { R.id.mrush_rl1, SalesRobActivity.class },
				{ R.id.msale_rl, SalesTimeActivity.class }, { R.id.item_rl1, StoreNoticeListActivity.class },
				{ R.id.item_rl2, CreditstoreActivity.class }, { R.id.item_rl3, StoreSharkActivity.class },
				{ R.id.item_rl4, GoodsCollectActivity.class }, { R.id.item_rl5, StoreServiceActivity.class },
				{ R.id.store_sign, SignActivity.class } };
		for (Object[] part : parts) {
			main.findViewById((Integer) part[0]).performClick();
			assertEquals(((Class<?>) part[1]).getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
		}

		// the store's phone: a prompt, then the call
		main.findViewById(R.id.storetel).performClick();
		// The call starts only from the prompt's positive button; the intent is ACTION_CALL with a
		// tel: URI built from the number shown.
		AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
		dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = AppTestSupport.nextStarted(main);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:021-60000002", call.getDataString());
		// the store's QR code shares the store
		main.findViewById(R.id.store_code).performClick();
		Intent share = AppTestSupport.nextStarted(main);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the share intent in EXTRA_INTENT, and the shared text must name the
		// seller's account.
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("seller2"));
	}

	@Test
	public void pullToRefreshSyncsTheStoreAndStopsTheSpinner() throws Exception {
		final MainActivity main = MainShellTest.openMain();
		waitForText(main, R.id.hot_name2, "鲜榨橙汁");
		final MySwipeRefreshLayout spinner = (MySwipeRefreshLayout) main.findViewById(R.id.swipe_container);
		// The first load also spins the refresh layout, so the test waits for it to stop before
		// pulling.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !spinner.isRefreshing();
			}
		});
		// the store takes the apple (hot, on flash sale) off its shelves
		server.deleteRow("goods", "goods_id", 1);
		MainStoreFragment home = (MainStoreFragment) MainShellTest.tab(main, MainStoreFragment.class);
		// onRefresh is called directly instead of through a swipe, and the spinner must turn on at
		// once.
		home.onRefresh();
		assertTrue(spinner.isRefreshing());
		// the store home reloads and the spinner stops (each reload of the refresh's syncs shows it again)
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "鲜榨橙汁".equals(text(main, R.id.hot_name1)) && !spinner.isRefreshing();
			}
		});
		// With the only flash-sale goods removed, the flash-sale block is hidden and the plain
		// sale row is shown.
		assertEquals(View.GONE, main.findViewById(R.id.mrush_ll).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.rush_normal).getVisibility());
	}
}
