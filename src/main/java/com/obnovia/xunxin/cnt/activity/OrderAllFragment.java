/*
 * Lists the orders that OrderDao returns for one store (ownerId) in a paged list, reloads them on
 * swipe or on order broadcasts, and finishes a WeChat payment by notifying the store's sellers.
 * LoadOrdersTask reads orders off the UI thread, and showOrders hands them to OrderListAdapter
 * through updateListView. Load-more only widens adapter.count one page at a time through message 2
 * on OrderAllHandler. OrderAllReceiver and OrderAllHandler share this fragment's fields (orders,
 * adapter, requestTask, lastPayTime, ownerId) for the payment flow, which ends in notifySeller.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.lib.xxcnt.service.OrderCenterService;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.goods.MessageExtension;
import com.obnovia.srv.cntim.goods.OrderBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.OrderListAdapter;
import com.obnovia.xunxin.cnt.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class OrderAllFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, XListView.XListViewListener {

	private String tag = "OrderAllFragment";

	OrderListAdapter adapter;

	private View rootView;

	private LinearLayout noDataLayout;
	private XListView listView;

	SwipeRefreshLayout refreshLayout;

	private OrderDao dataManager;
	private IntentFilter filter;
	private OrderCenterService orderSyncService;
	/**
	 * Static, so one page counter is shared by every OrderAllFragment instance; showOrders resets
	 * it to 1 and onLoadMore adds one.
	 */
	static int page = 1;
	/**
	 * Rows per page. With 250 orders, page 1 shows 100 and page 2 shows 200; page 3 shows all 250
	 * and turns load-more off.
	 */
	private static int pageSize = 100;

	WxPayHttpInterface requestTask;
	/**
	 * Sellers of this store, loaded in loadData and walked by notifySeller; null until loadData
	 * runs.
	 */
	private List<Seller> orderItems;

	@SuppressLint("ValidFragment")
	public OrderAllFragment(String ownerId) {
		this.ownerId = ownerId;
		setArguments(new Bundle());
		getArguments().putString("store_id", ownerId);
	}

	/** Used when the fragment manager restores the fragment; the id comes back from its arguments. */
	public OrderAllFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the id from the arguments covers both the id constructor and re-creation by the
		// system.
		ownerId = getArguments().getString("store_id");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onDestroyView, so initViews and loadData, and with them
		// the receiver registration, run only once per fragment instance even if the view is
		// requested again.
		if (rootView == null) {
			
			rootView = LayoutInflater.from(getActivity()).inflate(  R.layout.orderone_fragment_layout, null);
			initViews();

			loadData();

		}
		return rootView;
	}

	/**
	 * Must run before loadData, because it creates the orders list, adapter, listView and refresh
	 * layout that loadData and LoadOrdersTask use. It registers the receiver once, and onDestroy
	 * unregisters it.
	 */
	private void initViews() {
		orders = new ArrayList<Order>();
		filteredOrders = new ArrayList<Order>();

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.id_swipe_ly);
		refreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.green, R.color.blue);
		// The spinner shows from the start; showOrders turns it off when the first load ends.
		refreshLayout.setRefreshing(true);
		refreshLayout.setOnRefreshListener(this);

		dataManager = OrderDao.getInstance();
		adapter = new OrderListAdapter(getActivity(), handler,ownerId);

		listView = (XListView) rootView.findViewById(R.id.orderlist_one);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.nodata_ly);

		// Pull-to-refresh on the XListView is off; a swipe on refreshLayout calls onRefresh
		// instead.
		listView.setPullRefreshEnable(false);

		orderSyncService = new OrderCenterService(getActivity());
		filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.DownOrderDatastart");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.DownOrderData");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.wechat_pay2");
		getActivity().registerReceiver(receiver, filter);

	}

	private void loadData() {

		// Sellers are read before the load task starts, so notifySeller has the list when a
		// payment completes.
		orderItems=SellerDao.getInstance().getSellers(ownerId);
		
		new LoadOrdersTask().execute(0);

		Log.d(tag, orders.size() + "");
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		// Reloads from OrderDao. onLoadComplete only stops the XListView indicators; the swipe
		// spinner stays on until showOrders clears it.
		new LoadOrdersTask().execute(0);
		onLoadComplete();
	}

	@Override
	public void onLoadMore() {
		// Only widens the visible range: message 2 makes OrderAllHandler call updateListView with
		// state 2 on the orders already loaded, and no new query runs.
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
			// Runs on a worker thread. loadOrders also stores the list in the fragment's orders
			// field, which load-more paging later reads.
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
			// -1 is passed here where OrderConfirmFragment passes 0, so the two lists use
			// different OrderDao queries.
			orders = dataManager.getOrders(ownerId,-1);
			return orders;

		}

		protected void showOrders(List<Order> result) {
			super.onPostExecute(result);

			// An empty result shows the no-data layout instead.
			if (result.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				noDataLayout.setVisibility(View.GONE);
			}
			// Every finished load restarts paging at the first page.
			page = 1;
			updateListView(page, result, 1);
			refreshLayout.setRefreshing(false);

		}
	}


	/**
	 * State 1 gives the adapter the new list and then sets the page window; any other state keeps
	 * the adapter's list and only resizes the window. adapter.count becomes min(page*pageSize,
	 * result.size()), using the static page, and load-more stays enabled while rows remain.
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
		// Skips the redraw when the page starts past the end; for example, page 4 with 250 orders
		// gives 300 > 250.
		if (!((page - 1) * pageSize > result.size()))
			adapter.notifyDataSetChanged();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the single registerReceiver call in initViews.
		getActivity().unregisterReceiver(receiver);
	}

	private final int stateOne = 1;
	private final int stateTwo = 2;

	private final int stateFour = 4;
	private final int stateFive = 5;
	private final int paymentRequestCode = 11;
	/**
	 * Last list loaded by LoadOrdersTask; OrderAllHandler pages through it on message 2.
	 */
	List<Order> orders = null;
	private List<Order> filteredOrders = null;
	String ownerId = "";
	/**
	 * Set by OrderAllReceiver when a payment returns errCode 0; OrderAllHandler stops re-querying
	 * five minutes after this time.
	 */
	long lastPayTime = 0;

	/**
	 * Built during field initialisation, before the constructor body and onCreate run; both
	 * objects keep this fragment and use its package-private fields.
	 */
	Handler handler = new OrderAllHandler(this);
	private BroadcastReceiver receiver = new OrderAllReceiver(this);

	/**
	 * Shows msg as the title of a one-button dialog; through DialogDismissListener3, the button
	 * only closes it.
	 */
	protected void showDialog(String msg) {
		CommonDialog dialog = new CommonDialog(getActivity(), tag, 1);
		dialog.setTitle(msg);
		dialog.setCancelButton(new DialogDismissListener3(this, dialog), "确定");
		dialog.showNextDialog();
	}
	/**
	 * Sends an order message for serialNumber to the store's sellers over the IM service. It reads
	 * the order from OrderDao for its state and close reason, then builds one MessageBean with an
	 * OrderBean in ext1 and the store and buyer details in ext2 to ext4. That same bean is reused
	 * for each seller, changing only the recipient and fromUser.
	 */
	final void notifySeller(int serialNumber) {
		Order order=OrderDao.getInstance().getOrder(ownerId, serialNumber);
		
		MessageBean messageBean=new MessageBean();
		String now=DateUtil.formatNow("yyyy-MM-dd HH:mm");
		String rawText2= now+" 买家有提交新的订单，请快去订单里查看，订单号："+serialNumber;
		OrderBean bean=new OrderBean();
		bean.setOrderDesc(rawText2);
		bean.setOrderId(serialNumber);
		bean.setOrderReason(order.closeReason);
		bean.setOrderState(order.orderState);
		messageBean.setExt1(bean.toString());
		messageBean.setMessage("[订单]");
		
		messageBean.setType(6);
		messageBean.setState(1);
		messageBean.setTimestamp(System.currentTimeMillis());
		messageBean.setDirection(1);
		//extension info.
		messageBean.setExt2(ownerId);
		messageBean.setExt3(StorePrefs2.getInstance().getStoreName());
		String nickname=PreferenceStore.getInstance().getNickname();
		// Falls back to the username when the nickname is empty or is the literal text "null".
		messageBean.setExt4((TextUtils.isEmpty(nickname)||nickname.equals("null"))?PreferenceStore.getInstance().getUsername():nickname);
		messageBean.setRole(MessageExtension.SenderType.buyer);
		
		// send the order message to every seller that accepts orders
		try {
			// With no IM service, nothing is sent. A RemoteException ends the loop, so sellers
			// after the failing one get no message.
			if(XunXinApplication.getInstance().getImService()!=null){
					for(int i=0;i< orderItems.size();i++){
						Seller seller=orderItems.get(i);
						// Only sellers whose allowOrder equals 1 receive the message.
						if(seller.allowOrder==1){
							messageBean.setToUser(seller.memberName+Constants.DOMAIN_SUFFIX);
							messageBean.setFromUser(FileUtils.generateId());
							XunXinApplication.getInstance().getImService().sendMessage(messageBean);
						}
						
					}	
				}
				
			
		} catch (RemoteException e) {
			e.printStackTrace();
		} 
	}

}
