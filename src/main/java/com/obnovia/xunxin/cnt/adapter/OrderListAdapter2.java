/*
 * List adapter that shows the goods lines of an order. For each line it shows an image, a name, a
 * quantity and a unit price. setOrders replaces the list and redraws. A null list counts as empty.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter2 extends BaseAdapter {

	private List<Goods> items;
	
	/**
	 * Public running total for callers; no method here reads or writes it.
	 */
	public double total = 0;
	
	private DisplayImageOptions imageOptions;
	
	private Context context;

	public OrderListAdapter2(Context context) {
		super();
		this.context = context;
		imageOptions = XunXinApplication.getGoodsImageOptions();
	}

	/**
	 * The list given is kept by reference, so later changes by the caller show up on the next
	 * redraw.
	 */
	public void setOrders(List<Goods> items) {
		this.items = new ArrayList<Goods>();
		this.items=items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 before setOrders is called or after it is given null, so getView is never
		// asked for a row then.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions, so an id names a row only until the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// 每次都重新加载布局，不复用 convertView
		if (true) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.orderlist_two_item, parent, false);
			holder = new ViewHolder();
			holder.goodsImage = (ImageView) convertView
					.findViewById(R.id.goods_iv);
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name_tv);
			holder.goodsPrice = (TextView) convertView
					.findViewById(R.id.goods_price);
			holder.goodsNum = (TextView) convertView
					.findViewById(R.id.goods_num);

			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Goods order = items.get(position);
		// imageUrls is rebuilt from getImageUrls() on each draw, so the first URL always matches
		// the current data.
		order.imageUrls = order.getImageUrls();
		// Only the first URL is shown. A missing list, an empty list or an empty first entry falls
		// back to the commom_goods drawable.
		if (order.imageUrls != null && order.imageUrls.size() > 0
				&& !"".equals(order.imageUrls.get(0))) {
			ImageLoader.getInstance().displayImage(order.imageUrls.get(0), holder.goodsImage, imageOptions);
		} else {
			holder.goodsImage.setImageResource(R.drawable.commom_goods);
		}
		holder.goodsName.setText(order.goodsName);
		
		// Quantity shows as "× n", e.g. guoNum 3 gives "× 3".
		holder.goodsNum.setText("× "+ String.valueOf(order.guoNum));
		
		// Price always has two decimals: 12.5 shows as "￥12.50", and 3 as "￥3.00".
		DecimalFormat df = new DecimalFormat("0.00");
		String s = df.format(order.price);
		holder.goodsPrice.setText("￥"+s);
		
		return convertView;
	}

	
	static class ViewHolder {
		ImageView goodsImage;
		TextView goodsName;
		TextView goodsPrice;
		TextView goodsNum;
	}
}
