package com.obnovia.lib.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * Server addresses. They come from the server.properties resource shipped with the app; values the
 * route server stored in the "gps" preferences (GpsConfigManager) take their place once
 * initialize has run.
 */
public class AppConfig {

	private static final Properties settings = new Properties();
	private static SharedPreferences routePrefs;

	static {
		try {
			InputStream in = AppConfig.class.getResourceAsStream("server.properties");
			if (in != null) {
				settings.load(in);
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void initialize(Context context) {
		routePrefs = context.getSharedPreferences("gps", Context.MODE_PRIVATE);
	}

	private static String get(String key) {
		if (routePrefs != null) {
			String value = routePrefs.getString(key, "");
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		return settings.getProperty(key, "");
	}

	public static String getCntApiServer() {
		return get("server_cnt_api");
	}

	public static String getMediaServer() {
		return get("server_media");
	}

	public static String getUpdateServer() {
		return get("server_update");
	}

	/**
	 * Prefix of the QR codes the app makes and recognises (scan.php) and of the goods web page.
	 */
	public static String getScanServer() {
		return get("server_scan");
	}

	/**
	 * Web site put into share texts and web pages.
	 */
	public static String getAppWebsite() {
		return get("website_app");
	}

	public static String getXmppHost() {
		return get("xmpp_host");
	}

	public static int getXmppPort() {
		return Integer.parseInt(get("xmpp_port"));
	}

	public static String getXmppDomain() {
		return get("xmpp_domain");
	}
}
