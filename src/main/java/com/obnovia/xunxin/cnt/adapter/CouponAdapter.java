/*
 * Binds a list of Coupon objects to rows of the membercoupons_listitem layout. The caller hands a
 * list to setCoupons, which triggers a redraw, and getView then fills each row with the store
 * image, store name, minimum-spend text, amount and validity dates. The row background and a stamp
 * image follow the coupon's state field and, for state 0, whether endTime has passed. Images are
 * loaded through the shared ImageLoader with the application's plain image options, which the
 * constructor reads once.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.xxcnt.model.Coupon;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Set only by setCoupons and null until then, which getCount reports as zero rows.
	 */
	private List<Coupon> coupons;
	private DisplayImageOptions imageOptions;

	public CouponAdapter(Context c) {
		this.context = c;
		imageOptions = XunXinApplication.getPlainImageOptions();
	}

	/**
	 * Replaces the whole list with the caller's list reference and asks the list view to redraw.
	 */
	public void setCoupons(List<Coupon> cs) {
		coupons = new ArrayList<Coupon>();
		coupons = cs;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Needs a list from setCoupons and a position below its size.
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;
		if (null == holder) {
			convertView = LayoutInflater.from(context).inflate(R.layout.membercoupons_listitem,
					parent, false);
			holder = new CouponViewHolder();
			holder.storeHead = (ImageView) convertView.findViewById(R.id.storehead_iv);
			holder.storeName = (TextView) convertView.findViewById(R.id.store_name);
			holder.limitMoney = (TextView) convertView.findViewById(R.id.limitmoney_tv);
			holder.limitTime = (TextView) convertView.findViewById(R.id.limittime_tv);
			holder.money = (TextView) convertView.findViewById(R.id.money_tv);
			holder.invalidImage = (ImageView) convertView.findViewById(R.id.invalid_iv);
			holder.couponsLayout=(RelativeLayout)convertView.findViewById(R.id.coupons_rl);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		Coupon c = coupons.get(position);
		// A null or empty storeHead URL shows the commom_goods drawable instead of going to the
		// image loader.
		if(null!=c.storeHead&&!TextUtils.isEmpty(c.storeHead)){
			ImageLoader.getInstance().displayImage(c.storeHead, holder.storeHead, imageOptions);
		}else{
			holder.storeHead.setImageResource(R.drawable.commom_goods);
		}
		holder.storeName.setText(c.storeName);
		holder.limitMoney.setText("满" + c.limitMoney + "元可使用");
		holder.money.setText(String.valueOf(c.couponsMoney));
		// Equal createTime and endTime is treated as a coupon with no end date, so the row shows
		// the no-limit text instead of a date range.
		if(c.createTime==c.endTime){
			holder.limitTime.setText("有效期  无期限");
		}else{
			// Both times are in seconds; they are formatted as year.month.day and joined with a
			// double dash.
			String start = DateUtil.formatSeconds(c.createTime, "yyyy.MM.dd");
			String end = DateUtil.formatSeconds(c.endTime, "yyyy.MM.dd");
			holder.limitTime.setText("有效期  " + start + "--" + end);
		}
		// State 0 is drawn as normal or expired depending on the time, and state 1 gets the used
		// look; any other state value changes neither the background nor the stamp.
		if(c.state==0){
			// A coupon counts as expired once endTime (seconds) has passed. The exception is a
			// limitTime 0 coupon with equal start and end, which never counts as expired.
			if(c.endTime<=(System.currentTimeMillis()/1000)&&(c.limitTime!=0||c.createTime!=c.endTime)){//过期
				// setBackground exists only from API level 16, so older devices use
				// setBackgroundDrawable; the same split repeats for each background below.
				if(android.os.Build.VERSION.SDK_INT>=16){
					holder.couponsLayout.setBackground(context.getResources().getDrawable(R.drawable.mcoupons_innormal));
				}else{
					holder.couponsLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mcoupons_innormal));
				}
				holder.invalidImage.setVisibility(View.VISIBLE);
				if(android.os.Build.VERSION.SDK_INT>=16){
					holder.invalidImage.setBackground(context.getResources().getDrawable(R.drawable.pass_coupons));
				}else{
					holder.invalidImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pass_coupons));
				}
			}else{//非过期
				if(android.os.Build.VERSION.SDK_INT>=16){
					holder.couponsLayout.setBackground(context.getResources().getDrawable(R.drawable.mcoupons_normal));
				}else{
					holder.couponsLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mcoupons_normal));
				}
				holder.invalidImage.setVisibility(View.GONE);
			}
		}else if(c.state==1){//已使用
			if(android.os.Build.VERSION.SDK_INT>=16){
				holder.couponsLayout.setBackground(context.getResources().getDrawable(R.drawable.mcoupons_innormal));
			}else{
				holder.couponsLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mcoupons_innormal));
			}
			// Used coupons share the grey background with expired ones and differ only in the
			// use_coupons stamp.
			holder.invalidImage.setVisibility(View.VISIBLE);
			if(android.os.Build.VERSION.SDK_INT>=16){
				holder.invalidImage.setBackground(context.getResources().getDrawable(R.drawable.use_coupons));
			}else{
				holder.invalidImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.use_coupons));
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's child views, looked up once and stored as the row's tag.
	 */
	class CouponViewHolder {
		ImageView storeHead;
		TextView storeName;
		TextView limitMoney;
		TextView limitTime;
		TextView money;
		ImageView invalidImage;
		RelativeLayout couponsLayout;
	}
}
