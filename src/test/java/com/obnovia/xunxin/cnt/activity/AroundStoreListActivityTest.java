/*
 * Exercises the store-finding screens against the backend stub and a seed seller's XMPP client,
 * whose chat messages land in the inherited inbox. Each test logs a seed account in and waits for
 * the app's own IM session. It then builds the list screen from the intent that the login or the
 * mall screen started. Joins, leaves, verification requests and refreshes are driven by clicks and
 * dialogs. Results are checked in the server's memberships rows, in the next screen's store_id
 * extra and in the seller's inbox, by waiting on a given message type.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.mapapi.map.Marker;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 stores around me, J9 the map, J10 join-store verification, from the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class AroundStoreListActivityTest extends SellerImTest {
	/** Logs in with the seller's IM client up and waits for the app's IM session; returns the next screen. */
	private Intent login(String account, String sellerName) throws Exception {
		// The seller is connected first, so its listener is in place before the app can send it
		// anything.
		seller = AppTestSupport.seller(sellerName, inbox);
		Intent next = AppTestSupport.login(account);
		AppTestSupport.waitForIm();
		return next;
	}

	/**
	 * The screen loads its stores in the background; an adapter being set on storeListTwo marks
	 * the first load as done.
	 */
	private static AroundStoreListActivity list(Intent intent) throws Exception {
		final AroundStoreListActivity a = Robolectric.buildActivity(AroundStoreListActivity.class, intent).setup().get();
		AppTestSupport.waitFor(() -> a.storeListTwo.getAdapter() != null);
		return a;
	}

	/**
	 * True only for exactly one row in state 1; a request row still awaiting verification does not
	 * count.
	 */
	private boolean member(int memberId, int storeId) {
		return server.rows("memberships", "member_id", memberId, "store_id", storeId, "state", 1).size() == 1;
	}

	@Test
	public void nearbyStoresByDistanceJoinOneAndEnterIt() throws Exception {
		Intent next = login("test2", "seller2");
		assertEquals(AroundStoreListActivity.class.getName(), next.getComponent().getClassName());
		AroundStoreListActivity a = list(next);
		// No store of mine; the channel's mall heads the list, the others nearest first.
		assertEquals(0, a.myStores.size());
		assertEquals(1, a.channelStore.storeId);
		assertEquals(3, a.aroundStores.size());
		assertEquals(2, a.aroundStores.get(0).storeId);
		assertEquals(3, a.aroundStores.get(1).storeId);
		assertEquals(4, a.aroundStores.get(2).storeId);
		// Distances are checked within ranges rather than exactly, so small differences in how
		// they are computed from coordinates still pass.
		assertTrue(a.aroundStores.get(0).distance > 150 && a.aroundStores.get(0).distance < 200);
		assertTrue(a.aroundStores.get(2).distance > 1600 && a.aroundStores.get(2).distance < 1800);

		// Position 0 of storeListTwo is store 2, the nearest; the click both adds the member 2 row
		// for the logged-in test2 account and starts MainActivity for that store.
		a.storeListTwo.performItemClick(null, 0, 0);
		Intent main = AppTestSupport.nextStarted(a);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("2", main.getStringExtra("store_id"));
		assertTrue(member(2, 2));
		AppTestSupport.waitForImType(inbox, 13);
	}

	@Test
	public void leaveAStoreThenAddItBackByNumber() throws Exception {
		// From the mall home the list opens as the mall's "go to store" button opens it.
		MallMainActivity mall = Robolectric.buildActivity(MallMainActivity.class, login("test3", "seller2")).setup().get();
		// The listener is called directly with a null view, in place of a tap on the mall's
		// button.
		new OpenAroundStoreClickListener(mall).onClick(null);
		AroundStoreListActivity a = list(AppTestSupport.nextStarted(mall));
		assertEquals(1, a.myStores.size());
		assertEquals(2, a.myStores.get(0).storeId);

		// A long press on the first of my stores asks to leave; confirming must remove both the
		// list entry and the active membership row.
		a.storeList.getOnItemLongClickListener().onItemLongClick(a.storeList, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		AppTestSupport.waitForImType(inbox, 15);
		assertEquals(0, a.myStores.size());
		assertTrue(!member(3, 2));

		// Adding by number opens a dialog that takes the seller's account name; after the join,
		// the next dialog's confirm opens the store.
		a.findViewById(R.id.xunxin_hao_rl).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.xunxin_num_et)).setText("seller2");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		AppTestSupport.waitForImType(inbox, 13);
		assertTrue(member(3, 2));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		Intent main = AppTestSupport.nextStarted(a);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("2", main.getStringExtra("store_id"));
	}

	@Test
	public void pickAStoreOnTheMapJoinsIt() throws Exception {
		AroundStoreListActivity a = list(login("test2", "seller4"));
		a.findViewById(R.id.title_right).performClick();
		Intent toMap = AppTestSupport.nextStarted(a);
		final AroundStoreMapActivity map = Robolectric.buildActivity(AroundStoreMapActivity.class, toMap).setup().get();
		AppTestSupport.waitFor(() -> map.baiduMap.getMarkers().size() == 4); // three stores and me
		Marker store4 = null;
		for (Marker m : map.baiduMap.getMarkers()) {
			if (m.getPosition().longitude == 121.456) {
				store4 = m;
			}
		}
		map.baiduMap.performMarkerClick(store4);
		assertTrue(map.isFinishing());
		assertEquals("4", shadowOf(map).getResultIntent().getStringExtra("store_id"));

		// The map's result is handed back to the list by hand, as the two activities were built
		// separately and nothing routes the result between them.
		shadowOf(a).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		AppTestSupport.waitForImType(inbox, 13);
		assertTrue(member(2, 4));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		assertEquals("4", AppTestSupport.nextStarted(a).getStringExtra("store_id"));
	}

	@Test
	public void joinNeedingVerificationSendsTheRequest() throws Exception {
		AroundStoreListActivity a = list(login("test2", "seller3"));
		// Position 1 is store 3, which needs verification: the app opens StoreConfirmActivity
		// instead of joining, so no active row exists yet.
		a.storeListTwo.performItemClick(null, 1, 1);
		Intent confirm = AppTestSupport.nextStarted(a);
		assertEquals(StoreConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		assertTrue(!member(2, 3));

		StoreConfirmActivity c = Robolectric.buildActivity(StoreConfirmActivity.class, confirm).setup().get();
		c.contentEdit.setText("我是住在附近的test2");
		c.findViewById(R.id.secondright_tv).performClick();
		AppTestSupport.waitForImType(inbox, 13);
		// Read without the state filter, since the request row exists but is not active.
		assertEquals("我是住在附近的test2",
				server.rows("memberships", "member_id", 2, "store_id", 3).get(0).get("confirm_info").getAsString());

		// Once the store accepts, a pull to refresh lists it among my stores.
		server.approveMembership(3, 2);
		// Called directly in place of a pull gesture.
		a.onRefresh();
		AppTestSupport.waitFor(() -> a.myStores.size() == 1);
		assertEquals(3, a.myStores.get(0).storeId);
		a.storeList.performItemClick(null, 0, 0);
		Intent main = AppTestSupport.nextStarted(a);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("3", main.getStringExtra("store_id"));
	}

	/** Error paths: an unknown number, then a refresh while the backend is down keeps the list. */
	@Test
	public void unknownNumberAndFailedRefreshSayWhy() throws Exception {
		final AroundStoreListActivity a = list(login("test2", "seller2"));
		a.findViewById(R.id.xunxin_hao_rl).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.xunxin_num_et)).setText("nobody");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		AppTestSupport.waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));

		server.stop();
		// Set by hand so the assertion below shows that the failed refresh cleared the indicator.
		a.swipeRefresh.setRefreshing(true);
		a.onRefresh();
		AppTestSupport.waitFor(() -> "网络连接异常，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!a.swipeRefresh.isRefreshing());
		// The three nearby stores from the first load stay listed after the failed refresh.
		assertEquals(3, a.aroundStores.size());
	}
}
