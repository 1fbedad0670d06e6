package com.obnovia.xunxin.cnt;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.srv.cntim.WIMService;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.activity.LoginActivity;
import com.obnovia.xunxin.cnt.intent.AddressPreference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the app's tests: the backend stand-in, waiting for background work while the main
 * looper runs, and a login through the app's own login screen.
 */
public final class AppTestSupport {

	private AppTestSupport() {
	}

	/**
	 * Starts the backend stand-in with its seed state; the test must stop it. With -Dstub.port
	 * its address reaches AppConfig the way the route server's would.
	 */
	public static StubServer startServer() {
		freshInstall();
		StubServer server = StubServer.start();
		if (System.getProperty("stub.port") != null) {
			Application app = RuntimeEnvironment.getApplication();
			app.getSharedPreferences("gps", 0).edit().putString("server_cnt_api", server.baseUrl())
					.putString("server_media", server.baseUrl()).putString("server_update", server.baseUrl()).commit();
			AppConfig.initialize(app);
		}
		return server;
	}

	/**
	 * Each test is a fresh install, but static singletons still hold the last test's session,
	 * local databases (in the first test's files), store and address preferences, cart count and
	 * dialog queues: clear them, and open the databases in this test's files. The lib tests call it too.
	 */
	public static void freshInstall() {
		ImDatabaseHelper.closeInstance();
		CntDbManager.getInstance().close();
		try {
			Field store = PreferenceStore.class.getDeclaredField("instance");
			store.setAccessible(true);
			store.set(null, null);
			Field queues = CommonDialog.class.getDeclaredField("dialogStacksByActivity");
			queues.setAccessible(true);
			((Map<?, ?>) queues.get(null)).clear();
			for (Class<?> c : new Class<?>[] {CntDbManager.class, ImDatabaseHelper.class}) {
				Field context = c.getDeclaredField(c == CntDbManager.class ? "context" : "appContext");
				context.setAccessible(true);
				context.set(null, RuntimeEnvironment.getApplication());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		for (String db : CntDbManager.getContext().databaseList()) {
			CntDbManager.getContext().deleteDatabase(db);
		}
		CartCounter.getInstance().clear();
		StorePrefs2.instance = null;
		AddressPreference.instance = null;
		XunXinApplication.imService = null;
	}

	/** Runs the main looper (and its delayed tasks) until done holds, or fails after 20 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.nanoTime() + 20000000000L;
		while (!done.call()) {
			assertTrue("timed out", System.nanoTime() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The HTTP status a server answers for the page a WebView loads. */
	public static int status(WebView page) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
		try {
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}

	/** Whether the app has sent a broadcast with this action during the test. */
	public static boolean broadcastSent(String action) {
		return broadcastCount(action) > 0;
	}

	/** How many broadcasts with this action the app has sent during the test. */
	public static int broadcastCount(String action) {
		int count = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
			if (action.equals(sent.getAction())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Waits until each goods sync pass has had its goods-extension sync answered: a late reply
	 * stores goods rows, refills the cart count and rebuilds the type tab.
	 */
	public static void waitForGoodsExtensions() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return broadcastCount("com.obnovia.xunxin.cnt.intent.action.refreshGoods")
						>= broadcastCount("com.obnovia.xunxin.cnt.intent.action.refreshGoodsFrist");
			}
		});
	}

	/** Waits for the next screen the activity starts and returns its intent. */
	public static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/**
	 * Logs in through LoginActivity with a seed account (password 123456) and returns the
	 * screen the login opened; the app's session is then that of a logged-in user.
	 */
	public static Intent login(String account) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		Intent next = nextStarted(login);
		assertNotNull(next);
		return next;
	}

	/**
	 * Binds the app to a real IM service, which logs in to the XMPP server (stubs/xmpp) with the
	 * account the login stored; the test must destroy the returned controller.
	 */
	public static ServiceController<WIMService> bindIm() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<WIMService> im = Robolectric.buildService(WIMService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.obnovia.xunxin.cnt.intent.action.im").setPackage(app.getPackageName()),
				new ComponentName(app, WIMService.class), im.get().onBind(null));
		return im;
	}

	/** Logs a seed seller in to the XMPP server; the chat messages it receives land in inbox. */
	public static XMPPTCPConnection seller(String name, final List<Message> inbox) throws Exception {
		ConnectionConfiguration cc = new ConnectionConfiguration("127.0.0.1", 15222, "im.example");
		cc.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		cc.setReconnectionAllowed(false);
		XMPPTCPConnection c = new XMPPTCPConnection(cc);
		c.connect();
		c.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				inbox.add((Message) packet);
			}
		}, new MessageTypeFilter(Message.Type.chat));
		c.login(name, Md5Util.md5("123456"), "t" + System.nanoTime());
		return c;
	}

	/** Waits until the app's IM session (see bindIm) is logged in. */
	public static void waitForIm() throws Exception {
		waitFor(() -> XunXinApplication.getInstance().getImService() != null
				&& XunXinApplication.getInstance().getImService().isConnected());
	}

	/** Waits until inbox holds a message of the given app IM type (MessageExtension.getType()). */
	public static void waitForImType(final List<Message> inbox, final int type) throws Exception {
		waitFor(() -> {
			for (Message m : inbox) {
				if (m.getBody() != null && new MessageExtension(m.getBody()).getType() == type) {
					return true;
				}
			}
			return false;
		});
	}
}
