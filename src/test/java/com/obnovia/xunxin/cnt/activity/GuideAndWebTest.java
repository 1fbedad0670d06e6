/*
 * Checks the guide pager reached from the about screen and the user agreement page reached from
 * registration. The guide test needs no backend. The agreement test starts the stub server itself
 * and assigns it to server. tearDown stops the server only when a test started it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: the guide pages and the user agreement page. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndWebTest {
	/**
	 * Stays null in tests that run without a backend.
	 */
	private StubServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void guidePagesEndWithTheSplitPage() throws Exception {
		StoreAboutOurActivity about = Robolectric.buildActivity(StoreAboutOurActivity.class).setup().get();
		about.findViewById(R.id.huanying_ll).performClick();
		Intent next = AppTestSupport.nextStarted(about);
		final GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
		// Four guide pages: moving to index 3, the last, gives that indicator the focused drawable
		// and leaves index 0 with the plain one.
		assertEquals(4, guide.viewPager.getAdapter().getCount());
		guide.viewPager.setCurrentItem(3);
		assertEquals(R.drawable.page_indicator_focused, shadowOf(guide.indicators[3].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator, shadowOf(guide.indicators[0].getBackground()).getCreatedFromResId());
		guide.pages.get(3).performClick();
		// Clicking the last page does not finish the guide at once; it finishes later, which
		// waitFor polls for.
		assertFalse(guide.isFinishing());
		AppTestSupport.waitFor(guide::isFinishing);
	}

	@Test
	public void theAgreementOpensAsAWebPage() throws Exception {
		server = AppTestSupport.startServer();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register).performClick();
		LoginRegisterActivity register = Robolectric.buildActivity(LoginRegisterActivity.class,
				AppTestSupport.nextStarted(login)).setup().get();
		register.findViewById(R.id.xieyi_tv).performClick();
		Intent next = AppTestSupport.nextStarted(register);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
		WebView page = (WebView) web.findViewById(R.id.webview);
		// The web view loads the site's agreement.html, and the stub server answers it with status
		// 200.
		assertEquals(AppConfig.getAppWebsite() + "/agreement.html", shadowOf(page).getLastLoadedUrl());
		assertEquals(200, AppTestSupport.status(page));
		assertEquals("用户服务协议", ((android.widget.TextView) web.findViewById(R.id.secondtitle_appname)).getText().toString());
		web.findViewById(R.id.secondtitle_left).performClick();
		assertTrue(web.isFinishing());
	}
}
