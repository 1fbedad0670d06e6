/*
 * Base for HTTP tasks that report back through the inherited handler: results and cancellations
 * are posted as MSG_RESULT messages whose data bundle holds an HttpResponse2 under the key
 * "result", and an optional store id travels with the task.
 */
package com.obnovia.lib.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public abstract class BaseHttpTask extends BaseHandlerTask {
	public String storeId = "";
	public BaseHttpTask(Context context, Handler handler, int msg) {
		super(context, handler, msg);
	}
	public BaseHttpTask(Context context, Handler handler, int msg,String storeId) {
		super(context, handler, msg);
		this.storeId = storeId;
	}
	
	public String getStoreId() {
		return storeId;
	}

	/**
	 * An empty or null id gives -1; any other text is parsed, so a non-numeric id such as "a1"
	 * throws NumberFormatException.
	 */
	public int getStoreIdValue() {
		return TextUtils.isEmpty(storeId)?-1:Integer.valueOf(storeId);
	}

	public void cancel() {
		if(handler !=null){
			Bundle resultBundle= new Bundle();
			Message msg = handler.obtainMessage();
			msg.what = MSG_RESULT;
			resultBundle.putSerializable("result", new HttpResponse2(HttpResponse2.ErrorCode.cancel, ""));
			msg.setData(resultBundle);
			handler.sendMessage(msg);
		}
	}
	
	public void sendResult(Bundle resultBundle, final HttpResponse2 result){
		if(handler !=null){
			Message msg = handler.obtainMessage();
			msg.what = MSG_RESULT;
			resultBundle.putSerializable("result", result);
			msg.setData(resultBundle);
			handler.sendMessage(msg);
		}
	}
}
