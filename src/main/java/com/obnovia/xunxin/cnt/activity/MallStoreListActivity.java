/*
 * Shows the visible stores of the current store id, grouped by store type, in an expandable list
 * whose group header stays pinned. onCreate sets the layout and title bar, then initViews
 * registers a broadcast receiver and starts a background task, then bindAdapter loads store types
 * and visible stores from the DAO singletons and builds the adapter. RefreshStoresTask later
 * reloads the visible stores on a worker thread and pushes them into the same adapter on the main
 * thread. GroupClickListener tracks the one group it has expanded in expandedGroup, and the
 * receiver is unregistered in onDestroy.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnovia.lib.xxcnt.dao.StoreDao;
import com.obnovia.lib.xxcnt.dao.StoretypeDao;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.model.StoreTypeBean;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.view.BaseActivity2;
import com.obnovia.xunxin.cnt.view.PinnedHeaderExpandableListView;
import com.obnovia.xunxin.cnt.view.StoreListAdapter;
import com.obnovia.xunxin.cnt.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MallStoreListActivity extends BaseActivity2 {

	private static final String TAG = "MallStoreListActivity";
	private static int counter = 0;
	StoreListAdapter adapter;
	private List<StoreTypeBean> stores;
	/** 商家列表View */
	private PinnedHeaderExpandableListView storeListView;

	private RelativeLayout titleLayout;
	LinearLayout waitingLayout;
	private View headerView = null;
	/**
	 * -1 means GroupClickListener has no group expanded; any other value is the position of the
	 * group it last expanded.
	 */
	private int expandedGroup = -1;
	/**
	 * Replaced by bindAdapter and by RefreshStoresTask's worker thread, then read on the main
	 * thread when the adapter is updated.
	 */
	List<Store> storeGroups;

	Handler handler = new MallStoreMessageHandler(this);

	/**
	 * The same instance is registered in initViews and unregistered in onDestroy, so it must not
	 * be reassigned in between.
	 */
	private BroadcastReceiver receiver = new MallStoreListReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storelist_fragment);
		setupTitleBar();
		// initViews must run before bindAdapter, because bindAdapter uses the storeListView that
		// initViews looks up.
		initViews();
		bindAdapter();
	}

	private void setupTitleBar() {
		TitleBar titleBar = getHelper();
		titleBar.setLogo(R.drawable.back_btn, new MallStoreListCloseListener(
				this));
		titleBar.showRightButton(R.drawable.storelist_map,
				new MallStoreMapClickListener(this));
		titleBar.setTitle("商家");
	}

	public void initViews() {
		// These empty lists exist only until bindAdapter replaces both fields with DAO results a
		// moment later.
		stores = new ArrayList<StoreTypeBean>();
		storeGroups = new ArrayList<Store>();
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
		storeListView = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);

		IntentFilter intentFilter = new IntentFilter();
		registerReceiver(receiver, intentFilter);
		new LoadStoresTask().execute(0);
	}

	public void bindAdapter() {
		stores = StoretypeDao.getInstance().getStoreTypes(getStoreId());
		storeGroups = StoreDao.getInstance().getVisibleStores(getStoreId());
		// The count comes from the visible stores, not the store types; with 12 visible stores the
		// title reads "商家(12)".
		getHelper().setTitle("商家(" + storeGroups.size() + ")");
		// 绑定adapter
		storeListView.setHeaderView(getLayoutInflater().inflate(
				R.layout.store_grouphead, storeListView, false));
		// The adapter receives the store list, the type list, this activity and the list view
		// whose pinned header was set just above.
		adapter = new StoreListAdapter(storeGroups, stores, this,
				storeListView);
		storeListView.setAdapter(adapter);
		storeListView.setOnChildClickListener(new MallStoreChildClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	class GroupClickListener implements ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {

			// There are three cases. With expandedGroup 2 and a click on group 5, group 2
			// collapses, group 5 expands and is selected, and expandedGroup becomes 5; a second
			// click on 5 collapses it and resets expandedGroup to -1.
			if (expandedGroup == -1) {
				/** 若果该组没有展开，就展开该组 */
				storeListView.expandGroup(groupPosition);
				storeListView.setSelectedGroup(groupPosition);
				expandedGroup = groupPosition;
			} else if (expandedGroup == groupPosition) {
				/** 若果groupPosition组展开了，则关闭 */
				storeListView.collapseGroup(expandedGroup);
				expandedGroup = -1;
			} else {
				/**
				 * 先关闭已经展开的组，再展开并选中当前组
				 */
				storeListView.collapseGroup(expandedGroup);
				storeListView.expandGroup(groupPosition);
				storeListView.setSelectedGroup(groupPosition);
				expandedGroup = groupPosition;
			}

			// Returning true marks the click as handled, so ExpandableListView does not also apply
			// its own expand/collapse toggle on top of this one.
			return true;
		}
	}

	/**
	 * Started from initViews with argument 0; the work is split into loadStores on the worker
	 * thread and onStoresLoaded on the main thread.
	 */
	public class LoadStoresTask extends AsyncTask<Integer, Integer, List<Order>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<Order> doInBackground(Integer... params) {
			return loadStores(params);
		}

		@Override
		protected void onPostExecute(List<Order> stores) {
			onStoresLoaded(stores);
		}

		protected List<Order> loadStores(Integer... params) {
			return null;
		}

		protected void onStoresLoaded(List<Order> result) {
			super.onPostExecute(result);

		}

	}

	/**
	 * 刷新商店任务
	 */
	public class RefreshStoresTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			//初始化商家信息
			return loadStoreGroups(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onStoreGroupsLoaded(result);
		}

		protected String loadStoreGroups(String... params) {
			// Runs on the worker thread and replaces the shared storeGroups field, which
			// onStoreGroupsLoaded reads once the task finishes.
			storeGroups = StoreDao.getInstance().getVisibleStores(getStoreId());
			return null;
		}

		protected void onStoreGroupsLoaded(String result) {
			super.onPostExecute(result);
			// The adapter's storesByGroup is cleared before updateStores receives the new list,
			// and notifyDataSetChanged then redraws the list from it.
			adapter.storesByGroup.clear();
			adapter.updateStores(storeGroups);
			adapter.notifyDataSetChanged();
		}

	}
}
