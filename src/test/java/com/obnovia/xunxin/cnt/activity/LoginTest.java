/*
 * Covers password login, QQ and WeChat sign-in and the forgot-password screen, against a stub
 * server started before each test and stopped after it. After a login, the tests call refresh on
 * the PreferenceStore singleton and then compare the session it holds with the member row in the
 * server. The second test clears the stored prefs between its two sign-ins, so WeChat starts
 * without the QQ session.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J2, J3: login with account and password, and through the QQ / WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void passwordLoginFillsTheSessionAndOpensTheFirstStore() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account)).setText("test3");
		((EditText) login.findViewById(R.id.password)).setText("wrong1");
		login.findViewById(R.id.login).performClick();
		// A wrong password only shows this toast: nothing is started and the login screen stays
		// open.
		AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.password)).setText("123456");
		// The retry happens on the same screen, with only the password changed.
		login.findViewById(R.id.login).performClick();
		Intent next = AppTestSupport.nextStarted(login);
		// two stores: the first, the channel's mall (store 1), opens on the mall screen
		assertEquals(MallMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("store_id"));
		PreferenceStore session = PreferenceStore.getInstance();
		session.refresh();
		JsonObject member = server.rows("members", "username", "test3").get(0);
		assertEquals(3, session.getUserId());
		// The session token must equal the key field of test3's member row.
		assertEquals(member.get("key").getAsString(), session.getToken());
		assertEquals("1", session.getLastStoreId());
	}

	@Test
	public void qqAndWechatSignInLogInTheirOwnMember() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The QQ button signs in without a password and lands on the nearby store list, creating
		// one member whose name is qq_ followed by the stub openid.
		login.findViewById(R.id.qq).performClick();
		Intent next = AppTestSupport.nextStarted(login);
		assertEquals(AroundStoreListActivity.class.getName(), next.getComponent().getClassName());
		List<JsonObject> qq = server.rows("members", "username", "qq_wx-stub-openid-0001");
		assertEquals(1, qq.size());
		PreferenceStore.getInstance().refresh();
		assertEquals(qq.get(0).get("key").getAsString(), PreferenceStore.getInstance().getToken());
		// QQ sign-in records loginType 2; the WeChat sign-in below records 1.
		assertEquals(2, PreferenceStore.getInstance().loginType);

		// Clears the stored session and refreshes the singleton, so the WeChat sign-in starts
		// logged out on a newly built login screen.
		PreferenceStore.getInstance().getPrefs().edit().clear().commit();
		PreferenceStore.getInstance().refresh();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.wechat).performClick();
		next = AppTestSupport.nextStarted(login);
		assertEquals(AroundStoreListActivity.class.getName(), next.getComponent().getClassName());
		List<JsonObject> wx = server.rows("members", "username", "wx_wx-stub-openid-0001");
		assertEquals(1, wx.size());
		// The WeChat member takes its nickname from the sign-in profile that the stub supplies.
		assertEquals("测试用户", wx.get(0).get("member_nickname").getAsString());
		PreferenceStore.getInstance().refresh();
		assertEquals("wx_wx-stub-openid-0001", PreferenceStore.getInstance().getUsername());
		assertEquals(1, PreferenceStore.getInstance().loginType);
	}

	/**
	 * J6 cannot finish: the phone pattern of the forgot-password screen is an empty string the
	 * first commit left empty, so every number is refused before the SMS code is asked for.
	 */
	@Test
	public void forgotPasswordStopsAtTheEmptyPhonePattern() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_wangji).performClick();
		Intent next = AppTestSupport.nextStarted(login);
		assertEquals(LoginPassForgetActivity.class.getName(), next.getComponent().getClassName());
		LoginPassForgetActivity forget = Robolectric.buildActivity(LoginPassForgetActivity.class, next).setup().get();
		((EditText) forget.findViewById(R.id.passforget_account)).setText("test1");
		((EditText) forget.findViewById(R.id.passforget_tel)).setText("13800000001");
		forget.findViewById(R.id.yanzhenma).performClick();
		// The refusal shows only as this toast: the server holds no SMS code for the number and
		// requestingCode stays 0.
		assertEquals("手机号码格式不对！", ShadowToast.getTextOfLatestToast());
		assertNull(server.smsCode("13800000001"));
		assertEquals(0, forget.requestingCode);
	}
}
