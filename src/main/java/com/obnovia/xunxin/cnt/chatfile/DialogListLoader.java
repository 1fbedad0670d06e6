package com.obnovia.xunxin.cnt.chatfile;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.srv.cntim.dao.IMProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the conversation list of a store: the latest message of each peer whose chat belongs to
 * the store, with the peer's seller details.
 */
public class DialogListLoader extends AsyncTask<String, Void, List<ChatMessage>> {

	public interface Callback {
		void onDialogsLoaded(List<ChatMessage> list);

		void onLoadFailed();
	}

	private final Context context;
	private final String storeId;
	private Callback callback;

	public DialogListLoader(Context context, String storeId) {
		this.context = context.getApplicationContext();
		this.storeId = storeId;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected List<ChatMessage> doInBackground(String... params) {
		try {
			// Row 0 is the entry to the chats with other stores (OtherChatActivity), headed by
			// the newest of them.
			List<ChatMessage> otherStores = new ArrayList<ChatMessage>();
			List<ChatMessage> list = loadDialogs(context, storeId, true, otherStores);
			ChatMessage others = new ChatMessage();
			for (ChatMessage chat : otherStores) {
				if (chat.getDate() > others.getDate()) {
					others = chat;
				}
			}
			ChatMessage head = new ChatMessage();
			head.setSenderName("其他商家");
			head.setMessage(others.getMessage());
			head.setDate(others.getDate());
			list.add(0, head);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<ChatMessage> result) {
		if (callback == null) {
			return;
		}
		if (result == null) {
			callback.onLoadFailed();
		} else {
			callback.onDialogsLoaded(result);
		}
	}

	/**
	 * The rows of the IM provider's dialog list whose store is (ownStore) or is not (!ownStore)
	 * the given one, each filled from the peer's seller row (when the store has one) the way the
	 * message search does; the other rows go to rest, when given, as they are.
	 */
	static List<ChatMessage> loadDialogs(Context context, String storeId, boolean ownStore, List<ChatMessage> rest) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "dialogList");
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		try {
			while (cursor != null && cursor.moveToNext()) {
				ChatMessage chat = new ChatMessage(cursor);
				if (String.valueOf(storeId).equals(chat.getStoreId()) == ownStore) {
					list.add(chat);
				} else if (rest != null) {
					rest.add(chat);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		for (ChatMessage chat : list) {
			Seller seller = SellerDao.getInstance().getSellerByMemberName(chat.getStoreId(),
					FileUtils.parseName(chat.getPeerJid()));
			if (seller != null && !TextUtils.isEmpty(seller.memberName)) {
				chat.setAttachment(seller.avatar);
				chat.setReserved(seller.tel);
				chat.setSubject(seller.sellerRole);
				String name = TextUtils.isEmpty(seller.nickname) ? seller.memberName : seller.nickname;
				chat.setRemark(name);
				chat.setSenderName(TextUtils.isEmpty(seller.sellerRole) ? name : seller.sellerRole + "-" + name);
			}
		}
		return list;
	}
}
