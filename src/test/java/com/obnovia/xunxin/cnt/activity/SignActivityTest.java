/*
 * Drives a sign-in end to end. The main screen is built logged in as test1, and the location fix
 * is set through system properties. The sign screen is then built from the intent that the
 * store-sign tap started. Once its day text appears, the test checks the stub server's sign row,
 * the tag view, the stored score sum and the member's credit rows.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.dao.CreditsDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** J14 sign-in by location: a fix about 9 m from the store signs in "at the store" and earns credits. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
	private final StubServer server = AppTestSupport.startServer();

	@After
	public void tearDown() {
		// The stub LocationClient reads these properties before location.properties, so they must
		// be cleared or later tests in the same JVM get this fix.
		System.clearProperty("baidu.location.latitude");
		System.clearProperty("baidu.location.longitude");
		server.stop();
	}

	@Test
	public void signInNearTheStoreEarnsCredits() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.login("test1")).setup().get();
		// Store 2 is at 31.2315,121.4750; 0.0001 degrees of longitude there are about 9.4 m.
		System.setProperty("baidu.location.latitude", "31.2315");
		System.setProperty("baidu.location.longitude", "121.4751");
		main.findViewById(R.id.store_sign).performClick();
		final SignActivity sign = Robolectric.buildActivity(SignActivity.class, AppTestSupport.nextStarted(main)).setup().get();
		AppTestSupport.waitFor(() -> sign.dayView.getText().length() > 0);

		assertEquals(2, server.rows("signs", "member_id", 1).get(0).get("sign_type").getAsInt());
		assertEquals(View.VISIBLE, sign.tagView.getVisibility());
		assertEquals(105, StorePrefs2.getInstance().getSumScore());
		assertEquals(2, CreditsDao.getInstance().getCreditsByMember("2", 1).size());
	}
}
