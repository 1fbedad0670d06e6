/*
 * Binds a list of ChatMessage records to list rows, one inflated row per message, reused through a
 * view holder kept in the row's tag. setChats swaps the backing list, and getCount and getView
 * read from it. Each bound row shows the store name, the remark in parentheses, the subject, the
 * message text, a relative day built from the message date and an icon fetched by the image
 * loader. The header part of the row is visible only at position 0.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {
    private Context context = null;
    private String userId;
    private DisplayImageOptions imageOptions;

    private List<ChatMessage> chats = new ArrayList<ChatMessage>();

    public ChatListAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
        // The options come from the application's seller image settings, so every icon in this
        // list is loaded with them.
        imageOptions = XunXinApplication.getSellerImageOptions();
    }

    /**
     * A null argument is ignored and the previous list is kept. No notifyDataSetChanged is called
     * here, so the caller has to refresh the view after replacing the list.
     */
    public void setChats(List<ChatMessage> chats) {
        if (null != chats) {
            this.chats = chats;
        }
    }

    @Override
    public int getCount() {
        return null == chats ? 0 : chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a given message's id changes whenever the list
        // contents shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder viewHolder = null;
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent here.
            convertView = inflater.inflate(R.layout.otherchat_listitem, parent, false);

            viewHolder = new ChatViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.roleText = (TextView) convertView.findViewById(R.id.tv_role);
            viewHolder.msgText = (TextView) convertView.findViewById(R.id.tv_msg);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.chatItem = (RelativeLayout) convertView.findViewById(R.id.chatitem);

            // The holder stored in the tag lets recycled rows skip the findViewById lookups in the
            // else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may come from position 0 and
        // would otherwise keep its header visible.
        if (position == 0) {
            viewHolder.chatItem.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chatItem.setVisibility(View.GONE);
        }

        ChatMessage chat = chats.get(position);

        viewHolder.titleText.setText(chat.getStoreName());
        viewHolder.nameText.setText("(" + chat.getRemark() + ")");
        viewHolder.roleText.setText(chat.getSubject());

        String showMsg = chat.getMessage();
        viewHolder.msgText.setText(showMsg);

        viewHolder.timeText.setText(DateUtil.formatRelativeDay(chat.getDate()));

        // The load is requested on every bind, recycled rows included, using the attachment value
        // as the image URI.
        ImageLoader.getInstance().displayImage(chat.getAttachment(), viewHolder.iconView, imageOptions);

        return convertView;
    }

    static class ChatViewHolder {
        TextView titleText;
        TextView nameText;
        TextView roleText;
        TextView msgText;
        TextView timeText;
        ImageView iconView;
        RelativeLayout chatItem;
    }

}
