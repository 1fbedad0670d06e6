/*
 * Lists the activity notices for the current store from NoticeDao in a pull-to-refresh list.
 * onCreate builds the views first and then loads the notices synchronously into the adapter. A
 * swipe-down runs LoadNoticesTask, which reloads the notices in the background and updates the
 * adapter, the empty-state layout and the refresh spinner. A static field holds the live instance
 * between onCreate and onDestroy.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obnovia.lib.xxcnt.dao.NoticeDao;
import com.obnovia.lib.xxcnt.model.Notice;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.NoticeAdapter;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.ArrayList;
import java.util.List;

public class StoreNoticeListActivity extends SearchActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	/**
	 * Set to the running activity in onCreate and cleared in onDestroy.
	 */
	private static StoreNoticeListActivity instance = null;
	private RelativeLayout titleLayout;
	private LinearLayout contentLayout;
	private ListView noticeList;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout noDataLayout;
	List<Notice> notices;
	NoticeAdapter noticeAdapter;
	public List<String> items = new ArrayList<String>();
	private NoticeDao noticeLoader;
	public Handler handler = new StoreNoticeListHandler(this);

	public static StoreNoticeListActivity getInstance() {
		if (instance == null)
			instance = new StoreNoticeListActivity();
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.noticelist_layout_activity);
		instance = this;
		titleLayout = (RelativeLayout) findViewById(R.id.title);

		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("活动公告", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new StoreNoticeListBackListener(this));

		// initViews must run before initData, which uses noticeList and noDataLayout.
		initViews();
		initData();
	}

	/**
	 * The Integer argument is ignored; the store id always comes from getStoreId. The result also
	 * replaces the notices field from the background thread.
	 */
	public class LoadNoticesTask extends AsyncTask<Integer, Void, List<Notice>> {
		@Override
		protected List<Notice> doInBackground(Integer... id) {
			notices = noticeLoader.getNotices(getStoreId());
			return notices;
		}

		@Override
		protected void onPostExecute(List<Notice> result) {
			super.onPostExecute(result);
			// The empty state is toggled both ways here, so a refresh that finds notices hides it
			// again.
			if(result.size() <= 0){
				noDataLayout.setVisibility(View.VISIBLE);
			}else{
				noDataLayout.setVisibility(View.GONE);
			}
			// Stops the spinner that the swipe gesture started.
			refreshLayout.setRefreshing(false);
			noticeAdapter.setItems(result);
			noticeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化界面
	 */
	public void initViews() {
		contentLayout = getWaitingView();
		noDataLayout = (LinearLayout) findViewById(R.id.nodata_ly);
		noticeList = (ListView) findViewById(R.id.notice_list);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		refreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.green, R.color.blue);
		refreshLayout.setOnRefreshListener(this);
		noticeList.setOnItemClickListener(new StoreNoticeListItemClickListener(this));
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Loads the first list on the calling thread before the adapter exists; later loads go
		// through LoadNoticesTask.
		notices = new ArrayList<Notice>();
		noticeLoader = new NoticeDao();

		notices = noticeLoader.getNotices(getStoreId());
		noticeAdapter = new NoticeAdapter(this,notices,handler,0);
		noticeList.setAdapter(noticeAdapter);
		// Only shows the empty state; it starts hidden or shown as the layout defines.
		if(notices.size()<=0){
			noDataLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onRefresh() {
		new LoadNoticesTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
