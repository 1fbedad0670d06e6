/*
 * Handles a tap on an invalid coupon the same way as a valid one. The coupon's limit class ids are
 * turned into names through ClassDao for the current store, and these are joined with the
 * ideographic comma. The text is then shown by showUnavailableDialog.
 */
package com.obnovia.xunxin.cnt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obnovia.lib.xxcnt.dao.ClassDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;

import java.util.List;

class MemberCouponsListItemClickListener implements OnItemClickListener {

	final MemberCouponsActivity activity;

	MemberCouponsListItemClickListener(MemberCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		String mTips = "";
		List<String> classifyIds = activity.invalidCoupons.get(position).getLimitClasses();

		for (int i = 0; i < classifyIds.size(); i++) {
			// Only ids before the last get a trailing separator; with names X and Y the text is
			// X、Y, and with only X it is just X.
			if (i < classifyIds.size() - 1) {
				if (!TextUtils.isEmpty(ClassDao.getInstance()
						.getClassName(activity.getStoreId(), classifyIds.get(i)))) {
					mTips += ClassDao.getInstance().getClassName(
							activity.getStoreId(), classifyIds.get(i))
							+ "、";
				}
			}
			else {
				if (!TextUtils.isEmpty(ClassDao.getInstance()
						.getClassName(activity.getStoreId(), classifyIds.get(i)))) {
					mTips += ClassDao.getInstance().getClassName(
							activity.getStoreId(), classifyIds.get(i));
				}
			}
		}
		
		// 分类名称都查不到时，改用优惠券自身的说明文字
		if (TextUtils.isEmpty(mTips)
				&& classifyIds.size() > 0) {
			// Falls back to classStr only for a coupon whose storeId is not the stored store id,
			// so a coupon of the current store keeps the empty text.
			if (activity.invalidCoupons.get(position).storeId != StorePrefs2.getInstance().getStoreId()) {
				mTips = activity.invalidCoupons.get(position).classStr;
			}
		}
		
		activity.showUnavailableDialog(mTips);
	}

}
