/*
 * Lists the goods for one section label. It reads the area name, the label name and the category
 * id from the intent, titles the page, and loads the goods on a background task. With a category
 * id the goods come from that category; otherwise they come from a description search on the
 * label, and are then sorted. A second background task fills the cart bar with the count and the
 * total. onResume re-syncs the cart counts and, if they changed, refreshes both the list and the
 * cart bar.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.xunxin.cnt.CartCounter;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.GoodsListAdapter3;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.model.Goods;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZhuanquDetailActivity extends SearchActivity {

	/**
	 * Set to this in onCreate and used for the toasts and the adapter.
	 */
	Context context;
	
	private ListView listView;
	private RelativeLayout cartLayout;
	private RelativeLayout cartButton;
	TextView shopNumView;
	private TextView allPriceView;

	private String title;
	private String areaName;
	private String labelName;
	private String gcId;
	
	private View loadingLayout;
	
	GoodsListAdapter3 goodsAdapter;
	
	/**
	 * Written by the load task on its background thread and read by onResume; it stays null until
	 * the first load finishes.
	 */
	private List<Goods> goodsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_search_activity);
		
		loadingLayout = findViewById(R.id.loading_layout);

		this.context = this;
		
		Intent intent = getIntent();
		areaName = intent.getStringExtra("area_name");
		labelName = intent.getStringExtra("lable_name");
		gcId = intent.getStringExtra("gc_id");
		
		title = labelName;
		
		// For area "A" and label "B" the title becomes "A_B"; an empty area leaves just "B".
		if(!TextUtils.isEmpty(areaName)){
			title = areaName + "_" + labelName;
		}
		
		initTitleBar(title);
		initViews();
		loadData();
	}

	private void initTitleBar(String name) {

		SecondTitleBar titleBar = getTitleBar();

		titleBar.setAppNameColor(name, Color.rgb(255, 255, 255));

		titleBar.showBackButton(R.drawable.back_btn, new ZhuanquCloseClickListener(this));
	}

	private void initViews() {

		cartLayout = (RelativeLayout) findViewById(R.id.shop_cart);
		shopNumView = (TextView) findViewById(R.id.shop_num);
		allPriceView = (TextView) findViewById(R.id.all_price);

		cartButton = (RelativeLayout) findViewById(R.id.shop_cart_bt);
		cartButton.setOnClickListener(new CartButtonClickListener(this));

		// The cart summary starts loading before the list is built; the two run independently.
		new CartSummaryTask().execute("");

		listView = (ListView) findViewById(R.id.listview);
		listView.setVisibility(View.VISIBLE);
		goodsAdapter = new GoodsListAdapter3(getStoreId(), context, "search");
		// The loading layout is handed to the adapter as the list's header view.
		goodsAdapter.setHeaderView(loadingLayout);
		goodsAdapter.bindCartLayout(cartLayout);
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(new ZhuanquItemClickListener(this));
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		loadGoods();
	}

	private void loadGoods() {
		new GoodsLoadTask().execute("");
	}

	public void sortGoods(List<Goods> datas) {
		Collections.sort(datas, new GoodsSortComparator());
	}

	// top非0的排在前面并按top降序，均为0时按sort降序
	public class GoodsSortComparator implements Comparator {
		public int compare(Object paramT1, Object paramT2) {
			return compareGoods((Goods) paramT1, (Goods) paramT2);
		}

		/**
		 * Returning 1 puts paramT1 after paramT2. For tops 3 and 5: 5 − 3 > 0 gives 1, so the
		 * top-5 item comes first.
		 */
		public int compareGoods(Goods paramT1, Goods paramT2) {
			int i = 1;
			if ((paramT1.top == 0.0D) || (paramT2.top == 0.0D)) {
				if ((paramT1.top != 0.0D) || (paramT2.top == 0.0D)) {
					if ((paramT1.top == 0.0D) || (paramT2.top != 0.0D)) {
						if ((paramT1.top != 0.0D) || (paramT2.top != 0.0D)) {
							i = 0;
						} else if (paramT2.sort - paramT1.sort > 0.0D) {
							return i;
						} else if (paramT2.sort - paramT1.sort < 0.0D) {
							return -1;
						} else {
							return 0;
						}
					} else {
						// paramT1 has a nonzero top and paramT2 has top 0, so paramT1 comes first.
						return -1;
					}
				} else {
					// paramT1 has top 0 and paramT2 does not, so paramT2 comes first.
					return i;
				}
			} else if (paramT2.top - paramT1.top > 0.0D) {
				return i;
			} else if (paramT2.top - paramT1.top < 0.0D) {
				return -1;
			} else {
				return 0;
			}
			return i;
		}
	}

	public class GoodsLoadTask extends AsyncTask<String, Integer, List<Goods>> {

		@Override
		protected List<Goods> doInBackground(String... arg0) {
			return queryGoods(arg0);
		}

		@Override
		protected void onPostExecute(List<Goods> result) {
			showGoods(result);
			super.onPostExecute(result);
		}

		/**
		 * A non-empty gcId selects the category query; otherwise the label name is searched in the
		 * goods descriptions. Both use the current store id.
		 */
		protected List<Goods> queryGoods(String... arg0){
			if (!TextUtils.isEmpty(gcId)) {
				goodsList = GoodsDao.getInstance().getGoodsByCategory(getStoreId(), gcId);
			}else {
				goodsList = GoodsDao.getInstance().searchGoodsByDesc(getStoreId(), labelName);
			}
			return goodsList;
		}
		
		protected void showGoods(List<Goods> goodsList) {
			// A null or empty result leaves the adapter unchanged and shows a toast naming the
			// label.
			if (goodsList != null && goodsList.size() > 0) {
				sortGoods(goodsList);
				goodsAdapter.setGoods(goodsList);
			    goodsAdapter.notifyDataSetChanged();
			}else {
				Toast.makeText(context, "没有找到与"+labelName+"相关的商品", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onResume() {
		// Only when syncCounts reports a change does the list redraw and the cart summary load
		// again.
		if(CartCounter.getInstance().syncCounts(goodsList)){
			goodsAdapter.notifyDataSetChanged();
			new CartSummaryTask().execute("");
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public class CartSummaryTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... arg0) {
			return queryCartSummary(arg0);
		}

		protected String queryCartSummary(String... arg0) {
			// The summary has the form "count/total", for example "3/9.0".
			return String.valueOf(GoodsDao2.getInstance().getTotalSummary(getStoreId()));
		}

		@Override
		protected void onPostExecute(String result) {
			showCartSummary(result);
			super.onPostExecute(result);
		}

		protected void showCartSummary(String result) {
			if (!TextUtils.isEmpty(result)) {
				String[] sums = result.split("/");
				cartLayout.setVisibility(View.VISIBLE);
				// A count above 99 shows "..."; for example, "120/35.5" shows "..." and "35.5".
				if (!TextUtils.isEmpty(sums[0]) && Integer.valueOf(sums[0]) > 99)
					shopNumView.setText("...");
				else
					shopNumView.setText(sums[0]);
				allPriceView.setText(sums[1]);
			} else {
				shopNumView.setText("0");
				allPriceView.setText("0.0");
				cartLayout.setVisibility(View.GONE);
			}

		}

	}
}
