/*
 * Reacts to a pick in the credits detail title popup. Position 0 toasts the credit reward label
 * and calls prepareRefresh. Position 1 toasts the credit deduction label and calls prepareDismiss.
 * Any other position does nothing.
 */
package com.obnovia.xunxin.cnt.activity;

import android.widget.Toast;

import com.obnovia.xunxin.cnt.view.IconTitleItem;
import com.obnovia.xunxin.cnt.view.TitlePopup.ItemClickListener;

class MemberCreditsDetailDialogListener implements ItemClickListener {

	final MemberCreditsDetailActivity activity;

	MemberCreditsDetailDialogListener(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemPicked(IconTitleItem item, int pos) {
		if (pos == 0) {
			Toast.makeText(activity, "积分奖励", Toast.LENGTH_SHORT).show();
			activity.prepareRefresh();
		}
		else if (pos == 1) {
			Toast.makeText(activity, "积分扣除", Toast.LENGTH_SHORT).show();
			activity.prepareDismiss();
		}
	}
}
