/*
 * Shared intent action names, XMPP domain suffixes, login preference keys, delays and paths for
 * the messaging service. The domain, cache directory and upload URL fields are built from
 * AppConfig and PrefUtils once, when this class is first initialized, so later changes to that
 * configuration do not reach them.
 */
package com.obnovia.srv.cntim.constants;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.utils.PrefUtils;

public class Constants {

	/**
	 * action
	 */
	public static final String		ACTION_NOTICE_READ = "com.obnovia.xunxin.cnt.intent.action.notice.read";
	/**
	 * Each action string is matched literally by whatever sends and receives the intent, so the
	 * sender and the receiver must use the same constant.
	 */
	public static final String		ACTION_NOTICE_LOOK = "com.obnovia.xunxin.cnt.intent.action.notice.look";
	public static final String ACTION_NOTICE_ARRIVE = "com.obnovia.xunxin.cnt.intent.action.notice.arrive";
	public static final String ACTION_ORDER_ARRIVE = "com.obnovia.xunxin.cnt.intent.action.order.arrive";
	public static final String ACTION_COUPONS_ARRIVE = "com.obnovia.xunxin.cnt.intent.action.coupons.arrive";
	public static final String ACTION_MSG_REFRESH = "com.obnovia.xunxin.cnt.intent.action.msg.refresh";

	/**
	 * 域名
	 */
	public static final String		DOMAIN_SUFFIX = "@" + AppConfig.getXmppDomain();
	/**
	 * broadcast 域名
	 */
	public static final String		BROADCAST_DOMAIN_SUFFIX = "@broadcast." + AppConfig.getXmppDomain();
	/**
	 * 群聊域名
	 */
	public static final String		CONFERENCE_DOMAIN = "conference." + AppConfig.getXmppDomain();

	public static final String		ACTION_IM = "com.obnovia.xunxin.cnt.intent.action.im";

	/**
	 * 登录设置
	 */
	public static final String LOGIN_SET_PREF = "login_set";
	/**
	 * 用户名
	 */
	public static final String LOGIN_KEY_USERNAME = "username";
	/**
	 * 密码
	 */
	public static final String LOGIN_KEY_PASSWORD = "password";
	/**
	 * 是否自动登录
	 */
	public static final String LOGIN_KEY_AUTO_LOGIN = "isAutoLogin";
	/**
	 * 是否隐身
	 */
	public static final String LOGIN_KEY_NO_VISIBLE = "isNovisible";
	/**
	 * 是否记住密码
	 */
	public static final String LOGIN_KEY_REMEMBER = "isRemember";
	/**
	 * 是否首次启动
	 */
	public static final String LOGIN_KEY_FIRST_START = "isFirstStart";
	/**
	 * 是否在线
	 */
	public static final String LOGIN_KEY_IS_ONLINE = "is_online";
	
	public static final boolean FLAG_ENABLED_DEFAULT = true;
	public static final boolean FLAG_DISABLED_DEFAULT = false;

	/**
	 * These are plain int codes declared out of numeric order. No constant here has the value 1.
	 */
	public static final int	TYPE_NONE		= 0;
	public static final int	TYPE_FIVE		= 5;
	public static final int	TYPE_TWO		= 2;
	public static final int	TYPE_THREE		= 3;
	public static final int	TYPE_FOUR		= 4;

	/**
	 * 延时，短：1s 中：2s 长:3s
	 */
	public static final float DELAY_SHORT_MS = 1000;
	/**
	 * The delays are floats in milliseconds. Code that needs an int or a long must cast them, and
	 * 1000, 2000 and 3000 convert exactly.
	 */
	public static final float DELAY_MEDIUM_MS = 2000;
	public static final float DELAY_LONG_MS = 3000;

	public static final String		ACTION_IM_BROADCAST			= "com.obnovia.xunxin.cnt.intent.action.imbroadcast";


	public static final String ACTION_LOGOUT = "com.obnovia.xunxin.cnt.intent.action.logout";


	/**
	 * The cache path is read from PrefUtils once, at class initialization, and is not looked up
	 * again.
	 */
	public static final String	CACHE_DIR					= PrefUtils.getCacheDir();
	
	
	/**
	 * The lowercase constant names are what name() returns, for example "voice" or "vedio", so any
	 * string compared against them must use that exact spelling.
	 */
	public enum MediaType {
		voice,
		vedio,
		pic
	}

	/**
	 * This field is not final. It is the media server base plus "/upload.php", computed at class
	 * initialization, and any reassignment changes the value for every reader.
	 */
	public static String UPLOAD_URL = AppConfig.getMediaServer() + "/upload.php"; 
	
}
