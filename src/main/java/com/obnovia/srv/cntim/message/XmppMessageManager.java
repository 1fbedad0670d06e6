/*
 * Sends, receives and stores chat messages over one XMPP connection. Results go out to per-JID
 * ChatMsgListener callbacks, broadcast intents and notifications. Incoming stanzas reach
 * dispatchIncoming from ChatPacketListener or fetchOfflineMessages: normal stanzas are handled as
 * account control or broadcast notices, and the rest become MessageBean rows through
 * storeAndBroadcast. Outgoing chats go through sendMessage, which stores the packet id and a
 * direction code that DeliveryReceiptListener and error stanzas later match by that id. The packet
 * listeners receive nothing until addChatListener and addPresenceListener have been called.
 */
package com.obnovia.srv.cntim.message;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.srv.cntim.BroadcastBean;
import com.obnovia.srv.cntim.ChatMsgListener;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.WIMService;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.contract.MessageContract;
import com.obnovia.srv.cntim.dao.MessageDao;
import com.obnovia.srv.cntim.dao.MessageDao2;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.srv.cntim.goods.NotificationBean;
import com.obnovia.srv.cntim.goods.OrderBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.delay.packet.DelayInfo;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

/**
 * service, getConnection, sendBroadcast, getContentResolver and createPackageContext are all used
 * unqualified and come from XmppBaseManager or its ancestors.
 */
public class XmppMessageManager extends XmppBaseManager {
    private static final String TAG = "XmppMsgManager";
    /**
     * Lookups here use the peer's bare JID, because incoming rows store the bare sender as toUser
     * and receipts look up the bare sender. A callback found for a message suppresses unread
     * counts and the chat notification in storeAndBroadcast.
     */
    Map<String, ChatMsgListener> callbacks = new HashMap<String, ChatMsgListener>();
    /**
     * Both packet listeners are created in the constructor but are attached only by the add
     * methods below.
     */
    PacketListener chatListener;
    PacketListener presenceListener;
    private MessageDao2 messageDao2 = null;

    /**
     * The receipt listener is registered at once, so receipts are handled from construction on.
     */
    public XmppMessageManager(WIMService service, XMPPConnection connection) {
        super(service, connection);
        DeliveryReceiptManager.getInstanceFor(getConnection()).addReceiptReceivedListener(new DeliveryReceiptListener(this));
        chatListener = new ChatPacketListener(this);
        presenceListener = new PresencePacketListener(this);
        messageDao2 = new MessageDao2(service);
    }

    /**
     * Removing first means repeated calls leave the listener registered at most once.
     */
    public void addChatListener() {
        getConnection().removePacketListener(chatListener);
        getConnection().addPacketListener(chatListener, new PacketTypeFilter(Message.class));
    }

    public void addPresenceListener() {
        getConnection().removePacketListener(presenceListener);
        getConnection().addPacketListener(presenceListener, new PacketTypeFilter(Presence.class));
    }

    public void removeListeners() {
        getConnection().removePacketListener(chatListener);
        getConnection().removePacketListener(presenceListener);
    }

    /**
     * Synchronized on this manager, the same monitor DeliveryReceiptListener takes. The outcome is
     * written to the bean's direction: 3 when the service connection is down or sendPacket fails,
     * and 4 after a successful send. The bean is then persisted and the peer's callback is told
     * through onChatClosed.
     */
    public synchronized void sendMessage(MessageBean message, boolean isHistory) {
        if (!service.getConnection().isConnected()) {
            LogUtil.debugTagged(TAG, "sendMessage 已掉线或未连接的场合，存储为离线消息，待下次网络恢复再次发送");
            // With no connection, no packet is built and msgId keeps its earlier value, so the
            // stored pid does not change.
            message.setDirection(3);
        } else {
            Message msg = new Message(message.getToUser());
            MessageExtension msgExt = new MessageExtension(message.getType());
            // Type 0 carries text only. Any other type also carries media URLs, file size and
            // voice length.
            if (message.getType() != 0) {
                msgExt.setMediaInfo(message.getThumbOrRemoteUrl(), message.getRemoteUrl(),
                        message.getRemoteVoiceUrl(), message.getFileSize(), message.getVoiceLength());
            }
            msgExt.setExternalData(message.getExt1());
            msgExt.setStoreId(message.getExt2());
            msgExt.setStoreName(message.getExt3());
            msgExt.setSenderName(message.getExt4());
            msgExt.setSenderType(message.getRole());
            msgExt.setText(message.getMessage());

            // The body is the serialized extension. The receiving dispatchIncoming recognises it
            // with isMsgExtensionJson and unpacks it.
            msg.setBody(msgExt.toString());
            // A history send carries the original timestamp as a delay stamp, and dispatchIncoming
            // prefers that stamp over its own clock.
            if (isHistory) {
                DelayInformation dInfo = new DelayInformation(new Date(message.getTimestamp()));
                DelayInfo dInfo2 = new DelayInfo(dInfo);
                msg.addExtension(dInfo2);
            }
            // readFlag 1 maps to groupchat, matching dispatchIncoming, which sets readFlag 1 for
            // group stanzas. Only one-to-one chats ask for a delivery receipt.
            if (message.getReadFlag() == 1) {
                msg.setType(Message.Type.groupchat);
            } else {
                msg.setType(Message.Type.chat);
                DeliveryReceiptManager.addDeliveryReceiptRequest(msg);
            }
            try {
                getConnection().sendPacket(msg);
                // The packet id is read after sendPacket. It becomes the pid later matched by
                // receipts and by error stanzas.
                message.setMsgId(msg.getPacketID());
                message.setDirection(4);
            } catch (SmackException.NotConnectedException e) {
                LogUtil.logException(e);
                message.setDirection(3);
            }
        }
        // fromUser serves as the row key here. For incoming rows, dispatchIncoming fills it with a
        // generated id.
        MessageDao.getInstance().updateStatusAndPid(message.getFromUser(), message.getMsgId(),
                message.getDirection());
        ChatMsgListener callback = callbacks.get(message.getToUser());
        if (callback != null) {
            try {
                callback.onChatClosed();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void storeAndNotify(MessageBean MessageBean) {


        storeAndBroadcast(MessageBean);
    }

    /**
     * Sends a normal message to the group's broadcast address. The body is a type 110 extension
     * carrying the BroadcastBean as external data, which is the form dispatchIncoming's JSON
     * fallback turns back into a BroadcastBean. Returns true whenever sendPacket did not throw
     * NotConnectedException.
     */
    public boolean sendBroadcastMessage(String groupName, BroadcastBean broadcast) {// 发送广播消息
        Message msg = new Message(groupName + Constants.BROADCAST_DOMAIN_SUFFIX);
        msg.setType(Message.Type.normal);
        msg.setFrom(getConnection().getUser());

        MessageExtension ext = new MessageExtension(110);
        ext.setExternalData(broadcast.toString());
        msg.setBody(ext.toString());

        boolean result = false;
        try {
            getConnection().sendPacket(msg);
            result = true;
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Only rows with direction 1 and this pid match. Returns whether any row changed.
     */
    public boolean updateMessageStatus(String jid, String messageId, int state) {
        ContentValues cv = new ContentValues();
        cv.put("status", state);
        return updateAndNotify(jid, cv, "pid = ? AND direction = 1", new String[]{messageId});
    }

    /**
     * The resolver's row count decides the result: zero rows gives false and no callback call.
     */
    private boolean updateAndNotify(String jid, ContentValues cv, String selection, String[] selectionArgs) {
        boolean updated = false;
        if ((getContentResolver().update(MessageContract.CONTENT_URI, cv, selection, selectionArgs) > 0)) {
            updated = true;
        }
        if (updated) {
            ChatMsgListener callback = callbacks.get(jid);
            if (callback != null) {
                try {
                    callback.onChatClosed();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return updated;
    }

    /**
     * Has no effect.
     */
    public void reset() {
        //ignore
    }

    /**
     * Sends the device info as a normal message to the account's own username plus DOMAIN_SUFFIX.
     * This connection drops its own copy, because dispatchIncoming returns when the sender equals
     * getUser(). A copy reaching another connection of the same account would take the shutdown
     * path there.
     */
    public boolean sendHeartbeat() {
        boolean result = false;
        String onwerJid = PreferenceStore.getInstance().getUsername();
        Message msg = new Message(onwerJid + Constants.DOMAIN_SUFFIX);
        msg.setType(Message.Type.normal);
        msg.setBody(PrefUtils.getDeviceInfo());
        msg.setFrom(getConnection().getUser());
        try {
            getConnection().sendPacket(msg);
            result = true;

        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The offline store is cleared only after every message has been dispatched. An exception from
     * any dispatch skips deleteMessages and leaves the messages stored, and an empty or null list
     * returns before deleting.
     */
    public void fetchOfflineMessages() {
        final OfflineMessageManager offlineMM = new OfflineMessageManager(getConnection());
        try {
            List<Message> pendingMessages = offlineMM.getMessages();
            LogUtil.debugTagged(TAG, "离线消息数量:" + (pendingMessages == null ? 0 : pendingMessages.size()));
            if (pendingMessages == null || pendingMessages.size() == 0) {
                return;
            }
            for (Message message : pendingMessages) {
                LogUtil.debugTagged(TAG, "离线消息:" + message.toXML());
                dispatchIncoming(message);
            }
            offlineMM.deleteMessages();
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    @SuppressLint("DefaultLocale")
    void dispatchIncoming(Message packet) {
        Message.Type type = packet.getType();

        if (type == Message.Type.normal) {
            String username = PreferenceStore.getInstance().getUsername().toLowerCase();
            String xmppFrom = packet.getFrom().toLowerCase();
            // A stanza from the own account may come without "to" (RFC 6120 §8.1.1.1).
            String xmppTo = String.valueOf(packet.getTo()).toLowerCase();
            String xmppMe = getConnection().getUser().toLowerCase();

            String extJson = packet.getBody();
            // A sender whose local part equals the stored username is this account on some
            // connection. Its own echo, with the same full JID compared lowercased, is ignored.
            // Any other resource ends this connection; when hasCredentials is true, the token is
            // cleared and a logout intent carrying the body is broadcast first.
            if (StringUtils.parseName(xmppFrom).equals(username)) {
                if (xmppMe.equals(xmppFrom))
                    return;

                if (!PreferenceStore.getInstance().hasCredentials()) {
                    ConnectionFactory.ManagedConnection mc = (ConnectionFactory.ManagedConnection) getConnection();
                    mc.shutdown();
                } else {
                    PreferenceStore.getInstance().setToken("");
                    PreferenceStore.getInstance().saveAll();
                    Intent intent = new Intent("com.obnovia.xunxin.cnt.intent.action.logout");
                    intent.putExtra("data", packet.getBody());
                    sendBroadcast(intent);
                    ConnectionFactory.ManagedConnection mc = (ConnectionFactory.ManagedConnection) getConnection();
                    mc.shutdown();
                }
            } else {
                // A broadcast arrives either as a bcext extension or, as sendBroadcastMessage
                // writes it, as extension JSON in the body whose external data holds the
                // BroadcastBean.
                BroadcastBean broadcastBean = (BroadcastBean) packet.getExtension("bcext", "urn:xmpp:message:3");

                if (broadcastBean == null) {
                    if (MessageExtension.isMsgExtensionJson(extJson)) {
                        MessageExtension ext = new MessageExtension(extJson);
                        if (BroadcastBean.isValid(ext.getExternalData())) {
                            broadcastBean = new BroadcastBean(ext.getExternalData());
                        }
                    }
                }
                // && binds tighter than ||, so this returns when there is no bean or when its role
                // is neither all nor users. For example, a bean with role users passes, and a bean
                // with any other role is dropped.
                if (broadcastBean == null || broadcastBean.getRoleType() != BroadcastBean.RoleType.all
                        && broadcastBean.getRoleType() != BroadcastBean.RoleType.users)
                    return;

                Intent intent = new Intent("com.obnovia.xunxin.cnt.intent.action.imbroadcast");
                intent.putExtra("data", broadcastBean);
                sendBroadcast(intent);

                // Type 107 broadcasts carry a NotificationBean in their external data. The notice
                // is shown only when its notification flag is 1.
                if (broadcastBean.getBroadcastType() == 107) {
                    NotificationBean notification = new NotificationBean(broadcastBean.getExternalData());
                    if (notification.getNotification() == 1)
                        service.getChatManager().showNoticeNotification(notification);
                }
            }
        } else {
            String title = "";
            // In a group chat, the resource of the from address is the sender's nickname. A
            // nickname equal to this account's local name is treated as this account's own message
            // and skipped.
            if (type == Message.Type.groupchat) {
                String xmppFrom = StringUtils.parseResource(packet.getFrom());
                String username = StringUtils.parseName(getConnection().getUser());
                if (username.equals(xmppFrom)) {
                    LogUtil.debugTagged(TAG, "消息为自己发送的，跳过");
                    return;
                }
                // The title becomes the nickname plus DOMAIN_SUFFIX. For every other type it stays
                // empty.
                title = xmppFrom + Constants.DOMAIN_SUFFIX;
            }

            String body = packet.getBody();
            String fromJid = StringUtils.parseBareAddress(packet.getFrom());
            // A packet id already stored for the same bare sender means the stanza was seen
            // before, for example live and again from the offline store, so it is not stored
            // twice.
            boolean isMessageSent = MessageDao.getInstance().isMessageFromJid(packet.getPacketID(), fromJid);
            if (isMessageSent) {
                LogUtil.debugTagged(TAG, "消息已经接收，跳过");
                return;
            }

            // These are the values kept when no extension is found: type 0, empty media and
            // extension fields, and the buyer role.
            int type2 = 0;
            String mediaThumbUrl = "";
            String mediaRemoteUrl = "";
            String remoteVoiceUrl = "";
            long fileSize = 0;
            long voiceLen = 0;
            String ext1 = "";
            String ext2 = "";
            String ext3 = "";
            String ext4 = "";
            MessageExtension.SenderType role = MessageExtension.SenderType.buyer;
            MessageExtension msgExt = (MessageExtension) packet.getExtension("msgext", "urn:xmpp:message:2");

            if (msgExt == null) {// the extension may also arrive as a JSON body
                // For a JSON body, the displayed text is taken from the parsed extension, and the
                // other fields below come from the same object.
                if (MessageExtension.isMsgExtensionJson(body)) {
                    msgExt = new MessageExtension(body);
                    body = msgExt.getText();
                }
            }
            if (msgExt != null) {
                type2 = msgExt.getType();
                mediaThumbUrl = msgExt.getThumbUrl();
                mediaRemoteUrl = msgExt.getRemoteUrl();
                remoteVoiceUrl = msgExt.getVoiceUrl();
                fileSize = msgExt.getFileSize();
                voiceLen = msgExt.getVoiceLen();
                ext1 = msgExt.getExternalData();
                ext2 = msgExt.getStoreId();
                ext3 = msgExt.getStoreName();
                ext4 = msgExt.getSenderName();
                role = msgExt.getSenderType();
            }

            // The urn:xmpp:delay stamp wins over the jabber:x:delay one. With neither present, the
            // arrival time is used.
            long time = System.currentTimeMillis();
            DelayInfo timestamp = (DelayInfo) packet.getExtension("delay", "urn:xmpp:delay");
            if (timestamp == null) {
                DelayInformation ts = (DelayInformation) packet
                        .getExtension("x", "jabber:x:delay");
                if (ts != null) {
                    time = ts.getStamp().getTime();
                }
            } else {
                time = timestamp.getStamp().getTime();
            }

            // An error stanza carries the id of the message that failed. Status 3 is written to
            // that sent row, and nothing new is stored.
            if (type == Message.Type.error) {
                MessageDao.getInstance().updateStatusByPid(packet.getPacketID(), 3);
            } else {
                // A stanza without a body, such as the receipts ChatPacketListener sends, stops
                // here.
                if (body == null) {
                    LogUtil.debugTagged(TAG, "empty message.");
                    return;
                }
                // Group messages are stored with readFlag 1 and one-to-one messages with 0.
                // sendMessage reads the same flag to choose the stanza type.
                int readFlag = (type == Message.Type.groupchat ? 1 : 0);

                MessageBean msgBean = new MessageBean();
                // Incoming rows get a fresh id as fromUser and the peer's bare JID as toUser.
                // storeAndBroadcast uses toUser as the key to find the chat callback.
                msgBean.setFromUser(FileUtils.generateId());
                msgBean.setToUser(fromJid);
                msgBean.setTimestamp(time);
                msgBean.setState(0);
                msgBean.setReadFlag(readFlag);
                msgBean.setMsgId(packet.getPacketID());
                msgBean.setDirection(0);
                msgBean.setTitle(title);
                msgBean.setType(type2);
                msgBean.setFileSize(fileSize);
                msgBean.setVoiceLength(voiceLen);
                msgBean.setMessage(body);
                msgBean.setThumbUrl(mediaThumbUrl);
                msgBean.setRemoteUrl(mediaRemoteUrl);
                msgBean.setRemoteVoiceUrl(remoteVoiceUrl);
                msgBean.setExt1(ext1);
                msgBean.setExt2(ext2);
                msgBean.setExt3(ext3);
                msgBean.setExt4(ext4);
                msgBean.setRole(role);
                storeAndBroadcast(msgBean);
            }
        }
    }

    /**
     * Replaces any callback already held for the same jid.
     */
    public void registerCallback(String jid, ChatMsgListener callback) {
        callbacks.put(jid, callback);
    }

    public void unregisterCallback(String jid) {
        callbacks.remove(jid);
    }

    /**
     * Saves the message, asks listeners to refresh, then decides on user notices. For state 0,
     * counts and a notification happen only when no callback is registered for toUser and toUser
     * is not this account's bare JID. For example, an incoming chat from a peer whose chat has a
     * registered callback is only handed to onMessageReceived.
     */
    public void storeAndBroadcast(MessageBean msgBean) {
        MessageDao.getInstance().saveMessage(msgBean);
        sendBroadcast(new Intent("com.obnovia.xunxin.cnt.intent.action.msg.refresh"));
        ChatMsgListener callback = callbacks.get(msgBean.getToUser());
        boolean noticeUser = true;
        if (callback != null) {
            try {
                callback.onMessageReceived(msgBean);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            noticeUser = false;
        }
        boolean isOthersMsg;
        // When state is 1 or the peer is this account's own bare JID, isOthersMsg is false and no
        // notice is given either.
        if (msgBean.getState() != 1 && !StringUtils.parseBareAddress(getConnection().getUser())
                .equals(msgBean.getToUser())) {
            isOthersMsg = true;
        } else {
            isOthersMsg = false;
            noticeUser = false;
        }
        // Everything below runs only for state 0, the value dispatchIncoming sets on incoming
        // rows.
        if (msgBean.getState() == 0) {
            if (noticeUser) {
                updateNoticeCount(msgBean);
            }

            // Type 6 carries an OrderBean in ext1 and a store id in ext2, and both are passed on
            // in the order broadcast.
            if (msgBean.getType() == 6) {
                Intent intent = new Intent("com.obnovia.xunxin.cnt.intent.action.order.arrive");
                intent.putExtra("store_id", msgBean.getExt2());
                OrderBean order = new OrderBean(msgBean.getExt1());
                intent.putExtra("order_state", order.getOrderState());
                sendBroadcast(intent);
            }
            // Type 2 sets a true flag, keyed by the message's fromUser id, in the cntvoice
            // preferences of the other package. Failing to reach that package is printed and
            // ignored.
            if (msgBean.getType() == 2) {
                try {
                    Context context = createPackageContext("com.obnovia.xunxin.cnt", Context.CONTEXT_IGNORE_SECURITY);
                    if (context != null) {
                        SharedPreferences.Editor edit = context.getSharedPreferences("cntvoice", Context.MODE_MULTI_PROCESS).edit();
                        edit.putBoolean(msgBean.getFromUser(), true);
                        edit.commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msgBean.getType() == 17) {
                Intent intent = new Intent("com.obnovia.xunxin.cnt.intent.action.coupons.arrive");
                sendBroadcast(intent);
            }

            if (noticeUser) {
                service.getChatManager().showChatNotification(StringUtils.parseName(msgBean.getToUser()), msgBean,
                        noticeUser, false, isOthersMsg, false);
            }
        }
    }

    /**
     * Synchronized so that two calls on this manager cannot interleave their reads and writes of
     * the counters. Counting happens only when storeId parses to a number above 0 and the peer
     * name is non-empty. For example, storeId 12 for peer x, with counts 0, 3 and 10, leaves
     * storeId12 at 1, x at 4 and summsg at 11.
     */
    private synchronized void updateNoticeCount(MessageBean msgBean) {
        String newJid = FileUtils.parseName(msgBean.getToUser());
        String storeId = msgBean.getExt2();
        try {
            Context context = createPackageContext("com.obnovia.xunxin.cnt", Context.CONTEXT_IGNORE_SECURITY);
            if (context != null) {
                // A non-numeric storeId throws NumberFormatException here. The catch prints it and
                // the finally block still broadcasts.
                if (!TextUtils.isEmpty(storeId) && !storeId.equals("null") && Integer.parseInt(storeId) > 0) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences(
                            "NoticeCnt" + PreferenceStore.getInstance().getUserId(), Context.MODE_MULTI_PROCESS);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    if (!TextUtils.isEmpty(newJid)) {
                        int cntStore = sharedPreferences.getInt("storeId" + storeId, 0);
                        cntStore++;
                        editor.putInt("storeId" + storeId, cntStore);
                        int cntEachFriend = sharedPreferences.getInt(newJid, 0);
                        cntEachFriend++;
                        editor.putInt(newJid, cntEachFriend);
                        int summsg = sharedPreferences.getInt("summsg", 0);
                        summsg++;
                        editor.putInt("summsg", summsg);
                        editor.commit();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every call, even when nothing was counted or an exception occurred.
            Intent intent = new Intent("com.obnovia.xunxin.cnt.intent.action.notice.arrive");
            intent.putExtra("newjid", newJid);
            intent.putExtra("store_id", storeId);
            sendBroadcast(intent);
        }
    }
}
