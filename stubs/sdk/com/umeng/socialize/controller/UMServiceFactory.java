// Stand-in for the Umeng social SDK (no registry serves it): signs in the account of account.properties.
package com.umeng.socialize.controller;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/** Every callback is posted to the main looper. */
public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService() {
			private final Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public void doOauthVerify(Context context, final SHARE_MEDIA platform,
					final SocializeListeners.UMAuthListener listener) {
				// Unlike the Umeng SDK, which authorizes through the QQ or WeChat client, this
				// stub ignores the context and reads the bundled account.properties: an empty or
				// absent openid gives onCancel, otherwise onComplete with that openid.
				final Properties account = account();
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onStart(platform);
						if (account.getProperty("openid", "").length() == 0) {
							listener.onCancel(platform);
							return;
						}
						Bundle value = new Bundle();
						value.putString("openid", account.getProperty("openid"));
						listener.onComplete(value, platform);
					}
				});
			}

			@Override
			public void getPlatformInfo(Context context, SHARE_MEDIA platform,
					final SocializeListeners.UMDataListener listener) {
				Properties account = account();
				boolean male = "1".equals(account.getProperty("sex"));
				final Map<String, Object> info = new HashMap<String, Object>();
				info.put("openid", account.getProperty("openid"));
				info.put("city", account.getProperty("city"));
				if (platform == SHARE_MEDIA.QQ) {
					info.put("screen_name", account.getProperty("nickname"));
					info.put("profile_image_url", account.getProperty("avatar"));
					info.put("gender", male ? "男" : "女");
				} else {
					info.put("nickname", account.getProperty("nickname"));
					info.put("headimgurl", account.getProperty("avatar"));
					info.put("sex", male ? "1" : "2");
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onStart();
						listener.onComplete(200, info);
					}
				});
			}
		};
	}

	private static Properties account() {
		Properties p = new Properties();
		try {
			Reader in = new InputStreamReader(
					UMServiceFactory.class.getResourceAsStream("/com/umeng/socialize/account.properties"), "UTF-8");
			p.load(in);
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("account.properties", e);
		}
		return p;
	}
}
