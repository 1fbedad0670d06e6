/*
 * Shows a store's goods whose time-limited offer is running now, beside a cart summary bar.
 * onCreate builds the title bar and views, then starts RobListTask and CartSummaryTask.
 * RobListTask keeps goods whose priceInfo is not long-term and whose start and end times enclose
 * the current time. It sorts them so the earliest ending offer comes first and passes them to the
 * adapter. CartSummaryTask turns a "count/totalPrice" string into the cart bar, and onResume
 * re-syncs cart counts into the shown list.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.GoodsListAdapter3;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SalesRobActivity extends com.obnovia.xunxin.cnt.view.SearchActivity{ 
	private ListView listView;
	/**
	 * Filled in place by RobListTask and returned as the task result, so the adapter and onResume
	 * work on this one list.
	 */
	private List<Goods> filteredItems;
	private List<Goods> allItems;
    GoodsListAdapter3 adapter ; 
    Context context;
	TextView cartCount;
	
    private TextView totalPrice;
	private RelativeLayout cartLayout;
	private RelativeLayout cartButton;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.salesrob_activity);    
		context=this;
		initTitleBar();
	    initViews();
		loadData(); 
	}
	private void initTitleBar(){
        SecondTitleBar titleBar=getTitleBar();
        titleBar.setAppNameColor("限时抢购", Color.rgb(255, 255, 255));
        titleBar.showBackButton(R.drawable.back_btn, new SalesRobCloseListener(this));
	}
	private void loadData(){
		new RobListTask().execute("");
		new CartSummaryTask().execute("");
	}
	private void initViews(){
		cartLayout=(RelativeLayout)findViewById(R.id.shop_cart);
		cartCount=(TextView) findViewById(R.id.shop_num);
		totalPrice=(TextView) findViewById(R.id.all_price); 
		cartButton=(RelativeLayout) findViewById(R.id.shop_cart_bt);
		cartButton.setOnClickListener(new SalesRobSubmitListener(this));
		filteredItems = new ArrayList<Goods>();
		allItems=new ArrayList<Goods>();
		listView = (ListView) this.findViewById(R.id.sales_list);
	     adapter =new GoodsListAdapter3(getStoreId(),context);
	     adapter.bindCartLayout(cartLayout);
	     listView.setAdapter(adapter);
	     listView.setOnItemClickListener(new SalesRobItemClickListener(this));

	}
	/**
	 * Back finishes the activity, and the event still reaches the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
		if (keyCode == KeyEvent.KEYCODE_BACK) {     
			finish();    
		}	   
		return super.onKeyDown(keyCode, event);   
	} 
	@Override
	public void onResume(){
		// The list and the cart bar are refreshed only when syncCounts returns true for the shown
		// goods.
		if(filteredItems!=null&&CartCounter.getInstance().syncCounts(filteredItems)){
			adapter.notifyDataSetChanged();
			new CartSummaryTask().execute("");
		}
		super.onResume();
	}
	public class RobListTask extends AsyncTask<String, Boolean, List<Goods>> {

		@Override
		protected List<Goods> doInBackground(String... arg0) {
				return loadRobItems(arg0);
		}

		@Override
		protected void onPostExecute(List<Goods> result) {
		 
			showRobItems(result);

		}
		/**
		 * Runs on the worker thread. The current time is taken in whole seconds and must lie
		 * strictly between startTime and endTime. With start 1000 and end 2000, a time of 1500
		 * keeps the item, while 1000 or 2000 drops it.
		 */
		protected List<Goods> loadRobItems(String... arg0){
			   allItems= GoodsDao.getInstance().getStoreGoods(
						getStoreId()); 
				for(int i=0;i<allItems.size();i++){
					if(allItems.get(i).priceInfo.isLongTime==0){//判断有限时抢购
				        int date=(int)(System.currentTimeMillis()/1000);
	                    if(allItems.get(i).priceInfo.endTime>date&&allItems.get(i).priceInfo.startTime<date){
						   filteredItems.add(allItems.get(i));
	                    }
					} 
				}
				sortByEndTime(filteredItems);
				return filteredItems;
		}
		protected void showRobItems(List<Goods> result){
	     	// An empty or null result adds a notice, but the adapter is still given the result.
	     	if(result==null||result.size()<=0){ 
				Toast.makeText(SalesRobActivity.this, "当前无抢购~",
						Toast.LENGTH_SHORT).show(); 
	     	}
	     	adapter.setGoods(result);
			adapter.notifyDataSetChanged();
		 	super.onPostExecute(result);
		}
	}


	public class CartSummaryTask extends
			AsyncTask<String, Boolean, String> {

		@Override
		protected String doInBackground(String... arg0) {
				return queryCartSummary(arg0);
		}

		@Override
		protected void onPostExecute(String result) {
		 
			showCartSummary(result);

		}
		protected String queryCartSummary(String... arg0){
	    	return String.valueOf(GoodsDao2.getInstance().getTotalSummary(getStoreId()));
		}
		// the summary has the form "count/totalPrice"
		protected void showCartSummary(String result){
			// For example "150/88.0" shows "..." and "88.0", while "7/20.5" shows "7". An empty or
			// null string resets the texts to 0 and hides the bar.
			if(!TextUtils.isEmpty(result)){
				String[] summary=result.split("/");
				cartLayout.setVisibility(View.VISIBLE); 
					// Counts above 99 become "..."; the first part must be an integer and a second
					// part must follow the slash, since summary[1] is read.
					if(!TextUtils.isEmpty(summary[0])&&Integer.valueOf(summary[0])>99 ){ 
								cartCount.setText("...");
					}
					else{ 
						cartCount.setText(summary[0]);
					}
	    	    	totalPrice.setText(summary[1]);
			}
			else{ 
				cartCount.setText("0");
    	    	totalPrice.setText("0.0");
    	    	cartLayout.setVisibility(View.GONE); 
			}

		 	super.onPostExecute(result);
		}
	}

	public void sortByEndTime(List<Goods> goods){
		Collections.sort(goods, new EndTimeComparator());
    }
	public class EndTimeComparator implements Comparator{

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByEndTime((Goods)lhs,(Goods)rhs);
		}

		public int compareByEndTime(Goods lhs, Goods rhs) {

			// Sorts by end time ascending. With lhs ending at 3000 and rhs at 2000 the difference
			// is positive, so 1 puts lhs after rhs. Equal end times give 0.
			return rhs.priceInfo.endTime==lhs.priceInfo.endTime ? 0 : (lhs.priceInfo.endTime-rhs.priceInfo.endTime)> 0 ? 1 :-1;
		}
	}
}
