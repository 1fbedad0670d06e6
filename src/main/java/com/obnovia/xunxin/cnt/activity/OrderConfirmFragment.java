/*
 * Follows the same list design as OrderAllFragment, but uses the OrderDao query with 0, shows 50
 * rows per page and has no payment handling. LoadOrdersTask loads on a worker thread, and
 * showOrders fills OrderListAdapter and hides the swipe layout. OrderConfirmReceiver shows that
 * layout again only while an order download runs. Load-more goes through message 2 on
 * OrderConfirmHandler, which only widens adapter.count over the loaded orders.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.service.OrderCenterService;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.OrderListAdapter;
import com.obnovia.xunxin.cnt.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class OrderConfirmFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, XListView.XListViewListener {

	private String tag = "OrderConfirmFragment";

	private OrderListAdapter adapter;

	private View rootView;

	private LinearLayout noDataLayout;
	private XListView listView;

	SwipeRefreshLayout refreshLayout;
	private OrderDao dataManager;
	private IntentFilter filter;
	private OrderCenterService orderSyncService;
	/**
	 * Static, separate from OrderAllFragment.page, and shared by every OrderConfirmFragment;
	 * showOrders resets it to 1.
	 */
	static int page = 1;
	/**
	 * With 120 orders, page 1 shows 50 and page 2 shows 100; page 3 gives 150 >= 120, so it shows
	 * all 120 and turns load-more off.
	 */
	private static int pageSize = 50;
	private String ownerId;

	@SuppressLint("ValidFragment")
	public OrderConfirmFragment(String ownerId) {
		this.ownerId = ownerId;
		setArguments(new Bundle());
		getArguments().putString("store_id", ownerId);
	}

	/** Used when the fragment manager restores the fragment; the id comes back from its arguments. */
	public OrderConfirmFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ownerId = getArguments().getString("store_id");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is cached, so initViews, loadData and bindListeners run once per instance, and
		// the receiver is registered only once until onDestroy.
		if (rootView == null) {
			
			rootView = LayoutInflater.from(getActivity()).inflate(  R.layout.orderone_fragment_layout, null);
			initViews();

			loadData();
			bindListeners();
		}
		return rootView;
	}

	/**
	 * Creates the fields that loadData and LoadOrdersTask use, so it runs first; unlike
	 * OrderAllFragment, it does not listen for wechat_pay2.
	 */
	private void initViews() {
		orders = new ArrayList<Order>();
		pendingOrders = new ArrayList<Order>();

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
		refreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.green, R.color.blue);
		refreshLayout.setRefreshing(true);
		refreshLayout.setOnRefreshListener(this);

		dataManager = OrderDao.getInstance();
		adapter = new OrderListAdapter(getActivity(), handler,ownerId);

		listView = (XListView) rootView.findViewById(R.id.orderlist_one);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.nodata_ly);

		orderSyncService = new OrderCenterService(getActivity());
		filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.DownOrderDatastart");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.DownOrderData");
		getActivity().registerReceiver(receiver, filter);

	}

	private void loadData() {
		new LoadOrdersTask().execute(0);

		Log.d(tag, orders.size() + "");

		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setFocusable(false);
		// Pull-to-refresh on the list is off and onRefresh is empty, so after the first load,
		// reloads come only from the receiver's broadcasts.
		listView.setPullRefreshEnable(false);
	}

	private void bindListeners() {
		rootView.setOnLongClickListener(new OrderConfirmLongClickListener(this));

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Message 2 makes OrderConfirmHandler call updateListView with state 2; no new query runs.
		page++;
		Message msg = handler.obtainMessage(2);
		handler.sendMessage(msg);
		onLoadComplete();
	}

	public void onLoadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  hh:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		listView.setRefreshTime(format.format(date));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}

	public class LoadOrdersTask extends
			AsyncTask<Integer, Integer, List<Order>> {

		@Override
		protected List<Order> doInBackground(Integer... params) {
			return this.loadOrders(params);
		}

		@Override
		protected void onPostExecute(List<Order> result) {
			this.showOrders(result);
		}

		@Override
		protected void onPreExecute() {
			refreshLayout.setRefreshing(true);
			super.onPreExecute();
		}

		protected List<Order> loadOrders(Integer... params) {
			// Passes 0 here where OrderAllFragment passes -1, which selects the orders OrderDao
			// returns.
			orders = dataManager.getOrders(ownerId,0);
			return orders;

		}

		protected void showOrders(List<Order> result) {
			super.onPostExecute(result);

			if (result.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				noDataLayout.setVisibility(View.GONE);
			}
			// Each finished load restarts paging at page 1.
			page = 1;
			updateListView(page, result, 1);
			refreshLayout.setRefreshing(false);
			// The swipe layout is hidden after every load; OrderConfirmReceiver makes it visible
			// again on DownOrderDatastart.
			refreshLayout.setVisibility(View.GONE);

		}
	}

	/**
	 * Follows the same rule as OrderAllFragment: adapter.count becomes min(page*50,
	 * result.size()), and state 1 also replaces the adapter's list. The redraw is skipped once
	 * (page-1)*50 exceeds the size.
	 */
	final void updateListView(int currentPage, List<Order> result, int state) {

		if (state == 1) {
			adapter.setOrders(result, listView);
			if ((page * pageSize) >= result.size()) {
				adapter.count = result.size();
				listView.setPullLoadEnable(false);
			} else {
				
				adapter.count = page*pageSize;
				listView.setPullLoadEnable(true);
			}

		} else {
			if ((page * pageSize) >= result.size()) {
				adapter.count = result.size();
				listView.setPullLoadEnable(false);
			} else {
				
				adapter.count = page*pageSize;
				listView.setPullLoadEnable(true);
			}

		}
		if (!((page - 1) * pageSize > result.size()))
			adapter.notifyDataSetChanged();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	private final int stateOne = 1;
	private final int stateTwo = 2;

	private final int stateFour = 4;
	private final int stateFive = 5;

	/**
	 * Latest list from LoadOrdersTask, paged by OrderConfirmHandler.
	 */
	List<Order> orders = null;
	private List<Order> pendingOrders = null;

	private Handler handler = new OrderConfirmHandler(this);
	private BroadcastReceiver receiver = new OrderConfirmReceiver(this);

}
