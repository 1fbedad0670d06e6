package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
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
import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.expression.ExpressionHelper;

import java.util.List;

/**
 * 会话列表新消息通知
 * 
 */
public class NoticeChatAdapter extends BaseAdapter {
	/**
	 * ownerId is stored but never read; row lookups use PreferenceStore's user id instead.
	 */
	private Context context = null;
	private String ownerId;
	private DisplayImageOptions imageOptions;

	private List<ChatMessage> chats;

	private int noticeCount = 0; // 未读消息数量
	private int topCount = 0;

	public NoticeChatAdapter(Context context, String ownerId) {
		this.context = context;
		this.ownerId = ownerId;
		imageOptions = XunXinApplication.getSellerImageOptions();
	}

	/**
	 * Keeps the caller's list reference, so removeChat and getView work on that same list. Nothing
	 * is redrawn until the caller calls notifyDataSetChanged.
	 */
	public void setChats(List<ChatMessage> chats) {
		this.chats = chats;
	}

	public List<ChatMessage> getChats() {
		return chats;
	}

	public void removeChat(ChatMessage chat) {
		chats.remove(chat);
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the view shows no rows before setChats.
		return null == chats ? 0 : chats.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, rather than throwing, before a list is set or for positions at or past the
		// end.
		if (null != chats && chats.size() > position) {
			return chats.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.otherchat_listitem, parent,
					false);

			holder = new ViewHolder();
			holder.listItem = (RelativeLayout) convertView
					.findViewById(R.id.listitem);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvRole = (TextView) convertView.findViewById(R.id.tv_role);
			holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvNotice = (TextView) convertView
					.findViewById(R.id.notice_reminder_text);
			holder.ivState = (ImageView) convertView
					.findViewById(R.id.iv_state);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChatMessage chat = chats.get(position);

		// ivState is hidden on every bind, so a recycled row never shows it.
		holder.ivState.setVisibility(View.GONE);
		// Both preference files are named per current user and keyed by the peer's user id taken
		// from the jid. A missing key reads as 0, which hides the badge and uses the normal
		// background.
		SharedPreferences sp = context.getSharedPreferences(
				"NoticeCnt" + PreferenceStore.getInstance().getUserId(), Context.MODE_MULTI_PROCESS);
		SharedPreferences top_sp = context.getSharedPreferences(
				"MemberTopCnt" + PreferenceStore.getInstance().getUserId(), 0);
		String userId = FileUtils.parseName(chat.getPeerJid());
		// These fields are overwritten on every bind, so they only hold the values of the last row
		// drawn.
		noticeCount = sp.getInt(userId, 0);
		topCount = top_sp.getInt(userId, 0);
		// Each branch sets both the shown and hidden state, because a recycled row keeps whatever
		// the previous row set.
		if (noticeCount > 0) {
			holder.tvNotice.setVisibility(View.VISIBLE);
			holder.tvNotice.setText(String.valueOf(noticeCount));
		} else {
			holder.tvNotice.setVisibility(View.GONE);
		}
		if (topCount > 0) {
			holder.listItem.setBackgroundResource(R.color.msg_top_bg);
		} else {
			holder.listItem.setBackgroundResource(R.drawable.background);
		}
		holder.tvTitle.setText(chat.getStoreName());

		// A remark is shown in parentheses. Without one, the bare user id from the jid is shown.
		if (!TextUtils.isEmpty(chat.getRemark())) {
			holder.tvName.setText("(" + chat.getRemark() + ")");
		} else {
			holder.tvName.setText(FileUtils.parseName(chat.getPeerJid()));
		}

		if (!TextUtils.isEmpty(chat.getSubject())) {
			holder.tvRole.setVisibility(View.VISIBLE);
			holder.tvRole.setText(chat.getSubject());
		} else {
			holder.tvRole.setVisibility(View.GONE);
		}

		ImageLoader.getInstance().displayImage(chat.getAttachment(),
				holder.ivIcon, imageOptions);

		String showMsg = chat.getMessage();
		// An empty message hides the line whatever its type. Only non-empty messages are replaced
		// by a label or formatted.
		if (!TextUtils.isEmpty(showMsg)) {
			holder.tvMsg.setVisibility(View.VISIBLE);

			// Types 1 to 5 get a fixed bracketed label. Any other type except 0 shows the raw
			// text.
			if (chat.getMessageType() == 1) {
				showMsg = "[图片]";
			} else if (chat.getMessageType() == 5) {
				showMsg = "[位置]";
			} else if (chat.getMessageType() == 2) {
				showMsg = "[语音]";
			} else if (chat.getMessageType() == 3) {
				showMsg = "[视频]";
			} else if (chat.getMessageType() == 4) {
				showMsg = "[商品]";
			}

			try {
				// Only type 0 text goes through expression parsing.
				if (chat.getMessageType() == 0) {
					SpannableString spStr = ExpressionHelper
							.buildExpressionText(context, showMsg, false);
					holder.tvMsg.setText(spStr);
				} else {
					holder.tvMsg.setText(showMsg);
				}
			} catch (Exception e) {
				// If parsing fails, the line is blanked so the recycled row's old text does not
				// stay.
				holder.tvMsg.setText("");
				e.printStackTrace();
			}
		} else {
			holder.tvMsg.setVisibility(View.GONE);
		}

		// A date of 0 or less hides the time instead of formatting it.
		if (chat.getDate() > 0) {
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.tvTime.setText(DateUtil.formatRelativeDay(chat.getDate()));
		} else {
			holder.tvTime.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView ivIcon;
		TextView tvTitle;
		TextView tvName;
		TextView tvRole;
		TextView tvMsg;
		TextView tvTime;
		TextView tvNotice; // 有新消息显示数量，没有就隐藏
		ImageView ivState;
		RelativeLayout listItem;
	}

}
