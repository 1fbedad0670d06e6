/*
 * Click listener that calls openMenu(0) on the fragment's mainBar.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class ChatTabClickListener implements View.OnClickListener {
    final MainChatFragment fragment;

    ChatTabClickListener(MainChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	fragment.mainBar.openMenu(0);
    }
}
