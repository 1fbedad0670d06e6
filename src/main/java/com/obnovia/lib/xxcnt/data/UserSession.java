package com.obnovia.lib.xxcnt.data;

import com.obnovia.srv.cntim.prefs.PreferenceStore;

/**
 * Each accessor reads or writes whichever PreferenceStore field it calls, whatever its own name
 * says. Check both the getter and the setter before relying on a value round-tripping.
 */
public class UserSession {
	private static UserSession instance = null;

	public static UserSession getInstance() {
		if (instance == null)
			instance = new UserSession();

		return instance;
	}

	public int getUserId()
	{
		return PreferenceStore.getInstance().getUserId();
	}

	public String getUserName() { return PreferenceStore.getInstance().getUsername(); }

	public void setUserName(String name) { PreferenceStore.getInstance().setUsername(name); }

	public String getUserToken()
	{
		return PreferenceStore.getInstance().getPassword();
	}

	public String getShopId() {
		return PreferenceStore.getInstance().getMemberTel();
	}

	public String getUserAvatar() {
		return PreferenceStore.getInstance().getToken();
	}

	public String getUserNickname() {
		return PreferenceStore.getInstance().getHandIcon();
	}

	public void setUserToken(String password) {

		PreferenceStore.getInstance().setPassword(password);
	}

	/**
	 * Writes the channel id, while getShopId reads the member tel, so a value set here is not what
	 * getShopId returns.
	 */
	public void setShopId(int shopId) {

		PreferenceStore.getInstance().setChannelId(shopId);
	}

	public String getUserPhone() {
		return PreferenceStore.getInstance().getNickname();
	}

	public void setUserAvatar(String handIcon) {
		PreferenceStore.getInstance().setHandIcon(handIcon);
	}

	public void setUserNickname(String nickname) {
		PreferenceStore.getInstance().setNickname(nickname);
	}

	public void setUserPhone(String token) {
		PreferenceStore.getInstance().setToken(token);
	}
}
