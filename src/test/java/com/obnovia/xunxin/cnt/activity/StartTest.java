package com.obnovia.xunxin.cnt.activity;

import android.app.Dialog;
import android.content.Intent;

import com.obnovia.lib.resources.R2;
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1: the start screen routes by the session and by the reply of the automatic login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent start() throws Exception {
		return routed(Robolectric.buildActivity(SplashActivity.class).setup());
	}

	/** The screen the start screen opened; the finished start screen is then destroyed, as on a device. */
	private static Intent routed(ActivityController<SplashActivity> splash) throws Exception {
		Intent next = AppTestSupport.nextStarted(splash.get());
		assertTrue(splash.get().isFinishing());
		splash.pause().stop().destroy();
		return next;
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Logs out the way the app's exit does: both preference files cleared. */
	private static void logout() {
		PreferenceStore.getInstance().setLastStoreId("");
		PreferenceStore.getInstance().getPrefs().edit().clear().commit();
		StorePrefs2.getInstance().getPrefs().edit().clear().commit();
		PreferenceStore.getInstance().refresh();
	}

	@Test
	public void startOpensLoginOrLogsInAgainToTheStore() throws Exception {
		assertEquals(LoginActivity.class.getName(), screen(start()));

		AppTestSupport.login("test1");
		Intent next = start();
		assertEquals(MainActivity.class.getName(), screen(next));
		assertEquals("2", next.getStringExtra("store_id"));
		assertTrue(PreferenceStore.getInstance().isLoggedIn());
	}

	@Test
	public void startRoutesAMallMemberToTheMallAndAMemberWithoutStoreToTheStoreList() throws Exception {
		AppTestSupport.login("test3");
		assertEquals(MallMainActivity.class.getName(), screen(start()));
		logout();
		AppTestSupport.login("test2");
		Intent next = start();
		assertEquals(AroundStoreListActivity.class.getName(), screen(next));
		assertEquals(0, next.getIntExtra("comein_type", -1));
	}

	@Test
	public void startHandlesTheLoginReplies() throws Exception {
		// -100: the account logged in on another device; the dialog leads to the login screen
		AppTestSupport.login("test1");
		InputStream in = new URL(server.baseUrl() + "/xxapi/index.php?act=cntlogin&is_md5=1&username=test1&password="
				+ Md5Util.md5("123456")).openStream();
		in.close();
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R2.id.confirm_btn).performClick();
		assertEquals(LoginActivity.class.getName(), screen(routed(splash)));
		assertFalse(PreferenceStore.getInstance().isLoggedIn());

		// 103: the stored password no longer fits
		AppTestSupport.login("test1");
		PreferenceStore.getInstance().setPassword(Md5Util.md5("654321"));
		PreferenceStore.getInstance().saveAll();
		assertEquals(LoginActivity.class.getName(), screen(start()));

		// 999: the store removed the member: with the app's channel, back to the login screen
		logout();
		AppTestSupport.login("test1");
		server.deleteRow("memberships", "member_id", 1);
		assertEquals(LoginActivity.class.getName(), screen(start()));
		assertEquals("", PreferenceStore.getInstance().getLastStoreId());
		assertEquals("登录失败！请联系商家！", ShadowToast.getTextOfLatestToast());

		// 998: a blocked member is told to ask the store, and logged out
		PreferenceStore store = PreferenceStore.getInstance();
		store.setUsername("test4");
		store.setPassword(Md5Util.md5("123456"));
		store.setToken("t");
		store.saveAll();
		final Dialog old = ShadowDialog.getLatestDialog();
		splash = Robolectric.buildActivity(SplashActivity.class).setup();
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != old);
		ShadowDialog.getLatestDialog().findViewById(R2.id.confirm_btn).performClick();
		assertEquals(LoginActivity.class.getName(), screen(routed(splash)));
		assertFalse(PreferenceStore.getInstance().isLoggedIn());
	}
}
