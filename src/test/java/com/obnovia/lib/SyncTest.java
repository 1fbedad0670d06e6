/*
 * Drives SyncManager against the stub server and watches the local DAOs fill for store "2". It
 * then deletes rows on the server and checks that an incremental sync marks deleted goods and
 * drops deleted notices. A separate test checks that the sync service restarts the IM service when
 * a time tick is broadcast. Each test gets a fresh stub server from setUp and stops it in
 * tearDown. Syncs run in the background, so the tests poll with LibTestSupport.waitFor until the
 * DAO state matches.
 */
package com.obnovia.lib;

import android.app.Application;
import android.content.Intent;

import com.obnovia.lib.xxcnt.dao.AdvertiseDao;
import com.obnovia.lib.xxcnt.dao.ClassDao;
import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.dao.CreditsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.NoticeDao;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.dao.PresentDao;
import com.obnovia.lib.xxcnt.dao.SalesDao;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.service.SyncDataService;
import com.obnovia.lib.xxcnt.service.SyncManager;
import com.obnovia.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49: background sync of a store's data into the local DB. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = LibTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void syncAllFillsTheStoreThenAppliesDeletions() throws Exception {
		JSONObject user = LibTestSupport.login();
		// Stores the first store of the login reply in StorePrefs2 before any sync is dispatched.
		StorePrefs2.getInstance().saveStoreInfo(new Store(user.getJSONArray("store").getJSONObject(0)));
		final String sid = "2";

		new SyncManager(sid).dispatch(0);
		// Waits until every table the full dispatch fills has rows for store "2": exactly two
		// notices, a class name for id "1", and goods 4 with flagC 0.
		LibTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return NoticeDao.getInstance().getNotices(sid).size() == 2 && !SalesDao.getInstance().getSales(sid).isEmpty()
						&& !SellerDao.getInstance().getSellers(sid).isEmpty() && !AdvertiseDao.getInstance().getAdvertises(sid).isEmpty()
						&& !PresentDao.getInstance().getPresents(sid).isEmpty() && !OrderDao.getInstance().getOrders(sid, -1).isEmpty()
						&& !CreditsDao.getInstance().getCreditsByStore(sid).isEmpty() && !CouponsDao.getInstance().getMemberCoupons(sid).isEmpty()
						&& ClassDao.getInstance().getClassName(sid, "1") != null
						&& GoodsDao.getInstance().getGoodsById(sid, 4).flagC == 0;
			}
		});
		assertEquals("红富士苹果", GoodsDao.getInstance().getGoodsById(sid, 1).goodsName);
		assertEquals("水果", ClassDao.getInstance().getClassName(sid, "1"));
		// Kept so the test can show that the later sync raises the goods version.
		String goodsVersion = VersionDao.getInstance().getVersion(sid, "goods");

		// Deleting on the server after the first sync lets dispatches 6 and 8 show how local rows
		// follow: goods 4 stays but gets flagC 1, while notice 1 is removed so one notice remains.
		server.deleteRow("goods", "goods_id", 4);
		server.deleteRow("notices", "notice_id", 1);
		new SyncManager(sid).dispatch(6);
		new SyncManager(sid).dispatch(8);
		LibTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GoodsDao.getInstance().getGoodsById(sid, 4).flagC == 1 && NoticeDao.getInstance().getNotices(sid).size() == 1;
			}
		});
		assertEquals(0, GoodsDao.getInstance().getGoodsById(sid, 1).flagC);
		assertEquals(2, NoticeDao.getInstance().getNotices(sid).get(0).noticeId);
		// Versions are compared as integers, because as strings "9" would sort after "10".
		assertTrue(Integer.parseInt(VersionDao.getInstance().getVersion(sid, "goods")) > Integer.parseInt(goodsVersion));
	}

	@Test
	public void syncServiceRestartsTheImServiceOnTimeTick() {
		Application app = RuntimeEnvironment.getApplication();
		// startCommand(0, 1) runs onStartCommand with no flags and start id 1, so the service is
		// running when the tick arrives.
		Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// Broadcast delivery is queued on the main looper; idling it lets the receiver run before
		// the started service is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.obnovia.xunxin.cnt.intent.action.im", started.getAction());
	}
}
