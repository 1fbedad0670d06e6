/*
 * Loads the messages for one peer from MessageDao2 on a background thread and hands them to an
 * optional ResultListener on the main thread. onEmpty is called only when the DAO returns null;
 * onResult is called for any list, including an empty one.
 */
package com.obnovia.xunxin.cnt.chatfile;

import android.content.Context;
import android.os.AsyncTask;

import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.dao.MessageDao2;

import java.util.List;

/**
 * 聊天信息加载任务
 */
public class MessageLoadTask extends AsyncTask {
	private ResultListener listener = null;
	private MessageDao2 dao = null;

	@Override
	protected Object doInBackground(Object... args) {
		// args[0] is the peer user id.
		return loadMessages((String) args[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((List<MessageBean>) result);
	}

	public MessageLoadTask(Context ctx) {
		dao = new MessageDao2(ctx);
	}

	/**
	 * 加载
	 * @param args 0: 聊天对方用户ID
	 * @return 聊天对方全部信息
	 */
	protected List<MessageBean> loadMessages(String... args) {
		// Only args[0], the peer id, is used.
		return dao.queryMessagesWithSender(args[0]);
	}

	/**
	 * 首先将加载到的聊天信息返回给调用者 然后根据是否加载到聊天信息 触发两种监听器
	 * 及无聊天信息onEmpty 及有聊天信息onResult
	 *
	 * @param t 加载到的聊天信息
	 */
	protected void deliverResult(List<MessageBean> t) {
		super.onPostExecute(t);
		// With no listener set, the result is dropped.
		if(listener != null) {
			if(t == null) {
				listener.onEmpty();
			} else {
				listener.onResult(t);
			}
		}
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/**
	 * 加载监听器
	 */
	public interface ResultListener {
		// 有聊天信息触发的方法
		void onResult(List<MessageBean> t);
		// 无聊天信息触发的方法
		void onEmpty();
	}
}
