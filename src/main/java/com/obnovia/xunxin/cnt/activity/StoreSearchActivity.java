/*
 * Searches the current store's goods as the search text changes and shows a cart summary. Each
 * text change, and each resume with non-empty search text, queries CntRefreshManager, sorts the
 * hits with ProductComparator and hands them to GoodsListAdapter3, or shows a hint when there are
 * none. LoadCartSummaryTask fills the item count and total price from a "count/price" string.
 * onDestroy broadcasts a cart-refresh intent built from the store intent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.data.CntRefreshManager;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.GoodsListAdapter3;
import com.obnovia.xunxin.cnt.view.SearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreSearchActivity extends SearchActivity {
	private View loadingLayout;
	private ListView resultList;
	GoodsListAdapter3 resultAdapter;
	private RelativeLayout cartLayout;
	private TextView totalPrice;
	TextView cartCount;
	private RelativeLayout cartButton;
	private CntRefreshManager searcher;
	private List<Goods> results;
    Context context;
    private TextView hintView;
    private View placeholder;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goods_search_activity);

        loadingLayout = findViewById(R.id.loading_layout);
        context = this;
        // Created before initViews, because the search callbacks use it to load goods.
        searcher = new CntRefreshManager();
        
        initViews();
        initSearchBar();
	}

	private void initViews() {
		cartLayout = (RelativeLayout)findViewById(R.id.shop_cart);
		cartCount = (TextView)findViewById(R.id.shop_num);
		totalPrice = (TextView)findViewById(R.id.all_price);
		cartButton = (RelativeLayout)findViewById(R.id.shop_cart_bt);
		cartButton.setOnClickListener(new StoreSearchConfirmListener(this));
		// The cart summary loads in the background while the rest of the views are set up; the
		// empty string argument is not used.
		new LoadCartSummaryTask().execute("");
		resultList = (ListView)findViewById(R.id.listview);
		hintView = (TextView)findViewById(R.id.textView1);
		hintView.setVisibility(View.VISIBLE);
		hintView.setText("您可以搜索到本店的所有商品");

		resultAdapter = new GoodsListAdapter3(getStoreId(), context, "search");
		resultAdapter.setHeaderView(loadingLayout);
		// The adapter gets the cart layout, as well as the loading layout as its header view.
		resultAdapter.bindCartLayout(cartLayout);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new StoreSearchItemClickListener(this));
	}

	@Override
	public void onSearchTextChanged(Editable text) {
		// The query is trimmed before the search. Empty text only restores the default hint and
		// leaves the list's visibility unchanged.
		if (text != null && text.length() > 0) {
			results = new ArrayList<Goods>();
			results = searcher.loadGoods(getStoreId(), text.toString().trim());
			// Null and empty results are both treated as no match and show "无结果".
			if(results != null && results.size() > 0){
				resultList.setVisibility(View.VISIBLE);
				hintView.setVisibility(View.GONE);
				sortResults(results);
				resultAdapter.setGoods(results);
				resultAdapter.notifyDataSetChanged();
			}else{
				hintView.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
				hintView.setText("无结果");
			}
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("您可以搜索到本店的所有商品");
		}
	}

	// ListView item排序
	public void sortResults(List<Goods> products) {
		Collections.sort(products, new ProductComparator());
	}
	
	@Override
	protected void onResume() {
		// On return to this screen the search is rerun with the current text, so the results match
		// goods changed elsewhere.
		String searchString = getSearchText();
		if(!TextUtils.isEmpty(searchString)){
			results  = new ArrayList<Goods>();
			results = searcher.loadGoods(getStoreId(), searchString.trim());
			if(results != null && results.size() > 0){
				resultList.setVisibility(View.VISIBLE);
				hintView.setVisibility(View.GONE);
				sortResults(results);
				resultAdapter.setGoods(results);
				resultAdapter.notifyDataSetChanged();
			}else{
				hintView.setVisibility(View.VISIBLE);
				resultList.setVisibility(View.GONE);
				hintView.setText("无结果");
			}
		}
		super.onResume();
	}
	
	// 比较器类
	public class ProductComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			return comparePrice((Goods) lhs, (Goods) rhs);
		}

		public int comparePrice(Goods lhs, Goods rhs) {
			int flag = 0;
			// Goods with a non-zero top come first, ordered by top descending; for example top 5
			// sorts before top 3, and both before top 0. Goods with top 0 on both sides are
			// ordered by sort descending.
			if (lhs.top != 0 && rhs.top != 0) {
				flag = rhs.top - lhs.top > 0 ? 1 : (rhs.top - lhs.top < 0 ? -1 : 0);
			} else if (lhs.top == 0 && rhs.top != 0) {
				flag = 1;
			} else if (lhs.top != 0 && rhs.top == 0) {
				flag = -1;
			} else if (lhs.top == 0 && rhs.top == 0) {
				flag = rhs.sort - lhs.sort > 0 ? 1 : (rhs.sort - lhs.sort < 0 ? -1 : 0);
			}
			return flag;
		}
	}

	public class LoadCartSummaryTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return loadCartSummary(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showCartSummary(result);
			super.onPostExecute(result);
		}

		/**
		 * The DAO summary is turned into a string expected in "count/price" form.
		 */
		protected String loadCartSummary(String... params) {
			return String.valueOf(GoodsDao2.getInstance().getTotalSummary(getStoreId()));
		}

		protected void showCartSummary(String totalGoodsPrice) {
			if (!TextUtils.isEmpty(totalGoodsPrice)) {
				// For example "3/25.5" shows count 3 and price 25.5; the text needs at least one
				// "/", or sums[1] is out of range.
				String[] sums = totalGoodsPrice.split("/");
				cartCount.setText(sums[0]);
				totalPrice.setText(sums[1]);
			} else {
				cartCount.setText("0");
				totalPrice.setText("0.0");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Tells any receiver registered for the cart-refresh action that the cart may have changed
		// during the search.
		Intent refreshIntent =  createStoreIntent();
		refreshIntent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
        sendBroadcast(refreshIntent);
		super.onDestroy();
	}
}
