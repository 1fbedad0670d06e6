package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.utils.Md5Util;
import com.obnovia.srv.cntim.IWIMService;
import com.obnovia.srv.cntim.WIMService;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The chat tests' common ground: the backend stand-in, the app's IM service bound the way
 * Android binds it, test1 logged in, and seller2 of store 2 as a plain Smack client (prosody on
 * 127.0.0.1:15222, started by CI or by hand) that answers with delivery receipts.
 */
public abstract class ChatTestSupport {
	static final String SELLER = "seller2@im.example";

	StubServer server;
	ServiceController<WIMService> service;
	IWIMService im;
	XMPPTCPConnection seller;
	List<Message> inbox;
	Intent mainIntent;

	@Before
	public void startChat() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = AppTestSupport.startServer();
		mainIntent = AppTestSupport.login("test1");
		service = AppTestSupport.bindIm();
		im = IWIMService.Stub.asInterface(service.get().onBind(null));
		waitConnected();
		seller = login("seller2");
		DeliveryReceiptManager.getInstanceFor(seller).setAutoReceiptsEnabled(true);
		inbox = listen(seller);
	}

	@After
	public void stopChat() throws Exception {
		seller.disconnect();
		service.destroy();
		server.stop();
	}

	/** The chat messages test1 sends to this seller (order and gift notices of other screens left out). */
	static List<Message> listen(XMPPTCPConnection seller) {
		final List<Message> in = new CopyOnWriteArrayList<Message>();
		seller.addPacketListener(new PacketListener() {
			public void processPacket(Packet p) {
				String body = ((Message) p).getBody();
				if (body != null && p.getFrom().startsWith("test1@") && new MessageExtension(body).getType() < 6) {
					in.add((Message) p);
				}
			}
		}, new PacketTypeFilter(Message.class));
		return in;
	}

	void waitConnected() throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return im.isConnected();
			}
		});
	}

	static XMPPTCPConnection login(String user) throws Exception {
		ConnectionConfiguration cc = new ConnectionConfiguration("127.0.0.1", 15222, "im.example");
		cc.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		cc.setSendPresence(false);
		cc.setReconnectionAllowed(false);
		XMPPTCPConnection c = new XMPPTCPConnection(cc);
		c.connect();
		c.login(user, Md5Util.md5("123456"), "test");
		c.sendPacket(new Presence(Presence.Type.available));
		return c;
	}

	static void say(XMPPTCPConnection from, String storeId, int type, String text, String external)
			throws Exception {
		say(from, storeId, type, text, external, "");
	}

	/** A chat message from a seller to test1, as the seller's app sends it (url: its media file). */
	static void say(XMPPTCPConnection from, String storeId, int type, String text, String external, String url)
			throws Exception {
		MessageExtension ext = new MessageExtension(type);
		ext.setSenderName(from.getUser().substring(0, from.getUser().indexOf('@')));
		ext.setStoreName("1".equals(storeId) ? "南京路购物中心" : "鲜果便利店");
		if (url.length() > 0) {
			ext.setMediaInfo(url, url, url, 0, 3);
		}
		ext.setText(text);
		ext.setStoreId(storeId);
		ext.setExternalData(external);
		ext.setSenderType(MessageExtension.SenderType.seller);
		Message m = new Message("test1@im.example", Message.Type.chat);
		m.setBody(ext.toString());
		DeliveryReceiptManager.addDeliveryReceiptRequest(m);
		from.sendPacket(m);
	}

	/** The count-th chat message seller2 got from test1, once it came. */
	MessageExtension received(int count) throws Exception {
		return received(inbox, count);
	}

	static MessageExtension received(final List<Message> in, final int count) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return in.size() >= count;
			}
		});
		return new MessageExtension(in.get(count - 1).getBody());
	}

	/** MainActivity of test1 (store 2) on its chat tab, once the list holds rows rows. */
	MainActivity chatList(final int rows) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		main.findViewById(R.id.rl_chat_tag).performClick();
		final ListView list = (ListView) main.findViewById(R.id.lv_message);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == rows;
			}
		});
		return main;
	}

	/** Opens the chat that row of the list opens. */
	ChatDetailActivity openRow(MainActivity main, int row) throws Exception {
		ListView list = (ListView) main.findViewById(R.id.lv_message);
		shadowOf(list).performItemClick(row);
		Intent next = AppTestSupport.nextStarted(main);
		ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return chat;
	}

	/** Opens the attachment panel, taps an entry and returns the screen it asked a result from. */
	static Intent attachment(ChatDetailActivity chat, int entry) {
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((GridView) chat.findViewById(R.id.attachment_gridview)).performItemClick(entry);
		Intent next = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).getNextStartedActivity();
		return next;
	}

	/** A view of a list row, the list laid out as on a screen. */
	static View view(ListView list, int row, int id) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 3000);
		return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id);
	}

	static String text(ListView list, int row, int id) {
		return ((TextView) view(list, row, id)).getText().toString();
	}
}
