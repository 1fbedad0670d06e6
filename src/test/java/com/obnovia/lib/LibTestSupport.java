package com.obnovia.lib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obnovia.lib.http.FileTransferManager;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.data.TimedCache;
import com.obnovia.lib.xxcnt.service.SyncManager;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the lib tests: the backend stand-in, the start-up XunXinApplication.onCreate
 * and initSdks do, a handler that records what the API classes send it, and waiting for background work.
 */
final class LibTestSupport {

	/**
	 * Starts the stand-in as the app tests do (a fresh install), with the library's parts set up
	 * the way XunXinApplication would; nobody is logged in.
	 */
	static StubServer startServer() {
		StubServer server = AppTestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		TimedCache.setContext(app);
		PreferenceStore.setContext(app);
		PreferenceStore.getInstance().setUserId(0);
		PreferenceStore.getInstance().setToken("");
		SyncManager.init(app);
		StorePrefs2.setAppContext(app);
		FileTransferManager.createDefaultResult().start(app, Constants.UPLOAD_URL, "xunxin");
		return server;
	}

	static final class Inbox extends Handler {
		final List<Message> messages = new ArrayList<Message>();

		Inbox() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}

		/** The result of the n-th message (0-based), waiting for it. */
		HttpResponse2 result(final int n) throws Exception {
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return messages.size() > n;
				}
			});
			return (HttpResponse2) messages.get(n).getData().getSerializable("result");
		}
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Logs in as the seed shopper test1 and keeps the session as the login screen does. */
	static JSONObject login() throws Exception {
		Inbox inbox = new Inbox();
		new MemberHttpInterface(RuntimeEnvironment.getApplication(), inbox, 1, "")
				.requestLogin("test1", Md5Util.md5("123456"), "121.4737", "31.2304");
		HttpResponse2 res = inbox.result(0);
		assertTrue(res.getMessage(), res.isSuccess());
		JSONObject user = res.getJson().getJSONObject("datas");
		PreferenceStore.getInstance().setUserId(user.getInt("id"));
		PreferenceStore.getInstance().setUsername(user.getString("username"));
		PreferenceStore.getInstance().setToken(user.getString("key"));
		return user;
	}
}
