/*
 * Shows the user's favourite goods for the current store, with a bottom bar giving the cart's item
 * count and total price. loadTotal starts two independent background tasks: one for the cart
 * summary and one for the favourite list. The two can finish in either order. A broadcast receiver
 * reruns loadTotal on the refresh-favourites action. onResume reloads everything when CartCounter
 * reports that the counts in goods changed.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.List;

/**
 * 我的-收藏夹
 * 
 */
public class GoodsCollectActivity extends SearchActivity {
	Context context;
	/**
	 * Written by LoadGoodsTask off the main thread and null before the first load; onResume passes
	 * it to CartCounter.
	 */
	private List<Goods> goods;//商品信息
	GoodsListAdapter3 adapter;  
	private View loadingView;
	private RelativeLayout cartLayout;  //购物车布局
	private TextView totalPriceView;
	private TextView cartCountView;
	private RelativeLayout cartButton;
	private ListView listView;
	private RefreshReceiver refreshReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_collect_activity);
		loadingView = findViewById(R.id.loading_layout);
		context = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshCollectGoods");
		refreshReceiver = new RefreshReceiver();
		// Registered on this activity and unregistered in onDestroy; the two calls must stay
		// paired.
		context.registerReceiver(refreshReceiver, filter);
		initTitleBar();//标题栏
		initViews();//列表
		loadTotal();//加载多少商品
	}

	/**
	 * 标题栏，标题为我的收藏夹
	 */
	private void initTitleBar() {
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("我的收藏夹", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new GoodsCollectFinishListener(this));
	}
	/**
	 * 初始化列表信息
	 */
	private void initViews() {
		cartLayout = (RelativeLayout) findViewById(R.id.shop_cart);//底部商品、商品个数、购物车布局
		cartCountView = (TextView) findViewById(R.id.shop_num);//购物车中个数
		totalPriceView = (TextView) findViewById(R.id.all_price);//总金额部分
		cartButton = (RelativeLayout) findViewById(R.id.shop_cart_bt);//购物按钮 布局
		cartButton.setOnClickListener(new GoodsCollectHomeListener(this));//点击购物车事件
		listView = (ListView) findViewById(R.id.listview);//商品列表
		adapter = new GoodsListAdapter3(getStoreId(), context, "collect");//列表适配器
		// The loading layout is given to the adapter as its header view.
		adapter.setHeaderView(loadingView);
		adapter.bindCartLayout(cartLayout);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GoodsItemClickListener(this));
	}
	/**
	 * 加载购物车中商品数量和总金额，并加载收藏商品
	 */
	private void loadTotal() {
		new LoadTotalTask().execute("");
		loadGoods();
	}
	/**
	 * 加载收藏 商品信息
	 */
	private void loadGoods() {
		new LoadGoodsTask().execute("");
	}
	
	/**
	 * 注销广播
	 */
	@Override
	protected void onDestroy() {
		context.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// The first onResume can run before LoadGoodsTask has filled goods, so goods may be null
		// here.
		if (CartCounter.getInstance().syncCounts(goods)) {
			adapter.notifyDataSetChanged();
			loadTotal();
		}
		super.onResume();
	}
	/**
	 * 加载收藏的商品
	 */
	public class LoadGoodsTask extends AsyncTask<String, Void, List<Goods>> {
		@Override
		protected List<Goods> doInBackground(String... params) {
			goods = GoodsDao.getInstance().getFavoriteGoods(getStoreId());//查询收藏的商品
			return goods;
		}
		@Override
		protected void onPostExecute(List<Goods> list) {
			// A null or empty list only triggers a toast and is still handed to the adapter.
			if (list == null || list.size() <= 0) {
				Toast.makeText(context, "没有收藏任何商品~~", Toast.LENGTH_SHORT).show();
			}
			adapter.setGoods(list);//适配器
			adapter.notifyDataSetChanged();
			super.onPostExecute(list);
		}
	}
	/**
	 * 加载 购物车中多少商品，总金额
	 */
	public class LoadTotalTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// The summary is expected in the form "count/total", for example "3/45.5".
			return String.valueOf(GoodsDao2.getInstance().getTotalSummary(getStoreId()));
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {//非空
				String[] res=result.split("/");
				cartLayout.setVisibility(View.VISIBLE);//购物车可见
				// A count above 99 shows "..."; for example "120/300.0" shows "..." and 300.0. A
				// count that is not numeric makes Integer.valueOf throw, and a result without "/"
				// makes res[1] fail.
				if (!TextUtils.isEmpty(res[0]) && Integer.valueOf(res[0]) > 99) {//大于99 显示...
					cartCountView.setText("...");
				} else {
					cartCountView.setText(res[0]);//不大于99 显示个数
				}
				totalPriceView.setText(res[1]);
			} else {//为空
				cartCountView.setText("0");
				totalPriceView.setText("0.0");
				cartLayout.setVisibility(View.GONE);//购物车布局不可见
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 收到刷新广播后重新加载
	 */
	public class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Filters on the action even though the receiver is registered only for this one.
			if (intent.getAction().equals("com.obnovia.xunxin.cnt.intent.action.refreshCollectGoods")) {
				loadTotal();
			}
		}
	}
}
