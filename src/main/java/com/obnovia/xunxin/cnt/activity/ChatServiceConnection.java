/*
 * Binds the chat screen to the IM service. On connect, the binder is wrapped as IWIMService and
 * the chat listener is registered; on disconnect, chatService is set to null, so code that uses it
 * must expect null.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.IWIMService;

class ChatServiceConnection implements ServiceConnection
{
    final ChatDetailActivity activity;
    ChatServiceConnection(ChatDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        activity.chatService = null;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        LogUtil.debugTagged("ChatDetailActivity", "onServiceConnected");
        activity.chatService = IWIMService.Stub.asInterface(service);
        // Registration runs only after chatService has been assigned from the new binder.
        activity.registerChatListener();
    }
}
