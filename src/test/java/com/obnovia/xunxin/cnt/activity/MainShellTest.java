/*
 * Robolectric tests of the main shell opened for store 2 after test1 logs in through the shared
 * support helpers. Each test gets its own StubServer from setUp, which tearDown stops. openMain is
 * also called by the store home and category tab tests. It logs in, builds the activity from the
 * intent the login returned, and blocks until the first goods sync is counted and the goods
 * extensions are in. The tests then drive the shell with clicks, key events and broadcasts, and
 * check the fragments, views, started intents, preferences and dialogs it leaves behind.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.obnovia.lib.resources.R2;
import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.srv.cntim.BroadcastBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static com.obnovia.xunxin.cnt.activity.OrdersTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J18: the main shell of store 2 after test1 logs in. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

	/**
	 * Server the app talks to during one test; the broadcast test deletes a goods row on it so the
	 * resync has a change to pick up.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		// A new server for each test, so a row deleted in one test (goods 4 below) is present
		// again in the next.
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs test1 in, opens the screen the login chose and waits for its first goods sync. */
	static MainActivity openMain() throws Exception {
		// login returns the intent for the screen the login chose; test1 must land on the shell,
		// while test3 in MallMainActivityTest lands on the mall home.
		Intent next = AppTestSupport.login("test1");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// the shell's sync flags are static: a new process starts with them cleared
		MainActivity.unreadCount = 0;
		MainActivity.exiting = false;
		// setup() drives the activity through create, start and resume, so the tabs are built and
		// the first sync begins here.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// unreadCount reaching exactly 1 is taken as the sign that this shell's first sync has
		// been counted.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.unreadCount == 1;
			}
		});
		// The goods extensions are awaited as well, so callers that read goods or the store home
		// find them loaded.
		AppTestSupport.waitForGoodsExtensions();
		return main;
	}

	/**
	 * Tab fragments are looked up by their class name as tag, so this returns the one instance a
	 * tab uses, or null when nothing was added under that tag.
	 */
	static Fragment tab(MainActivity main, Class<?> cls) {
		return main.getSupportFragmentManager().findFragmentByTag(cls.getName());
	}

	@Test
	public void tabsSwitchAndKeepOneFragmentEach() throws Exception {
		MainActivity main = openMain();
		// The store fragment is captured before any switch so its identity can be compared after
		// the round trip through every tab.
		Fragment store = tab(main, MainStoreFragment.class);
		main.findViewById(R.id.rl_type_tag).performClick();
		Fragment type = tab(main, MainTypeFragment.class);
		// Every tab is clicked once more, ending on the type tab, so the type fragment is the one
		// left showing.
		int[] tabs = { R.id.rl_sales_tag, R.id.rl_map_tag, R.id.rl_chat_tag, R.id.rl_store_tag, R.id.rl_type_tag };
		for (int id : tabs) {
			main.findViewById(id).performClick();
		}
		FragmentManager fm = main.getSupportFragmentManager();
		// Five fragments after several clicks on the same tabs: a revisited tab reuses its
		// fragment instead of adding a new one.
		assertEquals(5, fm.getFragments().size());
		// The same instances as before the loop, so switching hides and shows fragments rather
		// than replacing them.
		assertSame(type, tab(main, MainTypeFragment.class));
		assertSame(store, tab(main, MainStoreFragment.class));
		assertTrue(type.isVisible());
		for (Class<?> other : new Class<?>[] { MainStoreFragment.class, MainSalesFragment.class,
				MainGouWuFragment.class, MainChatFragment.class }) {
			assertTrue(other.getSimpleName(), tab(main, other).isHidden());
		}
		assertTrue(main.findViewById(R.id.rl_type_tag).isSelected());
		assertFalse(main.findViewById(R.id.rl_store_tag).isSelected());
		// currentTab is static; the test expects the type tab to be recorded as index 1.
		assertEquals(1, MainActivity.currentTab);
	}

	@Test
	public void sideMenuCountsBackKeyAndEveryEntry() throws Exception {
		final MainActivity main = openMain();
		// The menu's coupon counter comes from the local coupons table, so the synced coupon must
		// be stored before the menu can show 1.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CouponsDao.getInstance().countAvailableCoupons("2") == 1;
			}
		});
		main.getSideMenu().openMenu(0);
		// The menu fills its counters after it opens, hence a second wait on the text shown.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(text(main, R.id.residemenu_couponsnumtv));
			}
		});
		assertEquals("0", text(main, R.id.residemenu_ordernumtv));
		assertEquals("账号 : test1", text(main, R.id.residemenu_title_nicknametv));
		// back closes the open menu and keeps the shell
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.mainPageShowing);
		assertFalse(main.isFinishing());
		// a store of a mall channel: back again returns to the channel's mall home
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Store 2 belongs to the mall of store 1, so leaving the shell opens the mall home with
		// store_id 1.
		Intent mall = AppTestSupport.nextStarted(main);
		assertEquals(MallMainActivity.class.getName(), mall.getComponent().getClassName());
		assertEquals("1", mall.getStringExtra("store_id"));
		// isFinishing only marks the activity; its views still take the side-menu clicks below.
		assertTrue(main.isFinishing());

		// Each row pairs a side-menu view with the activity its click must start; the header image
		// and the about-me entry both open LookMemberActivity.
		Object[][] entries = { { R.id.residemenu_title_headiv, LookMemberActivity.class },
				{ R.id.residemenu_couponsnumll, MemberCouponsActivity.class },
				{ R.id.residemenu_ordernumll, MemberOrderActivity.class },
				{ R.id.residemenu_presentnumll, MyPresentActivity.class },
				{ R.id.residemenu_qiandao_ll, SignActivity.class },
				{ R.id.residemenu_intro_aboutmell, LookMemberActivity.class },
				{ R.id.residemenu_intro_collectll, GoodsCollectActivity.class },
				{ R.id.residemenu_intro_passwordll, PersonEditorpassActivity.class },
				{ R.id.residemenu_intro_mibaoll, PersonComfirmMibaoActivity.class },
				{ R.id.residemenu_intro_saddressll, PersonAdressActivity.class },
				{ R.id.residemenu_intro_servicell, StoreAboutOurActivity.class },
				{ R.id.store_set_ll, SettingActivity.class } };
		// Reading the started intent right after each click ties every entry to its own start.
		for (Object[] entry : entries) {
			main.findViewById((Integer) entry[0]).performClick();
			Intent next = AppTestSupport.nextStarted(main);
			assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
			// Only the store screens are checked for a store_id of 2; the settings screen is not.
			if (entry[1] != SettingActivity.class) {
				assertEquals("2", next.getStringExtra("store_id"));
			}
		}
	}

	@Test
	public void exitLogsOutAndOpensLogin() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.exit).performClick();
		assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
		// Exit clears the token and last store id to empty strings and empties every entry of
		// store 2's preferences.
		assertEquals("", PreferenceStore.getInstance().getToken());
		assertEquals("", PreferenceStore.getInstance().getLastStoreId());
		assertEquals(0, StorePrefs2.getInstance().getPrefs().getAll().size());
	}

	@Test
	public void imBroadcastsCountChatsSyncGoodsAndShieldTheMember() throws Exception {
		final MainActivity main = openMain();
		// All IM broadcasts use this action; they differ only in the code and the store id of the
		// BroadcastBean in the data extra.
		String action = "com.obnovia.xunxin.cnt.intent.action.imbroadcast";
		// 106: the store changed its goods
		server.deleteRow("goods", "goods_id", 4);
		main.sendBroadcast(new Intent(action).putExtra("data",
				new BroadcastBean(BroadcastBean.RoleType.users, 106, "2", "")));
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GoodsDao.getInstance().getStoreGoods("2").size() == 3;
			}
		});
		// a new chat message: the IM service counts it and tells the shell
		main.getSharedPreferences("NoticeCnt1", 0).edit().putInt("summsg", 3).commit();
		main.sendBroadcast(new Intent("com.obnovia.xunxin.cnt.intent.action.notice.arrive"));
		// Receivers run on the main looper; idling it delivers the broadcast before the badge is
		// read.
		ShadowLooper.idleMainLooper();
		assertEquals("3", text(main, R.id.chat_reminder_text));
		// a broadcast of another store is not for this shell
		main.sendBroadcast(new Intent(action).putExtra("data",
				new BroadcastBean(BroadcastBean.RoleType.users, 201, "3", "")));
		ShadowLooper.idleMainLooper();
		// The latest dialog after the store 3 broadcast is the baseline: a dialog for another
		// store would have already replaced it.
		Dialog before = ShadowDialog.getLatestDialog();
		// 201: the store shielded this member (its confirm ends the process: System.exit)
		main.sendBroadcast(new Intent(action).putExtra("data",
				new BroadcastBean(BroadcastBean.RoleType.users, 201, "2", "")));
		ShadowLooper.idleMainLooper();
		Dialog shield = ShadowDialog.getLatestDialog();
		// A new dialog instance shows that the store 2 broadcast opened it; its confirm button is
		// not clicked, since that would end the process.
		assertNotSame(before, shield);
		assertTrue(shield.isShowing());
		assertEquals("即将退出该店铺，有疑问请联系商家",
				((TextView) shield.findViewById(R2.id.tv_title)).getText().toString());
	}
}
