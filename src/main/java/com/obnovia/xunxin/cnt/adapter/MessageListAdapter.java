package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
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
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.expression.ExpressionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseAdapter {
    private Context context = null;
    private DisplayImageOptions imageOptions;
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();
    private int noticeCount = 0;
    private int pinned = 0;
    private int rowUnread = 0;
    private String storeId;

    static class ViewHolder {
        RelativeLayout item;
        ImageView icon;
        TextView title;
        TextView role;
        TextView content;
        TextView time;
        TextView reminder;
        ImageView stateIcon;

        ViewHolder() {
        }
    }

    public MessageListAdapter(Context ctx, String storeId) {
        this.context = ctx;
        this.storeId = storeId;
        this.imageOptions = XunXinApplication.getRoundedChatImageOptions();
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    // Sums the unread counts of all stores other than the current one.
    private int sumStoreUnread() {
        int store_count = 0;
        String sStoreId = "storeId" + this.storeId;
        for (Map.Entry<String, ?> entry : this.context.getSharedPreferences("NoticeCnt" + PreferenceStore.getInstance().getUserId(), Context.MODE_MULTI_PROCESS).getAll().entrySet()) {
            String storeID = (String) entry.getKey();
            if (!sStoreId.equals(storeID) && storeID.length() > 7 && storeID.substring(0, 7).equals("storeId")) {
                store_count += ((Integer) entry.getValue()).intValue();
            }
        }
        return store_count;
    }

    public List<ChatMessage> getMessages() {
        return this.messages;
    }

    public void removeMessage(ChatMessage cmsg) {
        this.messages.remove(cmsg);
    }

    @Override
    public int getCount() {
        return this.messages == null ? 0 : this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.messages == null || this.messages.size() <= position) {
            return null;
        }
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.message_list_item, parent, false);
            holder = new ViewHolder();
            holder.item = (RelativeLayout) convertView.findViewById(R.id.listitem);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.role = (TextView) convertView.findViewById(R.id.tv_role);
            holder.content = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.reminder = (TextView) convertView.findViewById(R.id.notice_reminder_text);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.stateIcon.setVisibility(View.GONE);
        ChatMessage msg = (ChatMessage) this.messages.get(position);
        if (position == 0) {
            this.noticeCount = sumStoreUnread();
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(msg.getMessage());
            holder.icon.setImageResource(R.drawable.otherchat);
            if (this.noticeCount > 0) {
                holder.reminder.setVisibility(View.VISIBLE);
                holder.reminder.setText(String.valueOf(this.noticeCount));
            } else {
                holder.reminder.setVisibility(View.GONE);
            }
            holder.title.setText(msg.getSenderName());
        } else {
            SharedPreferences noticePreferences = this.context.getSharedPreferences("NoticeCnt" + PreferenceStore.getInstance().getUserId(), Context.MODE_MULTI_PROCESS);
            SharedPreferences topPreferences = this.context.getSharedPreferences("MemberTopCnt" + PreferenceStore.getInstance().getUserId(), 0);
            String userName = FileUtils.parseName(msg.getPeerJid());
            this.rowUnread = noticePreferences.getInt(userName, 0);
            this.pinned = topPreferences.getInt(userName, 0);
            if (this.rowUnread > 0) {
                holder.reminder.setVisibility(View.VISIBLE);
                holder.reminder.setText(String.valueOf(this.rowUnread));
            } else {
                holder.reminder.setVisibility(View.GONE);
            }
            if (this.pinned > 0) {
                holder.item.setBackgroundResource(R.color.msg_top_bg);
            } else {
                holder.item.setBackgroundResource(R.drawable.background);
            }
            if (TextUtils.isEmpty(msg.getRemark())) {
                holder.title.setText(FileUtils.parseName(msg.getPeerJid()));
            } else {
                holder.title.setText(msg.getRemark());
            }
            if (TextUtils.isEmpty(msg.getSubject())) {
                holder.role.setVisibility(View.GONE);
            } else {
                holder.role.setVisibility(View.VISIBLE);
                holder.role.setText(msg.getSubject());
            }
            int sellerRol = SellerDao.getInstance().getSellerByMemberName(this.storeId, userName).isAdmin;
            if (sellerRol == 1) {
                holder.role.setBackgroundResource(R.drawable.seller_role);
            } else {
                holder.role.setBackgroundResource(R.drawable.seller_mrole);
            }
            ImageLoader.getInstance().displayImage(msg.getAttachment(), holder.icon, this.imageOptions);
            String content = msg.getMessage();
            if (TextUtils.isEmpty(content)) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                if (msg.getMessageType() == 1) {
                    content = "[图片]";
                } else if (msg.getMessageType() == 5) {
                    content = "[位置]";
                } else if (msg.getMessageType() == 2) {
                    content = "[语音]";
                } else if (msg.getMessageType() == 3) {
                    content = "[视频]";
                } else if (msg.getMessageType() == 4) {
                    content = "[商品]";
                }
                try {
                    if (msg.getMessageType() == 0) {
                        holder.content.setText(ExpressionHelper.buildExpressionText(this.context, content, false));
                    } else {
                        holder.content.setText(content);
                    }
                } catch (Exception e) {
                    holder.content.setText("");
                    e.printStackTrace();
                }
            }
        }
        if (msg.getDate() > 0) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(DateUtil.formatRelativeDay(msg.getDate()));
        } else {
            holder.time.setVisibility(View.GONE);
        }
        return convertView;
    }
}
