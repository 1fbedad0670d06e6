/*
 * Binds coupons to the rows of a selectable list. Each row shows a checkbox, the coupon amount,
 * the minimum spend, the end date and the classes the coupon cannot be used for. The caller owns
 * the coupons list and marks a row by setting the public selectedPosition, which getView compares
 * against each position. Class names are looked up per class id through ClassDao, using the store
 * id from StorePrefs2.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.xxcnt.dao.ClassDao;
import com.obnovia.lib.xxcnt.model.Coupon;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.xunxin.cnt.R;

import java.util.List;

public class CouponAdapter2 extends BaseAdapter {

	/**
	 * -1 matches no position, so no checkbox is checked until a caller sets an index and
	 * refreshes.
	 */
	public int selectedPosition = -1;
	public List<Coupon> coupons = null;
	Context context;

	public CouponAdapter2(Context ctx, List<Coupon> list) {
		context = ctx;
		coupons = list;
	}

	@Override
	public int getCount() {
		return (null == coupons) ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the coupon. getCoupon reads the coupon at a position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public Coupon getCoupon(int position) {
		return coupons.get(position);
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder child;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_coupons_list_item, null);
			child = new CouponViewHolder();
			child.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_cb_notice);
			child.moneyText = (TextView) convertView
					.findViewById(R.id.coupons_money_tv);
			child.limitMoneyText = (TextView) convertView
					.findViewById(R.id.limitmoney_tv);
			child.limitTimeText = (TextView) convertView
					.findViewById(R.id.limittime_tv);
			child.limitTypeText = (TextView) convertView
					.findViewById(R.id.limittype_tv);
			convertView.setTag(child);
		} else {
			child = (CouponViewHolder) convertView.getTag();
		}
		Coupon coupon = coupons.get(position);
		// Both states are set explicitly because a recycled row may still carry the check from
		// another position.
		if (position == selectedPosition) {
			child.checkBox.setChecked(true);
		} else {
			child.checkBox.setChecked(false);
		}
		child.moneyText.setText(String.valueOf(coupon.couponsMoney));
		child.limitMoneyText.setText("消费满" + coupon.limitMoney + "使用");
		// A limitTime of 0 shows that there is no end date. Any other value passes endTime to
		// DateUtil.formatSeconds with the yyyy-MM-dd pattern.
		if (coupon.limitTime == 0) {
			child.limitTimeText.setText("结束日期：无期限");
		} else {
			String endTime = DateUtil.formatSeconds(coupon.endTime,
					"yyyy-MM-dd");
			child.limitTimeText.setText("结束日期：" + endTime);
		}
		// Each lookup turns the store id into a string by concatenation. Class ids whose name
		// comes back empty are left out, so ids a, b and c with the names X, empty and Z produce
		// X、Z.
		List<String> classIds = coupon.getLimitClasses();
		String classname = "";
		for (int i = 0; i < classIds.size(); i++) {
			// A separator is put before each found name except the first.
			if (i < classIds.size() - 1) {
				if (!TextUtils.isEmpty(ClassDao
						.getInstance()
						.getClassName(
								StorePrefs2.getInstance().getStoreId() + "",
								classIds.get(i)))) {
					classname = classname
							+ (TextUtils.isEmpty(classname) ? "" : "、")
							+ ClassDao
									.getInstance()
									.getClassName(
											StorePrefs2.getInstance()
													.getStoreId() + "",
											classIds.get(i));
				}
			} else {
				if (!TextUtils.isEmpty(ClassDao
						.getInstance()
						.getClassName(
								StorePrefs2.getInstance().getStoreId() + "",
								classIds.get(i)))) {
					classname = classname
							+ (TextUtils.isEmpty(classname) ? "" : "、")
							+ ClassDao
									.getInstance()
									.getClassName(
											StorePrefs2.getInstance()
													.getStoreId() + "",
											classIds.get(i));
				}
			}
		}
		// When no name was found, including when the class id list is empty, the text says that
		// every class is usable.
		if (!TextUtils.isEmpty(classname)) {
			child.limitTypeText.setText("不可用分类：" + classname);
		} else {
			child.limitTypeText.setText("不可用分类：所有分类都可用");
		}
		return convertView;
	}

	public class CouponViewHolder {
		public CheckBox checkBox;
		TextView moneyText;
		TextView limitMoneyText;
		TextView limitTimeText;
		TextView limitTypeText;
	}

}
