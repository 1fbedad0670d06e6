/*
 * Gives the xxcnt code one access point to user values held by PreferenceStore, such as id, name,
 * password, token, nickname and channel id. No state is kept here; each call fetches
 * PreferenceStore.getInstance() afresh, so a value written to PreferenceStore by any path is seen
 * on the next read.
 */
package com.obnovia.lib.xxcnt.data;

import com.obnovia.srv.cntim.prefs.PreferenceStore;

/**
 * Each accessor reads or writes the PreferenceStore field of the same name.
 */
public class UserSession {
	private static UserSession instance = null;

	public static UserSession getInstance() {
		if (instance == null)
			instance = new UserSession();

		return instance;
	}

	/**
	 * StorePrefs.loadStoreInfo copies this id into Store.level0.
	 */
	public int getUserId()
	{
		return PreferenceStore.getInstance().getUserId();
	}

	public String getUserName() { return PreferenceStore.getInstance().getUsername(); }

	public void setUserName(String name) { PreferenceStore.getInstance().setUsername(name); }

	public String getPassword()
	{
		return PreferenceStore.getInstance().getPassword();
	}

	public String getMemberTel() {
		return PreferenceStore.getInstance().getMemberTel();
	}

	public String getToken() {
		return PreferenceStore.getInstance().getToken();
	}

	public String getHandIcon() {
		return PreferenceStore.getInstance().getHandIcon();
	}

	public void setPassword(String password) {

		PreferenceStore.getInstance().setPassword(password);
	}

	/**
	 * This writes PreferenceStore's channel id, not the channel_id key kept by StorePrefs.
	 */
	public void setChannelId(int channelId) {

		PreferenceStore.getInstance().setChannelId(channelId);
	}

	public String getNickname() {
		return PreferenceStore.getInstance().getNickname();
	}

	public void setHandIcon(String handIcon) {
		PreferenceStore.getInstance().setHandIcon(handIcon);
	}

	public void setNickname(String nickname) {
		PreferenceStore.getInstance().setNickname(nickname);
	}

	public void setToken(String token) {
		PreferenceStore.getInstance().setToken(token);
	}
}
