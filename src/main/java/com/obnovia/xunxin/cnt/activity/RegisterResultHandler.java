/*
 * Handles the register reply for RegisterFragment. On success it stores the new session in
 * PreferenceStore (username, MD5 of the password, channel id, member id and token), saves it,
 * opens LoginMibaoActivity with the username and closes the login/register screen. On failure it
 * logs and toasts the server message.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.utils.Md5Util;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultHandler extends Handler {
final RegisterFragment fragment;
	RegisterResultHandler(RegisterFragment fragment) {
		this.fragment = fragment;
	}

@Override
public void handleMessage(Message msg) {
	switch (msg.what) {
	case R.id.save:
		// Hidden before the reply is inspected, so the loading layout goes away on success, parse
		// error and failure alike.
		fragment.loadingLayout.setVisibility(View.GONE);
		HttpResponse2 response = (HttpResponse2) msg.getData()
				.getSerializable("result");
		if (response.isSuccess()) {
			try {
				JSONObject object = response.getJson()
						.getJSONObject("datas");

				PreferenceStore pref = PreferenceStore
						.getInstance();
				pref.setUsername(fragment.username);
				pref.setPassword(Md5Util
						.md5(fragment.password));
				String channelId = object
						.getString("channel_id");
				// An empty channel_id becomes "0" so Integer.valueOf still receives a number.
				if (TextUtils.isEmpty(channelId)) {
					channelId = "0";
				}
				pref.setChannelId(Integer
						.valueOf(channelId));
				pref.setUserId(object
						.getInt("member_id"));
				pref.setToken(object.getString("key"));
				// Every setter runs before saveAll, so the whole session is written together.
				pref.saveAll();

				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), LoginMibaoActivity.class);
				intent.putExtra("username",
						fragment.username);
				fragment.startActivity(intent);
				fragment.getActivity().finish();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(fragment.getActivity(),
						"解析有误", Toast.LENGTH_SHORT).show();
			}

		} else {

			LogUtil.errorTagged("LoginRegisterActivity",
					"login error:" + response.getCode()
							+ ", desc:" + response.getMessage());
			Toast.makeText(fragment.getActivity(),
					response.getMessage(), Toast.LENGTH_SHORT).show();
		}
		break;

	default:
		break;
	}
}

}
