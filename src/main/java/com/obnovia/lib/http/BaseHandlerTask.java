package com.obnovia.lib.http;

import android.content.Context;
import android.os.Handler;

/**
 * Holds the context and the handler a task reports to, and the message code it reports with.
 */
public abstract class BaseHandlerTask {
	public Context context;
	public Handler handler;
	public int MSG_RESULT;

	public BaseHandlerTask(Context context, Handler handler, int msg) {
		this.context = context;
		this.handler = handler;
		this.MSG_RESULT = msg;
	}
}
