/*
 * Draws goods (ActiveBean) as rows of the mall_goods_list_item layout. For each item it picks the
 * price, a struck-through original price, the discount text, tags and, on a flash-sale list, a
 * countdown, based on activeStatus and times in seconds. The list comes from setGoods, insertGoods
 * or removeGoods, and only the last two trigger a redraw. When a countdown reaches zero, getView
 * writes activeStatus -1 and activeShow 0 back into the item, so that row is drawn as a plain item
 * from then on. sortGoods orders a list by activeSort, highest first, through PriceComparator.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.model.ActiveBean;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
	protected static final String TAG="GoodsListAdapter";
	
	private Context context;
	private List<ActiveBean> goods=null;
	private java.text.DecimalFormat priceFormat;
	private DisplayImageOptions imageOptions;
	private int type;
	/**
	 * True only when the title constructor got the flash-sale title; it turns on the countdown and
	 * the ended-sale tip in getView.
	 */
	private boolean flashSale=false;
	private boolean shopCart=false;	
	
	/**
	 * Compares the title, ignoring case, to set flashSale or shopCart; a null title throws
	 * NullPointerException.
	 */
	public GoodsListAdapter(Context context,String title){
		this.context=context;
		priceFormat=new java.text.DecimalFormat("0.00");
		if(title.equalsIgnoreCase("限时抢")){
			flashSale=true;
		}
		if(title.equalsIgnoreCase("shopcart")){
			shopCart=true;
		}
	}
	
	public GoodsListAdapter(Context c){
		this.context = c;
		priceFormat=new java.text.DecimalFormat("0.00");
		imageOptions = XunXinApplication.getGoodsImageOptions();
	}
	
	/**
	 * Only replaces the list reference; unlike insertGoods and removeGoods it does not notify the
	 * view, so the caller must trigger the redraw.
	 */
	public void setGoods(List<ActiveBean> goods){
		this.goods=goods;			
	}
	
	/**
	 * Needs a list from setGoods that allows additions; position runs from 0 up to the list size.
	 */
	public void insertGoods(ActiveBean goodsItem,int position){
		this.goods.add(position, goodsItem);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Removes the first element equal to goodsItem, if there is one, then redraws.
	 */
	public void removeGoods(ActiveBean goodsItem){		
		this.goods.remove(goodsItem);
		this.notifyDataSetChanged();		
	}
	
	/**
	 * Stored for callers only; getView does not read it.
	 */
	public void setType(int type){
		this.type=type;
	}
	public int getType(){
		return this.type;
	}

	@Override
	public int getCount() {
		return goods==null? 0:goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Shows the running sale's tip, with the text its layout gives it, and the countdown fields.
	 */
	private static void showCountdown(ViewHolder holder) {
		// Rows are recycled and the ended branch overwrites this tip, so the text captured at
		// inflation is put back here.
		holder.leftTip.setText(holder.leftTipText);
		holder.leftTip.setVisibility(View.VISIBLE);
		holder.rushCount1.setVisibility(View.VISIBLE);
		holder.timeImage1.setVisibility(View.VISIBLE);
		holder.rushCount2.setVisibility(View.VISIBLE);
		holder.timeImage2.setVisibility(View.VISIBLE);
		holder.rushCount3.setVisibility(View.VISIBLE);
	}

	/**
	 * leftTipText keeps the tip's original layout text for showCountdown.
	 */
	static class ViewHolder {
		TextView goodsPrice;
		TextView goodsNowPrice;
		TextView goodsName;
		ImageView goodsImage;
		ImageView uplowImage;
		ImageView grabBargainImage;
		ImageView hotsale; //热销商品标志
		LinearLayout clickDragImage;
		View detailParent;
		View topView;
		View groupLeader_first_item;
		View groupLeader_first_item_imageview;
		TextView disCount;
		ImageView timeImage1;
		ImageView timeImage2;
		ImageView adiconimage;
		ImageView vipDiscount;
		TextView leftTip;
		CharSequence leftTipText;
		TextView rushSpace1;
		TextView rushCount1;
		TextView rushSpace2;
		TextView rushCount2;
		TextView rushCount3;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its holder in the tag, so only a fresh row has to look up its
		// views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mall_goods_list_item,null);
			holder = new ViewHolder();
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goodsNowPrice=(TextView)convertView.findViewById(R.id.goods_now_price);
			holder.goodsPrice=(TextView)convertView.findViewById(R.id.goods_price);
			holder.goodsImage=(ImageView)convertView.findViewById(R.id.goods_img);
			holder.uplowImage=(ImageView)convertView.findViewById(R.id.goods_grab);
			holder.grabBargainImage=(ImageView)convertView.findViewById(R.id.goods_lower);
			holder.hotsale=(ImageView)convertView.findViewById(R.id.goods_hot);  //热销图标
			holder.clickDragImage=(LinearLayout)convertView.findViewById(R.id.drag_handle);
			holder.topView=(View)convertView.findViewById(R.id.top_view);
			holder.groupLeader_first_item = (View) convertView.findViewById(R.id.goods_list_top_view);
			holder.disCount = (TextView) convertView.findViewById(R.id.dazhe_tv);
			holder.vipDiscount = (ImageView)convertView.findViewById(R.id.vip_discount);
			holder.leftTip=(TextView)convertView.findViewById(R.id.rtv1);
			// This is read before any branch sets the tip, so it is the text from the layout.
			holder.leftTipText=holder.leftTip.getText();
			holder.rushCount1=(TextView)convertView.findViewById(R.id.rush_time1);
			holder.timeImage1=(ImageView)convertView.findViewById(R.id.time1);
			holder.rushCount2=(TextView)convertView.findViewById(R.id.rush_time2);
			holder.timeImage2=(ImageView)convertView.findViewById(R.id.time2);
			holder.rushCount3=(TextView)convertView.findViewById(R.id.rush_time3);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the first row shows the top block; topView is hidden in both cases.
		if(position==0){
			holder.topView.setVisibility(View.GONE);
			holder.groupLeader_first_item.setVisibility(View.VISIBLE);
		}else{
			holder.topView.setVisibility(View.GONE);
			holder.groupLeader_first_item.setVisibility(View.GONE);
		}
				
		ActiveBean itemBean=goods.get(position);
		// Status 2 shows both tags, the sale price, the struck-through original price and the
		// discount.
		if(itemBean.activeStatus==2){
			holder.grabBargainImage.setVisibility(View.VISIBLE);
			holder.uplowImage.setVisibility(View.VISIBLE);
			holder.goodsNowPrice.setText(priceFormat.format(itemBean.newPrice));
			holder.goodsPrice.setText("￥"+priceFormat.format(itemBean.goodsPrice));
			holder.goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			holder.disCount.setVisibility(View.VISIBLE);
			// The discount is expressed in tenths of the price: newPrice 45 over goodsPrice 60
			// times 10 gives 7.5, shown as 7.5 followed by the discount character. A goodsPrice of
			// 0 gives Infinity or NaN text.
			Double aa=itemBean.newPrice/itemBean.goodsPrice*10;		 	
			String str = String.format("%.1f", aa);
			holder.disCount.setText(str+"折");
			if(flashSale){
				// endTime is in seconds, so the current time is divided down to match.
				long now=System.currentTimeMillis()/1000;
				long timespace=itemBean.endTime-now;
				
				if(timespace>0){
					showCountdown(holder);
					
					// Splits the remaining seconds into hours, minutes and seconds: 3725 gives 1,
					// 2 and 5. Hours are not capped at 24, so 100000 seconds shows as 27, 46 and
					// 40.
					int hh=(int)(timespace/(60*60));
					int mm=(int)((timespace-hh*60*60)/60);
					int ss=(int)(timespace-hh*60*60-mm*60);
					
					// Each field is padded to two digits: 0 gives 00, 7 gives 07 and 12 stays 12;
					// hours above 99 keep all their digits.
					if(hh>0){
						if(hh>9){
							holder.rushCount1.setText(String.valueOf(hh));
						}else{
							holder.rushCount1.setText("0"+String.valueOf(hh));
						}				
					}else{
						holder.rushCount1.setText("00");
					}
					if(mm>0){
						if(mm>9){
							holder.rushCount2.setText(String.valueOf(mm));
						}else{
							holder.rushCount2.setText("0"+String.valueOf(mm));
						}					
					}else{
						holder.rushCount2.setText("00");
					}
					if(ss>9){
						holder.rushCount3.setText(String.valueOf(ss));
					}else{
						holder.rushCount3.setText("0"+String.valueOf(ss));					
					}
					
				}else{
					holder.leftTip.setText("抢购已结束");
					holder.leftTip.setVisibility(View.VISIBLE);
					holder.rushCount1.setVisibility(View.GONE);
					holder.timeImage1.setVisibility(View.GONE);
					holder.rushCount2.setVisibility(View.GONE);
					holder.timeImage2.setVisibility(View.GONE);
					holder.rushCount3.setVisibility(View.GONE);
					// Writing -1 back into the bean sends every later draw of this item to the
					// plain-price branch, so the countdown is not shown again.
					itemBean.activeStatus=-1;
					itemBean.activeShow=0;
				}
				
			}else{
				// Outside a flash-sale list the tip and the countdown stay hidden.
				holder.leftTip.setVisibility(View.GONE);
				holder.rushCount1.setVisibility(View.GONE);
				holder.timeImage1.setVisibility(View.GONE);
				holder.rushCount2.setVisibility(View.GONE);
				holder.timeImage2.setVisibility(View.GONE);
				holder.rushCount3.setVisibility(View.GONE);
			}
		}else if(itemBean.activeStatus==1){
			// Status 1 always shows the grab tag; the second tag depends on the time window below,
			// and there is no countdown.
			holder.grabBargainImage.setVisibility(View.VISIBLE);
			long nowTime=System.currentTimeMillis()/1000;
			// The tag shows only between startTime and endTime inclusive, and only when isLongTime
			// is not 1.
			if(itemBean.endTime>=nowTime&&nowTime>=itemBean.startTime&&itemBean.isLongTime!=1){
				holder.uplowImage.setVisibility(View.VISIBLE);
			}else{
				holder.uplowImage.setVisibility(View.GONE);
			}
			holder.goodsNowPrice.setText(priceFormat.format(itemBean.newPrice));
			holder.goodsPrice.setText("￥"+priceFormat.format(itemBean.goodsPrice));
			holder.goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			holder.disCount.setVisibility(View.VISIBLE);
			Double aa=itemBean.newPrice/itemBean.goodsPrice*10;		 	
			String str = String.format("%.1f", aa);
			holder.disCount.setText(str+"折");
			// A flash-sale list shows status 1 rows with the ended text.
			if(flashSale){
					holder.leftTip.setText("抢购已结束");
					holder.leftTip.setVisibility(View.VISIBLE);
					holder.rushCount1.setVisibility(View.GONE);
					holder.timeImage1.setVisibility(View.GONE);
					holder.rushCount2.setVisibility(View.GONE);
					holder.timeImage2.setVisibility(View.GONE);
					holder.rushCount3.setVisibility(View.GONE);
			}else{
				holder.leftTip.setVisibility(View.GONE);
				holder.rushCount1.setVisibility(View.GONE);
				holder.timeImage1.setVisibility(View.GONE);
				holder.rushCount2.setVisibility(View.GONE);
				holder.timeImage2.setVisibility(View.GONE);
				holder.rushCount3.setVisibility(View.GONE);
			}
		}
		else if(itemBean.activeStatus==5){
			holder.grabBargainImage.setVisibility(View.VISIBLE);
			holder.uplowImage.setVisibility(View.VISIBLE);
			holder.goodsNowPrice.setText(priceFormat.format(itemBean.newPrice));
			holder.goodsPrice.setText("￥"+priceFormat.format(itemBean.goodsPrice));
			holder.goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.disCount.setVisibility(View.VISIBLE);
			Double aa=itemBean.newPrice/itemBean.goodsPrice*10;		 	
			String str = String.format("%.1f", aa);
			holder.disCount.setText(str+"折");
			if(flashSale){
				long now=System.currentTimeMillis()/1000;
				long timespace=itemBean.endTime-now;
				
				if(timespace>0){
					showCountdown(holder);
					int hh=(int)(timespace/(60*60));
					int mm=(int)((timespace-hh*60*60)/60);
					int ss=(int)(timespace-hh*60*60-mm*60);
					if(hh>0){
						if(hh>9){
							holder.rushCount1.setText(String.valueOf(hh));
						}else{
							holder.rushCount1.setText("0"+String.valueOf(hh));
						}				
					}else{
						holder.rushCount1.setText("00");
					}
					if(mm>0){
						if(mm>9){
							holder.rushCount2.setText(String.valueOf(mm));
						}else{
							holder.rushCount2.setText("0"+String.valueOf(mm));
						}					
					}else{
						holder.rushCount2.setText("00");
					}
					if(ss>9){
						holder.rushCount3.setText(String.valueOf(ss));
					}else{
						holder.rushCount3.setText("0"+String.valueOf(ss));					
					}
					
				}else{
					holder.leftTip.setText("抢购已结束");
					holder.leftTip.setVisibility(View.VISIBLE);
					holder.rushCount1.setVisibility(View.GONE);
					holder.timeImage1.setVisibility(View.GONE);
					holder.rushCount2.setVisibility(View.GONE);
					holder.timeImage2.setVisibility(View.GONE);
					holder.rushCount3.setVisibility(View.GONE);
					itemBean.activeStatus=-1;
					itemBean.activeShow=0;
				}
			}else{
				holder.leftTip.setVisibility(View.GONE);
				holder.rushCount1.setVisibility(View.GONE);
				holder.timeImage1.setVisibility(View.GONE);
				holder.rushCount2.setVisibility(View.GONE);
				holder.timeImage2.setVisibility(View.GONE);
				holder.rushCount3.setVisibility(View.GONE);
			}
			
		}else{
			// Every other status, -1 included, gets no tags or discount and shows goodsPrice as
			// the current price.
			holder.grabBargainImage.setVisibility(View.GONE);
			holder.uplowImage.setVisibility(View.GONE);
			holder.disCount.setVisibility(View.GONE);
			holder.goodsNowPrice.setText(priceFormat.format(itemBean.goodsPrice));
			holder.goodsPrice.setText("");
			// Clears any strike-through left over from a recycled sale row.
			holder.goodsPrice.getPaint().setFlags(0);
			// A flash-sale list labels these rows as ended; the countdown fields are hidden in
			// both cases.
			if(flashSale){
				holder.leftTip.setText("抢购已结束");
				holder.leftTip.setVisibility(View.VISIBLE);
			}else{
				holder.leftTip.setVisibility(View.GONE);
			}
			holder.rushCount1.setVisibility(View.GONE);
			holder.timeImage1.setVisibility(View.GONE);
			holder.rushCount2.setVisibility(View.GONE);
			holder.timeImage2.setVisibility(View.GONE);
			holder.rushCount3.setVisibility(View.GONE);
		}
		// The hot icon is set in both branches so a recycled row does not keep it.
		if(itemBean.isHot==1){
			holder.hotsale.setVisibility(View.VISIBLE);
		}else{
			holder.hotsale.setVisibility(View.GONE);
		}
		 
		 List<String> imageUrls=new ArrayList<String>();
		 // The list from getImageUrls is written back to the bean's imageUrls; only its first URL
		 // is loaded, and a null or empty list shows the placeholder.
		 imageUrls=itemBean.getImageUrls();
		 itemBean.imageUrls=imageUrls;
		 if(imageUrls!=null&&imageUrls.size()>0){
			 ImageLoader.getInstance().displayImage(imageUrls.get(0), holder.goodsImage, imageOptions);
		 }else{
			 holder.goodsImage.setImageResource(R.drawable.commom_goods);
		 }
		
		 
		 // The white background is reset on every draw.
		 holder.clickDragImage.setBackgroundColor((Color.rgb(255, 255, 255)));
		 holder.goodsName.setText(itemBean.goodsName);
		 return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Sorts the given list in place, which may not be the adapter's own list, and triggers no
	 * redraw.
	 */
	public void sortGoods(List<ActiveBean> goods){
		Collections.sort(goods,new PriceComparator());
	}

	/**
	 * Orders by activeSort, highest first: values 3, 1, 2 sort to 3, 2, 1, and equal values
	 * compare as 0. Only the sign of the difference is used.
	 */
	public class PriceComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {

			return comparePrice((ActiveBean)lhs, (ActiveBean)rhs);
		}

		public  int comparePrice(ActiveBean lhs, ActiveBean rhs) {
			if (lhs.activeSort == rhs.activeSort) {
				return 0;
			}
						
			if((rhs.activeSort-lhs.activeSort)>0)
			{
				return 1;
			}
			else
				return -1;
		}
	}
	
		
}
