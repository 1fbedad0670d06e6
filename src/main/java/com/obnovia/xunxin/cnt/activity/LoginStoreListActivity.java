/*
 * Shows two store lists passed in by the launching intent: stores under "storelist" and nearby
 * stores under "astorelist". Each list has its own ListView and StoreListAdapter. initViews fills
 * both adapters, sizes each ListView to the full height of its rows and writes both counts into
 * the header texts. Listener classes that receive this activity handle item clicks, long clicks
 * and the scan row. jumpToMain opens MainActivity for an account and finishes this screen, and
 * onActivityResult checks the store_id returned for request code 0.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.StoreListAdapter;
import com.obnovia.xunxin.cnt.view.BaseActivity2;
import com.obnovia.xunxin.cnt.view.TitleBar;

import java.util.List;

public class LoginStoreListActivity extends BaseActivity2 {
	private static final String TAG = "LoginStoreListActivity";
	ListView storeList;
	StoreListAdapter storeAdapter;
	private ListView nearbyStoreList;
	private StoreListAdapter nearbyAdapter;
	private RelativeLayout addAddressLayout;
	TextView storeNumTv;
	private TextView aroundStoresTv;
	LinearLayout titleLayout;
	private TextView qrcodeNameTv;
	private TextView xunxinHaoTv;

	List<Store> storeData = null;
	List<Store> aroundStoreData = null;
	int storeCount = 0;
	int aroundStoreCount = 0;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new LoginStoreHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_storelist_activity);
		TitleBar titleBar = getHelper();
		titleBar.setAppNameColor("", Color.rgb(255, 255, 255));
		titleBar.showRightButton(R.drawable.storelist_map, new MapEditClickListener(this));
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		

	}
	
	

	private void initViews() {
		
		Intent intent = getIntent();
		// Both extras are cast from Serializable without a check; a missing extra yields null, and
		// the setStores and size() calls below need both lists to be present.
		storeData =(List<Store>)intent.getSerializableExtra("storelist");
		aroundStoreData =(List<Store>)intent.getSerializableExtra("astorelist");
		titleLayout = getLoadingView();
		addAddressLayout = (RelativeLayout) findViewById(R.id.add_mapaddress_rl);
		qrcodeNameTv = (TextView) findViewById(R.id.qrcode_name_tv);
		xunxinHaoTv = (TextView) findViewById(R.id.xunxin_hao_tv);
		qrcodeNameTv.setText("");
		xunxinHaoTv.setText("");
		storeNumTv = (TextView) findViewById(R.id.store_num_tv);
		aroundStoresTv = (TextView) findViewById(R.id.around_stores_tv);
		storeList = (ListView) findViewById(R.id.store_list);
		nearbyStoreList = (ListView) findViewById(R.id.store_listtwo);
				
		storeAdapter = new StoreListAdapter(this);
		nearbyAdapter = new StoreListAdapter(this);
		storeList.setAdapter(storeAdapter);
		nearbyStoreList.setAdapter(nearbyAdapter);	
		storeAdapter.setStores(storeData);
		nearbyAdapter.setStores(aroundStoreData);
		// Heights are set only after the adapters hold their data, because adjustListHeight sizes
		// each list from getCount.
		adjustListHeight(storeList);
		adjustListHeight(nearbyStoreList);
		storeNumTv.setText("" + storeData.size() + ")");
		aroundStoresTv.setText("" + aroundStoreData.size() + ")");
		addAddressLayout.setOnClickListener(new ScanClickListener(this));
			// Only the first list gets a long-click handler; the nearby list takes plain item
			// clicks through a different listener class.
			storeList.setOnItemClickListener(new StoreItemClickListener(this));
			storeList.setOnItemLongClickListener(new StoreItemLongClickListener(this));
			nearbyStoreList.setOnItemClickListener(new ChooseStoreItemClickListener(this));	

	}
	
	
	void jumpToMain(String account) {
        Intent intent = createIntent(account);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
	}

	
	 /**
	  * Gives the ListView a fixed height covering every row: count times 65 dp plus count-1
	  * dividers, so the whole list is laid out at once. For example, 3 rows where dip2px gives 130
	  * px and 1-px dividers: 3*130 + 2*1 = 392 px. The adapter must be a StoreListAdapter, or the
	  * cast fails.
	  */
	 @SuppressWarnings("rawtypes")
		public void adjustListHeight(ListView listView) {
		 	int size=0;
	        StoreListAdapter listAdapter=(StoreListAdapter)listView.getAdapter();
	        if(listAdapter!=null)
	        {
	            // each row is 65dp high
	            size=listAdapter.getCount()*PrefUtils.dip2px(this, 65f);
	            ViewGroup.LayoutParams params=listView.getLayoutParams();
	            int dividerHeight=listView.getDividerHeight();
	            params.height=size+dividerHeight*(listAdapter.getCount()-1);
	            listView.setLayoutParams(params);
	        }
	    }
	 
	/**
	 * Only RESULT_OK replies for request code 0 are examined. The store_id extra is read, and an
	 * empty or missing value shows a toast. data must be non-null in that case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				String qrcode = data.getStringExtra("store_id");
				if(TextUtils.isEmpty(qrcode)){
					Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	}
	
}
