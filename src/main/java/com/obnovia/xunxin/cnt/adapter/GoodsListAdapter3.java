/*
 * Binds a list of Goods to shopping-list rows and coordinates the cart, collect and delete actions
 * on them. A type string given at construction (search, collect, sales, shopcart), or a call to
 * bindCartLayout, decides which row controls appear and where the add-to-cart animation lands.
 * getView fills each row from the item and from CartCounter, then attaches per-row listener
 * objects that reach back into the adapter's package-visible fields and into flyToCart,
 * flyToCartWindow and showEditNumDialog. Collect requests share currentGoods and collectButton
 * with CollectHandler, so a second tap before a reply overwrites what the handler will update.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.activity.MainActivity;
import com.obnovia.xunxin.cnt.intent.StoreIntents;
import com.obnovia.xunxin.cnt.view.CartFlyView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;

public class GoodsListAdapter3 extends BaseAdapter {

	protected static final String TAG = "GoodsListAdapter";
	
	/**
	 * Null until setGoods runs; getCount reports 0 for null, but getItem, addGoodsAt and
	 * removeGoods need it set. The caller's list is stored by reference, so adding and removing
	 * change that same list.
	 */
	private List<Goods> goods = null;
	
	protected static final int TYPE_HEADER = 0;  
    protected static final int TYPE_ITEM = 1;
	
	private int mode;
	/**
	 * Last total read from CartCounter on the paths of flyToCart and flyToCartWindow that skip the
	 * animation.
	 */
	private int cartCount = 0;
	private DecimalFormat priceFormat;
	private TextView allPriceText;
	private TextView shopNumText;
	/**
	 * Shown while a collect request is pending and hidden by CollectHandler on either reply; it
	 * may be null, so every use checks it first.
	 */
	View headerView;
	
	private boolean searchMode = false;
	private boolean collectMode = false;
	/**
	 * Set only by bindCartLayout; it sends animations to cartImage and makes count and price
	 * updates write to the bound texts.
	 */
	boolean bigCartMode = false;
	private boolean salesMode = false;
	private boolean shopCartMode = false;
	
	Context context;
	
	/**
	 * Position of the cart icon; the x value is always replaced by a fraction of the screen width,
	 * e.g. a 1080 px wide screen gives 1080/10*7-15 = 741.
	 */
	int[] cartLocation = new int[2];
	/**
	 * Drop point used by flyToCart: the bottom edge at 6/10 of the width in the default, sales and
	 * shopcart setups, and the bottom-left corner in search and collect.
	 */
	private int[] screenLocation = new int[2];
	RelativeLayout cartLayout;
	ImageView cartImage;
	ImageView headerImage;
	String shopId;
	
	/**
	 * currentGoods and collectButton are written by CollectClickListener before each request and
	 * read by CollectHandler when the result arrives.
	 */
	Goods currentGoods = null;
	View collectButton;
	/**
	 * Created with the no-argument Handler constructor, so messages are handled on the looper of
	 * the thread that builds the adapter.
	 */
	CollectHandler collectHandler = new CollectHandler(this);
	Point screenSize;
    
    private CartFlyView flyView;
    
    /**
     * Holds the adapter through a WeakReference so a pending reply does not keep it alive; if the
     * adapter has been collected, the message is dropped.
     */
    static class CollectHandler extends Handler {
        WeakReference<GoodsListAdapter3> adapterRef;

        CollectHandler(GoodsListAdapter3 adapter) {
            adapterRef = new WeakReference<GoodsListAdapter3>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodsListAdapter3 adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            
            switch (msg.what) {
                case 0: {  // 取消收藏返回结果
                    Bundle bundle = msg.getData();
                    HttpResponse2 response = (HttpResponse2) bundle.getSerializable("result");
                    // On success the heart's selection is flipped and currentGoods, whose flagB
                    // the listener already changed, is saved through GoodsDao; on failure the
                    // selection stays and a toast is shown, and the header is hidden either way.
                    if (response.isSuccess()) {
                        adapter.collectButton.setSelected(false);
                        if(adapter.headerView != null){
                        	adapter.headerView.setVisibility(View.GONE);
                        }                        
                        GoodsDao.getInstance().updateGoodsState(adapter.shopId, adapter.currentGoods);
                    } else {
                    	if(adapter.headerView != null){
                        	adapter.headerView.setVisibility(View.GONE);
                        }                        
                        Toast.makeText(adapter.context, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }                            
                    break;
                }
                case 1: {  // 加入收藏返回结果
                    Bundle bundle = msg.getData();
                    HttpResponse2 response = (HttpResponse2) bundle.getSerializable("result");
                    if (response.isSuccess()) {
                        adapter.collectButton.setSelected(true);
                        if(adapter.headerView != null){
                        	adapter.headerView.setVisibility(View.GONE);
                        }
                        GoodsDao.getInstance().updateGoodsState(adapter.shopId, adapter.currentGoods);
                    } else {
                    	if(adapter.headerView != null){
                        	adapter.headerView.setVisibility(View.GONE);
                        }                        
                        Toast.makeText(adapter.context, "加入收藏失败", Toast.LENGTH_SHORT).show();
                    }                            
                    break;
                }
            }
        }
    }
	
	/**
	 * Default list setup. The cart's y comes from mapImage's position on screen plus 7, and the
	 * drop point is (width/10*6, height), e.g. (648, 1920) on a 1080x1920 screen. The context must
	 * be an Activity on API 11+, because the fly view is added to its window's decor view. The
	 * cart views are still null here; bindCartLayout builds a replacement fly view that has them.
	 */
	public GoodsListAdapter3(String id,Context context) {
	    this.context = context;
	    shopId = id;
		priceFormat = new DecimalFormat("0.00");
		
		screenSize = PrefUtils.getScreenSize(context);
		
		// 购物车图标在屏幕上的位置
		MainActivity.getInstance().mapImage.getLocationOnScreen(cartLocation);
		cartLocation[0] = screenSize.x/10*7 - 15;
		cartLocation[1] = cartLocation[1] + 7;
		
		screenLocation[0] = screenSize.x/10*6;
		screenLocation[1] = screenSize.y;
		
		imageOptions = XunXinApplication.getGoodsImageOptions();
		
		if (Build.VERSION.SDK_INT >= 11) {
            flyView = new CartFlyView(context, shopNumText, allPriceText, cartLayout, null);
            ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            root.addView(flyView);
        }
	}
	
	/**
	 * The type is matched case-insensitively and must not be null. Each if is tested on its own,
	 * so an unknown type leaves every mode flag false and the drop point at (0, 0). Only shopcart
	 * tags its fly view "is_shopcart"; every other type gets a null tag.
	 */
	public GoodsListAdapter3(String id,Context context, String type) {
	    this.context = context;
	    shopId = id;
	    screenSize = PrefUtils.getScreenSize(context);
		priceFormat = new DecimalFormat("0.00");
		
		if(type.equalsIgnoreCase("search")){
			searchMode = true;
			screenLocation[0] = 0;
			screenLocation[1] = screenSize.y;
		}
		
		if(type.equalsIgnoreCase("collect")){
			collectMode = true;
			screenLocation[0] = 0;
			screenLocation[1] = screenSize.y;
		}
		
		if(type.equalsIgnoreCase("sales")){
			salesMode = true;
			
			// 购物车图标在屏幕上的位置
			MainActivity.getInstance().mapImage.getLocationOnScreen(cartLocation);
			cartLocation[0] = screenSize.x/10*7 - 15;
			
			screenLocation[0] = screenSize.x/10*6;
			screenLocation[1] = screenSize.y;
		}
		
		if(type.equalsIgnoreCase("shopcart")){
			shopCartMode = true;
			
			screenSize = PrefUtils.getScreenSize(context);
			
			// 购物车图标在屏幕上的位置
			MainActivity.getInstance().mapImage.getLocationOnScreen(cartLocation);
			cartLocation[0] = screenSize.x/10*7 - 15;
			
			screenLocation[0] = screenSize.x/10*6;
			screenLocation[1] = screenSize.y;
				
			if (Build.VERSION.SDK_INT >= 11) {
	            flyView = new CartFlyView(context, shopNumText, allPriceText, cartLayout, "is_shopcart");
	            ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
	            root.addView(flyView);
	        }
		}
		else{
			if (Build.VERSION.SDK_INT >= 11) {
	            flyView = new CartFlyView(context, shopNumText, allPriceText, cartLayout, null);
	            ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
	            root.addView(flyView);
	        }
		}		
	}
	
	public void setHeaderView(View headerView){
		this.headerView = headerView;
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list after swapping in
	 * new data.
	 */
	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}
	
	/**
	 * The layout must contain car, shop_num and all_price. The fly view is rebuilt here so
	 * animations update the bound count and price texts, and flyView now refers to the new
	 * instance.
	 */
	public void bindCartLayout(RelativeLayout cartLayout) {	   
	   this.cartLayout = cartLayout;
	   this.cartImage = (ImageView) cartLayout.findViewById(R.id.car);
	   this.shopNumText = (TextView) cartLayout.findViewById(R.id.shop_num);
	   this.allPriceText = (TextView) cartLayout.findViewById(R.id.all_price);
	   bigCartMode = true;
	   
	   if (Build.VERSION.SDK_INT >= 11) {
            flyView = new CartFlyView(context, shopNumText, allPriceText, cartLayout, "is_bigShopCart");
            ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            root.addView(flyView);
        }
	}
	
	/**
     * 添加元素
     */
    public void addGoodsAt(Goods item, int position) {
        // position must be within 0..size, or List.add throws IndexOutOfBoundsException.
        goods.add(position, item);
        notifyDataSetChanged();
    }
    
    /**
     * Removes the first element equal to item by equals, if there is one.
     */
    public void removeGoods(Goods item) {
        goods.remove(item);
        notifyDataSetChanged();
    }
	
	public void setMode(int m) {
		mode = m;
	}
	
	public int getMode() {
		return mode;
	}
	
	@Override
	public int getCount() {
		
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getItem(int position) {
		
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The position doubles as the id, so ids move when rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled, and its child views are cached in a
		// ViewHolder stored as the tag. salesPlusDefault keeps the inflated plus icon so it can be
		// restored after the stock-limit image replaces it.
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item, null);
			holder = new ViewHolder();
			
			holder.nameText = (TextView) convertView.findViewById(R.id.goods_name);
			holder.nowPriceText = (TextView) convertView.findViewById(R.id.goods_now_price);
			holder.priceText = (TextView) convertView.findViewById(R.id.goods_price);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.grabIcon = (ImageView) convertView.findViewById(R.id.goods_grab);
			holder.lowerIcon = (ImageView) convertView.findViewById(R.id.goods_lower);
			holder.hotIcon = (ImageView) convertView.findViewById(R.id.goods_hot);			
			holder.dragHandle = (LinearLayout) convertView.findViewById(R.id.drag_handle);			
			holder.addToShopIcon = (ImageView) convertView.findViewById(R.id.add_to_shop);
			holder.numLayout = (RelativeLayout) convertView.findViewById(R.id.gou_num_rl);
			holder.salesPlusIcon = (ImageView) convertView.findViewById(R.id.sales_num_jia);
			holder.salesPlusDefault = holder.salesPlusIcon.getDrawable();
			holder.salesNumText = (TextView) convertView.findViewById(R.id.sales_num);
			holder.salesMinusIcon = (ImageView) convertView.findViewById(R.id.sales_num_jian);
			holder.topView = convertView.findViewById(R.id.top_view);
			holder.listTopView = convertView.findViewById(R.id.goods_list_top_view);
			holder.loveView = convertView.findViewById(R.id.love);
			holder.discountText = (TextView) convertView.findViewById(R.id.dazhe_tv);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.goods_item_del);
			holder.touchInvalidView = convertView.findViewById(R.id.touch_invalid);
			holder.vipDiscountIcon = (ImageView) convertView.findViewById(R.id.vip_discount);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Listeners are created again on every bind because a recycled holder may now show a
		// different item; each listener captures this row's goods2.
		holder.touchInvalidView.setOnClickListener(new TouchInvalidListener(this));
		// Only the first row shows a spacer: topView in search and sales, listTopView otherwise.
		if(position == 0 && (searchMode || salesMode)){
			holder.topView.setVisibility(View.VISIBLE);
			holder.listTopView.setVisibility(View.GONE);
		} else if(position == 0){
			holder.topView.setVisibility(View.GONE);
			holder.listTopView.setVisibility(View.VISIBLE);
		} else{
			holder.topView.setVisibility(View.GONE);
			holder.listTopView.setVisibility(View.GONE);			
		}		
		
		final Goods goods2 = goods.get(position);			
					
		if(collectMode || salesMode){	
			holder.loveView.setVisibility(View.VISIBLE);					
			
			// A flagB of 1 marks the item as collected and selects the heart; any other value
			// clears it.
			if(goods2.flagB == 1){
		        holder.loveView.setSelected(true);							
			}else{			
				holder.loveView.setSelected(false);							
			}
			
			holder.loveView.setOnClickListener(new CollectClickListener(this, holder, goods2));
		}
		
		if(shopCartMode){
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, goods2));
		}else{
			holder.deleteIcon.setVisibility(View.GONE);
		}
				
		// 设置价格
		if(goods2.saleState == 2){
			holder.vipDiscountIcon.setVisibility(View.GONE);
			holder.lowerIcon.setVisibility(View.VISIBLE);
			holder.lowerIcon.setImageResource(R.drawable.goods_lower_mark);
			holder.grabIcon.setVisibility(View.VISIBLE);
			if(salesMode){
				holder.nowPriceText.setText(priceFormat.format(goods2.priceInfo.newPrice));
			}else{
				holder.nowPriceText.setText(priceFormat.format(goods2.priceInfo.newPrice));
			}
			holder.priceText.setText("￥" + priceFormat.format(goods2.price));
			holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			if(salesMode){
				holder.discountText.setVisibility(View.VISIBLE);
				Double discount = goods2.priceInfo.newPrice/goods2.price*10;
				String tmp = String.format("%.1f", discount);
				holder.discountText.setText(tmp + "折");
			}else{
				holder.discountText.setVisibility(View.GONE);
			}
			
		}else if(goods2.saleState == 1){
			holder.vipDiscountIcon.setVisibility(View.GONE);
			holder.lowerIcon.setVisibility(View.VISIBLE);
			holder.lowerIcon.setImageResource(R.drawable.goods_lower_mark);
			// startTime and endTime are compared in epoch seconds, both ends inclusive. A permanent
			// sale (isLongTime == 1) never shows the icon.
			if(goods2.priceInfo.endTime >= System.currentTimeMillis()/1000 && System.currentTimeMillis()/1000 >= goods2.priceInfo.startTime
					&& goods2.priceInfo.isLongTime != 1){
				holder.grabIcon.setVisibility(View.VISIBLE);
			}else{
				holder.grabIcon.setVisibility(View.GONE);
			}				
			
			if(salesMode){
				holder.nowPriceText.setText(priceFormat.format(goods2.priceInfo.newPrice));
			}else{
				holder.nowPriceText.setText(priceFormat.format(goods2.priceInfo.newPrice));
			}
					
			holder.priceText.setText("￥" + priceFormat.format(goods2.price));
			holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			if(salesMode){
				holder.discountText.setVisibility(View.VISIBLE);
				Double discount = goods2.priceInfo.newPrice/goods2.price*10;
				String tmp = String.format("%.1f", discount);
				holder.discountText.setText(tmp + "折");
			}else{
				holder.discountText.setVisibility(View.GONE);
			}				
			
		}else if(goods2.saleState == 5){
			
			holder.vipDiscountIcon.setVisibility(View.GONE);
			holder.lowerIcon.setVisibility(View.VISIBLE);
			holder.lowerIcon.setImageResource(R.drawable.goods_lower_mark);
			holder.grabIcon.setVisibility(View.VISIBLE);
			if(salesMode){
				holder.nowPriceText.setText(priceFormat.format(goods2.priceInfo.newPrice));
			}else{
				holder.nowPriceText.setText(priceFormat.format(goods2.priceInfo.newPrice));
			}
			
			holder.priceText.setText("￥" + priceFormat.format(goods2.price));
			holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			if(salesMode){
				holder.discountText.setVisibility(View.VISIBLE);
				Double discount = goods2.priceInfo.newPrice/goods2.price*10;
				String tmp = String.format("%.1f", discount);
				holder.discountText.setText(tmp + "折");
			}else{
				holder.discountText.setVisibility(View.GONE);
			}
		} else {
		    if (shopCartMode && Double.valueOf(StorePrefs2.getInstance().getDiscount()) < 10) {
		        holder.vipDiscountIcon.setVisibility(View.VISIBLE);
		    }  else {
		        holder.vipDiscountIcon.setVisibility(View.GONE);
		    }
		    
			if (Double.valueOf(StorePrefs2.getInstance().getDiscount()) < 10) {
				holder.lowerIcon.setVisibility(View.VISIBLE);
				holder.lowerIcon.setImageResource(R.drawable.goods_vip_mark);
				holder.grabIcon.setVisibility(View.GONE);
				holder.discountText.setVisibility(View.GONE);
				holder.nowPriceText.setText(priceFormat.format(goods2.price));
				holder.priceText.setText("￥" + priceFormat.format(goods2.price*10.0/Double.valueOf(StorePrefs2.getInstance().getDiscount())));
				holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			else {
				holder.lowerIcon.setVisibility(View.GONE);
				holder.grabIcon.setVisibility(View.GONE);
				holder.discountText.setVisibility(View.GONE);
				holder.nowPriceText.setText(priceFormat.format(goods2.price));
				// The text and paint flags are cleared because a recycled row may still carry the
				// strike-through from a sale item.
				holder.priceText.setText("");
				holder.priceText.getPaint().setFlags(0);
			}
		}
		
		if(goods2.isHot == 1){
			holder.hotIcon.setVisibility(View.VISIBLE);
		}else{			
			holder.hotIcon.setVisibility(View.GONE);
		}
		
		// The parsed URLs are cached on the item. If parsing throws JSONException, paths stays the
		// empty list, so the row falls back to the placeholder image, as it also does for null.
		// Only the first URL is loaded.
		List<String> paths = new ArrayList<String>();
		try {
			paths = goods2.parseImageUrls();
			goods2.imageUrls = paths;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(paths != null && paths.size()>0){
			final String path = paths.get(0);	
			
			ImageLoader.getInstance().displayImage(path, holder.goodsImage,imageOptions);
		}else{
			holder.goodsImage.setImageResource(R.drawable.commom_goods);
		}
		holder.dragHandle.setBackgroundColor(Color.rgb(255, 255, 255));
			
		holder.nameText.setText(goods2.goodsName);
		
		// A count of 0 shows the add icon; otherwise the quantity stepper is shown. When the count
		// equals storage, the plus icon switches to its pressed image; otherwise the cached
		// default is restored, because the view may have been set by another item.
		int num = CartCounter.getInstance().getCount(goods2);
		if(num == 0){
			holder.numLayout.setVisibility(View.GONE);
			holder.addToShopIcon.setVisibility(View.VISIBLE);
		}else{
			holder.numLayout.setVisibility(View.VISIBLE);
			holder.addToShopIcon.setVisibility(View.GONE);
			holder.salesNumText.setText(String.valueOf(num));
			
			if(num == goods2.storage){// 最大库存数
				holder.salesPlusIcon.setImageResource(R.drawable.sales_num_jia_press);
			}else{
				holder.salesPlusIcon.setImageDrawable(holder.salesPlusDefault);
			}
		}
		
		holder.salesNumText.setOnClickListener(new ProductClickListener(this, goods2, holder));		
		
		holder.addToShopIcon.setOnClickListener(new AddToCartClickListener(this, goods2, holder));
		
		holder.salesPlusIcon.setOnClickListener(new IncreaseClickListener(this, goods2, holder));
		
		holder.salesMinusIcon.setOnClickListener(new DecreaseClickListener(this, holder, goods2));
			
		return convertView;
	}
	
	
	/**
	 * Only delegates to BaseAdapter.
	 */
	@Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
	
	/**
	 * Holds the views looked up once per inflated row; listeners receive it so they can update the
	 * row in place.
	 */
	static class ViewHolder {
		TextView nameText;
		TextView nowPriceText;
		TextView priceText;
		ImageView goodsImage;
		ImageView grabIcon;
		ImageView lowerIcon;
		ImageView hotIcon;
		LinearLayout dragHandle;
		ImageView addToShopIcon;
		RelativeLayout numLayout;
		ImageView salesPlusIcon;
		TextView salesNumText;
		ImageView salesMinusIcon;
		View topView;
		View listTopView;
		View loveView;
		TextView discountText;
		ImageView deleteIcon;
		View touchInvalidView;
		View spareView;
		ImageView vipDiscountIcon;
		Drawable salesPlusDefault;
	}
	
	 /**
	  * Orders by top, then by sort, both descending, and items with a nonzero top come before
	  * items with top 0. For example, tops 3, 0, 5 sort as 5, 3, 0, and among items with top 0,
	  * sort 2 comes before sort 1. Ties return 0. It is a raw Comparator, so a non-Goods element
	  * throws ClassCastException.
	  */
	 public class PriceComparator implements Comparator{
	   		@Override
	   		public int compare(Object object1, Object object2) {// 实现接口中的方法
	   			
	   			Goods p1 = (Goods) object1; // 强制转换
	   			Goods p2 = (Goods) object2;
	   			return compareGoods(p1,p2);

	   		}
	   		
	   		public int compareGoods(Goods p1,Goods p2){
	   			if(p1.top != 0 && p2.top != 0){
	   				if(p2.top-p1.top > 0){
	   					return 1;
	   				}else if(p2.top-p1.top < 0){
	   					return -1;
	   				}
	   			}else if(p1.top == 0 && p2.top != 0){
	   				return 1;
	   			}else if(p1.top != 0 && p2.top == 0){
	   				return -1;
	   			}else if(p1.top == 0 && p2.top == 0){
	   				if(p2.sort-p1.sort>0){
	   					return 1;
	   				}else if(p2.sort-p1.sort<0){
	   					return -1;
	   				}
	   			}
	   			return 0;
	   		}

	   	}

	/**
	 * Sorts the given list in place; Collections.sort is stable, so ties keep their order. It does
	 * not notify the adapter.
	 */
	public void sortGoods(List<Goods> goods2) {
		Collections.sort(goods2, new PriceComparator());
	}
	
	/**
	 * With a start point on API 11+, it animates from the row to the drop point. In big cart mode
	 * the drop point is (-10, screen height + 10); otherwise it is 10 px left of screenLocation,
	 * e.g. (638, 1920), and outside sales and shopcart modes the start is raised by 20 px.
	 * Otherwise the badge and big-cart texts are updated at once.
	 */
	final void flyToCart(View view, int[] from, Goods goods, double discountedSum) {
	    if (from != null && Build.VERSION.SDK_INT >= 11) {
            int toX;
            int toY;
            int fromY = from[1];
            
            if (bigCartMode) {
                toX = -10;
                toY = screenLocation[1] + 10;
            } else {
                toX = screenLocation[0] - 10;
                toY = screenLocation[1];
                if (!salesMode && !shopCartMode) {
                    fromY -= 20;
                }
            }
            
            flyView.animateDrop(from[0], fromY, toX, toY,  CartCounter.getInstance().getTotalCount(), discountedSum);
        } else {
            cartCount = CartCounter.getInstance().getTotalCount();
            if(bigCartMode){
                allPriceText.setText(priceFormat.format(discountedSum));
                shopNumText.setText(new StringBuilder().append(cartCount).toString());
                if(cartCount == 0){
                    cartLayout.setVisibility(View.GONE);
                }
            }
            // Counts above 99 show "..." on the badge, e.g. 100 shows "..." while 99 shows "99",
            // and a count of 0 hides the badge.
            if(cartCount > 99){
                MainActivity.getInstance().cartCountText.setText("...");
            }else{      
                MainActivity.getInstance().cartCountText.setText(String.valueOf(cartCount));
            }
            if(cartCount == 0){
                MainActivity.getInstance().cartCountText.setVisibility(View.GONE);
            }else{
                MainActivity.getInstance().cartCountText.setVisibility(View.VISIBLE);
            }
            
            // 更新购物车数量
            if (shopCartMode) {
                Intent shopCartIntent = StoreIntents.createIntent(shopId);
                shopCartIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
                context.sendBroadcast(shopCartIntent);
            }
        }
	}
	
	/**
	 * Works in window coordinates. In big cart mode the target is cartImage. Otherwise, if the
	 * cached cartLocation has x below 50 or y below 100, it is read again from mapImage and its x
	 * is recomputed, e.g. 720/10*7-15 = 489. If it still fails that test, to is null and the
	 * immediate update runs instead of the animation.
	 */
	final void flyToCartWindow(View view, int[] from, Goods goods, double discountedSum) {
        int[] to = new int[2];
        
        if (bigCartMode) {
            cartImage.getLocationInWindow(to);
        } else {
            if (cartLocation[0] < 50 || cartLocation[1] < 100) {
                MainActivity.getInstance().mapImage.getLocationInWindow(cartLocation);
                cartLocation[0] = screenSize.x/10*7 - 15;
            }
            
            if (cartLocation[0] < 50 || cartLocation[1] < 100) {
                to = null;
            } else {
                to = cartLocation;
            }
        }
        
        if (to != null && Build.VERSION.SDK_INT >= 11) {
            flyView.animateDropScaled(from[0], from[1], to[0], to[1], CartCounter.getInstance().getTotalCount(), discountedSum);
        } else {
            cartCount = CartCounter.getInstance().getTotalCount();
            // On this path the badge is only made visible when the total is positive; at 0 its
            // visibility is left as it was.
            if(cartCount > 0){
                MainActivity.getInstance().cartCountText.setVisibility(View.VISIBLE);
            }
            
            if(cartCount > 99){
                MainActivity.getInstance().cartCountText.setText("...");
            }else{      
                MainActivity.getInstance().cartCountText.setText(String.valueOf(cartCount));
            }
            
            // 更新购物车数量
            if (shopCartMode) {
                Intent shopCartIntent = StoreIntents.createIntent(shopId);
                shopCartIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopNumAndPrice");
                context.sendBroadcast(shopCartIntent);
            }
            
            if (bigCartMode) {
                allPriceText.setText(priceFormat.format(discountedSum));
                shopNumText.setText(String.valueOf(cartCount));
            }
        }
    }
	
	/**
	 * Opens a quantity editor filled with the current count. QuantityInputCallback gets the
	 * original count and the row's views so it can apply the new value; cancel goes through
	 * HideKeyboardCallback.
	 */
	final void showEditNumDialog(final Goods goods, final RelativeLayout numLayout, final ImageView addToCar, final TextView salesNumText,
            final ImageView salesPlusIcon) {
        int num = CartCounter.getInstance().getCount(goods);

        final CommonDialog dialog = new CommonDialog(context, TAG, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.edit_goods_num_view, null);
        final EditText numText = (EditText) view.findViewById(R.id.goods_num_et);
        numText.setText(String.valueOf(num));
        dialog.setCustomView(view);

        dialog.setConfirmButton(new QuantityInputCallback(this, numText, goods, salesPlusIcon, num, numLayout, addToCar, salesNumText,
                dialog), "确定");
        dialog.setCancelButton(new HideKeyboardCallback(this, numText, dialog), "取消");

        dialog.showNextDialog();

        // Focus and selection are set after the dialog is shown, so typing replaces the old count.
        numText.requestFocus();
        numText.selectAll();

        // The keyboard is requested 200 ms later on a Timer, after the dialog and field are on
        // screen.
        new Timer().schedule(new ShowKeyboardTask(this, numText), 200);
    }
	
	/**
	 * Assigned only by the two-argument constructor and passed to ImageLoader for every row.
	 */
	private DisplayImageOptions imageOptions;
}
