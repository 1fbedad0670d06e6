/*
 * Opens the short-message adapter's add dialog with a new Phrase whose memberId is already set to
 * the current user id from PreferenceStore.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.model.Phrase;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

class ChatSendCardClickListener implements View.OnClickListener {

    final ChatDetailActivity activity;

    ChatSendCardClickListener(ChatDetailActivity a) { activity = a; }

    public void onClick(View v) {
        final ChatDetailActivity self = activity;
        Phrase p = new Phrase();
        p.memberId = PreferenceStore.getInstance().getUserId();
        self.shortMsgAdapter.showAddDialog(p);
    }
}
