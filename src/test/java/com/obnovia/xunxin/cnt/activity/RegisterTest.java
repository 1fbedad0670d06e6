/*
 * Covers sign-up under Robolectric against a StubServer in three flows: by phone number with an
 * SMS code, by account name followed by binding a security phone, and skipping that binding. A
 * fresh server is started in setUp and stopped in tearDown. openRegister reaches the register
 * screen through the login screen's register link. Checks read the member rows the server stored,
 * the Intent each screen starts next, and PreferenceStore.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obnovia.lib.resources.R2;
import com.obnovia.lib.utils.Md5Util;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4, J5: registration by phone with an SMS code, registration by account, the security phone. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * Holds the members and SMS codes the screens create.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static LoginRegisterActivity openRegister() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register).performClick();
		Intent next = AppTestSupport.nextStarted(login);
		assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
		// Built from the started intent, as the app would launch it.
		return Robolectric.buildActivity(LoginRegisterActivity.class, next).setup().get();
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerByPhoneWithTheSmsCode() throws Exception {
		final LoginRegisterActivity register = openRegister();
		// The phone form is the first fragment, and its countdown button and handler are read
		// directly.
		final LoginRegisterFragment form = (LoginRegisterFragment) register.getSupportFragmentManager().getFragments().get(0);
		type(register, R.id.register_username, "13700000009");
		type(register, R.id.register_password, "abc123");
		register.findViewById(R.id.yanzhenma).performClick();
		// Asking for a code disables the button and changes its label to a seconds countdown.
		AppTestSupport.waitFor(() -> form.yanzhenma.getText().toString().endsWith("秒"));
		assertFalse(form.yanzhenma.isClickable());
		int left = Integer.parseInt(form.yanzhenma.getText().toString().replace("秒", ""));
		// Between 171 and 179 seconds remain, so the countdown has started but has not run far.
		assertTrue(left <= 179 && left > 170);
		// after 180 s the code can be asked for again
		form.countdownHandler.dispatchMessage(Message.obtain(null, 1, 180));
		assertTrue(form.yanzhenma.isClickable());
		assertEquals("获取验证码", form.yanzhenma.getText().toString());

		// The server's issued code for the number is typed into the form, as the member would read
		// it from the SMS.
		type(register, R.id.register_code, server.smsCode("13700000009"));
		// Registering starts SplashActivity and finishes the register screen.
		register.findViewById(R.id.save).performClick();
		Intent next = AppTestSupport.nextStarted(register);
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(register.isFinishing());
		List<JsonObject> member = server.rows("members", "username", "13700000009");
		// The server stores the MD5 of the password.
		assertEquals(Md5Util.md5("abc123"), member.get(0).get("password").getAsString());
		// the start screen logs the new member in: no store yet, so the store list
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
		assertEquals(AroundStoreListActivity.class.getName(), AppTestSupport.nextStarted(splash).getComponent().getClassName());
		// The splash screen saves the member's key as the login token.
		assertEquals(member.get(0).get("key").getAsString(), PreferenceStore.getInstance().getToken());
	}

	@Test
	public void registerAnAccountThenBindTheSecurityPhone() throws Exception {
		// the account tab exists in the builds of the other channels
		Application app = RuntimeEnvironment.getApplication();
		// channel_id is set in the application metadata before the register screen is built, so
		// the screen sees it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("channel_id", "0");
		LoginRegisterActivity register = openRegister();
		register.findViewById(R.id.common_rl).performClick();
		// The account tab is the second fragment; its views are found through its own view because
		// both forms use the same ids.
		android.view.View form = register.getSupportFragmentManager().getFragments().get(1).getView();
		((EditText) form.findViewById(R.id.register_username)).setText("newuser1");
		((EditText) form.findViewById(R.id.register_password)).setText("abc123");
		((EditText) form.findViewById(R.id.register_comfirmpassword)).setText("abc123");
		form.findViewById(R.id.save).performClick();
		Intent next = AppTestSupport.nextStarted(register);
		// Account registration goes on to the security-phone screen and passes the username along.
		assertEquals(LoginMibaoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("newuser1", next.getStringExtra("username"));

		LoginMibaoActivity mibao = Robolectric.buildActivity(LoginMibaoActivity.class, next).setup().get();
		// back asks whether to skip; "cancel" stays on the screen
		mibao.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R2.id.cancel_btn).performClick();
		assertFalse(mibao.isFinishing());
		type(mibao, R.id.passforget_tel, "13900000009");
		// Finishing binds the phone number on the server and moves on to the splash screen.
		mibao.findViewById(R.id.finish).performClick();
		next = AppTestSupport.nextStarted(mibao);
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13900000009", server.rows("members", "username", "newuser1").get(0).get("member_tel").getAsString());
	}

	@Test
	public void skippingTheSecurityPhoneOpensTheOnlyStore() throws Exception {
		// Built directly with test1's username, without going through registration.
		LoginMibaoActivity mibao = Robolectric.buildActivity(LoginMibaoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginMibaoActivity.class).putExtra("username", "test1")).setup().get();
		// title_left acts like back and asks whether to skip; confirming skips the binding.
		mibao.findViewById(R.id.title_left).performClick();
		ShadowDialog.getLatestDialog().findViewById(R2.id.confirm_btn).performClick();
		Intent next = AppTestSupport.nextStarted(mibao);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A member with a store is sent straight to MainActivity with store 2, and test1's stored
		// phone number stays as it was.
		assertEquals("2", next.getStringExtra("store_id"));
		assertEquals("13800000001", server.rows("members", "username", "test1").get(0).get("member_tel").getAsString());
	}
}
