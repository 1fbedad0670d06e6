/*
 * Runs the chat list and store chats end to end against the IM service and test server. It covers
 * incoming messages with unread counts, the list's long-press menu, another store reached through
 * the list's head row, message search, and failed sends with resend. Unread counts are read from
 * the "NoticeCnt1" preferences, keyed by peer account or store. The static helpers at the end are
 * shared by the other chat tests: send types and taps send, waitRows and waitStatus poll the chat
 * adapter, menu drives the list's long-press dialog, and resend confirms a resend from a row's
 * failed mark.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.dao.IMProvider;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.xunxin.cnt.AppTestSupport;
import com.obnovia.xunxin.cnt.R;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J40 chat list and J41 chat with a store, end to end with the IM service and seller2. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ChatTestSupport {

	/** J40 + J41: the seller's message comes into the open list with its unread count, is opened, answered, answered back. */
	@Test
	public void chatWithSellerFromList() throws Exception {
		MainActivity main = chatList(1);
		say(seller, "2", 0, "您好", "");
		final ListView list = (ListView) main.findViewById(R.id.lv_message);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Row 0 is the head row for other stores, so the seller's conversation arrives as
				// a second row, titled with the store manager's name and showing unread count 1.
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals("鲜果店长", text(list, 1, R.id.tv_title));
		assertEquals("1", text(list, 1, R.id.notice_reminder_text));

		final ChatDetailActivity chat = openRow(main, 1);
		waitRows(chat, 1);
		// Opening the chat must clear the seller's unread count in NoticeCnt1.
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("NoticeCnt1", 0).getInt("seller2", 0));

		// Text with an emoji from the expression panel.
		chat.inputEditText.setText("有苹果吗");
		chat.findViewById(R.id.chat_expression).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Expression item 0 appends its code to the input, so the sent text is the typed words
		// followed by "f000"; sending also empties the input.
		shadowOf((GridView) chat.findViewById(R.id.mgird)).performItemClick(0);
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		assertEquals("有苹果吗f000", received(1).getText());
		assertEquals("2", received(1).getStoreId());
		assertEquals("", chat.inputEditText.getText().toString());

		// The seller's receipt marks it delivered; the seller's answer shows in the open chat.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			// A row's direction field serves as send status: it reaches 2 once the seller's
			// receipt arrives, and 3 marks a failure in the resend test.
			public Boolean call() {
				List<MessageBean> rows = chat.chatAdapter.getMessages();
				return rows.size() == 2 && rows.get(1).getDirection() == 2;
			}
		});
		say(seller, "2", 0, "有的", "");
		waitRows(chat, 3);
		MessageBean answer = chat.chatAdapter.getMessages().get(2);
		assertEquals("有的", answer.getMessage());
		// An incoming answer is stored with state 0.
		assertEquals(0, answer.getState());
	}

	/** J40: mark read and unread, pin, call and delete a conversation from the list's long-press menu. */
	@Test
	public void chatListActions() throws Exception {
		// A second account, seller2b, writes first; the 300 ms gap orders the arrivals so seller2
		// sits at row 1 and seller2b at row 2.
		XMPPTCPConnection consult = login("seller2b");
		say(consult, "2", 0, "我是客服", "");
		Thread.sleep(300);
		say(seller, "2", 0, "我是店长", "");
		MainActivity main = chatList(3);
		consult.disconnect();
		MainChatFragment fragment = (MainChatFragment) main.getSupportFragmentManager()
				.findFragmentByTag(MainChatFragment.class.getName());
		SharedPreferences unread = main.getSharedPreferences("NoticeCnt1", 0);
		assertEquals("seller2@im.example", peer(fragment, 1));
		assertEquals(1, unread.getInt("seller2b", 0));

		// Mark toggles. The first tap marks seller2b read (count 0), the reopened menu then offers
		// "mark unread", and a second tap restores count 1.
		menu(fragment, 2, R.id.tv_mark);
		assertEquals(0, unread.getInt("seller2b", 0));
		assertEquals("标记未读", ((TextView) menu(fragment, 2, 0).findViewById(R.id.tv_mark)).getText().toString());
		fragment.dialog.findViewById(R.id.tv_mark).performClick();
		assertEquals(1, unread.getInt("seller2b", 0));

		// Pinning moves seller2b to row 1, while head row 0 keeps the other-stores sender name.
		menu(fragment, 2, R.id.tv_top);
		assertEquals("seller2b@im.example", peer(fragment, 1));
		assertEquals("其他商家", ((ChatMessage) fragment.messageAdapter.getItem(0)).getSenderName());

		// After pinning, row 1 is seller2b; the call entry starts ACTION_DIAL with that seller's
		// tel: number.
		menu(fragment, 1, R.id.tv_tel);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000022", dial.getDataString());

		// Deleting row 1 leaves two rows with seller2 back at row 1, clears seller2b's unread
		// count and removes its messages from the IM provider's message table.
		menu(fragment, 1, R.id.tv_del);
		assertEquals(2, fragment.messageAdapter.getCount());
		assertEquals("seller2@im.example", peer(fragment, 1));
		assertEquals(0, unread.getInt("seller2b", 0));
		Cursor left = main.getContentResolver().query(Uri.withAppendedPath(IMProvider.CONTENT_URI, "message"),
				null, "jid = ?", new String[] {"seller2b@im.example"}, null);
		assertEquals(0, left.getCount());
		left.close();
	}

	/** J45: another store's seller, reached through the list's head row, read and answered there. */
	@Test
	public void chatWithOtherStore() throws Exception {
		// seller1 writes for store 1; listen collects what seller1 receives, so the later answer
		// can be checked.
		XMPPTCPConnection mall = login("seller1");
		List<Message> mallInbox = listen(mall);
		say(mall, "1", 0, "欢迎光临商场", "");
		final SharedPreferences unread = RuntimeEnvironment.getApplication().getSharedPreferences("NoticeCnt1", 0);
		// Another store's message is counted under the store key storeId1, and the test waits for
		// that count before opening the list.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return unread.getInt("storeId1", 0) == 1;
			}
		});
		MainActivity main = chatList(1);
		ListView list = (ListView) main.findViewById(R.id.lv_message);
		// Another store's message shows only on head row 0, with count 1; tapping it starts
		// OtherChatActivity.
		assertEquals("其他商家", text(list, 0, R.id.tv_title));
		assertEquals("1", text(list, 0, R.id.notice_reminder_text));
		shadowOf(list).performItemClick(0);

		final OtherChatActivity others = Robolectric.buildActivity(OtherChatActivity.class, AppTestSupport.nextStarted(main)).setup().get();
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return others.chatAdapter.getCount() == 1;
			}
		});
		assertEquals("南京路购物中心", text(others.listView, 0, R.id.tv_title));
		assertEquals("1", text(others.listView, 0, R.id.notice_reminder_text));
		// The long-press is invoked on the listener with a null view at position 0; marking read
		// clears both the seller1 and storeId1 counts.
		others.listView.getOnItemLongClickListener().onItemLongClick(others.listView, null, 0, 0);
		others.dialog.findViewById(R.id.tv_mark).performClick();
		assertEquals(0, unread.getInt("seller1", 0));
		assertEquals(0, unread.getInt("storeId1", 0));

		// Opening the store's chat passes store_id "1" and finishes the store list; a message sent
		// there reaches seller1 tagged with store 1.
		shadowOf(others.listView).performItemClick(0);
		Intent open = AppTestSupport.nextStarted(others);
		assertEquals("1", open.getStringExtra("store_id"));
		assertTrue(others.isFinishing());
		ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
		waitRows(chat, 1);
		send(chat, "商场几点关门");
		MessageExtension asked = received(mallInbox, 1);
		assertEquals("商场几点关门", asked.getText());
		assertEquals("1", asked.getStoreId());
		mall.disconnect();
	}

	/** J46: the chat list's search finds a message and opens its chat. */
	@Test
	public void searchMessages() throws Exception {
		say(seller, "2", 0, "今天苹果特价", "");
		MainActivity main = chatList(2);
		main.getSupportFragmentManager().findFragmentByTag(MainChatFragment.class.getName()).getView()
				.findViewById(R.id.title_right).performClick();
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, AppTestSupport.nextStarted(main)).setup().get();
		final ListView results = (ListView) search.findViewById(R.id.listview);
		((EditText) search.findViewById(R.id.search_et)).setText("苹果");
		// Results follow the typed text asynchronously, so the wait polls for the single match.
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return results.getAdapter().getCount() == 1;
			}
		});
		assertEquals("今天苹果特价", text(results, 0, R.id.tv_msg));
		shadowOf(results).performItemClick(0);
		Intent open = AppTestSupport.nextStarted(search);
		assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
		// A result opens ChatDetailActivity with the seller's jid and store "2".
		assertEquals(SELLER, open.getStringExtra("jid"));
		assertEquals("2", open.getStringExtra("store_id"));

		final TextView hint = (TextView) search.findViewById(R.id.textView1);
		((EditText) search.findViewById(R.id.search_et)).setText("香蕉");
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hint.getText().toString().equals(search.getString(R.string.nosearch));
			}
		});
	}

	/**
	 * J41 branches: an empty input sends nothing; a send while the service is unbound or the IM
	 * connection is down is marked failed and resent from its error mark; copy and delete.
	 */
	@Test
	public void failedSendIsResent() throws Exception {
		say(seller, "2", 0, "您好", "");
		final ChatDetailActivity chat = openRow(chatList(2), 1);
		waitRows(chat, 1);
		// With empty input the button opens the attachment panel instead of sending, so the row
		// count stays 1.
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
		assertEquals(1, chat.chatAdapter.getCount());
		assertEquals(View.VISIBLE, chat.attachmentPanel.getVisibility());

		// The service goes away: the message is kept as failed and the service bound again.
		for (ServiceConnection c : shadowOf(chat.getApplication()).getBoundServiceConnections()) {
			if (c instanceof ChatServiceConnection) {
				c.onServiceDisconnected(null);
			}
		}
		send(chat, "在吗");
		// Without the service, the send shows a toast and keeps the row with status 3; the resend
		// then reaches the seller as message 1.
		assertEquals("网络恢复,请稍后重试.", ShadowToast.getTextOfLatestToast());
		assertEquals(3, status(chat, 1));
		resend(chat, 1);
		assertEquals("在吗", received(1).getText());

		// No network: the IM session is down, the send fails; once it is back the resend goes out.
		im.disconnect();
		send(chat, "还在吗");
		// With the IM session down, the failure is set asynchronously, hence waitStatus.
		waitStatus(chat, 2, 3);
		// Running 61 seconds of delayed looper tasks, then waitConnected, brings the session back
		// before the resend.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		waitConnected();
		resend(chat, 2);
		assertEquals("还在吗", received(2).getText());
		// Status 2 confirms the resent row was delivered.
		waitStatus(chat, 2, 2);

		// Copy a message, then delete it.
		chat.showMessageMenu(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("在吗", clip.getPrimaryClip().getItemAt(0).getText().toString());
		chat.showMessageMenu(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		chat.msgDelButton.performClick();
		waitRows(chat, 2);
		assertEquals("还在吗", chat.chatAdapter.getMessages().get(1).getMessage());
	}

	static void send(ChatDetailActivity chat, String text) {
		// Typing text makes the same button send rather than open the attachment panel.
		chat.inputEditText.setText(text);
		chat.findViewById(R.id.ibtn_send_or_attachment).performClick();
	}

	/** Taps the failed mark of a row and confirms the resend. */
	static void resend(ChatDetailActivity chat, int row) {
		// The failed mark must be visible before the tap; idling lets the confirm dialog show, and
		// its positive button resends.
		View error = view(chat.chatListView, row, R.id.error_text);
		assertEquals(View.VISIBLE, error.getVisibility());
		error.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static int status(ChatDetailActivity chat, int row) {
		// Returns the row's direction field, which these tests read as the send status.
		return chat.chatAdapter.getMessages().get(row).getDirection();
	}

	static void waitStatus(final ChatDetailActivity chat, final int row, final int status) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The count is checked first, so get(row) is never called before the row exists.
				return chat.chatAdapter.getCount() > row && status(chat, row) == status;
			}
		});
	}

	/** Long-presses a row of the chat list and taps an entry of its menu (0: none). */
	static View menu(MainChatFragment fragment, int row, int entry) {
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv_message);
		// The listener is called directly with a null view and an id equal to the row; entry 0
		// only opens the menu, and the dialog's root view is returned so its labels can be read.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		View menu = fragment.dialog.findViewById(R.id.tv_name).getRootView();
		if (entry != 0) {
			fragment.dialog.findViewById(entry).performClick();
		}
		return menu;
	}

	static String peer(MainChatFragment fragment, int row) {
		return ((ChatMessage) fragment.messageAdapter.getItem(row)).getPeerJid();
	}

	static void waitRows(final ChatDetailActivity chat, final int n) throws Exception {
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// An exact count is required, so any extra or missing row keeps the wait going.
				return chat.chatAdapter.getCount() == n;
			}
		});
	}
}
