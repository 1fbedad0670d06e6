/*
 * Binder entry point of the messaging service. Each remote call is forwarded to the WIMService the
 * binder was built with, mostly to its listener manager, its connection wrapper or its chat
 * manager. The results come back to the caller unchanged.
 */
package com.obnovia.srv.cntim;

import android.os.RemoteException;

import com.obnovia.srv.cntim.prefs.PreferenceStore;

import org.jivesoftware.smack.util.StringUtils;

public class ServiceBinder extends IWIMService.Stub {
    private WIMService service = null;
    
    public ServiceBinder(WIMService service){
    	this.service = service;
    }

	@Override
	public void registerReceiver(String channelName,
			CommCallbackListener callback) {
		
	}

	@Override
	public void registerGroupReceiver(String groupId, String channelName,
			CommCallbackListener callback) {
		
	}

	@Override
	public void registerFileListener(String channelName, String fileName,
			RosterCRUDListener callback) {
		
	}

	@Override
	public void unregisterReceiver(String channelName,
			CommCallbackListener callback) {
		
	}

	@Override
	public void sendBytes(byte[] bytes, CommCallbackListener callback) {
		
	}

	@Override
	public void sendMessage(MessageBean msg) {
		this.service.getListenerManager().sendMessage(msg, false);	
	}

	@Override
	public void registerListener(final String packet, final ChatMsgListener listener) {
		this.service.getListenerManager().registerCallback(packet, listener);	
	}

	@Override
	public boolean isConnected() {
		// Reads the state from the service's connection wrapper on each call.
		return this.service.getConnection().isConnected();
	}

	@Override
	public void disconnect() throws RemoteException {
    	PreferenceStore.getInstance().refresh();

    	this.service.shutdownConnection();
	}

	@Override
	public void registerGroupListener(String username, String password,
			LoginListener callback) {
		// Hands the credentials and login callback to the service's connect rather than
		// registering any group listener.
		service.connect(username, password, callback);
	}

	@Override
	public void unregisterListener(String groupId) {
		service.getListenerManager().unregisterCallback(groupId);	
	}
	
	@Override
	public void leaveGroup(String groupId) {
		
	}

	@Override
	public String getUserId() {
		// Strips the resource from the full address the connection reports, e.g. user@host/phone
		// becomes user@host.
		return StringUtils.parseBareAddress(this.service.getConnection().getConnection().getUser());
	}

	@Override
	public void saveMessage(MessageBean msg) {
		this.service.getListenerManager().storeAndNotify(msg);	
	}

	@Override
	public void sendMessageEx(String packet, MessageBean msg, boolean isGroup,
			boolean isNeedAckMsg, boolean isNeedPushNotifMsg,
			boolean isNeedSocialNotifyMsg) {
		// Delegates to the chat manager's showChatNotification with the packet, message and all
		// four flags unchanged.
		this.service.getChatManager().showChatNotification(packet, msg, isGroup, isNeedAckMsg, isNeedPushNotifMsg, isNeedSocialNotifyMsg);
	}

	@Override
	public boolean  sendBroadcast(String packet, BroadcastBean body)
			throws RemoteException {
		// Returns whatever the listener manager reports for the broadcast.
		return this.service.getListenerManager().sendBroadcastMessage(packet, body);	
		
	}

}
