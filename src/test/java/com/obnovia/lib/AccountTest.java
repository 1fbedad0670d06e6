/*
 * Runs one phone account through its life against the stub server: request a code, fail and then
 * pass registration, bind the security phone, reset and change the password, then log in. Each API
 * call answers with one message to the inbox, and next() reads them in order by the counter n, so
 * every call must be followed by exactly one next() or later reads get the wrong reply.
 */
package com.obnovia.lib;

import android.app.Application;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;
import com.obnovia.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Library side of J2 (login), J4 (register by phone), J5 (security phone), J6 (forgot password). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTest {
	private StubServer server;
	private LibTestSupport.Inbox inbox;
	private MemberHttpInterface api;
	private int n = 0;

	@Before
	public void setUp() {
		server = LibTestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		inbox = new LibTestSupport.Inbox();
		api = new MemberHttpInterface(app, inbox, 5, "");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private HttpResponse2 next() throws Exception {
		return inbox.result(n++);
	}

	@Test
	public void registerByPhoneBindPhoneAndResetPassword() throws Exception {
		String tel = "13912345678";
		api.requestSmsCode(tel, "1");
		assertTrue(next().isSuccess());
		// Picks a code sure to differ from the one the server issued: 111111 when that was 000000,
		// otherwise 000000.
		api.registerByTel(tel, "abc123", "000000".equals(server.smsCode(tel)) ? "111111" : "000000");
		HttpResponse2 wrongCode = next();
		assertFalse(wrongCode.isSuccess());
		assertEquals("验证码错误", wrongCode.getMessage());
		api.registerByTel(tel, "abc123", server.smsCode(tel));
		JSONObject reg = next().getJson().getJSONObject("datas");
		assertEquals("true", reg.getString("success"));

		api.setSecurityTel(tel, tel);
		assertEquals("true", next().getJson().getJSONObject("datas").getString("success"));

		api.requestChangeMobile(tel, tel);
		assertTrue(next().isSuccess());
		api.resetPasswordByTel(tel, tel, server.smsCode(tel));
		// Reset and update answer datas as a plain "true" string, whereas register and
		// setSecurityTel answer an object holding success.
		assertEquals("true", next().getJson().getString("datas"));
		api.updatePassword(tel, "new456");
		assertEquals("true", next().getJson().getString("datas"));

		api.requestLogin(tel, Md5Util.md5("abc123"), "121.4737", "31.2304");
		HttpResponse2 old = next();
		// After updatePassword the old password no longer logs in, and the reply code must be 103.
		assertEquals(103, old.getCode());
		api.requestLogin(tel, Md5Util.md5("new456"), "121.4737", "31.2304");
		HttpResponse2 login = next();
		assertTrue(login.getMessage(), login.isSuccess());
		// The id from login must equal the member_id from registration, so the new password works
		// on the same account.
		assertEquals(reg.getInt("member_id"), login.getJson().getJSONObject("datas").getInt("id"));
	}
}
