/*
 * Shows nearby stores, one newly inflated row per position, with a grade badge beside the name, a
 * logo, the distance, the address and two counters. setStores swaps in the list and refreshes.
 * getView reads each Store's fields and decides what to show or hide.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 周边商铺列表的适配器
 */
public class StoreListAdapter extends BaseAdapter {

	private List<Store> stores;
	private Context context;
  private DisplayImageOptions imageOptions;

	public StoreListAdapter(Context context) {
		this.context = context;
    this.imageOptions = XunXinApplication.getPlainImageOptions();
	}

	/**
	 * The given list replaces the field and may be null, in which case getCount reports 0.
	 */
	public void setStores(List<Store> storeList) {
		stores = new ArrayList<Store>();
		stores = storeList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stores != null ? stores.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StoreViewHolder holder = null;
		// 每次都重新生成列表项视图，不复用convertView
		if (true) {
			// Passing parent with attachToRoot false lets the row take layout parameters from its
			// XML root without being added to the parent here.
			convertView = LayoutInflater.from(context).inflate(R.layout.storelist_item, parent,false);
			
			holder = new StoreViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.store_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.store_name_tv);
			holder.distanceView = (TextView) convertView.findViewById(R.id.store_long_tv);
			holder.addressView = (TextView) convertView.findViewById(R.id.store_address_tv);
			holder.orderCountView = (TextView) convertView.findViewById(R.id.store_ordernum_tv);
			holder.chatCountView = (TextView) convertView.findViewById(R.id.store_chatnum_tv);
			holder.orderIcon = (ImageView) convertView.findViewById(R.id.store_ordernum_iv);
			holder.chatIcon = (ImageView) convertView.findViewById(R.id.store_chatnum_iv);
			holder.verifyIcon = (ImageView) convertView.findViewById(R.id.yanzhen);
			
			convertView.setTag(holder);
		} else {
			holder = (StoreViewHolder) convertView.getTag();
		}

		Store store = stores.get(position);
		Drawable drawable=null;
		// Grades 1 to 5 pick a badge. Any other grade leaves drawable null, and
		// setCompoundDrawables then clears the right-side badge.
		if(store.storeGrade==1){
			drawable=context.getResources().getDrawable(R.drawable.grade_one);
	    }else if(store.storeGrade==2){
	    	drawable=context.getResources().getDrawable(R.drawable.grade_two);
	    }else if(store.storeGrade==3){
	    	drawable=context.getResources().getDrawable(R.drawable.grade_three);
	    }else if(store.storeGrade==4){
	    	drawable=context.getResources().getDrawable(R.drawable.grade_four);
	    }else if(store.storeGrade==5){
	    	drawable=context.getResources().getDrawable(R.drawable.grade_five);
	    }
		// setCompoundDrawables draws with the drawable's own bounds, so without setting them the
		// badge would have no size.
		if (drawable != null) {
			drawable.setBounds(0,0,       //设置图片显示大小
			drawable.getMinimumWidth(),drawable.getMinimumHeight());
		}
		holder.nameView.setCompoundDrawables(null,null,   //设置位置
		drawable,null);

		// label is used as the logo URL; null or empty shows the default goods image.
		if(store.label!=null&&!store.label.isEmpty())
		{
			ImageLoader.getInstance().displayImage(store.label,holder.logoView, imageOptions);
		}else{
			holder.logoView.setImageResource(R.drawable.commom_goods);
		}
		holder.nameView.setText(store.storeName+" ");
		holder.addressView.setText(store.storeAddress);
		// Over 1000 the distance is shown in km with two decimals: 1534 becomes 1.534 and prints
		// 1.53km. A distance of 1000 or less is printed as is with m. String.format uses the
		// default locale for the decimal separator.
		if(store.distance>1000)
		{
			double result = (double)store.distance/(double)1000;
			holder.distanceView.setText(String.format("%.2f", result) +"km");
		}else
		{
			holder.distanceView.setText(store.distance+"m");
		}

		// Zero hides the count and its icon. Any other value, negative included, shows them, and
		// values above 99 print ... so 120 shows ... and 7 shows 7.
		if (store.reserved == 0) {
			holder.orderCountView.setVisibility(View.GONE);
			holder.orderIcon.setVisibility(View.GONE);
		} else {
			holder.orderCountView.setVisibility(View.VISIBLE);
			holder.orderIcon.setVisibility(View.VISIBLE);
			if (store.reserved > 99) {
				holder.orderCountView.setText(String.valueOf("..."));
			} else {
				holder.orderCountView.setText(String.valueOf(store.reserved));
			}
		}

		// The verify icon needs both confirm and verified equal to 1.
		if (store.confirm == 1 &&
				store.verified == 1) {
			holder.verifyIcon.setVisibility(View.VISIBLE);
		}else{
			holder.verifyIcon.setVisibility(View.GONE);
		}

		// reserved2 drives the chat counter by the same rule as reserved above.
		if (store.reserved2 == 0) {
			holder.chatCountView.setVisibility(View.GONE);
			holder.chatIcon.setVisibility(View.GONE);
		} else {
			holder.chatCountView.setVisibility(View.VISIBLE);
			holder.chatIcon.setVisibility(View.VISIBLE);
			if (store.reserved2 > 99) {
				holder.chatCountView.setText(String.valueOf("..."));
			} else {
				holder.chatCountView.setText(String.valueOf(store.reserved2));
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's views, found once per inflated row.
	 */
	class StoreViewHolder {
		ImageView logoView;
		TextView nameView;
		TextView distanceView;
		TextView addressView;
		TextView orderCountView;
		TextView chatCountView;
		ImageView orderIcon;
		ImageView chatIcon;
		ImageView verifyIcon;
	}
}
