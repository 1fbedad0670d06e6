/*
 * Checks the sales tab of the main screen, and the hot, flash-sale and special-price screens, by
 * the goods ids they list. The ids helper waits for a list to have items, then joins each item's
 * goodsId with no separator. openFirst clicks row 0 and returns the Goods carried in the detail
 * intent. MainShellTest supplies the main screen and looks up its tab fragments. A stub server
 * runs for each test.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** J21: the sales tab and the hot, flash-sale and special-price lists of store 2. */
@RunWith(RobolectricTestRunner.class)
public class MainSalesFragmentTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String ids(final AdapterView<?> list) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		});
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The ids are joined with no separator: goods 1 then goods 3 give "13", and goods 2
			// then 1 give "21".
			b.append(((Goods) list.getAdapter().getItem(i)).goodsId);
		}
		return b.toString();
	}

	private static Goods openFirst(Activity from, AdapterView<?> list) throws Exception {
		// The click uses a null view, position 0 and id 0; the detail must then be the next
		// started activity.
		list.performItemClick(null, 0, 0);
		Intent detail = AppTestSupport.nextStarted(from);
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		return (Goods) detail.getSerializableExtra("goodsBean");
	}

	@Test
	public void salesTabShowsTheGoodsOnSaleInAGridOrAList() throws Exception {
		MainActivity main = MainShellTest.openMain();
		main.findViewById(R.id.rl_sales_tag).performClick();
		MainSalesFragment sales = (MainSalesFragment) MainShellTest.tab(main, MainSalesFragment.class);
		// the apple (flash sale) and the crisps (lasting sale), first as a grid
		assertEquals(View.VISIBLE, sales.gridView.getVisibility());
		assertEquals("13", ids(sales.gridView));
		((View) sales.gridToggle.getParent()).performClick();
		assertEquals(View.VISIBLE, sales.listView.getVisibility());
		assertEquals(View.GONE, sales.gridView.getVisibility());
		assertEquals("13", ids(sales.listView));
		assertEquals(1, openFirst(main, sales.listView).goodsId);
		((View) sales.gridToggle.getParent()).performClick();
		assertEquals(View.VISIBLE, sales.gridView.getVisibility());
	}

	@Test
	public void hotFlashSaleAndSpecialPriceLists() throws Exception {
		final MainActivity main = MainShellTest.openMain();
		// the store home shows its hot and special-price goods (the entries are there before, and open nothing)
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both the first hot name and the special-price rows must be filled before the
				// entries are used.
				return ((TextView) main.findViewById(R.id.hot_name1)).length() > 0
						&& ((ViewGroup) main.findViewById(R.id.sale_ll)).getChildCount() > 0;
			}
		});
		// Each row holds the entry's view id on the store home, the screen it must open, and that
		// screen's expected ids in order.
		Object[][] lists = { { R.id.mhot_rl, SalesHotActivity.class, "21" },
				{ R.id.mrush_rl1, SalesRobActivity.class, "1" }, { R.id.msale_rl, SalesTimeActivity.class, "31" } };
		for (Object[] row : lists) {
			final View entry = main.findViewById((Integer) row[0]);
			// Each entry is clicked only once it is visible.
			AppTestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return entry.getVisibility() == View.VISIBLE;
				}
			});
			entry.performClick();
			Intent open = AppTestSupport.nextStarted(main);
			assertEquals(((Class<?>) row[1]).getName(), open.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) row[1], open).setup().get();
			ListView list = (ListView) screen.findViewById(R.id.sales_list);
			assertEquals(row[2], ids(list));
			// The first character of the expected ids is the first item's goodsId: "21" gives 2,
			// "1" gives 1 and "31" gives 3. This holds only while the first id has one digit.
			assertEquals(Integer.parseInt(((String) row[2]).substring(0, 1)), openFirst(screen, list).goodsId);
		}
	}
}
