/*
 * Keeps an in-memory copy of account fields backed by the "xx_cnt_settings" shared preferences,
 * which are opened in multi-process mode, and also reads and writes notification flags directly.
 * setContext must run before the first getInstance; otherwise the handle stays null and the
 * constructor loads nothing. Setters change only memory, and saveAll writes all persisted fields
 * in one commit. loadFromPrefs overwrites the in-memory fields when the object is built, on
 * refresh, and on every preference change through the registered listener, so an unsaved edit can
 * be replaced at any of those points.
 */
package com.obnovia.srv.cntim.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

/**
 * Account and notification settings kept in the "xx_cnt_settings" shared
 * preferences.
 */
@TargetApi(11)
public class PreferenceStore
		implements
			SharedPreferences.OnSharedPreferenceChangeListener {

	private static final String TAG = "WIMPreference";

	/**
	 * Every read and write uses this handle. It stays null until a context is present, either at
	 * construction or at a method that reopens the preferences.
	 */
	private SharedPreferences prefs;

	public static final String KEY_USERNAME = "ACCOUNT_USERNAME";
	
	public static final String KEY_PWD = "ACCOUNT_PWD";
	
	public static final String KEY_AUTO = "ACCOUNT_AUTO";

	public static final String KEY_ADDRESS = "ACCOUNT_ADDRESS";
	
	/**
	 * The latitude and longitude keys hold raw double bits stored as longs by putDouble, so they
	 * must be read back through getDouble, not getFloat.
	 */
	public static final String KEY_LATITUDE = "ACCOUNT_LATITUDEF";
	
	public static final String KEY_LONGITUDE = "ACCOUNT_LONGITUDEF";
	
	public static final String KEY_TOKEN = "ACCOUNT_TOKEN";
	
	public static final String KEY_DOWNLOAD_METHODS = "DOWNLOAD_METHEDS";
	
	public static final String KEY_FIRST_START = "ISFIRSTSTART";
	
	public static final String KEY_NICKNAME = "ACCOUNT_NICKNAME";
	
	public static final String KEY_LAST_STORE_ID = "ACCOUNT_LASTSTOREID";
	
	public static final String KEY_HANDICON = "ACCOUNT_HANDICON";
	
	public static final String KEY_MEMBER_TEL = "ACCOUNT_MEMBERTEL";

	public static final String KEY_GD_TEL = "ACCOUNT_GDTEL";
	
	public static final String KEY_SEX = "ACCOUNT_SEX";
	
	public static final String KEY_BIRTHDAY = "ACCOUNT_BIRTHDAY";
	
	public static final String KEY_TRUE_NAME = "ACCOUNT_TRUENAME";
	
	public static final String KEY_STORE_INFO = "STORE_INFO";
	
	public static final String KEY_ASTORE_INFO = "ASTORE_iNFO";
	
	public static final String KEY_CHANNEL_ID = "CHANEL_ID";
	
	public static final String KEY_LOGIN_TYPE = "LOGINTYPE";

	/**
	 * This context is static and shared by all instances. The constructor and the reopening
	 * methods use it only when it is non-null.
	 */
	protected static Context appContext = null;

	private int userId;
	private String lastStoreId;
	private String nickname;
	private String username;
	private String password;
	private String storeInfo;
	private String astoreInfo;
	private String handIcon;
	private String memberTel;
	/**
	 * These fields are public and can be written without their setters. They are still persisted
	 * only by saveAll.
	 */
	public int channelId;
	public int loginType;
	public double latitude;
	public double longitude;
	private String gdTel;
	private String trueName;
	private int sex;
	private String birthday;
	public String address;
	public String token;
	public int testFlag;
	private boolean firstStart;

	/**
	 * loadFromPrefs and saveAll never touch this flag, so it lives in memory only and is false on
	 * each new instance.
	 */
	public boolean enabled;

	static PreferenceStore instance = null;

	/**
	 * Creates the instance lazily. If this runs before setContext, the instance keeps a null
	 * handle and never registers its listener, until a reopening method such as refresh or
	 * getPrefs runs.
	 */
	public static PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	public static void setContext(Context context) {
		appContext = context;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public int getUserId() {
		return userId;
	}
	
	public void setSex(int sex) {
		this.sex = sex;
	}
	
	public String getStoreInfo() {
		return storeInfo;
	}

	public void setStoreInfo(String storeInfo) {
		this.storeInfo = storeInfo;
	}

	public String getAstoreInfo() {
		return astoreInfo;
	}

	public void setAstoreInfo(String astoreInfo) {
		this.astoreInfo = astoreInfo;
	}

	public int getSex() {
		return sex;
	}
	public void setGdTel(String tel) {
		this.gdTel = tel;
	}

	public String getGdTel() {
		return gdTel;
	}
	
	public void setTrueName(String tm) {
		this.trueName = tm;
	}
	
	public String getTrueName() {
		return trueName;
	}
	
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public String getBirthday() {
		return birthday;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public void setChannelId(int channel) {
		this.channelId = channel;
	}
	
	public int getLoginType() 
	{
		// refresh reloads every field first, so an unsaved setLoginType is discarded. For example,
		// setLoginType(2) with 0 stored returns 0 unless saveAll ran in between.
		refresh();
		return loginType;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public boolean hasCredentials() {
		refresh();
		// TextUtils.isEmpty treats null and "" alike, and loadFromPrefs defaults missing keys to
		// "". A stored username and password with no token therefore gives false.
		return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(token);
	}

	public boolean isLoggedIn() {
		return hasCredentials();
	}

	public String getUsername() {
		return username;
	}
	
	public void setNickname(String typestr) {
		this.nickname = typestr;
	}
	
	public String getNickname() {
		return nickname;
	}
	
	public String getLastStoreId() {
		return lastStoreId;
	}
	
	public void setLastStoreId(String type) {
		this.lastStoreId = type;
	}
	
	public String getMemberTel() {
		return memberTel;
	}
	
	public void setMemberTel(String tm) {
		this.memberTel = tm;
	}
	
	public int getChannelId() {
		return channelId;
	}
	
	public void setLoginType(int type) 
	{
		this.loginType = type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String pwd) {
		this.password = pwd;
	}

	public String getPassword() {
		return password;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setNotifySound(boolean isNotify) {
		// Writes through the current handle without reopening it, so the handle must already be
		// set. The commit fires the change listener, which reloads all fields and drops unsaved
		// edits.
		prefs.edit().putBoolean("notifySound", isNotify).commit();
	}

	public boolean isNotifySound() {
		// Reopening the preferences lets a value written by another process be seen here. Sound
		// defaults to on, while the LED, vibrate and default flags below default to off.
		if (appContext != null) 
			prefs = appContext.getSharedPreferences("xx_cnt_settings", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE); 	
		return prefs.getBoolean("notifySound", true);
	}

	public boolean isLedNotify() {
		if (appContext != null) 
			prefs = appContext.getSharedPreferences("xx_cnt_settings", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE); 	
		return prefs.getBoolean("isLEDNotify", false);
	}

	public void setLedNotify(boolean isLed) {
		prefs.edit().putBoolean("isLEDNotify", isLed).commit();
	}

	public boolean isVibrateNotify() {
		if (appContext != null) 
			prefs = appContext.getSharedPreferences("xx_cnt_settings", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE); 	
		return prefs.getBoolean("vibraNotify", false);
	}

	public void setVibrateNotify(boolean vibrate) {
		prefs.edit().putBoolean("vibraNotify", vibrate).commit();
	}

	public boolean isDefaultNotify() {
		if (appContext != null) 
			prefs = appContext.getSharedPreferences("xx_cnt_settings", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE); 
		return prefs.getBoolean("DefaultNotify", false);
	}
	
	public void setDefaultNotify(boolean isDefault) {
		prefs.edit().putBoolean("DefaultNotify", isDefault).commit();
	}

	/**
	 * When a context is set, the constructor opens the preferences, registers the listener and
	 * loads the fields. Without a context, strings stay null and numbers stay 0.
	 */
	public PreferenceStore() {
		if (appContext != null) {
			prefs = appContext.getSharedPreferences("xx_cnt_settings", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE); 			
			// After registration, each commit to these preferences, from here or elsewhere,
			// reloads the fields through onSharedPreferenceChanged.
			prefs.registerOnSharedPreferenceChangeListener(this);
			loadFromPrefs(prefs);
		}
	}
	
	public SharedPreferences getPrefs() {
		if (appContext != null) 
			prefs = appContext.getSharedPreferences("xx_cnt_settings", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE); 
		return prefs;
	}
	/**
	 * saveString and saveInt use the current handle without reopening it, unlike getString and
	 * getInt below.
	 */
	public void saveString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
	
	public String getString(String key, String defvalue) {
		if (appContext != null) 
			prefs = appContext.getSharedPreferences("xx_cnt_settings", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE); 
		return prefs.getString(key, defvalue);
	}
	
	public void saveInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}
	
	public int getInt(String key, int defvalue) {
		if (appContext != null) 
			prefs = appContext.getSharedPreferences("xx_cnt_settings", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE); 
		return prefs.getInt(key, defvalue);
	}

	@Override
	protected void finalize() {
		if (prefs != null)
			prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
		// The whole field set is reloaded whatever key changed, so pending in-memory edits are
		// replaced.
		Log.i(TAG, "onSharedPreferenceChanged(): " + key);
		loadFromPrefs(sharedPrefs);
	}

	SharedPreferences.Editor putDouble(final SharedPreferences.Editor edit, final String key, final double value) {
		// SharedPreferences has no double type. Storing the raw bits as a long keeps full
		// precision: 39.9042 reads back identical, where putFloat would round it.
		return edit.putLong(key, Double.doubleToRawLongBits(value));
	}

	double getDouble(final SharedPreferences prefs, final String key, final double defaultValue) {
		// The contains check returns the default for a missing key rather than the value decoded
		// from 0L.
		return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0)) : defaultValue;
	}

	private void loadFromPrefs(SharedPreferences sharedPrefs) {

		// userId and testFlag use the literal keys "id" and "istest", which saveAll repeats, so
		// the two places must change together.
		userId = sharedPrefs.getInt("id", 0);
		
		// String fields default to "" rather than null, so after a load none of them is null.
		lastStoreId = sharedPrefs.getString(KEY_LAST_STORE_ID, "");
		
		nickname = sharedPrefs.getString(KEY_NICKNAME, "");

		username = sharedPrefs.getString(KEY_USERNAME, "");
		
		password = sharedPrefs.getString(KEY_PWD, "");

		handIcon = sharedPrefs.getString(KEY_HANDICON, "");

		memberTel = sharedPrefs.getString(KEY_MEMBER_TEL, "");
		
		address = sharedPrefs.getString(KEY_ADDRESS, "");
		
		latitude = getDouble(sharedPrefs, KEY_LATITUDE, 0);
		
		longitude = getDouble(sharedPrefs, KEY_LONGITUDE, 0);

		token = sharedPrefs.getString(KEY_TOKEN, "");
		
		gdTel = sharedPrefs.getString(KEY_GD_TEL, "");
		
		birthday = sharedPrefs.getString(KEY_BIRTHDAY, "");
		
		sex = sharedPrefs.getInt(KEY_SEX, 0);
		
		trueName = sharedPrefs.getString(KEY_TRUE_NAME, "");
		
        storeInfo = sharedPrefs.getString(KEY_STORE_INFO, "");
        
        firstStart = sharedPrefs.getBoolean(KEY_FIRST_START, false);

        astoreInfo = sharedPrefs.getString(KEY_ASTORE_INFO, "");

		channelId = sharedPrefs.getInt(KEY_CHANNEL_ID, 0);

		loginType = sharedPrefs.getInt(KEY_LOGIN_TYPE, 0);
		
		testFlag = sharedPrefs.getInt("istest", 0);
	}
	
	/**
	 * Writes every persisted field in one commit, including handIcon but not enabled. With the
	 * Android editor, a null string removes its key, and the next load turns it into "". The
	 * commit also triggers the listener, which reloads the values just written.
	 */
	public void saveAll() {
		
		// The handle must be non-null here, because saveAll does not reopen it.
		SharedPreferences.Editor edit = prefs.edit();
		
		edit.putInt("id", userId);

		edit.putString(KEY_LAST_STORE_ID, lastStoreId);
		
		edit.putString(KEY_NICKNAME, nickname);
		
		edit.putString(KEY_USERNAME, username);
		
		edit.putString(KEY_PWD, password);

		edit.putString(KEY_HANDICON, handIcon);

		edit.putString(KEY_MEMBER_TEL, memberTel);
		
		putDouble(edit, KEY_LATITUDE, latitude);
		
		putDouble(edit, KEY_LONGITUDE, longitude);
		
		edit.putString(KEY_ADDRESS, address);

		edit.putString(KEY_TOKEN, token);
		
		edit.putBoolean(KEY_FIRST_START, firstStart);
		
		edit.putInt(KEY_SEX, sex);
		
		edit.putString(KEY_BIRTHDAY, birthday);

		edit.putString(KEY_GD_TEL, gdTel);
		
		edit.putString(KEY_TRUE_NAME, trueName);

		edit.putString(KEY_STORE_INFO, storeInfo);
		
		edit.putString(KEY_ASTORE_INFO, astoreInfo);

		edit.putInt(KEY_CHANNEL_ID, channelId);
		
		edit.putInt(KEY_LOGIN_TYPE, loginType);
		
		edit.putInt("istest", testFlag);
		
		edit.commit();
	}

	/**
	 * @return the handIcon
	 */
	public String getHandIcon() {
		return handIcon;
	}

	/**
	 * @param handIcon
	 *            the handIcon to set
	 */
	public void setHandIcon(String handIcon) {
		this.handIcon = handIcon;
	}

	/**
	 * @return the testFlag
	 */
	public int getTestFlag() {
		return testFlag;
	}

	/**
	 * @param testFlag the testFlag to set
	 */
	public void setTestFlag(int testFlag) {
		this.testFlag = testFlag;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Without a context this does nothing, and the fields keep whatever values they hold.
	 */
	public void refresh() {
		if (appContext != null) {  
			prefs = appContext.getSharedPreferences("xx_cnt_settings", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
			loadFromPrefs(prefs);
		}
	}
	
	public boolean isFirstStart() {
		return firstStart;
	}
	
	public void setFirstStart(boolean firstStart) {
		this.firstStart = firstStart;
	}
	
	public void clearToken() {
		// refresh reopens the handle before the write. The in-memory token changes only when the
		// listener or a later load reads the stored "" back.
		refresh();
		prefs.edit().putString(KEY_TOKEN, "").commit();
	}
}
