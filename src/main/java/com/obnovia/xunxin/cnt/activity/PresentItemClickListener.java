/*
 * Reacts to a tap on a present in the credit store by showing a confirm dialog with its name and
 * terms, wired to ExchangeCancelListener and ExchangeConfirmListener.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.model.Present;
import com.obnovia.xunxin.cnt.R;

class PresentItemClickListener implements AdapterView.OnItemClickListener {
final CreditstoreActivity activity;

	PresentItemClickListener(CreditstoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Present present = activity.gifts.get(position);
		// The dialog opens only when stock remains and the member can afford it: with
		// activity.score 100, a present costing 80 with num 3 opens it, while num 0 or a cost of
		// 120 makes the tap do nothing.
		if (present.num > 0 && present.score <= activity.score) {
			LayoutInflater inflater = LayoutInflater.from(activity.context);
			View layout = inflater.inflate(R.layout.present_dialog, null);
			TextView text = (TextView)layout.findViewById(R.id.pname);
			TextView explain = (TextView)layout.findViewById(R.id.explain);
			text.setText(present.name);
			// Type 0 text names the pickup window, e.g. validDays 7 gives a 7-day notice; other
			// types show the description, or the layout's own text when it is empty.
			if (present.type == 0) {
				String expired = "兑换礼品成功后" + present.validDays + "天内到店领取，逾期作废。";
				explain.setText(expired);
			} else if (!TextUtils.isEmpty(present.description)){
				explain.setText(present.description);
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AppBaseTheme));
			builder.setView(layout)
				.setNegativeButton("取消", new ExchangeCancelListener(PresentItemClickListener.this))
				.setPositiveButton("确定", new ExchangeConfirmListener(PresentItemClickListener.this, present))
				.show();
		}
	}

}
