/*
 * Handler for StoreNoticeListActivity that passes each message to the base Handler and then
 * switches on what with no cases, so no message has any further effect.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

class StoreNoticeListHandler extends Handler {
	final StoreNoticeListActivity activity;

	StoreNoticeListHandler(StoreNoticeListActivity val) {
		activity = val;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		}

	}
}
