/*
 * Backs a list of goods rows in which each row can be checked, and keeps the checked goods ids as
 * strings in selectedIds. getView binds a row and attaches a GoodsCheckClickListener to the row
 * layout and a GoodsDetailClickListener to the look icon. Both listeners read the adapter's
 * package-private fields directly. Checked goods are sorted to the front by
 * GoodsSelectionComparator when goods are set or a selection is added. A click toggle only changes
 * selectedIds and the checkbox image, without re-sorting, and the handler passed in receives a
 * message after each toggle.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

/***************************
 * 商品列表adapter
 *
 */
public class GoodsListAdapter2 extends BaseAdapter {

	public static final int DEFAULT_FLAG = 0;

	Context context;
	/**
	 * Static, so one formatter is shared by all instances and replaced whenever an adapter is
	 * built. The pattern 0.00 gives two decimals: 5 becomes 5.00 and 0.5 becomes 0.50.
	 */
	private static DecimalFormat priceFormat;

	Handler handler;
	List<Goods> goods = new ArrayList<Goods>();
	/**
	 * Holds goodsId values converted with String.valueOf, so every lookup must convert the same
	 * way.
	 */
	List<String> selectedIds = new ArrayList<String>();

	private DisplayImageOptions imageOptions;

	String source;

	public GoodsListAdapter2(Context context, Handler handler, String source) {
		this.context = context;
		this.handler = handler;
		this.source = source;
		GoodsListAdapter2.priceFormat = new DecimalFormat("0.00");
		this.imageOptions = XunXinApplication.getGoodsImageOptions();
	}

	public List<String> getSelectedIds() {
		return selectedIds;
	}

	public int getSelectedCount() {
		return selectedIds.size();
	}

	/**
	 * No duplicate check is made, so an id added twice counts twice in getSelectedCount.
	 * Re-sorting moves the new selection to the front before the refresh.
	 */
	public void addSelected(String selectedId) {
		selectedIds.add(selectedId);

		Collections.sort(goods, new GoodsSelectionComparator());

		this.notifyDataSetChanged();
	}

	public List<Goods> getGoods() {
		return goods;
	}

	/**
	 * Keeps the caller's list itself, and Collections.sort reorders it in place. No refresh is
	 * triggered here, so the caller must call notifyDataSetChanged.
	 */
	public void setGoods(List<Goods> goods) {
		this.goods = goods;
		Collections.sort(this.goods, new GoodsSelectionComparator());
	}

	public void clearGoods() {
		this.goods.clear();

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		GoodsViewHolder holder = null;
		Goods sgb = goods.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.sendgoods_listitem, null);
			holder = new GoodsViewHolder();

			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.litem);
			holder.checkBox = (TextView) convertView
					.findViewById(R.id.checkbox1);

			holder.goodsImage = (ImageView) convertView
					.findViewById(R.id.goods_image);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.goods_price);
			holder.originalPriceView = (TextView) convertView
					.findViewById(R.id.goods_oprice);
			holder.stockView = (TextView) convertView
					.findViewById(R.id.goods_num);

			holder.hotMark = (ImageView) convertView.findViewById(R.id.hot);
			holder.grabMark = (ImageView) convertView.findViewById(R.id.grap);
			holder.downMark = (ImageView) convertView.findViewById(R.id.down);
			holder.lookView = (ImageView) convertView
					.findViewById(R.id.look_good);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// Both branches set the checkbox image, so a recycled row never keeps the previous row's
		// state.
		String goodsId = String.valueOf(sgb.goodsId);
		if (this.selectedIds.contains(goodsId)) {
			holder.checkBox.setBackgroundResource(R.drawable.checked);
		} else {
			holder.checkBox.setBackgroundResource(R.drawable.unchecked);
		}

		// New listeners are created on every bind. The tags carry the row's Goods and position to
		// them, and the holder tag on itemLayout lets GoodsCheckClickListener reach the checkbox.
		holder.lookView.setTag(sgb);
		holder.lookView.setOnClickListener(new GoodsDetailClickListener(this));

		holder.checkBox.setTag(position);
		holder.itemLayout.setTag(holder);
		holder.itemLayout.setOnClickListener(new GoodsCheckClickListener(this));

		List<String> imgUrls = new ArrayList<String>();
		// If parsing throws, imgUrls stays the empty list created above, and the default image is
		// shown.
		try {
			imgUrls = sgb.parseImageUrls();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the first URL is displayed; a null or empty list falls back to commom_goods.
		if (imgUrls != null && imgUrls.size() > 0) {
			ImageLoader.getInstance().displayImage(imgUrls.get(0),
					holder.goodsImage, imageOptions);
		} else {
			holder.goodsImage.setImageResource(R.drawable.commom_goods);
		}

		// saleState picks the down and grab marks. Only 2, 1 and -1 change them from the default.
		holder.downMark.setImageResource(R.drawable.goods_nodown_mark);
		holder.grabMark.setImageResource(R.drawable.goods_nograp_mark);
		if (sgb.saleState == 2) {
			holder.downMark.setImageResource(R.drawable.goods_lower_mark);
			holder.grabMark.setImageResource(R.drawable.goods_grap_mark);
		}
		if (sgb.saleState == 1) {
			holder.downMark.setImageResource(R.drawable.goods_lower_mark);
			holder.grabMark.setImageResource(R.drawable.goods_nograp_mark);
		}
		if (sgb.saleState == -1) {
			holder.downMark.setImageResource(R.drawable.goods_nodown_mark);
			holder.grabMark.setImageResource(R.drawable.goods_nograp_mark);
		}

		if (sgb.isHot == 1) {
			holder.hotMark.setImageResource(R.drawable.goods_hot_mark);
		} else {
			holder.hotMark.setImageResource(R.drawable.goods_nohot_mark);
		}

		holder.nameView.setText(sgb.goodsName);

		// A positive saleState shows priceInfo.newPrice as the price, with the regular price
		// struck through beside it. A zero or negative saleState shows only the regular price. For
		// example, price 20 and newPrice 15.5 show ￥15.50 and a struck ￥20.00.
		if (sgb.saleState > 0) {
			holder.originalPriceView.setVisibility(View.VISIBLE);
			holder.originalPriceView.setText("￥"
					+ priceFormat.format(sgb.price));
			holder.originalPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			holder.priceView
					.setText("￥"
							+ priceFormat
									.format(sgb.priceInfo.newPrice));
		} else {
			holder.priceView.setText("￥" + priceFormat.format(sgb.price));
			holder.originalPriceView.setVisibility(View.GONE);
		}

		// Stock is num minus salesNum and is shown only when saleState is 2: num 50 with salesNum
		// 12 gives 38.
		if (sgb.saleState == 2) {
			holder.stockView.setText("库存：" + (sgb.priceInfo.num - sgb.priceInfo.salesNum));
		} else {
			holder.stockView.setText("");
		}

		return convertView;
	}

	/**
	 * Orders selected goods before unselected ones and treats all other pairs as equal.
	 * Collections.sort is stable, so each group keeps its prior order. Ids are checked at compare
	 * time, so results follow the current selection.
	 */
	private class GoodsSelectionComparator implements Comparator<Goods> {

		@Override
		public int compare(Goods lhs, Goods rhs) {
			return compareBySelection(lhs, rhs);
		}

		public int compareBySelection(Goods lhs, Goods rhs) {
			String id1 = String.valueOf(lhs.goodsId);
			String id2 = String.valueOf(rhs.goodsId);

			if (selectedIds.contains(id1) && !selectedIds.contains(id2)) {
				return -1;
			} else if (!selectedIds.contains(id1) && selectedIds.contains(id2)) {
				return 1;
			} else {
				return 0;
			}
		}

	}

	static class GoodsViewHolder {
		public RelativeLayout itemLayout;
		public ImageView goodsImage;
		public TextView nameView;
		public TextView priceView;
		public TextView originalPriceView;
		public TextView stockView;
		public TextView checkBox;
		public ImageView hotMark;
		public ImageView grabMark;
		public ImageView downMark;

		public ImageView lookView;

		private GoodsViewHolder() {
		}
	}
}
