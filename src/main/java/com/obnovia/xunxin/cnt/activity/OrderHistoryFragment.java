/*
 * Shows a paged list of orders for the id passed in, which is kept in the arguments under
 * store_id. When the view is first built, the list, adapter and a broadcast receiver are wired up,
 * and an OrderLoadTask is started. That task queries OrderDao on a background thread and then, on
 * the main thread, resets paging and hands the result to refreshOrderList. Load-more requests go
 * through OrderHistoryHandler, which calls refreshOrderList again to widen the visible window by
 * pageSize rows. The task writes the orders field and the handler reads it, and
 * OrderHistoryReceiver starts fresh loads when order broadcasts arrive.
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
public class OrderHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, XListView.XListViewListener {

    /**
     * Only optionTwo is sent from this class; OrderHistoryHandler reacts to code 2.
     */
    private final int optionOne = 1,optionTwo = 2,optionFour = 4,optionFive=5;
    /**
     * pageIndex is static, so every instance of this fragment shares one page counter; each page
     * adds pageSize rows to the visible window.
     */
    private static int pageSize = 50;
    static int pageIndex = 1;
    private XListView listView;
    /**
     * Replaced on each load by the task's background step and read by the handler when more rows
     * are requested.
     */
    List<Order> orders = null;
    private List<Order> cachedOrders = null;
    SwipeRefreshLayout refreshLayout;
    private OrderDao messageManager;
    private LinearLayout noDataLayout;
    private OrderCenterService dataService;
    private String tag = "OrderHistoryFragment";
    private View rootView;
    private OrderListAdapter adapter;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new OrderHistoryHandler(this);
    private String userId = "";
    private BroadcastReceiver receiver = new OrderHistoryReceiver(this);
    private IntentFilter filter;

    /**
     * The id also goes into the arguments bundle so it survives re-creation, where onCreate reads
     * it back.
     */
    public OrderHistoryFragment(String userId) {
        this.userId = userId;
        setArguments(new Bundle());
        getArguments().putString("store_id", userId);
    }

    /** Used when the fragment manager restores the fragment; the id comes back from its arguments. */
    public OrderHistoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments carrying store_id; the saved copy replaces whatever the constructor
        // set.
        userId = getArguments().getString("store_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is built once and then reused, so the receiver is registered and the first
        // load runs only once per fragment instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.orderone_fragment_layout, null);
            initViews();
            loadData();
            bindListeners();
        }
        return rootView;
    }

    private void initViews() {

        orders = new ArrayList<Order>();
        cachedOrders = new ArrayList<Order>();

        refreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.id_swipe_ly);
        refreshLayout.setColorSchemeResources(R.color.orange, R.color.red, R.color.green,
                R.color.blue);
        // The spinner shows until the first load finishes; onOrdersLoaded then hides the whole
        // layout.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this);
        messageManager = OrderDao.getInstance();
        adapter = new OrderListAdapter(getActivity(), handler,userId);
        listView = (XListView) rootView.findViewById(R.id.orderlist_one);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.nodata_ly);
        dataService = new OrderCenterService(getActivity());
        // Pull-down on the list is off; only the bottom load-more is used, and refreshOrderList
        // turns it on or off.
        listView.setPullRefreshEnable(false);
        filter = new IntentFilter();
        filter.addAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
        filter.addAction("com.obnovia.xunxin.cnt.intent.action.DownOrderDatastart");
        filter.addAction("com.obnovia.xunxin.cnt.intent.action.DownOrderData");
        // Unregistered in onDestroy; the three actions are handled by OrderHistoryReceiver.
        getActivity().registerReceiver(receiver, filter);
    }

    private void loadData() {
        OrderLoadTask refreshDataAsync = new OrderLoadTask();
        // The task runs off this thread, so the size logged below may be taken before the query
        // finishes.
        refreshDataAsync.execute(0);

        Log.d(tag, "" + orders.size());

        // The adapter is attached while still empty; onOrdersLoaded fills it later through
        // setOrders.
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setFocusable(false);
    }

    private void bindListeners() {
        rootView.setOnLongClickListener(new OrderHistoryLongClickListener(this));
    }

    /**
     * An AsyncTask can be executed only once, so each reload creates a new instance.
     */
    public class OrderLoadTask extends
            AsyncTask<Integer, Integer, List<Order>> {

        @Override
        protected List<Order> doInBackground(Integer... params) {
            return loadOrders(params);
        }

        @Override
        protected void onPostExecute(List<Order> result) {
            onOrdersLoaded(result);

        }

        @Override
        protected void onPreExecute() {
            refreshLayout.setRefreshing(true);
            super.onPreExecute();
        }

        protected List<Order> loadOrders(Integer... params) {

            // Runs on the background thread; this fragment passes 2 as the second argument, where
            // OrderSendFragment passes 1.
            orders = messageManager.getOrders(userId, 2);
            return orders;
        }

        protected void onOrdersLoaded(List<Order> chat) {
            super.onPostExecute(chat);
            // On an empty result the no-data layout is shown, and the list is still refreshed so
            // that it drops to zero rows.
            if (chat.size()==0) {
                noDataLayout.setVisibility(View.VISIBLE);
            }else {
                noDataLayout.setVisibility(View.GONE);
            }
            // A fresh load always restarts paging at the first page.
            pageIndex = 1;
            refreshOrderList(pageIndex, chat, 1);

            refreshLayout.setRefreshing(false);
            // Hides the swipe layout entirely; a download-start broadcast makes it visible again.
            refreshLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Swiping triggers nothing; reloads come only from loadData and the receiver's broadcasts.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Moves the window forward one page, and the handler applies the change on a later pass of
        // the looper.
        pageIndex++;
        Message message = handler.obtainMessage(optionTwo);
        handler.sendMessage(message);
        // Ends the list's loading state and stamps the current time, using a 12-hour hh field.
        finishRefresh();

    }

    public void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yy-MM-dd  hh:mm:ss");
        Date currData = new Date(
                System.currentTimeMillis());
        listView.setRefreshTime(sdf.format(currData));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reused root view must leave its old parent before onCreateView returns it again,
        // because a view can have only one parent.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    // Shows at most pageIndex * pageSize orders; prefs == 1 also hands the new list to the adapter.
    final void refreshOrderList(int page, List<Order> chat, int prefs) {
        // prefs 1 is a full reload that replaces the adapter's list; prefs 2, sent by the handler,
        // only changes the visible count.
        if (prefs == 1) {
            adapter.setOrders(chat, listView);

            // Example with pageSize 50 and 120 orders: page 1 shows 50 rows with load-more on;
            // page 2 shows 100; page 3 computes 150 ≥ 120, so it shows 120 and load-more turns
            // off. With 0 orders, 50 ≥ 0 gives a count of 0.
            if (pageIndex * pageSize >= chat.size()) {
                adapter.count = chat.size();
                listView.setPullLoadEnable(false);
            } else {
                adapter.count = pageIndex * pageSize;
                listView.setPullLoadEnable(true);
            }

        } else {
            if (pageIndex * pageSize >= chat.size()) {
                adapter.count = chat.size();
                listView.setPullLoadEnable(false);
            } else {
                adapter.count = pageIndex * pageSize;
                listView.setPullLoadEnable(true);
            }
        }
        // Redraws only while the previous page's end lies within the list: for 120 orders, page 3
        // gives 100 ≤ 120 and redraws, while 0 orders gives 0 ≤ 0 and also redraws.
        if ((pageIndex - 1) * pageSize <= chat.size()) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in initViews, so broadcasts stop reaching this fragment once
        // it is destroyed.
        getActivity().unregisterReceiver(receiver);
    }

}
