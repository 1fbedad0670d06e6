/*
 * Posts Android status-bar notifications for store notices and chat messages, grouped by a key so
 * that repeats update one notification. unreadCounts and notifyIds share that key: the count feeds
 * the title and badge number, and the id serves as both the notify id and the PendingIntent
 * request code. Each show call holds a partial wake lock while it builds and posts. A registered
 * CancelReceiver clears a group when a read or look broadcast names its key.
 */
package com.obnovia.srv.cntim.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.R;
import com.obnovia.srv.cntim.WIMService;
import com.obnovia.srv.cntim.goods.NotificationBean;
import com.obnovia.srv.cntim.goods.OrderBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class NotificationHelper extends ContextWrapper {

	protected static int idCounter = 1;
	private NotificationManager notificationManager;

	protected PreferenceStore settings;

	/**
	 * Keys are noticeId plus the notice id for notices, and the parsed name of msg.getToUser() for
	 * chats; cancelNotice must be given the same key.
	 */
	private Map<String, Integer> unreadCounts = new HashMap<String, Integer>(2);
	private Map<String, Integer> notifyIds = new HashMap<String, Integer>(2);
	/**
	 * Ids are handed out by pre-increment, so the first group gets 2 and the next gets 3.
	 */
	private int nextId = 1;

	private Intent intent;
	/**
	 * Scratch fields for each call; applySoundAndVibration reads notification, so it must run
	 * after the new Notification is assigned.
	 */
	private Notification notification;

	/**
	 * Chosen per chat message: 1 selects the new-message sound and 2 the order sound;
	 * showChatNotification resets it to 1 on each call.
	 */
	private int soundType = 1;
	private Uri newMessageSound = Uri.parse("android.resource://"
			+ getPackageName() + "/" + R.raw.new_message);
	private Uri orderReceivedSound = Uri.parse("android.resource://"
			+ getPackageName() + "/" + R.raw.order_received);

	public NotificationHelper(WIMService service) {
		super(service);
		initNotificationManager();
		settings = PreferenceStore.getInstance();
		receiver = new CancelReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.notice.read");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.notice.look");

		registerReceiver(receiver, filter);
	}

	/**
	 * Unregisters the given receiver and also this helper's CancelReceiver, so any call here ends
	 * cancel handling.
	 */
	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		super.unregisterReceiver(receiver);
		super.unregisterReceiver(this.receiver);
	}

	private void initNotificationManager() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void showNoticeNotification(NotificationBean entity) {
		intent = new Intent("com.obnovia.xunxin.cnt.intent.action.notice");
		// 保持CPU唤醒直到通知发出
		acquireWakeLock();

		String notifyJid = String.valueOf(entity.getNoticeId());
		String key = "noticeId" + notifyJid;
		String text = entity.getContent();
		String title = entity.getStoreName() + "公告:" + entity.getTitle();

		// The count grows by one per call until cancelNotice removes it: the first notice gives 1,
		// the second 2.
		int unreadCount = (unreadCounts.containsKey(key) ? unreadCounts
				.get(key) : 0) + 1;
		unreadCounts.put(key, unreadCount);

		notification = new Notification(R.drawable.logo, title,
				System.currentTimeMillis());

		applySoundAndVibration(1);

		int notifyId;
		if (notifyIds.containsKey(key)) {
			notifyId = notifyIds.get(key);
		} else {
			notifyId = ++nextId;
			notifyIds.put(key, notifyId);
		}

		String storeId = String.valueOf(entity.getStoreId());

		intent.putExtra("noticeid", notifyJid);
		intent.putExtra("store_id", storeId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Using the group id as the request code keeps the PendingIntents of different groups
		// apart, and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
		PendingIntent contentIntent = PendingIntent.getActivity(this, notifyId,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(this, title, text, contentIntent);
		// The badge number is set only from the second unread item on.
		if (unreadCount > 1) {
			notification.number = unreadCount;
		}

		// Assignment replaces any other flags, so the notification clears itself when tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(notifyId, notification);
		releaseWakeLock();
	}

	public void showLegacyMessage(String key, String from, MessageBean msg,
			boolean businessIncomm) {
	}

	/**
	 * 会话通知
	 * 
	 * @param jid
	 *            请求的用户名
	 * @param msg
	 *            消息体
	 */
	@SuppressWarnings("unused")
	public void showChatNotification(String jid, MessageBean msg, boolean consultingIncoming, boolean agreeCosultingIncoming, boolean terminateCosultingIncoming, boolean businessIncomm) {

		intent = new Intent("com.obnovia.xunxin.cnt.intent.action.chat");
		soundType = 1;
		// 保持CPU唤醒直到通知发出
		acquireWakeLock();
		// 订单消息使用订单提示音
		if (msg.getType() == 6) {
			@SuppressWarnings("deprecation")
			OrderBean entity = new OrderBean(msg.getExt1());
			// Type 6 carries an order in ext1; an order in state 1 switches to the order sound,
			// and any other state keeps the new-message sound.
			if (entity.getOrderState() == 1) {
				soundType = 2;
			}
		}

		String msgKey = FileUtils.parseName(msg.getToUser()); //定义分组标识
		String messageBody = msg.getMessage();

		int unreadCount = (unreadCounts.containsKey(msgKey) ? unreadCounts
				.get(msgKey) : 0) + 1;
		unreadCounts.put(msgKey, unreadCount);

		String from = msg.getExt4();
		// The literal string null is treated like a missing sender name and falls back to the
		// group key.
		if (TextUtils.isEmpty(from) || from.equals("null"))
			from = msgKey;
		String title = msg.getExt3() + from;

		String text = null;
		// Only type 0 text goes through face replacement; if that throws, the raw body is shown
		// instead.
		if (msg.getType() == 0) {
			try {
				text = EmojiReplacer.replaceFaces(messageBody);
			} catch (Exception e) {
				text = messageBody;
				e.printStackTrace();
			}
		} else {
			text = messageBody;
		}

		String messageBody1 = getString(R.string.notification_message, title);
		String notifyTitle = messageBody1 + "(" + unreadCount + "条新消息)";

		notification = new Notification(R.drawable.logo, notifyTitle,
				System.currentTimeMillis());

		applySoundAndVibration(0);

		int id = 0;
		if (notifyIds.containsKey(msgKey))
			id = notifyIds.get(msgKey);
		else {
			id = ++nextId;
			notifyIds.put(msgKey, id);
		}

		intent.putExtra("store_id", msg.getExt2());
		intent.putExtra("jid", msg.getToUser());
		intent.putExtra("title", title);
		intent.putExtra("type", msg.getType());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(this, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, notifyTitle, text, contentIntent);
		if (unreadCount > 1)
			notification.number = unreadCount;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(id, notification);
		releaseWakeLock();
	}

	/**
	 * Lights are always on, and vibration follows its setting. With sound on, the system default
	 * is used when default-notify is set or type is nonzero, so notices, which pass 1, never get
	 * the custom sounds; otherwise the raw resource picked by soundType plays.
	 */
	public void applySoundAndVibration(int type) {
		notification.defaults = Notification.DEFAULT_LIGHTS;

		if (settings.isVibrateNotify())
			notification.defaults |= Notification.DEFAULT_VIBRATE;

		if (settings.isNotifySound()) {
			if (settings.isDefaultNotify() || type != 0)
				notification.defaults |= Notification.DEFAULT_SOUND;
			else {
				if (soundType == 1) {
					notification.sound = newMessageSound;
				} else if (soundType == 2) {
					notification.sound = orderReceivedSound;
				}
			}
		}
	}

	/**
	 * The unread count is dropped but the id mapping stays, so a later message for the key reuses
	 * the same id and counts from 1 again.
	 */
	public void cancelNotice(String jid) {
		if (notifyIds.containsKey(jid)) {
			unreadCounts.remove(jid);
			int id = notifyIds.get(jid);
			notificationManager.cancel(id);
		}
	}

	// 收到已读/查看广播时取消对应通知
	private CancelReceiver receiver;

	/**
	 * Reads the key from the newjid extra; a missing intent, missing extras or an empty key is
	 * ignored, and any exception is only printed.
	 */
	public class CancelReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent != null) {
					Bundle extras = intent.getExtras();
					if (extras != null) {
						String jid = extras.getString("newjid");

						if (!TextUtils.isEmpty(jid)){
							cancelNotice(jid);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	protected PowerManager.WakeLock wakeLock;

	/**
	 * Creates and acquires a lock only when none is held; releaseWakeLock clears the reference, so
	 * the next show call acquires a new one.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "PostLocationService");
			if (null != wakeLock)
				wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}
}
