/*
 * Checks two request paths against a local HTTP server: an update-check dispatch whose offer must
 * arrive as a broadcast, and a store fetch whose failures must reach the result handler as error
 * codes. The first test uses the stub server from LibTestSupport. The second replaces it with a
 * bare HttpServer on the same port so each status and body can be scripted, then stops that server
 * to force a connection failure.
 */
package com.obnovia.lib;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.lib.xxcnt.service.SyncManager;
import com.obnovia.stub.server.StubServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** J22 update check, and the failures a request reports to its handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestErrorTest {

	@Test
	public void updateCheckBroadcastsTheOffer() throws Exception {
		StubServer server = LibTestSupport.startServer();
		try {
			// Arms the stub with version "1.1" and update value "2"; both are read back from the
			// JSON carried in the broadcast.
			server.setLatestVersion("1.1", "2");
			final List<Intent> got = new ArrayList<Intent>();
			// The receiver is registered before the dispatch so the broadcast cannot arrive
			// unheard; waitFor polls the list it fills.
			RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
				public void onReceive(Context c, Intent i) {
					got.add(i);
				}
			}, new IntentFilter("action.DownGengXin"));
			new SyncManager("2").dispatch(12);
			LibTestSupport.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !got.isEmpty();
				}
			});
			JSONObject offer = new JSONObject(got.get(0).getStringExtra("response"));
			assertEquals("2", offer.getString("update"));
			assertEquals("1.1", offer.getString("version"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void badReplyHttpErrorAndNoServerReachTheHandler() throws Exception {
		// The stub is started and stopped at once, leaving the API port free; the fake server
		// binds the port of the configured API URL, so StoreClient reaches it without change.
		LibTestSupport.startServer().stop();
		// Status and body of the next reply, held in an array so the handler's closure sees the
		// later switch to 500.
		final String[] reply = { "200", "{\"result\":0}" };
		HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(AppConfig.getCntApiServer()).getPort()), 0);
		fake.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] body = reply[1].getBytes("UTF-8");
				ex.sendResponseHeaders(Integer.parseInt(reply[0]), body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		fake.start();
		LibTestSupport.Inbox inbox = new LibTestSupport.Inbox();
		StoreClient client = new StoreClient(RuntimeEnvironment.getApplication(), inbox, 104, "2");
		try {
			client.fetchStore();
			HttpResponse2 noDatas = inbox.result(0);
			// A 200 reply whose JSON holds only a result field must surface as parse_error with
			// the service-error message.
			assertEquals(HttpResponse2.ErrorCode.parse_error, noDatas.getCode());
			assertEquals("服务异常", noDatas.getMessage());
			reply[0] = "500";
			client.fetchStore();
			assertEquals(HttpResponse2.ErrorCode.server_error, inbox.result(1).getCode());
		} finally {
			fake.stop(0);
		}
		// With the fake server stopped nothing listens on the port, so this third fetch fails to
		// connect and reports net_error at inbox index 2.
		client.fetchStore();
		assertEquals(HttpResponse2.ErrorCode.net_error, inbox.result(2).getCode());
	}
}
