/*
 * Renders a chat conversation as list rows. Incoming messages (state 0) use a left layout and all
 * others a right layout, and each row is then filled with text, voice, image/video, map, goods,
 * coupon or system-notice content according to the message type. Rows are reused through a
 * ChatViewHolder kept as the view tag, and every bind first resets the row to a hidden baseline
 * before its type branch shows what it needs. Image, video and check events reach the Handler
 * given at construction as Message objects with the MSG_ codes, while other taps go to listener
 * classes that receive this adapter. One MediaPlayer plays voice clips, and playingState remembers
 * per message key whether a clip is playing so that redrawn rows pick the right icon.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.goods.ExchangeBean;
import com.obnovia.srv.cntim.goods.GoodsInfo;
import com.obnovia.srv.cntim.goods.LocationBean;
import com.obnovia.srv.cntim.goods.MessageContent;
import com.obnovia.srv.cntim.goods.OrderBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.expression.ExpressionHelper;
import com.obnovia.xunxin.cnt.view.MyImageView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatAdapter extends BaseAdapter {
	/**
	 * What codes for the handler. MSG_IMAGE_CLICK, MSG_VIDEO_CLICK and MSG_CHECK_ITEM are the ones
	 * posted from this class.
	 */
	public static final int MSG_IMAGE_CLICK = 11;
	public static final int MSG_VIDEO_CLICK = 12;
	public static final int MSG_RESEND = 13;
	public static final int MSG_CHECK_ITEM = 14;
	public static final int MSG_REPLY = 15;
	public static final int MSG_DELETE = 16;

	final static String TAG = ChatAdapter.class.getSimpleName();

	/**
	 * Null until setMessages or the first addMessage call. getCount and getItem treat null as
	 * empty, while getView reads the list directly.
	 */
	List<MessageBean> messages = null;
	private LayoutInflater inflater;
	Context context;
	Handler handler;
	/**
	 * Static, so each new adapter replaces the shared formatter. The pattern "0.00" always prints
	 * two decimals, e.g. 12.5 becomes "12.50".
	 */
	private static DecimalFormat priceFormat;
	/**
	 * playVoice replaces this with a new player each time playback starts.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	MessageActionListener listener;
	/**
	 * Holds the getFromUser values of rows drawn with a ticked check box. setEditMode clears it.
	 * selectMessage appends without looking for duplicates, so an id added twice counts twice in
	 * getSelectedCount.
	 */
	List<String> selectedIds = new ArrayList<String>();
	/**
	 * Keyed by the id passed to playVoice, and true while that clip plays. getView reads it when
	 * drawing voice rows; a missing key counts as not playing.
	 */
	Map<String, Boolean> playingState = new HashMap<String, Boolean>();
	String ownerId = "";
	String peerId = "";
	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions goodsOptions;
	private DisplayImageOptions imageOptions;
	private boolean editMode = false;
	/**
	 * Set by selectMessage and cleared by the first getView bind of the matching row, so each
	 * selectMessage call yields at most one MSG_CHECK_ITEM.
	 */
	private boolean pendingSelect = false;
	private String selectedMessageId;

	/**
	 * The handler must accept the MSG_ codes. All three image option sets come from the
	 * application-wide settings.
	 */
	public ChatAdapter(Context context, Handler handler, String ownerId) {
		this.context = context;
		this.ownerId = ownerId;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		priceFormat = new DecimalFormat("0.00");
		avatarOptions = XunXinApplication.getChatImageOptions();
		goodsOptions = XunXinApplication.getGoodsImageOptions();
		imageOptions = XunXinApplication.getDefaultImageOptions();
	}

	/**
	 * Creates the list lazily so a message can be added before setMessages. A list given earlier
	 * is appended in place, so the caller's own list grows too.
	 */
	public void addMessage(MessageBean message) {
		if (messages == null) {
			messages = new ArrayList<MessageBean>();
		}
		messages.add(message);
		notifyDataSetChanged();
	}

	/**
	 * Clears the selection but does not refresh the list; call notifyDataSetChanged for the check
	 * boxes to appear or hide.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		selectedIds.clear();
	}

	public int getSelectedCount() {
		return selectedIds.size();
	}

	public void setPeerId(String peerId) {
		this.peerId = peerId;
	}

	/**
	 * Returns the live list, so changes made by the caller alter the selection directly.
	 */
	public List<String> getSelectedIds() {
		return selectedIds;
	}

	/**
	 * Records messageId as selected and redraws. The row whose getFromUser equals messageId then
	 * ticks its box and posts MSG_CHECK_ITEM.
	 */
	public void selectMessage(String messageId) {
		pendingSelect = true;
		selectedMessageId = messageId;
		selectedIds.add(messageId);
		notifyDataSetChanged();
	}

	/**
	 * Stores the reference without notifying the view; the caller refreshes.
	 */
	public void setMessages(List<MessageBean> messages) {
		this.messages = messages;
	}

	public List<MessageBean> getMessages() {
		return messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for positions past the end instead of throwing.
		return messages != null && messages.size() > position ? messages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the id, so an id follows the slot, not the message.
		return position;
	}

	/**
	 * State 0 chooses the left layout, which carries the new-voice badge. Any other state chooses
	 * the right layout with the error, sending and not-read views. Holder fields whose views are
	 * absent from the chosen layout stay null.
	 */
	private View createItemView(MessageBean messageData) {
		ChatViewHolder holder = new ChatViewHolder();
		View view = null;
		if (messageData.getState() == 0) {
			// Inflated with a null parent, so the list supplies the layout params when it adds the
			// row.
			view = inflater.inflate(R.layout.chat_detail_msg_item_left, null);
			holder.newVoiceView = (TextView) view.findViewById(R.id.tv_voice_new);
		} else {
			view = inflater.inflate(R.layout.chat_detail_msg_item_right, null);
			holder.errorView = (TextView) view.findViewById(R.id.error_text);
			holder.sendingBar = (ProgressBar) view.findViewById(R.id.sendingbar);
			holder.notReadStateView = (TextView) view.findViewById(R.id.tvNotReadState);
		}
		holder.systemMsgView = (TextView) view.findViewById(R.id.chat_system_msg);
		holder.msgLayout = (RelativeLayout) view.findViewById(R.id.chat_msg_rl);
		holder.avatarView = (ImageView) view.findViewById(R.id.iv_userhead);
		holder.checkView = (TextView) view.findViewById(R.id.chat_item_check);
		holder.sendTimeView = (TextView) view.findViewById(R.id.tv_sendtime);
		holder.contentBgLayout = (RelativeLayout) view.findViewById(R.id.content_bg);
		holder.contentView = (TextView) view.findViewById(R.id.chatcontent_tv);
		holder.imageLayout = (RelativeLayout) view.findViewById(R.id.image_layout);
		holder.imageView = (MyImageView) view.findViewById(R.id.image_iv);
		holder.videoIconView = (ImageView) view.findViewById(R.id.video_icon);
		// Recorded so getView can tell whether a recycled row was built for the same side.
		holder.isLeft = messageData.getState() == 0;
		holder.voiceLayout = (RelativeLayout) view.findViewById(R.id.voice_layout);
		holder.voiceTextView = (TextView) view.findViewById(R.id.tv_voice_chatcontent2);
		holder.voiceLengthView = (TextView) view.findViewById(R.id.tv_voice_time_len2);
		holder.mapLayout = (RelativeLayout) view.findViewById(R.id.map_layout);
		holder.mapView = (ImageView) view.findViewById(R.id.iv_map);
		holder.addressView = (TextView) view.findViewById(R.id.tv_address);
		holder.goodsLayout = (LinearLayout) view.findViewById(R.id.goods_layout);
		view.setTag(holder);
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When messages is null, getCount returns 0 and the list asks for no rows.
		MessageBean messageData = messages.get(position);

		ChatViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = createItemView(messageData);
			holder = (ChatViewHolder) view.getTag();
		} else {
			holder = (ChatViewHolder)view.getTag();
			// A recycled row built for the other side lacks that side's views, so a new row is
			// built instead of reusing it.
			boolean isLeft = messageData.getState() == 0;
			if( holder.isLeft !=  (isLeft) ){
				view = createItemView(messageData);
				holder = (ChatViewHolder) view.getTag();
			}
		}

		try {
			// On screens narrower than 500 px, the text bubble is capped at width minus 220, e.g.
			// 480 gives 260. Wider screens keep the layout's own limit.
			int screenWidth = PrefUtils.getScreenSize(context).x;
			if (screenWidth < 500) {
				holder.contentView.setMaxWidth(screenWidth - 220);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 隐藏所有是视图
		holder.sendTimeView.setVisibility(View.GONE);
		// Needed because rows are recycled: the previous message's visible parts must be hidden
		// before this message's type branch re-shows only what it uses.
		holder.contentView.setVisibility(View.GONE);
		holder.imageLayout.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.voiceLengthView.setVisibility(View.GONE);
		holder.mapLayout.setVisibility(View.GONE);
		holder.goodsLayout.setVisibility(View.GONE);
		holder.contentBgLayout.setVisibility(View.VISIBLE);
		holder.msgLayout.setVisibility(View.VISIBLE);
		holder.systemMsgView.setVisibility(View.GONE);
		
		// Fresh listeners are attached on every bind. Each returns false, so long presses are left
		// unconsumed.
		holder.voiceLayout.setOnLongClickListener(new LongClickListener());
		holder.imageView.setOnLongClickListener(new LongClickListener());
		holder.videoIconView.setOnLongClickListener(new LongClickListener());
		holder.mapView.setOnLongClickListener(new LongClickListener());
		holder.goodsLayout.setOnLongClickListener(new LongClickListener());

		// Selection is matched on getFromUser, the same key that selectMessage and playingState
		// use.
		String internalId = messages.get(position).getFromUser();
		if (selectedIds.contains(internalId)) {
			holder.checkView.setBackgroundResource(R.drawable.checked);
		} else {
			holder.checkView.setBackgroundResource(R.drawable.unchecked);
		}

		if (editMode) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			holder.checkView.setVisibility(View.GONE);
		}

		// Only the first bind of the row matching a pending selectMessage clears the flag and
		// posts MSG_CHECK_ITEM. Every other bind shows the tick from selectedIds.
		if (messageData.getFromUser().equals(selectedMessageId) && pendingSelect) {
			holder.checkView.setBackgroundResource(R.drawable.checked);
			pendingSelect = false;
			Message msg = new Message();
			msg.what = MSG_CHECK_ITEM;
			handler.sendMessage(msg);
		} else {
			holder.checkView.setBackgroundResource(selectedIds.contains(internalId) ? R.drawable.checked : R.drawable.unchecked);
		}

		// The position is stored as the check view's tag for the listener attached next.
		holder.checkView.setTag(position);
		holder.checkView.setOnClickListener(new SelectToggleListener(this));
		// A time header shows on the first row, and on later rows when DateUtil.minutesBetween to
		// the previous message is 5 or more. A reported gap of 4 hides the header; a gap of 5
		// shows it.
		if (position > 0) {
			MessageBean preMessageData = messages.get(position - 1);
			long predate = preMessageData.getTimestamp();
			long nowdate = messageData.getTimestamp();
			int minute = DateUtil.minutesBetween(predate, nowdate);
			System.out.println("predate==" + predate + "  nowdate" + nowdate);
			System.out.println("minute==" + minute);
			if (minute < 5) {
				holder.sendTimeView.setVisibility(View.GONE);
			} else {
				holder.sendTimeView.setVisibility(View.VISIBLE);
				holder.sendTimeView.setText(DateUtil.formatRelativeDay(messageData.getTimestamp()));
			}
		} else {
			holder.sendTimeView.setVisibility(View.VISIBLE);
			holder.sendTimeView.setText(DateUtil.formatRelativeDay(messageData.getTimestamp()));
		}

		// Each of these views exists in only one of the two layouts, hence the null checks. All
		// start hidden, and later steps show them as needed.
		if (holder.newVoiceView != null) {
			holder.newVoiceView.setVisibility(View.GONE);
		}
		if (holder.sendingBar != null) {
			holder.sendingBar.setVisibility(View.GONE);
		}
		if (holder.errorView != null) {
			holder.errorView.setVisibility(View.GONE);
			// The error view carries the message itself as its tag for SendMessageClickListener.
			holder.errorView.setTag(messageData);
			holder.errorView.setOnClickListener(new SendMessageClickListener(this));
		}

		// Type 0 shows text with expressions built by ExpressionHelper. An exception while
		// building is printed and the text is not set.
		if (messageData.getType() == 0) {// 纯文本信息
			holder.contentView.setVisibility(View.VISIBLE);
			try {
				SpannableString spannableString = ExpressionHelper.buildExpressionText(context, messageData.getMessage(), true);
				holder.contentView.setText(spannableString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		} else if (messageData.getType() == 2) {// 声音信息
			// An incoming voice message whose key is still present in the "cntvoice" preferences
			// gets the new-voice badge. MODE_MULTI_PROCESS reloads the file so writes from other
			// processes are seen.
			SharedPreferences voicePref = context.getSharedPreferences("cntvoice", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.voiceLengthView.setVisibility(View.VISIBLE);
			// The length is followed by two apostrophes, e.g. 7 shows as 7''.
			holder.voiceLengthView.setText(messageData.getVoiceLength() + "''");
			if (holder.newVoiceView != null && (messageData.getState() == 0) && voicePref.contains(messageData.getFromUser())) {
				holder.newVoiceView.setVisibility(View.VISIBLE);
			}
			// Whether the clip is playing or not, the row gets the static voice drawable for its
			// side. Only playVoice sets the animated one.
			if (playingState.containsKey(messageData.getFromUser()) && playingState.get(messageData.getFromUser())) {
				int replyState = -1;
				if (messageData.getState() == 1) {
					replyState = R.drawable.chat_voice_rbg;
				} else if (messageData.getState() == 0) {
					replyState = R.drawable.chat_voice_lbg;
				}
				holder.voiceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, replyState, 0);
			} else {
				if (messageData.getState() == 0)// 接收者
					holder.voiceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_voice_lbg, 0);
				else if (messageData.getState() == 1)// 发送者
					holder.voiceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_voice_rbg, 0);
			}
			// The weak reference lets the TextView be collected even while the listener still
			// holds the reference.
			WeakReference<TextView> textReference = new WeakReference<TextView>(holder.voiceTextView);
			holder.voiceLayout.setOnClickListener(new VoicePlayClickListener(this, messageData, textReference));
		} else if (messageData.getType() == 6) {// 订单提醒
			holder.msgLayout.setVisibility(View.GONE);
			holder.sendTimeView.setVisibility(View.GONE);
			holder.systemMsgView.setVisibility(View.VISIBLE);
			OrderBean orderBean = new OrderBean(messageData.getExt1());
			holder.systemMsgView.setText(orderBean.getOrderDesc());
			// The order id is stored as the tag for OrderDetailClickListener.
			holder.systemMsgView.setTag(orderBean.getOrderId());
			holder.systemMsgView.setOnClickListener(new OrderDetailClickListener(this));
		} else if (messageData.getType() == 7) {// 会员兑换成功
			holder.msgLayout.setVisibility(View.GONE);
			holder.sendTimeView.setVisibility(View.GONE);
			holder.systemMsgView.setVisibility(View.VISIBLE);
			ExchangeBean exchangeBean = new ExchangeBean(messageData.getExt1());
			holder.systemMsgView.setText(exchangeBean.getExchangeDesc());
			holder.systemMsgView.setOnClickListener(new MyPresentClickListener(this));
		} else if (messageData.getType() == 5) {// 地图消息
			// Map messages drop the text bubble and show the map layout. A tap on the map posts
			// MSG_IMAGE_CLICK with the message.
			holder.contentBgLayout.setVisibility(View.GONE);
			LocationBean locationBean = new LocationBean(messageData.getExt1());
			holder.mapLayout.setVisibility(View.VISIBLE);
			holder.mapView.setOnClickListener(new MessageClickListener(MSG_IMAGE_CLICK, messageData));
			holder.addressView.setText(locationBean.getAddress());
		} else if (messageData.getType() == 1 || messageData.getType() == 3) {// 图片消息, 视频
			// 隐藏文字内容
			holder.contentBgLayout.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.VISIBLE);
			// For video (type 3), both the play icon and the thumbnail post MSG_VIDEO_CLICK.
			// Images post MSG_IMAGE_CLICK from the thumbnail only.
			if (messageData.getType() == 3) {
				holder.videoIconView.setVisibility(View.VISIBLE);
				holder.videoIconView.setOnClickListener(new MessageClickListener(MSG_VIDEO_CLICK, messageData));
				holder.imageView.setOnClickListener(new MessageClickListener(MSG_VIDEO_CLICK, messageData));
			} else {
				holder.videoIconView.setVisibility(View.GONE);
				holder.imageView.setOnClickListener(new MessageClickListener(MSG_IMAGE_CLICK, messageData));
			}
			ImageLoader.getInstance().displayImage(messageData.getThumbOrRemoteUrl(), holder.imageView, imageOptions);
			// Passes setMask a side-specific drawable: chat_from_img for incoming and chat_to_img
			// for state 1.
			if (messageData.getState() == 0) {
				holder.imageView.setMask(R.drawable.chat_from_img);
			} else if (messageData.getState() == 1) {
				holder.imageView.setMask(R.drawable.chat_to_img);
			}
		} else if (messageData.getType() == 4) {
			holder.goodsLayout.setVisibility(View.VISIBLE);
			// Cleared first because a recycled row still holds the goods views of its previous
			// message.
			holder.goodsLayout.removeAllViews();
			MessageContent messageContent = new MessageContent(messageData.getExt1());
			List<String> goodsIdList = messageContent.getGoodsIds();
			System.out.println("商品个数：" + goodsIdList.size());
			for (int i = 0; i < goodsIdList.size(); i++) {
				// Each id from getExt1 must be numeric; otherwise parseInt throws out of getView.
				int goodsId = Integer.parseInt(goodsIdList.get(i));
				LinearLayout goodsItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chat_goodsitem, null);
				TextView breakTextView = (TextView) goodsItemView.findViewById(R.id.gbreak);
				breakTextView.setVisibility(View.VISIBLE);
				// Looked up locally by owner and id. Goods with flagC 0 show name, price and first
				// image, and are tagged for GoodsDetailClickListener2.
				Goods goods = GoodsDao.getInstance().getGoodsById(ownerId, goodsId);
				
				TextView goodName = (TextView) goodsItemView.findViewById(R.id.good_name);
				TextView goodPrice = (TextView) goodsItemView.findViewById(R.id.good_price);
				if(goods.flagC == 0){
				goodName.setText("商品：" + goods.goodsName);
				goodPrice.setText(priceFormat.format(goods.price));
				ImageView goodPic = (ImageView) goodsItemView.findViewById(R.id.good_pic);
				List<String> figureList = new ArrayList<String>();
				try {
					figureList = goods.parseImageUrls();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (figureList != null && figureList.size() > 0) {
					ImageLoader.getInstance().displayImage(figureList.get(0), goodPic, goodsOptions);
				} else {
					goodPic.setImageResource(R.drawable.commom_goods);
				}
				goodsItemView.setTag(goods);
				goodsItemView.setOnClickListener(new GoodsDetailClickListener2(this));
				}else{
					// For any other flagC, getExt2 must parse as a store id. A store other than
					// the current one gets the gostore_look text and EmptyMessageClickListener;
					// the current store gets the no_find_goods_from_biz text.
					if(StorePrefs2.getInstance().getStoreId() != Integer.parseInt(messageData.getExt2())){
						goodName.setText(context.getString(R.string.gostore_look));
						goodsItemView.setOnClickListener(new EmptyMessageClickListener(this));
					}else{
						goodName.setText(context.getString(R.string.no_find_goods_from_biz));
					}
				}

				// Every goods entry shows its separator except the last.
				if (i == goodsIdList.size() - 1) {
					breakTextView.setVisibility(View.GONE);
				}
				holder.goodsLayout.addView(goodsItemView);
			}
		} else if (messageData.getType() == 9) {
			holder.goodsLayout.setVisibility(View.VISIBLE);
			holder.goodsLayout.removeAllViews();
			GoodsInfo goodsInfo = new GoodsInfo(messageData.getExt1());
			LinearLayout goodsItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chat_othergoodsitem, null);
			TextView goodName = (TextView) goodsItemView.findViewById(R.id.good_name);
			TextView goodPrice = (TextView) goodsItemView.findViewById(R.id.good_price);
			String name = goodsInfo.getGoodsName();
			// A blank name or the literal text "null" is shown as "无".
			name = (TextUtils.isEmpty(name) || name.equals("null")) ? "无" : name;
			goodName.setText("商品：" + name);
			goodPrice.setText("￥" + goodsInfo.getGoodsPrice());
			ImageView goodPic = (ImageView) goodsItemView.findViewById(R.id.good_pic);
			try {
				// getImgUrl may hold a JSON array. When it parses and yields URLs, the first one
				// from a temporary Goods is shown; otherwise the raw string is used as the URL. An
				// empty value loads nothing.
				if (!TextUtils.isEmpty(goodsInfo.getImgUrl())) {
					JSONArray jRequestArray = new JSONArray(goodsInfo.getImgUrl());
					Goods tmpGoods = new Goods();
					tmpGoods.figure = jRequestArray.toString();
					if (tmpGoods.getImageUrls().size() > 0) {
						ImageLoader.getInstance().displayImage((String) tmpGoods.getImageUrls().get(0), goodPic,
								goodsOptions);
					} else {
						ImageLoader.getInstance().displayImage(goodsInfo.getImgUrl(), goodPic, goodsOptions);
					}
				}
			} catch (Exception e) {
				ImageLoader.getInstance().displayImage(goodsInfo.getImgUrl(), goodPic, goodsOptions);
			}
			goodsItemView.setTag(goodsInfo);
			goodsItemView.setOnClickListener(new GoodsScanClickListener(this));
			holder.goodsLayout.addView(goodsItemView);
		} else if (messageData.getType() == 17) {
			holder.goodsLayout.setVisibility(View.VISIBLE);
			holder.goodsLayout.removeAllViews();
			com.obnovia.srv.cntim.goods.CouponBean couponBean = new com.obnovia.srv.cntim.goods.CouponBean(messageData.getExt1());
			LinearLayout couponView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chat_coupons_item, null);
			TextView couponMoneyView = (TextView) couponView.findViewById(R.id.coupons_money_tv);
			TextView lmoney = (TextView) couponView.findViewById(R.id.limitmoney_tv);
			TextView limitTimeView = (TextView) couponView.findViewById(R.id.limittime_tv);
			couponMoneyView.setText(String.valueOf(couponBean.getCouponMoney()));
			lmoney.setText("消费满" + couponBean.getLimitMoney() + "使用");
			// A limit time of 0 means no expiry; any other value is shown as a number of days.
			if (couponBean.getLimitTime() != 0) {
				limitTimeView.setText("使用期限：" + couponBean.getLimitTime() + "天");
			} else {
				limitTimeView.setText("使用期限：无期限");
			}
			couponView.setOnClickListener(new MemberCouponsClickListener(this));
			holder.goodsLayout.addView(couponView);
		}

		// For state 1, getDirection picks the status. 0, 100 and 101 mean sending; 3 and 103 mean
		// failed; 1, 102, 2 and 4 mean sent, and 4 also shows the not-read marker. Any other value
		// leaves all status views hidden.
		if (messageData.getState() == 1) {// 发往服务器的消息，特殊处理
			int smsDirection = messageData.getDirection();
			holder.notReadStateView.setVisibility(View.GONE);
			if (smsDirection == 0 || smsDirection == 100 || smsDirection == 101) {// 正在发送
				holder.errorView.setVisibility(View.GONE);
				// The voice length stays hidden while a message is sending or has failed. On
				// success it shows again, for voice messages only.
				holder.voiceLengthView.setVisibility(View.GONE);
				holder.sendingBar.setVisibility(View.VISIBLE);
			} else if (smsDirection == 3 || smsDirection == 103) {// 发送失败
				holder.errorView.setVisibility(View.VISIBLE);
				holder.sendingBar.setVisibility(View.GONE);
				holder.voiceLengthView.setVisibility(View.GONE);
			} else if (smsDirection == 1 || smsDirection == 102 || smsDirection == 4 || smsDirection == 2) {// 发送成功
				holder.errorView.setVisibility(View.GONE);
				holder.sendingBar.setVisibility(View.GONE);
				if (messageData.getType() == 2) {
					holder.voiceLengthView.setVisibility(View.VISIBLE);
				}
				if (smsDirection == 4) {
					holder.notReadStateView.setVisibility(View.VISIBLE);
					holder.notReadStateView.setTag(messageData);
					holder.notReadStateView.setOnClickListener(new com.obnovia.xunxin.cnt.adapter.MessageClickListener(this));
				}
			}
			// The user's own avatar comes from PreferenceStore rather than from the message.
			ImageLoader.getInstance().displayImage(PreferenceStore.getInstance().getHandIcon(), holder.avatarView, avatarOptions);
		} else {
			holder.avatarView.setOnClickListener(new ActionSendListener(this));
			// Incoming avatars come from the seller looked up by FileUtils.parseName of
			// getToUser().
			String oppositeName = FileUtils.parseName(messageData.getToUser());
			
			// The avatar URL is read from the local seller record for this owner and the parsed
			// name.
			Seller seller = SellerDao.getInstance().getSellerByMemberName(ownerId, oppositeName);

			String iconPath = seller.avatar;

			ImageLoader.getInstance().displayImage(iconPath, holder.avatarView, avatarOptions);
		}
		return view;
	}

	/**
	 * Caches the views of one row. isLeft records which layout built it, and fields missing from
	 * that layout stay null.
	 */
	public class ChatViewHolder {
		public boolean isLeft = true;

		public TextView sendTimeView;
		public TextView contentView;
		public ImageView avatarView;
		public RelativeLayout imageLayout;
		public RelativeLayout contentBgLayout;
		public MyImageView imageView;

		public TextView newVoiceView;
		public RelativeLayout voiceLayout;
		public TextView voiceTextView;
		public TextView voiceLengthView;
		public RelativeLayout mapLayout;
		public ImageView mapView;
		public TextView addressView;
		private TextView errorView;
		public TextView notReadStateView;
		private ProgressBar sendingBar;
		public LinearLayout goodsLayout;
		public ImageView videoIconView;
		public TextView systemMsgView;
		public RelativeLayout msgLayout;
		public TextView checkView;
	}

	/**
	 * Stops the player only if it is playing. The player is kept, and playingState entries are
	 * left unchanged.
	 */
	public void stopPlaying() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	/**
	 * If a clip is playing, a tap stops it only when messageId is the one marked playing, then
	 * restores the static drawable for replyState (1 right, 0 left). Otherwise the old player is
	 * released and a new one is created for url and started. The animated right-hand drawable then
	 * runs until VoiceCompletionListener is called. Exceptions are printed.
	 */
	final void playVoice(String messageId, String url, final int replyState, final TextView textView) {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				if (playingState.get(messageId)) {
					mediaPlayer.stop();
					playingState.put(messageId, false);
					// Index 2 is the right-hand compound drawable, the slot set by
					// setCompoundDrawablesWithIntrinsicBounds above.
					AnimationDrawable anim = (AnimationDrawable) textView.getCompoundDrawables()[2];
					if (anim != null)
						anim.stop();
					if (replyState == 1)
						textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_voice_rbg, 0);
					else if (replyState == 0)
						textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chat_voice_lbg, 0);
				}
			} else {
				// 播放音频
				Uri uri = Uri.parse(url);
				if (mediaPlayer != null) {
					// Frees the previous player's resources before the reference is replaced.
					mediaPlayer.release();
				}
				// MediaPlayer.create returns null when the clip cannot be prepared. The start call
				// then throws into the catch below.
				mediaPlayer = MediaPlayer.create(context, uri);
				mediaPlayer.start();
				playingState.put(messageId, true);
				int idPlay = 0;
				if (replyState == 1)
					idPlay = R.drawable.chatto_voice_playing;
				else if (replyState == 0)
					idPlay = R.drawable.chatfrom_voice_playing;
				textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, idPlay, 0);
				AnimationDrawable anim = (AnimationDrawable) textView.getCompoundDrawables()[2];
				anim.start();
				mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this, anim, messageId, replyState, textView));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false, so long presses are not consumed.
	 */
	public class LongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			return false;
		}

	}
	
	/**
	 * Callback type for the listener field; this class only stores and returns it.
	 */
	public interface MessageActionListener {
		public void onAction(int actionId, Object data);
	}

	/**
	 * Posts a Message to the adapter's handler, carrying the bound message bean as obj and the
	 * what code chosen at bind time.
	 */
	private class MessageClickListener implements View.OnClickListener {
		private int messageWhat;
		private MessageBean message;

		public MessageClickListener(int messageWhat, MessageBean message) {
			this.messageWhat = messageWhat;
			this.message = message;
		}

		@Override
		public void onClick(View v) {
			Message msg = new Message();
			msg.what = messageWhat;
			msg.obj = message;
			handler.sendMessage(msg);
		}

	}

	public MessageActionListener getListener() {
		return listener;
	}

	public void setListener(MessageActionListener listener) {
		this.listener = listener;
	}

}
