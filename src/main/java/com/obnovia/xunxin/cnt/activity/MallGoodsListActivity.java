/*
 * Lists the goods of one promotion type, chosen by the "active_type" intent extra and sorted by
 * descending activeSort. onCreate maps the extra to a title, builds the list adapter and starts a
 * GoodsLoadTask, which queries ActiveDao off the UI thread and hands the result to the adapter.
 * For type 2 the handler also redraws the list once a second until onDestroy removes the pending
 * message. A static instance field exposes the live activity.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.model.ActiveBean;
import com.obnovia.lib.xxcnt.dao.ActiveDao;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.GoodsListAdapter;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MallGoodsListActivity extends SearchActivity {
	private static MallGoodsListActivity instance = null;
	private ListView listView;
	GoodsListAdapter goodsAdapter;
	Context context;
	private String activeType;
	private List<ActiveBean> goods;
	protected static final int MSG_REFRESH = 0;
	private GoodsListHandler handler = new GoodsListHandler(this); // handler实用弱引用防止内存泄露
	private String title;
	private View loadingLayout;

	public static MallGoodsListActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mall_goods_list_activity);
		loadingLayout = findViewById(R.id.loading_layout);
		context = MallGoodsListActivity.this;
		instance = this;
		// Values "1" to "7" get their own title; any other value falls back to the undefined
		// title, and a missing extra is replaced by "9". Every path leaves activeType non-null,
		// and it must be a decimal integer, since setupList and the load task parse it with
		// Integer.valueOf.
		activeType = getIntent().getStringExtra("active_type");
		if (activeType != null) {
			if (activeType.equalsIgnoreCase("1")) {
				title = "精划算";
			} else if (activeType.equalsIgnoreCase("2")) {
				title = "限时抢";
			} else if (activeType.equalsIgnoreCase("3")) {
				title = "找好店";
			} else if (activeType.equalsIgnoreCase("4")) {
				title = "精品购";
			} else if (activeType.equalsIgnoreCase("5")) {
				title = "每日购";
			} else if (activeType.equalsIgnoreCase("6")) {
				title = "今日特价";
			} else if (activeType.equalsIgnoreCase("7")) {
				title = "热销商品";
			} else {
				title = "未定义";
			}
		} else{
			activeType = "9";
			title = "未定义";
		}
		setupTitleBar(title);
		setupList();
		loadGoods();
	}

	private void setupTitleBar(String title) {
		SecondTitleBar bar = getTitleBar();
		bar.setAppNameColor(title, Color.rgb(255, 255, 255));
		bar.showBackButton(R.drawable.back_btn, new MallGoodsFinishListener(
				this));
	}

	private void setupList() {
		listView = (ListView) findViewById(R.id.listview);
		listView.setVisibility(View.VISIBLE);
		// Type 2 gets the adapter variant labelled with its title and starts the refresh loop; the
		// first redraw happens 1000 ms after setup.
		if (activeType != null && Integer.valueOf(activeType) == 2) {
			goodsAdapter = new GoodsListAdapter(context, "限时抢");
			handler.sendEmptyMessageDelayed(MSG_REFRESH, 1000);
		} else {
			goodsAdapter = new GoodsListAdapter(context);
		}
		listView.setAdapter(goodsAdapter);
		listView.setOnItemClickListener(new MallGoodsItemClickListener(this));
	}

	private void loadGoods() {
		startLoadTask();
	}

	private void startLoadTask() {
		(new GoodsLoadTask()).execute(new String[] { "" });
	}

	public class GoodsLoadTask extends AsyncTask<String, Void, List<ActiveBean>> {

		@Override
		protected List<ActiveBean> doInBackground(String... params) {
			return queryInBackground(params);
		}

		@Override
		protected void onPostExecute(List<ActiveBean> result) {
			showGoods(result);
		}

		protected List<ActiveBean> queryInBackground(String... params) {
			// Always requests with 1 as the second argument; the result is also stored in the
			// goods field.
			goods = ActiveDao.getInstance().getActives(
					Integer.valueOf(activeType), 1);
			return goods;
		}

		protected void showGoods(List<ActiveBean> goods) {
			// Null or empty results only show a toast and leave the adapter's previous contents in
			// place.
			if (goods != null && goods.size() > 0) {
				sortGoods(goods);
				goodsAdapter.setGoods(goods);
				goodsAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(context, "没有参与该活动的商品", Toast.LENGTH_SHORT)
						.show();
			}
			super.onPostExecute(goods);
		}
	}

	public void sortGoods(List<ActiveBean> goods) {
		RankComparator cmp = new RankComparator();
		Collections.sort(goods, cmp);
	}

	public class RankComparator implements Comparator{

		@Override
		public int compare(Object object1, Object object2) { // 实现接口中的方法
			ActiveBean p1 = (ActiveBean) object1; // 强制转换
			ActiveBean p2 = (ActiveBean) object2;
			return compareRank(p1, p2);
		}
		
		public int compareRank(ActiveBean o1, ActiveBean o2) {
			if (o2.activeSort == o1.activeSort) {
				return 0;
			}
			// Sorts in descending order of activeSort: for o1 = 5 and o2 = 3, o2 - o1 = -2 gives
			// -1, so the item with 5 sorts first; equal values return 0.
			return o2.activeSort - o1.activeSort > 0 ? 1 : -1;
		}
	}

	/**
	 * Holds the activity through a WeakReference so queued messages do not keep it alive; once it
	 * has been collected, messages are ignored.
	 */
	static class GoodsListHandler extends Handler {

		WeakReference<MallGoodsListActivity> activityRef;

		GoodsListHandler(MallGoodsListActivity activity) {
			activityRef = new WeakReference<MallGoodsListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			MallGoodsListActivity activity = activityRef.get();

			if (activity != null) {
				switch (msg.what) {
				case MSG_REFRESH: {
					activity.goodsAdapter.notifyDataSetChanged();
					// Re-posting on each refresh keeps the loop running every second until
					// onDestroy removes MSG_REFRESH.
					sendEmptyMessageDelayed(MSG_REFRESH, 1000);
					break;
				}
				default:
					break;
				}
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(MSG_REFRESH);
		// Only clears the static field if it still points to this activity, so destroying an older
		// instance cannot null out a newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
