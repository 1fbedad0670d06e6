package com.obnovia.xunxin.cnt.activity;

import com.obnovia.srv.cntim.WIMService;
import com.obnovia.stub.server.StubServer;
import com.obnovia.xunxin.cnt.AppTestSupport;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the store tests whose screens tell a seller over IM share: the backend stand-in, the app's IM service and the seller's client with its inbox. */
abstract class SellerImTest {
	final StubServer server = AppTestSupport.startServer();
	final ServiceController<WIMService> im = AppTestSupport.bindIm();
	final List<Message> inbox = new CopyOnWriteArrayList<Message>();
	XMPPTCPConnection seller;

	@After
	public void tearDown() throws Exception {
		if (seller != null) {
			seller.disconnect();
		}
		im.destroy();
		server.stop();
	}
}
