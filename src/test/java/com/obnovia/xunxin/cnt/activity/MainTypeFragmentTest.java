/*
 * Robolectric tests of store 2's category tab, opened by MainShellTest.openMain and a click on the
 * type tab. waitForGoods blocks until the count label, the list adapter and the refresh spinner
 * all agree on a finished load. names flattens the list into a string of goods ids, so a whole
 * order can be asserted at once. The tests drive the class tree, the price sort, search, scan
 * results, pull to refresh and the retry dialog after a failed goods sync.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obnovia.lib.resources.R2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.capture.camera.CaptureActivity;
import com.obnovia.xunxin.cnt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20: the category tab of store 2. */
@RunWith(RobolectricTestRunner.class)
public class MainTypeFragmentTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static MainTypeFragment openTypeTab() throws Exception {
		MainActivity main = MainShellTest.openMain();
		main.findViewById(R.id.rl_type_tag).performClick();
		MainTypeFragment type = (MainTypeFragment) MainShellTest.tab(main, MainTypeFragment.class);
		// Store 2 starts with four goods, so the tab is ready once all four are listed.
		waitForGoods(type, 4);
		return type;
	}

	/** Waits until the list shows count goods (a tap on 全部商品 sets the count before the list). */
	private static void waitForGoods(final MainTypeFragment type, final int count) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The label, the adapter count and a stopped spinner must all hold together; any
				// one of them alone can be true before the load has finished.
				return ("(" + count + ")").equals(type.goodsNum.getText().toString())
						&& type.getGoodsList().getAdapter().getCount() == count && !type.swipeContainer.isRefreshing();
			}
		});
	}

	private static String names(MainTypeFragment type) {
		StringBuilder b = new StringBuilder();
		ListAdapter list = type.getGoodsList().getAdapter();
		for (int i = 0; i < list.getCount(); i++) {
			// Ids are joined without separators, which stays readable only while every id is a
			// single digit, as goods 1 to 4 are.
			b.append(((Goods) list.getItem(i)).goodsId);
		}
		return b.toString();
	}

	@Test
	public void classesSortSearchAndScan() throws Exception {
		final MainTypeFragment type = openTypeTab();
		// the class tree: 全部商品, 水果 > 苹果, 饮料, 零食
		View drinks = null;
		StringBuilder rows = new StringBuilder();
		// Rows without a tv view are skipped; every other row's text is added, followed by a
		// space.
		for (int i = 0; i < type.treeView.getChildCount(); i++) {
			TextView tv = (TextView) type.treeView.getChildAt(i).findViewById(R.id.tv);
			if (tv != null) {
				rows.append(tv.getText()).append(' ');
				if ("饮料".equals(tv.getText().toString())) {
					drinks = type.treeView.getChildAt(i);
				}
			}
		}
		// startsWith lets further rows follow the snack class; the tree must list all goods first
		// and the apple class under fruit.
		assertTrue(rows.toString(), rows.toString().startsWith("全部商品 水果 苹果 饮料 零食"));
		// If no drinks row was found, drinks is still null and this click fails the test.
		drinks.performClick();
		waitForGoods(type, 2);
		// Goods 4 then goods 2: the drinks class keeps the shop's order.
		assertEquals("42", names(type));
		assertEquals("饮料", type.typeTv.getText().toString());

		// all goods in the shop's order (top, then sort), by price (sale price where on sale) up, down, back
		type.treeView.getChildAt(0).performClick();
		waitForGoods(type, 4);
		assertEquals("1432", names(type));
		// The price sort is applied right away, with no wait before reading: the first click sorts
		// up (4132), the second down (2314).
		type.getView().findViewById(R.id.sort_way).performClick();
		assertEquals("4132", names(type));
		type.getView().findViewById(R.id.sort_way).performClick();
		assertEquals("2314", names(type));
		type.sortNormal.performClick();
		assertEquals("1432", names(type));

		type.getView().findViewById(R.id.right_btn_search).performClick();
		Activity main = type.getActivity();
		assertEquals(StoreSearchActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
		// a scanned code opens its goods; an unknown one says so
		type.getView().findViewById(R.id.right_btn_saosao).performClick();
		assertEquals(CaptureActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
		// Request code 1 with a result extra carries a scanned code; a code that matches goods 4
		// starts its detail screen.
		type.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", "6901234567922"));
		Intent detail = AppTestSupport.nextStarted(main);
		assertEquals(4, ((Goods) detail.getSerializableExtra("goodsBean")).goodsId);
		// A code with no matching goods starts nothing and only shows a toast.
		type.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", "6920000000017"));
		assertEquals("没有找到任何商品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullToRefreshStartsTheGoodsSyncAndStopsTheSpinner() throws Exception {
		MainTypeFragment type = openTypeTab();
		server.deleteRow("goods", "goods_id", 4);
		// The spinner is switched on by hand as a swipe would do, so waitForGoods also proves
		// onRefresh turns it off after the three remaining goods load.
		type.swipeContainer.setRefreshing(true);
		type.onRefresh();
		waitForGoods(type, 3);
		assertFalse(type.swipeContainer.isRefreshing());
	}

	@Test
	public void aFailedGoodsSyncOffersARetry() throws Exception {
		MainTypeFragment type = openTypeTab();
		// failNext makes the next goods/syncgoods request fail, sending this refresh down the
		// error path to the retry dialog.
		server.failNext("goods/syncgoods");
		type.swipeContainer.setRefreshing(true);
		type.onRefresh();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && d.findViewById(R2.id.tv_title) != null
						&& "同步商品失败，是否重新同步？".equals(((TextView) d.findViewById(R2.id.tv_title)).getText().toString());
			}
		});
		// While the retry dialog is up the static exiting flag is true; after the retry succeeds
		// it is false again.
		assertTrue(MainActivity.exiting);
		// Goods 4 is deleted before confirming, so the retried sync is told apart from the earlier
		// load by its count of three.
		server.deleteRow("goods", "goods_id", 4);
		ShadowDialog.getLatestDialog().findViewById(R2.id.confirm_btn).performClick();
		waitForGoods(type, 3);
		assertEquals(View.GONE, type.loadingLayout.getVisibility());
		assertFalse(MainActivity.exiting);
	}
}
