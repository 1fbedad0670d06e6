/*
 * Manages multi-user chat rooms over the XMPP connection and mirrors them into local
 * content-provider tables for rooms and room members. Joined rooms are cached in chatRooms by room
 * JID. sendMessage and destroyRoom reuse a cached chat, or join with onlyJoin set, which skips
 * local storage and the cache. loadRooms clears the cache and registers the invitation listener.
 * It then joins server-hosted rooms that are not password protected and reconciles the local rows
 * against the server list. Creation and invitation joins post local notice messages through
 * sendRoomNotice.
 */
package com.obnovia.srv.cntim.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.CommCallbackListener;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.WIMService;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.contract.MucGroupContract;
import com.obnovia.srv.cntim.contract.MucUserContract;
import com.obnovia.srv.cntim.dao.IMProvider;
import com.obnovia.srv.cntim.goods.TextFieldsBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.SmackException.NoResponseException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;
import org.jivesoftware.smackx.disco.packet.DiscoverItems;
import org.jivesoftware.smackx.disco.packet.DiscoverItems.Item;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.RoomInfo;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.FormField;

public class MucManager extends XmppBaseManager {

	private static final String TAG = "XmppMUCManager";

	/**
	 * Prepended to the room name to form the invitation reason sent to each invited user in
	 * createRoom.
	 */
	private static final String INVITE_FLAG_PREFIX = "groupchat_invite_flag:";

	/**
	 * Filled only by joinRoom when onlyJoin is false, after the local bookkeeping is done, and
	 * emptied by loadRooms.
	 */
	private ConcurrentHashMap<String, MultiUserChat> chatRooms = new ConcurrentHashMap<String, MultiUserChat>();

	public MucManager(WIMService service, XMPPConnection connection) {
		super(service, connection);
	}

	/**
	 * An uncached room is joined with onlyJoin true, so the chat is used for this send but not
	 * cached, and the next send joins again. A failed join returns null and the message is dropped
	 * without an error.
	 */
	public synchronized void sendMessage(String roomJid, Message message) {
		MultiUserChat chat = chatRooms.get(roomJid);
		if (chat == null) {
			chat = this.joinRoom(roomJid, null, null, null, false, null, true);
		}
		if (chat != null) {
			try {
				chat.sendMessage(message);
			} catch (NotConnectedException e) {
				LogUtil.logException(e);
			} catch (XMPPException e) {
				LogUtil.logException(e);
			}
		}
	}

	/**
	 * Returns the new room JID, or null when a Smack exception interrupts creation or
	 * configuration.
	 */
	public String createRoom(List<String> users, String roomName) {
		String roomJid = null;
		String nickName = PreferenceStore.getInstance().getUsername();
		String user = StringUtils.parseName(getConnection().getUser());
		if (TextUtils.isEmpty(nickName)) {
			nickName = user;
		}
		// The local part doubles as the room secret and description below; joinRoom later recovers
		// the password by parsing the JID's local part. For example, user alice at time 12345
		// gives alice_12345 at the conference domain.
		String roomId = user + "_" + System.currentTimeMillis();
		roomJid = roomId + "@" + Constants.CONFERENCE_DOMAIN;
		MultiUserChat chat = new MultiUserChat(getConnection(), roomJid);
		try {
			chat.create(nickName);
			Form configurationForm = chat.getConfigurationForm();
			Form submitForm = configurationForm.createAnswerForm();
			// Fills every visible field that has a variable with its default, so the answer form
			// is complete before specific options are overridden.
			for (Iterator<FormField> fields = configurationForm.getFields()
					.iterator(); fields.hasNext();) {
				FormField formField = fields.next();
				if (!"hidden".equals(formField.getType())
						&& formField.getVariable() != null) {
					submitForm.setDefaultAnswer(formField.getVariable());
				}
			}
			submitForm.setAnswer("muc#roomconfig_roomname", roomName);
			submitForm.setAnswer("muc#roomconfig_membersonly", true);
			submitForm.setAnswer("muc#roomconfig_allowinvites", true);
			submitForm.setAnswer("muc#roomconfig_enablelogging", false);
			submitForm.setAnswer("x-muc#roomconfig_reservednick", false);
			submitForm.setAnswer("x-muc#roomconfig_canchangenick", true);
			submitForm.setAnswer("x-muc#roomconfig_registration", false);
			submitForm.setAnswer("muc#roomconfig_passwordprotectedroom", true);
			submitForm.setAnswer("muc#roomconfig_roomsecret", roomId);
			submitForm.setAnswer("muc#roomconfig_roomdesc", roomId);
			submitForm.setAnswer("muc#roomconfig_persistentroom", true);
			chat.sendConfigurationForm(submitForm);
			// Membership is granted before the invites because the room is configured
			// members-only.
			chat.grantMembership(users);
			for (String userJid : users) {
				chat.invite(userJid, INVITE_FLAG_PREFIX + roomName);
			}

			// Local rows are written only after the server accepted the configuration and invites;
			// members are stored with roster aliases, so withAlias is false.
			this.saveRoom(roomJid, roomName, nickName);
			this.addRoomMembers(roomJid, users, false);

			// Builds "You invited A、B、C (and N people) to join the group chat". The loop stops
			// after index 2, so at most three names appear; for example, five users give three
			// names followed by a count of 5.
			StringBuilder sb = new StringBuilder();
			sb.append("您邀请");
			for (int i = 0; i < users.size(); i++) {
				String jid = users.get(i);
				RosterEntry roster = getConnection().getRoster()
						.getEntry(jid);
				String alias = roster.getName();
				if (TextUtils.isEmpty(alias)) {
					alias = StringUtils.parseName(jid);
				}
				sb.append(alias + "、");
				if (i >= 2) {
					break;
				}
			}
			// Drops the separator after the last listed name.
			sb.deleteCharAt(sb.length() - 1);
			if (users.size() > 3) {
				sb.append("等" + users.size() + "人");
			}
			sb.append("加入了群聊");
			this.sendRoomNotice(roomJid, sb.toString());

		} catch (NoResponseException e) {
			LogUtil.logException(e);
			roomJid = null;
		} catch (XMPPErrorException e) {
			LogUtil.logException(e);
			roomJid = null;
		} catch (SmackException e) {
			LogUtil.logException(e);
			roomJid = null;
		}
		return roomJid;
	}

	/**
	 * Entries stay in chatRooms after leaving. A NotConnectedException for one room is logged and
	 * the loop goes on to the next room.
	 */
	public void leaveAllRooms() {
		Set<String> roomJids = chatRooms.keySet();
		for (String roomJid : roomJids) {
			try {
				MultiUserChat chat = chatRooms.get(roomJid);
				chat.leave();
			} catch (NotConnectedException e) {
				LogUtil.logException(e);
			}
		}
	}

	public void loadRooms() {

		// Clearing first means every room is joined and cached again by this call.
		this.chatRooms.clear();

		MultiUserChat.addInvitationListener(getConnection(),
				new RoomInvitationListener(this));

		// roomJids stays null when server discovery throws, which turns off the removal of local
		// rooms below, so a discovery failure never deletes local rows.
		List<String> roomJids = null;
		Collection<HostedRoom> roomInfos = null;
		try {
			LogUtil.debugTagged("XmppMUCManager", "serviceName:"
					+ getConnection().getServiceName());
			roomInfos = MultiUserChat.getHostedRooms(getConnection(),
					Constants.CONFERENCE_DOMAIN);
			roomJids = new ArrayList<String>();
			if (roomInfos != null && roomInfos.size() > 0) {
				for (HostedRoom roomInfo : roomInfos) {
					roomJids.add(roomInfo.getJid());
					LogUtil.debugTagged("XmppMUCManager", "room="
							+ roomInfo.getName() + "-" + roomInfo.getJid());
					RoomInfo info = MultiUserChat.getRoomInfo(
							getConnection(), roomInfo.getJid());
					if (info != null) {
						LogUtil.debugTagged("XmppMUCManager", "roomInfo:"
								+ info.getOccupantsCount() + "|"
								+ info.getSubject());
						// Rooms from createRoom are password-protected, so they are skipped here
						// and joined from the local list below instead.
						if (!info.isPasswordProtected()) {
							joinRoom(roomInfo.getJid(), StringUtils
									.parseName(roomInfo.getJid()),
									roomInfo.getName(), null, false,
									null, false);
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.logException(e);
			roomJids = null;
		}

		// Reconciles local rows with the server list. For example, with local rows A and B and
		// server rooms A only, B is removed with a dissolved notice, and A is joined unless
		// already cached.
		List<TextFieldsBean> localRooms = this.loadAllRooms();
		for (TextFieldsBean room : localRooms) {
			if (roomJids != null && !roomJids.contains(room.getText2())) {
				this.handleRoomRemoved(room.getText2(), true);
			} else {
				if (!chatRooms.containsKey(room.getText2())) {
					// The password is the JID local part, matching the secret set in createRoom;
					// the name and nick come from the stored row.
					joinRoom(room.getText2(), StringUtils.parseName(room
							.getText2()), room.getText3(), room.getText4(),
							false, null, false);
				}
			}
		}
	}

	/**
	 * Joins the room and, unless onlyJoin is set, records it locally. The password defaults to the
	 * JID local part only when a local row exists. The nickname falls back to the stored nick,
	 * then the user's local part. The full path fetches members, updates or inserts the room row,
	 * and posts a notice for a new room joined from an invitation. It then replaces the stored
	 * member list and caches the chat. Returns null on any exception.
	 */
	final MultiUserChat joinRoom(String roomJid, String password,
			String roomName, String nickName, boolean fromInvite,
			String inviter, boolean onlyJoin) {
		MultiUserChat chat = new MultiUserChat(getConnection(), roomJid);
		try {
			// 使用XMPPConnection创建一个MultiUserChat窗口
			// 聊天室服主有可能对创建聊天室设置了密码，所以需要进行判断
			DiscussionHistory history = new DiscussionHistory();
			// Both limits apply, keeping the history replayed on join small.
			history.setMaxStanzas(5);
			history.setSeconds(5);
			TextFieldsBean room = this.findRoom(roomJid);
			if (TextUtils.isEmpty(password) && room != null) {
				password = StringUtils.parseName(roomJid);
			}
			if (TextUtils.isEmpty(nickName)) {
				if (room != null) {
					nickName = room.getText4();
				} else {
					nickName = StringUtils.parseName(getConnection().getUser());
				}
			}
			// 用户加入聊天室
			chat.join(nickName, password, history,
					SmackConfiguration.getDefaultPacketReplyTimeout());
			if (!onlyJoin) {
				if (TextUtils.isEmpty(roomName)) {
					roomName = chat.getRoom();
				}
				LogUtil.debugTagged("XmppMUCManager", "joinRoom roomName:"
						+ roomName + "|nickName:" + nickName);

				String self = StringUtils
						.parseBareAddress(getConnection().getUser());
				List<String> members = new ArrayList<String>();
				boolean membersLoaded = true;
				try {
					// Members are encoded as "jid:nick" strings, the form addRoomMembers splits
					// when withAlias is true; for example, bob@host:Bob.
					for (Affiliate affiliate : chat.getMembers()) {
						if (affiliate.getJid().equals(self)) {
						}
						members.add(affiliate.getJid() + ":" + affiliate.getNick());
					}
				} catch (XMPPException e) {
					// A failed member fetch keeps the existing stored members instead of replacing
					// them with an empty list.
					e.printStackTrace();
					membersLoaded = false;
				}
				if (room != null) {
					updateRoomNick(roomJid, roomName, nickName);
				} else {
					this.saveRoom(roomJid, roomName, nickName);
					// The notice is posted only for rooms first seen through an invitation.
					if (fromInvite) {
						RosterEntry roster = getConnection().getRoster()
								.getEntry(inviter);
						String alias = roster != null ? roster.getName() : null;
						if (TextUtils.isEmpty(alias)) {
							alias = StringUtils.parseName(inviter);
						}
						StringBuilder sb = new StringBuilder();
						// Builds "<alias> invited you and A、B to join the group chat". i also
						// counts the skipped own entry, so at most four members are named. The
						// count suffix appears above four members and includes the user.
						sb.append(alias + " 邀请您");

						boolean first = true;
						for (int i = 0; i < members.size(); i++) {
							String info = members.get(i);
							String jid = info.substring(0, info.indexOf(":"));
							if (jid.equals(self)) {
								continue;
							}
							String nick = info
									.substring(info.indexOf(":") + 1);
							if (TextUtils.isEmpty(nick)) {
								nick = StringUtils.parseName(jid);
							}
							if (first) {
								sb.append("和" + nick);
								first = false;
							} else {
								sb.append("、" + nick);
							}
							if (i >= 3) {
								break;
							}
						}
						if (members.size() > 4) {
							sb.append("等" + members.size() + "人");
						}
						sb.append("加入了群聊");
						this.sendRoomNotice(roomJid, sb.toString());
					}
				}
				// Deletes and then inserts, so the stored members match the server list exactly.
				if (membersLoaded) {
					this.deleteRoomMembers(roomJid);
					this.addRoomMembers(roomJid, members, true);
				}
				chatRooms.put(roomJid, chat);
				LogUtil.debugTagged("XmppMUCManager", "加入房间成功");
			}
		} catch (Exception e) {
			LogUtil.logException(e);
			// A timeout returns null silently. Other failures also show a toast, which is posted
			// to the main looper because this method can run off the UI thread.
			if (e instanceof NoResponseException) {
				chat = null;
			} else {
				LogUtil.debugTagged("XmppMUCManager", "加入房间失败");
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Toast.makeText(service, "加入房间失败", Toast.LENGTH_SHORT)
								.show();
					}
				});
				chat = null;
			}
		}
		return chat;
	}

	/**
	 * Acts only when a local row exists, so repeated calls after the first do nothing. The notice
	 * is posted before the rows are deleted. dissolved chooses between the dissolved notice and
	 * the removed-by-administrator notice.
	 */
	private void handleRoomRemoved(String roomJid, boolean dissolved) {
		if (findRoom(roomJid) != null) {
			if (dissolved) {
				sendRoomNotice(roomJid, "该群聊已被解散");
			} else {
				sendRoomNotice(roomJid, "您已被管理员移出该群聊");
			}
			deleteRoom(roomJid);
			deleteRoomMembers(roomJid);
		}
	}

	/**
	 * Destroys the room on the server, then removes the local room row, its members and its
	 * messages. Any exception, including one from a null chat after a failed join, is reported
	 * through onFailure.
	 */
	public void destroyRoom(String roomJid, CommCallbackListener listener) {
		try {
			MultiUserChat chat = chatRooms.get(roomJid);
			if (chat == null) {
				chat = joinRoom(roomJid, null, null, null, false, null, true);
			}
			chat.destroy("", null);

			this.deleteRoom(roomJid);
			this.deleteRoomMembers(roomJid);
			messageDao.deleteByJid(roomJid);
			if (listener != null) {
				listener.onSuccess();
			}
		} catch (Exception e) {
			LogUtil.logException(e);
			if (listener != null) {
				try {
					listener.onFailure();
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true when no member row matches, and also when the query throws, so errors count as
	 * not a member.
	 */
	public boolean isNotRoomMember(String roomJid, String userJid) {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MucUserContract.CONTENT_URI,
					MucUserContract.PROJECTION,
					"room_jid = ? AND jid = ? ",
					new String[] { roomJid, userJid }, null);
			if (cursor != null && cursor.getCount() > 0) {

				return false;
			}
			return true;
		} catch (Exception e) {
			LogUtil.logException(e);
			return true;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void deleteRoomMembers(String roomJid) {
		getContentResolver().delete(
				MucUserContract.CONTENT_URI,
				"room_jid = ? ",
				new String[] { roomJid });
	}

	/**
	 * Accepts two input forms. With withAlias true, each entry is a "jid:alias" string split at
	 * the first colon. Otherwise each entry is a bare JID whose alias is its roster name, or its
	 * local part when that is empty. A null or empty list inserts nothing; all rows go in one
	 * bulkInsert.
	 */
	public void addRoomMembers(String roomJid, List<String> users,
			boolean withAlias) {
		if (users != null && users.size() != 0) {
			ContentValues[] array = new ContentValues[users.size()];
			int i = 0;
			for (String user : users) {
				LogUtil.debugTagged("XmppMUCManager", "addGroupUsers user="
						+ user);
				ContentValues values = new ContentValues();
				if (withAlias) {
					values.put("jid",
							user.substring(0, user.indexOf(":")));
					values.put("alias",
							user.substring(user.indexOf(":") + 1));
				} else {
					RosterEntry roster = getConnection().getRoster()
							.getEntry(user);
					String alias = roster.getName();
					if (TextUtils.isEmpty(alias)) {
						alias = StringUtils.parseName(user);
					}
					values.put("jid", user);
					values.put("alias", alias);
				}
				values.put("room_jid", roomJid);
				array[i++] = values;
			}

			getContentResolver().bulkInsert(MucUserContract.CONTENT_URI, array);
		}
	}

	public void deleteRoom(String roomJid) {
		getContentResolver().delete(MucGroupContract.CONTENT_URI,
				"jid = ? ", new String[] { roomJid });
	}

	public void saveRoom(String roomJid, String roomName, String nickName) {
		ContentValues values = new ContentValues();
		values.put("jid", roomJid);
		values.put("room_name", roomName);
		values.put("nick_name", nickName);
		getContentResolver().insert(MucGroupContract.CONTENT_URI, values);
	}

	/**
	 * Unlike saveRoom, this assigns its own _id and inserts through a separate path appended to
	 * the IMProvider URI.
	 */
	public void insertRoomRecord(String roomJid, String roomName, String nickName) {
		ContentValues values = new ContentValues();
		values.put("_id", FileUtils.generateId());
		values.put("jid", roomJid);
		values.put("room_name", roomName);
		values.put("nick_name", nickName);
		getContentResolver().insert(
				Uri.withAppendedPath(IMProvider.CONTENT_URI,
						"ADD_MUC_GROUP_ONNO"), values);
	}

	private void updateRoomNick(String roomJid, String roomName, String nickName) {
		ContentValues values = new ContentValues();
		values.put("room_name", roomName);
		values.put("nick_name", nickName);
		getContentResolver().update(MucGroupContract.CONTENT_URI, values,
				"jid = ? ", new String[] { roomJid });
	}

	/**
	 * Maps the row into TextFieldsBean as text1 _id, text2 jid, text3 room name and text4 nick.
	 * Only the first match is used. Returns null when there is no row or the query fails.
	 */
	private TextFieldsBean findRoom(String roomJid) {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(
					MucGroupContract.CONTENT_URI,
					new String[] { "_id",
							"room_name",
									"nick_name" },
					"jid = ? ",
					new String[] { roomJid }, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				TextFieldsBean room = new TextFieldsBean();
				room.setText2(roomJid);
				room.setText1(cursor.getString(cursor
						.getColumnIndexOrThrow("_id")));
				room.setText3(cursor
						.getString(cursor
								.getColumnIndexOrThrow("room_name")));
				room.setText4(cursor
						.getString(cursor
								.getColumnIndexOrThrow("nick_name")));
				return room;
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Uses the same field mapping as findRoom for every row; returns an empty list when the query
	 * fails.
	 */
	private List<TextFieldsBean> loadAllRooms() {

		List<TextFieldsBean> rooms = new ArrayList<TextFieldsBean>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(
					MucGroupContract.CONTENT_URI,
					new String[] { "_id",
							"jid",
							"room_name",
							"nick_name" }, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				int columnJid = cursor
						.getColumnIndexOrThrow("jid");
				int columnRoomId = cursor
						.getColumnIndexOrThrow("_id");
				int columnRoomName = cursor
						.getColumnIndexOrThrow("room_name");
				int columnNickName = cursor
						.getColumnIndexOrThrow("nick_name");
				while (cursor.moveToNext()) {
					TextFieldsBean room = new TextFieldsBean();
					room.setText2(cursor.getString(columnJid));
					room.setText1(cursor.getString(columnRoomId));
					room.setText3(cursor.getString(columnRoomName));
					room.setText4(cursor.getString(columnNickName));
					rooms.add(room);
				}
			}
		} catch (Exception e) {
			LogUtil.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return rooms;
	}

	/**
	 * Items whose entity ID starts with "conference" or "private" are accepted directly. Others
	 * are accepted only if disco#info lists the MUC feature. An exception returns the IDs gathered
	 * so far.
	 */
	public static List<String> discoverRooms(String service,
			XMPPConnection conection) {
		List<String> result = new ArrayList<String>();
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager
				.getInstanceFor(conection);
		DiscoverItems items = null;
		try {
			items = sdm.discoverItems(service);
			if (items.getItems() == null || items.getItems().size() <= 0) {
				return result;
			}
			Iterator<Item> iterator = items.getItems().iterator();
			while (iterator.hasNext()) {
				Item discoverItem = iterator.next();
				LogUtil.debugTagged("XmppMUCManager",
						"DiscoverItems.Item:" + discoverItem.toXML());
				if (!discoverItem.getEntityID().startsWith("conference")
						&& !discoverItem.getEntityID().startsWith("private")) {
					DiscoverInfo info = sdm.discoverInfo(discoverItem
							.getEntityID());
					if (info.containsFeature("http://jabber.org/protocol/muc")) {
						result.add(discoverItem.getEntityID());
					}
				} else {
					result.add(discoverItem.getEntityID());
				}
			}

		} catch (Exception e) {
			LogUtil.logException(e);
		}
		return result;
	}

	/**
	 * Builds a local message addressed to the room, with the user's bare JID as the title. It is
	 * stored and broadcast through the listener manager, not sent to the server.
	 */
	private void sendRoomNotice(String roomJid, String text) {
		MessageBean m = new MessageBean();
		m.setMsgId(FileUtils.generateId());
		m.setToUser(roomJid);
		m.setTimestamp(System.currentTimeMillis());
		m.setReadFlag(2);
		m.setState(1);
		m.setType(0);
		m.setTitle(StringUtils.parseBareAddress(getConnection().getUser()));
		m.setDirection(0);
		m.setMessage(text);
		
		service.getListenerManager().storeAndBroadcast(m);
	}

	/**
	 * A fixed disco#items request for the MUC rooms node, with fixed to and from attributes; only
	 * the packet id varies.
	 */
	public class RoomListPacket extends Packet {

		@Override
		public CharSequence toXML() {
			return "<iq id=\"" + getPacketID()
					+ "\" to=\"groupchat.10.135.23.102\" from=\"demo@10.135.23.102/AndroidMobile\" type=\"get\"><query xmlns=\"http://jabber.org/protocol/disco#items\" node=\"http://jabber.org/protocol/muc#rooms\"></query></iq>";
		}
	}

	/**
	 * The same rooms-node query as an IQ child element, so the IQ supplies the envelope
	 * attributes.
	 */
	public class RoomListQuery extends IQ {

		@Override
		public CharSequence getChildElementXML() {
			return "<query xmlns=\"http://jabber.org/protocol/disco#items\" node=\"http://jabber.org/protocol/muc#rooms\"></query>";
		}

	}

}
