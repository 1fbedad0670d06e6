/*
 * Lists phrases, each row with an edit and a delete control, and runs the add and edit dialog. Row
 * controls carry their position as a tag, which ShortMsgEditClickListener and
 * ShortMsgDeleteClickListener read back to look the phrase up in items. The dialog's confirm goes
 * to ShortMsgSaveListener. Like the delete listeners, it reads items, context, handler and source
 * straight from this adapter.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.model.Phrase;
import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;
import java.util.List;

public class ShortMsgAdapter extends BaseAdapter {
  Context context;
  String source;
  Handler handler;
  List<Phrase> items = new ArrayList<Phrase>();
  /**
   * Themed wrapper used to build the AlertDialogs here and in ShortMsgDeleteClickListener.
   */
  ContextThemeWrapper dialogContext;
  public final int maxCount = 4;
  
  public ShortMsgAdapter(Context context, Handler handler, String source) {
    this.context = context;
    this.source = source;
    this.handler = handler;
    
    dialogContext = new ContextThemeWrapper(
        context, R.style.AppBaseTheme);
  }

  public List<Phrase> getItems() {
    return items;
  }

  /**
   * Keeps the given list itself and does not refresh; getCount needs it non-null.
   */
  public void setItems(List<Phrase> items) {
    this.items = items;
  }
  
  /**
   * The caller supplies the Phrase to fill. On save, its content is set from the input and it is
   * appended to items.
   */
  public void showAddDialog(Phrase shortMsg) {
    this.showShortMsgDialog(shortMsg, true);
  }
  
  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ShortMsgViewHolder holder = null;
    Phrase shortMsg = items.get(position);
    
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(
          R.layout.chat_detail_shortmsg_item, null);
      
      holder = new ShortMsgViewHolder();
      
      holder.editLayout = (RelativeLayout) convertView
          .findViewById(R.id.shortmsg_edit);
      holder.deleteLayout = (RelativeLayout) convertView
          .findViewById(R.id.shortmsg_del);
      holder.contentView = (TextView) convertView
          .findViewById(R.id.shortmsg_tv);
      
      convertView.setTag(holder);
    } else {
      holder = (ShortMsgViewHolder) convertView.getTag();
    }
    
    holder.contentView.setText(shortMsg.content);
    
    // Positions are stored as Integer tags and read back by the listeners; new listeners are made
    // on every bind.
    holder.deleteLayout.setTag(position);
    holder.deleteLayout.setOnClickListener(new ShortMsgDeleteClickListener(this));
    
    holder.editLayout.setTag(position);
    holder.editLayout.setOnClickListener(new ShortMsgEditClickListener(this));
    
    return convertView;
  }

  /**
   * In add mode the input starts empty with a hint; in edit mode it is filled with the phrase's
   * current content. shortMsg is the object ShortMsgSaveListener writes into, so an edit changes
   * the phrase already held in items.
   */
  public void showShortMsgDialog(final Phrase shortMsg, boolean isAdd) {
    View dialogView = LayoutInflater.from(context)
        .inflate(R.layout.store_dialog, null);
    TextView titleView = (TextView) dialogView.findViewById(R.id.tv_title);
    
    EditText contentInput = (EditText) dialogView.findViewById(R.id.tv_content);
    if (isAdd) {
      titleView.setText("添加短语");
      contentInput.setText("");
      contentInput.setHint("请输入短语内容");
    } else {
      titleView.setText("编辑短语");
      contentInput.setText(shortMsg.content);
    }
    
    new AlertDialog.Builder(dialogContext).setView(dialogView).setPositiveButton(
        "确定", new ShortMsgSaveListener(this,shortMsg,contentInput,isAdd)).setNegativeButton(
        "取消", new ShortMsgEditCancelListener(this)).show();
  }
  
  static class ShortMsgViewHolder {
    RelativeLayout editLayout;
    RelativeLayout deleteLayout;
    TextView contentView;
  }
}
