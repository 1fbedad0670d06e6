/*
 * Handles a tap on a row's delete control by showing a confirmation dialog with the phrase text.
 * Confirming goes to ShortMsgDeleteConfirmListener and cancelling to ShortMsgDeleteCancelListener.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.model.Phrase;
import com.obnovia.xunxin.cnt.R;

class ShortMsgDeleteClickListener implements View.OnClickListener {
  final ShortMsgAdapter adapter;
  
  ShortMsgDeleteClickListener(ShortMsgAdapter adapter) {
    this.adapter = adapter;
  }
  
  public void onClick(View v) {
    int pos = ((Integer) v.getTag()).intValue();
    System.out.println("pos==" + pos);
    // The position comes from the tag set in getView; the phrase object, not the index, is handed
    // to the confirm listener.
    final Phrase t = (Phrase) this.adapter.items.get(pos);
    
    View dialogView = LayoutInflater.from(this.adapter.context).inflate(R.layout.store_dialog, null);
    TextView titleView = (TextView) dialogView.findViewById(R.id.tv_title);
    EditText contentInput = (EditText) dialogView.findViewById(R.id.tv_content);

    titleView.setText("确定删除该短语");
    contentInput.setText(t.content);
    // The input is disabled so the shared dialog layout only displays the text.
    contentInput.setEnabled(false);

    new AlertDialog.Builder(this.adapter.dialogContext).setView(dialogView).setPositiveButton("确定", new ShortMsgDeleteConfirmListener(this,t)).setNegativeButton("取消", new ShortMsgDeleteCancelListener(this)).show();
  }
}
