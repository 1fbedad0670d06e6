/*
 * Lists chats with sellers of stores other than the current one, loaded by DialogFilterLoader and
 * reloaded when the message content URI changes. Per-user preferences hold unread marks in
 * NoticeCnt plus user id: per peer, per store as storeId plus id, and the total under summsg. Pin
 * ranks live in MemberTopCnt plus user id, with maxtop as the highest rank. ChatMenuClickListener
 * edits these, deletes messages through the provider or dials the stored number, and broadcasts
 * read or arrive actions. ChatComparator orders pinned chats first.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.srv.cntim.contract.MessageContract;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.srv.cntim.dao.IMProvider;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.NoticeChatAdapter;
import com.obnovia.xunxin.cnt.chatfile.DialogFilterLoader;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.Comparator;

/**
 * 其他商家：the chats with the sellers of the stores other than the current one.
 */
public class OtherChatActivity extends SearchActivity {

	Context context;
	NoticeChatAdapter chatAdapter;
	ListView listView;
	View emptyView;
	View loadingView;
	SharedPreferences readMarks;
	SharedPreferences topMarks;
	int readState;
	int topState;
	AlertDialog dialog;
	private Handler handler = new Handler();
	private ChatRefreshTask chatObserver = new ChatRefreshTask();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherchat_activity);
		context = this;
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("其他商家", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new OtherChatBackListener(this));

		int userId = PreferenceStore.getInstance().getUserId();
		// MODE_MULTI_PROCESS makes Android reload this file when it is fetched again, so counts
		// written by another process are seen.
		readMarks = getSharedPreferences("NoticeCnt" + userId, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		topMarks = getSharedPreferences("MemberTopCnt" + userId, Context.MODE_PRIVATE);
		listView = (ListView) findViewById(R.id.listview);
		emptyView = findViewById(R.id.nodata_ly);
		loadingView = getWaitingView();
		chatAdapter = new NoticeChatAdapter(this, getStoreId());
		listView.setAdapter(chatAdapter);
		listView.setOnItemClickListener(new OtherChatItemClickListener(this));
		listView.setOnItemLongClickListener(new OtherChatItemLongClickListener(this));
		// Observes the URI and its descendants; unregistered in onDestroy.
		getContentResolver().registerContentObserver(MessageContract.CONTENT_URI, true, chatObserver);
		refresh();
	}

	void refresh() {
		// The loader runs with an empty argument and reports its result to OtherChatLoadCallback.
		loadingView.setVisibility(View.VISIBLE);
		DialogFilterLoader loader = new DialogFilterLoader(this, getStoreId());
		loader.setCallback(new OtherChatLoadCallback(this));
		loader.execute("");
	}

	@Override
	protected void onDestroy() {
		getContentResolver().unregisterContentObserver(chatObserver);
		super.onDestroy();
	}

	class ChatRefreshTask extends ContentObserver {

		ChatRefreshTask() {
			// Change notices arrive on this handler, and onChange posts the refresh runnable to
			// the same handler.
			super(handler);
		}

		OtherChatActivity getActivity() {
			return OtherChatActivity.this;
		}

		@Override
		public void onChange(boolean selfChange) {
			handler.post(new OtherChatRefreshRunnable(this));
		}
	}

	/**
	 * The long-press menu of one chat: call, mark read/unread, pin, delete.
	 */
	class ChatMenuClickListener implements View.OnClickListener {

		private ChatMessage item;

		ChatMenuClickListener(ChatMessage item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// The peer mark and pin are keyed by the JID's parsed name, the store count by storeId
			// plus the store id.
			String keyName = FileUtils.parseName(item.getPeerJid());
			readState = readMarks.getInt(keyName, 0);
			String storeKey = "storeId" + item.getStoreId();
			int storeUnread = readMarks.getInt(storeKey, 0);
			int summaryCount = readMarks.getInt("summsg", 0);
			SharedPreferences.Editor readEditor = readMarks.edit();
			switch (v.getId()) {
			case R.id.tv_mark:
				Intent intent = createIntent(item.getStoreId());
				// Marking read subtracts the chat's count, floored at 0: chat 3, store 5 and total
				// 4 become store 2 and total 1. Marking unread sets the chat to 1 and adds 1 to
				// both.
				if (readState > 0) {
					readEditor.remove(keyName);
					storeUnread = Math.max(storeUnread - readState, 0);
					summaryCount = Math.max(summaryCount - readState, 0);
					intent.setAction("com.obnovia.xunxin.cnt.intent.action.notice.read");
				} else {
					readEditor.putInt(keyName, 1);
					storeUnread = storeUnread + 1;
					summaryCount = summaryCount + 1;
					intent.setAction("com.obnovia.xunxin.cnt.intent.action.notice.arrive");
				}
				readEditor.putInt(storeKey, storeUnread);
				readEditor.putInt("summsg", summaryCount);
				readEditor.commit();
				sendBroadcast(intent);
				chatAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_top:
				// Pinning gives the chat maxtop + 1 and raises maxtop, e.g. 2 makes the chat 3.
				// Unpinning sets it to 0 and lowers maxtop only when this chat held the top rank.
				int maxTopId = topMarks.getInt("maxtop", 0);
				if (topState > 0) {
					topMarks.edit().putInt(keyName, 0).putInt("maxtop", topState == maxTopId ? maxTopId - 1 : maxTopId).commit();
				} else {
					topMarks.edit().putInt("maxtop", maxTopId + 1).putInt(keyName, maxTopId + 1).commit();
				}
				// The adapter's list is re-sorted in place with the new ranks before the redraw.
				java.util.Collections.sort(chatAdapter.getChats(), new ChatComparator());
				chatAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_del:
				Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "message");
				// Deletes every stored message whose jid equals the peer's. Counts and pin are
				// cleared only when a row was removed, but the read broadcast with newjid goes out
				// either way.
				int count = getContentResolver().delete(uri, "jid = ?", new String[] { item.getPeerJid() });
				if (count > 0) {
					readEditor.remove(keyName);
					readEditor.putInt(storeKey, Math.max(storeUnread - readState, 0));
					readEditor.putInt("summsg", Math.max(summaryCount - readState, 0));
					readEditor.commit();
					topMarks.edit().putInt(keyName, 0).commit();
					chatAdapter.removeChat(item);
					chatAdapter.notifyDataSetChanged();
					Toast.makeText(context, "删除聊天成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "没有聊天记录", Toast.LENGTH_SHORT).show();
				}
				Intent readIntent = createIntent(item.getStoreId());
				readIntent.setAction("com.obnovia.xunxin.cnt.intent.action.notice.read");
				readIntent.putExtra("newjid", keyName);
				sendBroadcast(readIntent);
				break;
			case R.id.tv_tel:
				// The reserved field is used as the phone number to dial.
				if (!TextUtils.isEmpty(item.getReserved())) {
					Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getReserved()));
					startActivity(dial);
				} else {
					Toast.makeText(context, "无电话号码，请备注", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
			// Every menu button, including an unmatched id, closes the dialog.
			dialog.dismiss();
		}
	}

	/**
	 * Pinned chats first (latest pin on top), then the newest.
	 */
	class ChatComparator implements Comparator<ChatMessage> {
		@Override
		public int compare(ChatMessage lhs, ChatMessage rhs) {
			// Unpinned chats have rank 0 and higher ranks come first. With equal ranks the later
			// date comes first; e.g. ranks 3 and 1 order 3 first whatever the dates.
			int topL = topMarks.getInt(FileUtils.parseName(lhs.getPeerJid()), 0);
			int topR = topMarks.getInt(FileUtils.parseName(rhs.getPeerJid()), 0);
			if (topL != topR) {
				return topL > topR ? -1 : 1;
			}
			return lhs.getDate() == rhs.getDate() ? 0 : (lhs.getDate() > rhs.getDate() ? -1 : 1);
		}
	}
}
