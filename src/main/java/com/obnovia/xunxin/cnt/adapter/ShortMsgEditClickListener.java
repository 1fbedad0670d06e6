/*
 * Opens the edit dialog for the phrase at the position stored as the tapped view's tag, using the
 * same dialog as adding.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.model.Phrase;

class ShortMsgEditClickListener implements View.OnClickListener {
  final ShortMsgAdapter adapter;
  
  ShortMsgEditClickListener(ShortMsgAdapter adapter) {
    this.adapter = adapter;
  }
  
  public void onClick(View v) {
    int pos = ((Integer) v.getTag()).intValue();
    Phrase shortMsg = (Phrase) this.adapter.items.get(pos);
    
    this.adapter.showShortMsgDialog(shortMsg, false);
  }
}
