/*
 * Confirm handler of the add and edit dialog: it stores the trimmed input in the phrase and
 * rejects empty text with a toast. Otherwise it saves through PhraseCenterService and refreshes
 * the list.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.model.Phrase;
import com.obnovia.lib.xxcnt.service.PhraseCenterService;

class ShortMsgSaveListener implements DialogInterface.OnClickListener {
  final ShortMsgAdapter adapter;
  private final Phrase shortMsg;
  private final EditText contentInput;
  private final boolean isAdd;
  
  ShortMsgSaveListener(ShortMsgAdapter adapter, Phrase shortMsg, EditText contentInput, boolean isAdd) {
    this.adapter = adapter;
    this.shortMsg = shortMsg;
    this.contentInput = contentInput;
    this.isAdd = isAdd;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    PhraseCenterService service = new PhraseCenterService(this.adapter.context, this.adapter.handler, 4);
    
    // Because of the trim, input of only spaces counts as empty; the trimmed text is written into
    // the phrase before the check.
    this.shortMsg.content = this.contentInput.getText().toString().trim();
    if (TextUtils.isEmpty(this.shortMsg.content)) {
      Toast.makeText(this.adapter.context, "短语内容不能为空！", Toast.LENGTH_LONG).show();
    } else {
      // Only an added phrase is appended to items; an edited one is already there and was changed
      // in place.
      if (this.isAdd) {
        service.addPhrase(this.adapter.source, this.shortMsg);
        this.adapter.items.add(this.shortMsg);
      } else {
        service.updatePhrase(this.adapter.source, this.shortMsg);
      }
      this.adapter.notifyDataSetChanged();
      
      dialog.dismiss();
    }
  }
}
