/*
 * Handles the server reply to a credit exchange, where what 1 is a present and what 2 is a coupon,
 * the same codes ExchangeConfirmListener gives ExchangeCenterService. On success it opens the
 * matching list screen, reloads the store data and calls sendGiftMessage when the reply holds a
 * positive exchange_id. On failure it shows a toast with the server message.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.model.Coupon;

import org.json.JSONException;
import org.json.JSONObject;

class CreditExchangeHandler extends Handler {
final CreditstoreActivity activity;

	CreditExchangeHandler(CreditstoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Read before the switch; cases 1 and 2 call methods on it, and other what values leave it
		// unused.
		HttpResponse2 response = (HttpResponse2) msg.getData().getSerializable("result");
		// id stays 0 when exchange_id is missing, null or fails to parse, and then sendGiftMessage
		// is skipped.
		int id = 0;
		switch (msg.what) {
		case 1:
			if (response.isSuccess()) {
				try {
					JSONObject json = response.getJson().getJSONObject("datas");
					if (!json.isNull("exchange_id"))
						id = json.getInt("exchange_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// Navigation and reload still run if parsing the datas object failed; only the
				// gift message depends on the parse.
				Intent intent = activity.createIntentTo(activity.context, MyPresentActivity.class);
				activity.startActivity(intent);
				
				// A new LoadDataTask is created because an AsyncTask instance can only execute
				// once.
				activity.new LoadDataTask().execute();
				if (id > 0) activity.sendGiftMessage(id);
			} else {
				Toast.makeText(activity.context, "兑换失败," + response.getMessage(), Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			if (response.isSuccess()) {
				try {
					JSONObject json = response.getJson().getJSONObject("datas");
					Coupon coupon = new Coupon(json);
					
					// The coupon is stored locally under the store id before exchange_id is read,
					// so a JSONException from the Coupon constructor skips both the insert and the
					// id.
					CouponsDao.getInstance().insertCoupon(activity.getStoreId(), coupon);
					if (!json.isNull("exchange_id"))
						id = json.getInt("exchange_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				Intent intent = activity.createIntentTo(activity.context, MemberCouponsActivity.class);
				activity.startActivity(intent);

				activity.new LoadDataTask().execute();
				if (id > 0) activity.sendGiftMessage(id);
			} else {
				Toast.makeText(activity.context, "兑换失败," + response.getMessage(), Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
