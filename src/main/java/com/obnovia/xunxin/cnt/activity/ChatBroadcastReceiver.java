/*
 * Receiver for the chat fragment that reloads the conversation list or syncs seller data,
 * depending on the broadcast action. Only the seller-sync-finished action is filtered by the
 * current store; the message-refresh action reloads for any store.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.service.SellerCenterService;

class ChatBroadcastReceiver extends BroadcastReceiver {
    final MainChatFragment fragment;

    ChatBroadcastReceiver(MainChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	// 检查当前商家和广播是否相符合
    	String currentStoreId = fragment.getStoreId();
    	String action = intent.getAction();
    	String storeId = intent.getStringExtra("store_id");
    	// currentStoreId.equals is called first, so a missing store_id extra simply fails this
    	// test.
    	if (currentStoreId.equals(storeId) &&
    			action.equals("com.obnovia.xunxin.cnt.intent.action.syncsellerover")) {
    		fragment.loadData();
    	}else if ((action.equals("com.obnovia.xunxin.cnt.intent.action.msg.refresh"))) {
            fragment.loadData();
        }else if ((action.equals("com.obnovia.xunxin.cnt.intent.action.notice.arrive"))) {
            // 收到新消息后，检查下新消息的发送者是否已经保存到本地，如果没有保存，则同步数据
        	// 当前在该商家下，商家广播自己同步
        	if (!currentStoreId.equals(storeId)) {
        		String newjid = intent.getStringExtra("newjid");
            	String savejid = FileUtils.parseName(newjid);
            	if (SellerDao.getInstance().getSellerByMemberName(
        				storeId, savejid).sellerId == 0) {
            		new SellerCenterService(fragment.context).refresh(storeId);
            	}
        	}
        }
    }
}
