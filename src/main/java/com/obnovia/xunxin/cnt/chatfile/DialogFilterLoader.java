/*
 * Runs DialogListLoader.loadDialogs for one store off the main thread and reports the list to a
 * Callback on the main thread. An exception, or a null result, ends in onFailed. Without a
 * callback the result is dropped.
 */
package com.obnovia.xunxin.cnt.chatfile;

import android.content.Context;
import android.os.AsyncTask;

import com.obnovia.lib.xxcnt.model.ChatMessage;

import java.util.List;

/**
 * Loads the conversations held with the sellers of stores other than the given one.
 */
public class DialogFilterLoader extends AsyncTask<String, Void, List<ChatMessage>> {

	public interface Callback {
		void onLoaded(List<ChatMessage> list);

		void onFailed();
	}

	private final Context context;
	private final String storeId;
	private Callback callback;

	public DialogFilterLoader(Context context, String storeId) {
		// The application context is stored so the running task does not keep an activity alive.
		this.context = context.getApplicationContext();
		this.storeId = storeId;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected List<ChatMessage> doInBackground(String... params) {
		try {
			// The execute parameters are ignored; only the constructor's store id is used.
			return DialogListLoader.loadDialogs(context, storeId, false, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<ChatMessage> result) {
		// The callback must be set before the task finishes, or the result is lost.
		if (callback == null) {
			return;
		}
		if (result == null) {
			callback.onFailed();
		} else {
			callback.onLoaded(result);
		}
	}
}
