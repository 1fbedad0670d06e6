/*
 * Runs the IM service against a real local XMPP server, with a plain Smack connection acting as
 * the seller. startXmppServer launches the server from stubs/xmpp only when port 15222 is closed,
 * and waits up to 15 seconds for it. setUp registers a fresh buyer account, stores its credentials
 * in PreferenceStore, and logs the seller in with auto receipts and a listener that collects every
 * message into sellerInbox. Tests start WIMService through the application or directly, keep each
 * ServiceController in services so tearDown can destroy them, and poll state through
 * AppTestSupport.waitFor. Message rows are read straight from the IM database by column.
 */
package com.obnovia.srv.cntim;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.activity.ChatDetailActivity;
import com.obnovia.xunxin.cnt.activity.LooknoticeActivity;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J39/J41/J47 against the XMPP server of stubs/xmpp (started here when 127.0.0.1:15222 is closed):
 * the app binds WIMService, which logs the stored account in; a seed seller (seller2) is a plain Smack client.
 */
@RunWith(RobolectricTestRunner.class)
public class WIMServiceTest {
	/**
	 * Both the registered account and the stored credentials use the MD5 of the plain password, so
	 * the service logs in with the same value the server account has.
	 */
	private static final String PASSWORD = Md5Util.md5("123456");
	private static final String SELLER_JID = "seller2@im.example";
	/**
	 * Set only when this class launched the server; a server already listening is left running.
	 */
	private static Process prosody;

	private XunXinApplication app;
	private String buyer;
	/**
	 * Every controller a test creates, destroyed in tearDown so no service keeps its connection
	 * into the next test.
	 */
	private final List<ServiceController<WIMService>> services = new ArrayList<ServiceController<WIMService>>();
	private XMPPTCPConnection seller;
	/**
	 * Filled on Smack's listener thread and read on the test thread, hence the copy-on-write list.
	 */
	private final List<Message> sellerInbox = new CopyOnWriteArrayList<Message>();

	@BeforeClass
	public static void startXmppServer() throws Exception {
		if (!portOpen()) {
			// Output is discarded; the loop below fails class setup if the port is still closed
			// after 15 seconds, checking every 100 ms.
			prosody = new ProcessBuilder("prosody", "--config", "stubs/xmpp/prosody.cfg.lua")
					.redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
			long end = System.currentTimeMillis() + 15000;
			while (!portOpen()) {
				assertTrue("prosody did not start", System.currentTimeMillis() < end);
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopXmppServer() {
		if (prosody != null) {
			prosody.destroy();
		}
	}

	@Before
	public void setUp() throws Exception {
		app = (XunXinApplication) RuntimeEnvironment.getApplication();
		// The account the login screen stores.
		buyer = "imbuyer" + Long.toString(System.nanoTime(), 36);
		// The base-36 nanosecond suffix gives each test its own account, so sessions left from
		// earlier tests under the same name cannot affect it.
		register(buyer);
		// Name, hashed password, token and user id are written and then persisted together with
		// saveAll, before any service starts.
		PreferenceStore store = PreferenceStore.getInstance();
		store.refresh();
		store.setUsername(buyer);
		store.setPassword(PASSWORD);
		store.setToken("token");
		store.setUserId(1);
		store.saveAll();

		seller = connect("seller2");
		// Auto receipts make the seller's client answer receipt requests on the buyer's messages.
		DeliveryReceiptManager.getInstanceFor(seller).setAutoReceiptsEnabled(true);
		seller.addPacketListener(new PacketListener() {
			public void processPacket(Packet packet) {
				// The PacketTypeFilter lets only Message packets through, so the cast holds.
				sellerInbox.add((Message) packet);
			}
		}, new PacketTypeFilter(Message.class));
	}

	@After
	public void tearDown() throws Exception {
		for (ServiceController<WIMService> c : services) {
			c.destroy();
		}
		seller.disconnect();
	}

	/** J39 + J41: login, send with delivery receipt, receive into the DB and the open chat, reconnect. */
	@Test
	public void chatWithSellerThroughService() throws Exception {
		final WIMService service = startThroughApp();
		final IWIMService im = app.getImService();
		// Login runs in the background; the JID is only read once the connection is up.
		waitFor(isConnected(im));
		assertEquals(buyer + "@im.example", im.getUserId());

		final List<MessageBean> received = new CopyOnWriteArrayList<MessageBean>();
		final int[] reloads = new int[1];
		im.registerListener(SELLER_JID, new ChatMsgListener.Stub() {
			public void onMessageReceived(MessageBean message) {
				received.add(message);
			}

			public void onChatClosed() {
				reloads[0]++;
			}
		});

		// ChatDetailActivity's text message: the row first, then the send.
		final MessageBean out = new MessageBean();
		out.setFromUser(FileUtils.generateId());
		out.setToUser(SELLER_JID);
		out.setMessage("有苹果吗");
		out.setTimestamp(System.currentTimeMillis());
		out.setDirection(100);
		out.setExt2("2");
		out.setExt4(buyer);
		// The row's _id is the generated fromUser id, which column() later uses to read its
		// status.
		im.saveMessage(out);
		im.sendMessage(out);

		// sellerInbox can also hold receipts and other messages; chatBody picks the first
		// chat-type message with a body.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return chatBody(sellerInbox) != null;
			}
		});
		MessageExtension ext = new MessageExtension(chatBody(sellerInbox));
		assertEquals("有苹果吗", ext.getText());
		assertEquals("2", ext.getStoreId());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The status column changes in the background after the send, so it is polled
				// rather than read once.
				return "2".equals(column(out.getFromUser(), "status"));
			}
		});
		assertTrue(reloads[0] > 0);

		// The seller answers with a receipt request, as the seller's app does.
		MessageExtension answer = new MessageExtension(0);
		answer.setText("有的");
		answer.setStoreId("2");
		answer.setSenderType(MessageExtension.SenderType.seller);
		// Addressed to the bare buyer JID, so the server routes it to the session the service
		// opened.
		Message reply = new Message(buyer + "@im.example", Message.Type.chat);
		reply.setBody(answer.toString());
		// Adds a receipt request to the packet; its packet id is taken before sending so
		// receiptFor can match the buyer's receipt against it.
		DeliveryReceiptManager.addDeliveryReceiptRequest(reply);
		final String replyId = reply.getPacketID();
		seller.sendPacket(reply);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The reply is expected as the second listener entry, and the receipt check shows
				// the service answered the seller's request.
				return received.size() == 2 && receiptFor(replyId);
			}
		});
		MessageBean in = received.get(1);
		assertEquals("有的", in.getMessage());
		// Incoming rows keep the seller's JID in toUser and direction "0", and are stored under
		// the message's fromUser id.
		assertEquals(SELLER_JID, in.getToUser());
		assertEquals("0", column(in.getFromUser(), "direction"));
		assertEquals("有的", column(in.getFromUser(), "message"));

		// A failed ping drops the connection; the next check logs in again.
		service.connection.getConnection().disconnect();
		assertFalse(im.isConnected());
		// Advancing the main looper's clock one second past CONNECT_TIMEOUT_SECONDS lets the
		// delayed check fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(WIMService.CONNECT_TIMEOUT_SECONDS + 1));
		waitFor(isConnected(im));
	}

	/** J47: an order message with no chat open, and a store notice broadcast. */
	@Test
	public void orderMessageAndNoticeNotify() throws Exception {
		startThroughApp();
		IWIMService im = app.getImService();
		waitFor(isConnected(im));

		// No listener is registered in this test, so the order reaches the service with no chat to
		// hand it to.
		MessageExtension order = new MessageExtension(6);
		order.setText("新订单");
		order.setStoreId("2");
		order.setExternalData(new JSONObject().put("order_id", 7).put("order_state", 1).toString());
		Message m = new Message(buyer + "@im.example", Message.Type.chat);
		m.setBody(order.toString());
		seller.sendPacket(m);

		// The notice JSON travels as a string inside the broadcast's external_data, which is
		// itself a string inside the MessageExtension body.
		JSONObject notice = new JSONObject().put("notification", 1).put("notice_id", 3).put("store_id", 2)
				.put("store_name", "鲜果便利店").put("title", "停电").put("content", "今天停业");
		JSONObject broadcast = new JSONObject().put("role_type", "users").put("broadcast_type", "107")
				.put("store_id", "2").put("external_data", notice.toString());
		MessageExtension bc = new MessageExtension(110);
		bc.setExternalData(broadcast.toString());
		// The broadcast goes as a normal-type message, unlike the chat-type order above.
		Message b = new Message(buyer + "@im.example", Message.Type.normal);
		b.setBody(bc.toString());
		seller.sendPacket(b);

		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly two notifications are expected, one for the order and one for the
				// notice.
				return shadowOf(nm).getAllNotifications().size() == 2;
			}
		});
		// A tap opens the chat with the seller, or the notice.
		Uri orderSound = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.order_received);
		List<String> opened = new ArrayList<String>();
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			// getSavedIntent gives the Intent inside the PendingIntent; resolving it names the
			// activity a tap would open.
			Intent tap = shadowOf(n.contentIntent).getSavedIntent();
			String screen = app.getPackageManager().resolveActivity(tap, 0).activityInfo.name;
			opened.add(screen);
			if (screen.equals(ChatDetailActivity.class.getName())) {
				// Only the chat notification must carry the order sound and the seller's JID; any
				// other one is taken as the notice and must carry notice id "3".
				assertEquals(orderSound, n.sound);
				assertEquals(SELLER_JID, tap.getStringExtra("jid"));
			} else {
				assertEquals("3", tap.getStringExtra("noticeid"));
			}
		}
		assertTrue(opened.contains(LooknoticeActivity.class.getName()));
		// The "NoticeCnt1" preferences must count one notice under the key "seller2", the sender's
		// name.
		assertEquals(1, app.getSharedPreferences("NoticeCnt1", 0).getInt("seller2", 0));
		assertTrue(AppTestSupport.broadcastSent("com.obnovia.xunxin.cnt.intent.action.order.arrive"));
		assertTrue(AppTestSupport.broadcastSent("com.obnovia.xunxin.cnt.intent.action.imbroadcast"));
	}

	/** J39: the same account logging in on another device logs this one out. */
	@Test
	public void secondLoginLogsFirstOut() throws Exception {
		// The service starts with no account stored (its first check would log in at once), so
		// that the listener below is on before its login.
		PreferenceStore.getInstance().setToken("");
		PreferenceStore.getInstance().saveAll();
		// bindIm creates and binds the service; its connection object already exists, so the
		// sending listener can be attached before any login.
		ServiceController<WIMService> c = AppTestSupport.bindIm();
		services.add(c);
		// The first device is fully online once its login has sent the message to its other devices.
		final boolean[] announced = new boolean[1];
		c.get().connection.getConnection().addPacketSendingListener(new PacketListener() {
			public void processPacket(Packet packet) {
				// The |= keeps the flag true once set, whatever is sent later; the one-element
				// array lets the anonymous class write it.
				announced[0] |= ((Message) packet).getType() == Message.Type.normal;
			}
		}, new PacketTypeFilter(Message.class));
		// Restoring the token and starting the sync service lets the bound service log in with the
		// stored account.
		PreferenceStore.getInstance().setToken("token");
		PreferenceStore.getInstance().saveAll();
		app.startSyncService();
		shadowOf(Looper.getMainLooper()).idle();
		IWIMService first = app.getImService();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return announced[0];
			}
		});
		// onBind(null) returns the second service's Binder, which asInterface wraps so the test
		// calls it through the same interface as the first.
		IWIMService second = IWIMService.Stub.asInterface(startService().onBind(null));
		waitFor(isConnected(second));
		// The first session must drop once the second has logged in with the same account; the
		// logout broadcast and cleared credentials are checked after that.
		waitFor(isNotConnected(first));
		assertTrue(AppTestSupport.broadcastSent("com.obnovia.xunxin.cnt.intent.action.logout"));
		assertFalse(PreferenceStore.getInstance().hasCredentials());

		// Logging out: the session closes and, with the token gone, stays closed.
		second.disconnect();
		assertFalse(second.isConnected());
		// Virtual time past the connect timeout lets any reconnect check run; the short real sleep
		// gives a login started in the background time to show up in the check below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(WIMService.CONNECT_TIMEOUT_SECONDS + 1));
		Thread.sleep(300);
		assertFalse(second.isConnected());
	}

	/** As MainActivity/MallMainActivity start it: the application binds the IM service. */
	private WIMService startThroughApp() {
		// The service is bound first and the sync service started after; idling the main looper
		// runs what both queued before the service is returned.
		ServiceController<WIMService> c = AppTestSupport.bindIm();
		services.add(c);
		app.startSyncService();
		shadowOf(Looper.getMainLooper()).idle();
		return c.get();
	}

	/** Another device of the same account. */
	private WIMService startService() {
		// Added to services so tearDown destroys it too; the caller binds it itself.
		ServiceController<WIMService> c = Robolectric.buildService(WIMService.class).create();
		services.add(c);
		return c.get();
	}

	private static Callable<Boolean> isConnected(final IWIMService im) {
		return new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return im.isConnected();
			}
		};
	}

	private static Callable<Boolean> isNotConnected(final IWIMService im) {
		return new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !im.isConnected();
			}
		};
	}

	/**
	 * Returns the first chat message with a body, or null when none has arrived; receipts and
	 * other messages are skipped.
	 */
	private static String chatBody(List<Message> inbox) {
		for (Message m : inbox) {
			if (m.getType() == Message.Type.chat && m.getBody() != null) {
				return m.getBody();
			}
		}
		return null;
	}

	/**
	 * True when any message the seller received carries a delivery receipt whose id equals the
	 * given packet id.
	 */
	private boolean receiptFor(String id) {
		for (Message m : sellerInbox) {
			DeliveryReceipt r = (DeliveryReceipt) m.getExtension(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE);
			if (r != null && id.equals(r.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads one column of the message row with the given _id, or null if no row matches; the
	 * cursor is closed in finally either way.
	 */
	private static String column(String id, String column) {
		Cursor c = ImDatabaseHelper.getInstance(null).getDatabase()
				.rawQuery("select " + column + " from message where _id = ?", new String[] {id});
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		AppTestSupport.waitFor(done);
	}

	/**
	 * A successful connect means something listens on 15222; the socket is closed at once.
	 */
	private static boolean portOpen() {
		try {
			new Socket("127.0.0.1", 15222).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** In-band registration, as the backend stand-in does for its members; an existing account is kept. */
	private static void register(String user) throws Exception {
		// A short separate connection used only for registration; the caught conflict lets the
		// same name be registered again without failing.
		XMPPTCPConnection c = new XMPPTCPConnection(config());
		c.connect();
		try {
			AccountManager.getInstance(c).createAccount(user, PASSWORD);
		} catch (XMPPException.XMPPErrorException e) {
			// conflict: the account exists
		}
		c.disconnect();
	}

	private static XMPPTCPConnection connect(String user) throws Exception {
		register(user);
		XMPPTCPConnection c = new XMPPTCPConnection(config());
		c.connect();
		// Logs in with resource "test" and sends available presence itself, because config() turns
		// automatic presence off.
		c.login(user, PASSWORD, "test");
		c.sendPacket(new Presence(Presence.Type.available));
		return c;
	}

	private static ConnectionConfiguration config() {
		ConnectionConfiguration cc = new ConnectionConfiguration("127.0.0.1", 15222, "im.example");
		cc.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		cc.setSendPresence(false);
		cc.setReconnectionAllowed(false);
		return cc;
	}
}
