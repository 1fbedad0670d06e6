/*
 * Deletes the chosen phrase when the confirmation dialog is accepted, reaching the adapter through
 * the delete click listener.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.DialogInterface;

import com.obnovia.lib.xxcnt.model.Phrase;
import com.obnovia.lib.xxcnt.service.PhraseCenterService;

class ShortMsgDeleteConfirmListener implements DialogInterface.OnClickListener {
  final ShortMsgDeleteClickListener listener;
  private final Phrase shortMsg;
  
  ShortMsgDeleteConfirmListener(ShortMsgDeleteClickListener listener, Phrase shortMsg) {
    this.listener = listener;
    this.shortMsg = shortMsg;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    PhraseCenterService service = new PhraseCenterService(this.listener.adapter.context, this.listener.adapter.handler, 4);
    // remove(Object) drops the first element equal to the phrase and the list is then refreshed;
    // the server-side delete is handed to PhraseCenterService by phraseId.
    this.listener.adapter.items.remove(this.shortMsg);
    service.deletePhrase(this.listener.adapter.source, this.shortMsg.phraseId);
    
    this.listener.adapter.notifyDataSetChanged();
    
    dialog.dismiss();
  }
}
