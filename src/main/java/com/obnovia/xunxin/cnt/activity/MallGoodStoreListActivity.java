/*
 * Shows the active stores for the current store id in a list, loaded synchronously from ActiveDao
 * during onCreate. onCreate sets the layout, then the title bar, then runs initViews, which
 * fetches the list and binds it to a new StoreAdapter that is also given the message handler.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.dao.ActiveDao;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.StoreAdapter;
import com.obnovia.xunxin.cnt.view.BaseActivity2;
import com.obnovia.xunxin.cnt.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MallGoodStoreListActivity extends BaseActivity2 {
	private static final String TAG = "MallStoreListActivity";

	private static final int REQUEST_STORE = 1;
	List<Store> stores;
	private ListView storeList;
	/**
	 * Public and static so other classes can reach the adapter; each onCreate replaces it with a
	 * new one bound to the newest activity.
	 */
	public static StoreAdapter storeAdapter;
	private List<Integer> storeIds;
	private LinearLayout waitingLayout;

	/*
	 * message handler
	 */
	private Handler handler = new MallStoreResultHandler(this);

	private BroadcastReceiver receiver = new MallStoreReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.malloften_storelist_activity);
		setupTitleBar();

		initViews();
		onInit();
	}



	private void setupTitleBar() {
		TitleBar bar = getHelper();
		bar.setLogo(R.drawable.back_btn, new FinishClickListener(this));
		bar.setTitle("找好店");
	}
	
	// ------------------------------------------------------------------

	public void initViews() {
		storeIds = new ArrayList<Integer>();
		stores = new ArrayList<Store>();
		// The DAO query runs on the UI thread, and its result replaces the empty list created just
		// above.
		stores = ActiveDao.getInstance().getActiveGoodsList(
				getStoreId());
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);

		storeList = (ListView) findViewById(R.id.store_list);
		storeAdapter = new StoreAdapter(this, handler);
		storeAdapter.setItems(stores);
		storeList.setAdapter(storeAdapter);
		storeList.setOnItemClickListener(new MallStoreItemClickListener(this));
	}

	public void onInit() {

	}

	// ------------------------------------------------------------------

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
