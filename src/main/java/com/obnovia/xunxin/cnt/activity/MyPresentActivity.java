/*
 * Shows the store's exchanged presents from ExchangeDao in a pull-to-refresh list, and a long
 * press offers deletion through a confirmation dialog. onCreate starts LoadPresentsTask to read
 * local records and, when the network is up, calls XunXinApplication.sendCount with the store id
 * and 4. The loading flag stops a second sendCount until showPresents or an offline refresh clears
 * it. A receiver for the refreshexchange action is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.dao.ExchangeDao;
import com.obnovia.lib.xxcnt.model.SignExchange;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.PresentAdapter;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.List;

/**
 * 我的奖/礼品
 * 
 */
public class MyPresentActivity extends SearchActivity implements SwipeRefreshLayout.OnRefreshListener{

	public static final int PAGE_SIZE =3;
	private ListView presentList;
	private List<SignExchange> presents;
	private SwipeRefreshLayout refreshLayout;
	Context context;
	private LinearLayout emptyView;
	LinearLayout titleRightView;
	private PresentAdapter presentAdapter;
	/**
	 * Set to true when sendCount is issued and cleared in showPresents or by an offline pull, so
	 * while it is true a pull only shows the spinner.
	 */
	private boolean loading = false;
	Handler handler = new MyPresentHandler(this);
	private BroadcastReceiver refreshReceiver = new MyPresentRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypresent_activity);
		context = this;
		SecondTitleBar titleBar3 = getTitleBar();
		titleBar3.setLogoBackground(R.drawable.present_box);
		titleBar3.setAppNameColor("我的奖/礼品", Color.rgb(255, 255, 255));
		titleBar3.showBackButton(R.drawable.back_btn, new MyPresentCloseListener(this));

		titleRightView = getWaitingView();

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.green, R.color.blue);
		presentAdapter = new PresentAdapter(this);
		presentList = (ListView) findViewById(R.id.mlistview);
		presentList.setAdapter(presentAdapter);
		presentList.setOnItemLongClickListener(new MyPresentItemLongClickListener(this));
		LoadPresentsTask loadPresentsTask = new LoadPresentsTask();
		// The value 0 is passed along but loadPresents does not read it.
		loadPresentsTask.execute(new Integer[]{Integer.valueOf(0)});
		//////////////////////////刷新广播接收者//////////////////////////
		IntentFilter filter = new IntentFilter();
		filter.addAction( "com.obnovia.xunxin.cnt.intent.action.refreshexchange");
		registerReceiver(refreshReceiver, filter);
		
		emptyView = (LinearLayout) findViewById(R.id.nodata_ly);
		// Repeats the onRefresh logic so the first open triggers the same sendCount call as a
		// manual pull.
		if(NetworkUtils.isNetworkAvailable(context)){
			refreshLayout.setRefreshing(true);
			if(!loading){
				XunXinApplication.sendCount(getStoreId(), 4);
				loading = true;
			}
		}
	}

	void confirmDelete(int index) {
		// The index comes from a long-pressed row and must fall inside the list last loaded by
		// LoadPresentsTask.
		final SignExchange object = presents.get(index);
		final CommonDialog dialog = new CommonDialog(this,"MyPresentActivity",1);
		dialog.setTitle("是否删除改礼品");
		dialog.setMessage("温馨提示:删除此礼品,将无法再次恢复");
		dialog.setConfirmButton(new MyPresentConfirmListener(this, dialog, object), "确定");
		dialog.setCancelButton(new MyPresentCancelListener(this, dialog),"取消");
		dialog.showNextDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
		
	@Override
	public void onRefresh() {
		if(NetworkUtils.isNetworkAvailable(context)){
			refreshLayout.setRefreshing(true);
			if(!loading){
				XunXinApplication.sendCount(getStoreId(), 4);
				loading = true;
			}
		}else{
			// When offline, the flag and spinner are reset so that a later pull with the network
			// back can call sendCount again.
			loading = false;
			refreshLayout.setRefreshing(false);
		}
	
	}

	public class LoadPresentsTask extends AsyncTask {

		@Override
		protected void onPostExecute(Object result) {
			showPresents((Integer) result);
		}

		@Override
		protected Object doInBackground(Object... params) {
			return loadPresents((Integer[]) params);
		}

		protected void showPresents(Integer result) {
			super.onPostExecute(result);
			// An empty result shows the no-data layout instead of a blank list.
			if(presents.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
			presentAdapter.setItems(presents);
			presentAdapter.notifyDataSetChanged();
			refreshLayout.setRefreshing(false);
			// Clearing the flag here lets the next pull or open call sendCount again.
			loading = false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			refreshLayout.setRefreshing(true);
		}

		protected Integer loadPresents(Integer... params) {
			// Runs on the background thread and assigns the field that showPresents reads on the
			// main thread; the returned 0 only satisfies the Integer cast.
			presents = ExchangeDao.getInstance().getAllExchanges(getStoreId());
			return 0;
		}
	}

	
	
}
