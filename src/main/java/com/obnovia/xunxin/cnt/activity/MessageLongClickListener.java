/*
 * A long press on a chat list item opens the message menu for its position, and returning true
 * consumes the event so a normal item click does not also fire.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;

// 显示消息长按菜单
class MessageLongClickListener implements AdapterView.OnItemLongClickListener
{
    final ChatDetailActivity activity;
    MessageLongClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3)
    {
        activity.showMessageMenu(arg2);
        return true;
    }
}
