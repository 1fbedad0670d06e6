/*
 * Shows the user's often-visited stores under the title "我的足迹". initViews starts a StoreClient
 * fetch, handing it the message handler and STATE_LOADING. It also fills the list from a
 * TimedCache entry, if one is present, by mapping the cached store ids to Store records from
 * StoreDao. Without a cached entry the waiting layout is shown instead.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.lib.xxcnt.dao.StoreDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.data.TimedCache;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.StoreAdapter;
import com.obnovia.xunxin.cnt.view.BaseActivity2;
import com.obnovia.xunxin.cnt.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallOftenStoreListActivity extends BaseActivity2 {
	private static final String TAG = "MallStoreListActivity";

	private static final int STATE_LOADING = 1;
	private static final int STATE_DONE = 2;
	
	List<Store> stores;
	private ListView storeList;  
    public static StoreAdapter storeAdapter;
    int selectedIndex = -1;
    List<Integer> storeIds;
    LinearLayout waitingLayout;
    /*
     * message handler
     */
	Handler handler = new OftenStoreMessageHandler(this);

    private BroadcastReceiver receiver = new OftenStoreBroadcastReceiver(this);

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
		bar.setLogo(R.drawable.back_btn, new FinishActivityClickListener(this));
		bar.setTitle("我的足迹");
	}
	// ------------------------------------------------------------------

	public void initViews() {
		storeIds = new ArrayList<Integer>();
		stores = new ArrayList<Store>();
		waitingLayout = (LinearLayout) findViewById(R.id.xunxin_waiting);
	    
		storeList = (ListView) findViewById(R.id.store_list); 
        // Public static and replaced on each initViews call; it starts with no items, so the list
        // stays blank until items are set.
        storeAdapter = new StoreAdapter(this, handler); 
        storeList.setAdapter(storeAdapter);
		StoreClient client = new StoreClient(this, handler, STATE_LOADING,
				getStoreId());
		client.fetchOftenStores(); 
        storeList.setOnItemClickListener(new StoreItemClickListener2(this));
        storeList.setOnItemLongClickListener(new StoreItemLongClickListener2(this));
        
        //-- 加载数据
        String uid = "" + PreferenceStore.getInstance().getUserId() + StorePrefs2.getInstance().getStoreId() + "act=store&op=oftenchannelstore";
        // The key built just above joins the user id, the store id and the query text into one
        // string.
        String cache = TimedCache.getInstance().getCache(uid);
        // An empty or missing cache entry falls to the else branch and shows the waiting layout.
        if (!TextUtils.isEmpty(cache)) {
            try {
                // The cache holds a JSON array of objects, each read only for its integer
                // store_id; the ids are then resolved to Store records through StoreDao for the
                // current store id.
                JSONArray array = new JSONArray(cache);
                storeIds.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    storeIds.add(object.getInt("store_id"));
                }
                stores = StoreDao.getInstance().getStoresByIds(getStoreId(), storeIds);
                storeAdapter.setItems(stores);
                storeAdapter.notifyDataSetChanged();
            } catch (JSONException ex) {
                // A malformed entry is only logged: the adapter is never given items in that case,
                // and this branch does not reveal the waiting layout.
                ex.printStackTrace();
            }
        } else {
				waitingLayout.setVisibility(View.VISIBLE);
		}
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
