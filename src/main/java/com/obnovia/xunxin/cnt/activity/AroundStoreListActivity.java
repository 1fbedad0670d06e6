/*
 * Shows the user's own stores and nearby stores in two stacked lists, with an optional main store
 * for the channel at the top, and lets the user add stores by number or from the map. On creation
 * it works out the channel id, starts location updates, posts a timeout message and reads a cached
 * store JSON on a background task. Network refreshes go through StoreCenter, which is handed the
 * shared handler and a message code. handleStoreData parses the JSON into myStores, aroundStores
 * and channelStore, measures each store's distance from the current or saved position, sorts by
 * distance and calls refreshStoreViews. Results of adding a store come back through
 * onActivityResult and handleAddStoreResponse, which open a confirm screen, show a join dialog or
 * switch to the main page.
 */
package com.obnovia.xunxin.cnt.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.utils.NetworkUtils;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.data.TimedCache;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.lib.xxcnt.service.StoreCenter;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.StoreListAdapter;
import com.obnovia.xunxin.cnt.view.BaseActivity2;
import com.obnovia.xunxin.cnt.view.TitleBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundStoreListActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener{
	private static final String TAG = "AroundStoreListActivity";
	/**
	 * Static reference to the live screen. onCreate sets it, and onDestroy clears it only while it
	 * still points at this object, so destroying an older instance cannot clear a newer one.
	 */
	private static AroundStoreListActivity instance = null;
	String storeId;
	private LinearLayout mainStoreLayout;
	private ImageView mainStoreImage;
	private TextView mainStoreText;
	private View shangquanView;
	private LinearLayout shangquanLayout;
	RelativeLayout emptyLayout;
	private ScrollView scrollView;
	private DisplayImageOptions imageOptions;
	private ImageView emptyImage;
	SwipeRefreshLayout swipeRefresh;
	ListView storeList, storeListTwo;
	StoreListAdapter storeAdapter, storeAdapterTwo;
	private RelativeLayout addMapAddressLayout; // 添加地图地址
	TextView storeNumText, aroundStoresText;
	LinearLayout loadingView;

	private RelativeLayout nearStoreLayout;
	private RelativeLayout xunxinHaoLayout;

	private View nearViewTop, nearView;

	/**
	 * The message codes run from 100 to 107 in the order declared. Each is passed to a request
	 * object or posted to handler, and onDestroy removes all eight so none is delivered after the
	 * screen is gone.
	 */
	private final int MSG_LOAD_STORES = 100;
	private final int MSG_ADD_BY_MAP = MSG_LOAD_STORES + 1;
	private final int MSG_REMOVE_STORE = MSG_ADD_BY_MAP + 1;
	private final int MSG_SEARCH_STORE = MSG_REMOVE_STORE + 1;
	private final int MSG_NEAR_STORES = MSG_SEARCH_STORE + 1;
	private final int MSG_STORE_INFO = MSG_NEAR_STORES + 1;
	private final int MSG_JOIN_STORE = MSG_STORE_INFO + 1;
	private final int MSG_TIMEOUT = MSG_JOIN_STORE + 1;
	/**
	 * initViews replaces both lists with new ArrayLists, and every handleStoreData call does so
	 * again, so the adapters get the current lists in refreshStoreViews.
	 */
	List<Store> myStores = null, aroundStores = null; // 自己的店铺列表
	private List<Store> channelStores = null;
	
	int storeFlag = 0;
	int listFlag = 0;
	int needAddFlag = 0;
	Context context = null;

	/**
	 * Set only for a result that did not come from the map in onActivityResult, when its store id
	 * is not yet in myStores.
	 */
	private boolean addPending = false;// 添加会员店铺
	Store nearestStore = null;

	/**
	 * onCreate never leaves this empty: it falls back to the PreferenceStore value and then to
	 * "0". Both "0" and empty mean no channel, which decides the header layout and the empty view.
	 */
	String channelId = "";
	private int comeInType = 0;
	String myStoresTitle = "我的商家", aroundStoresTitle = "附近商家"; // 默认的名称
	private String channelName = "商圈";
	private int channelStoreId = 0;
	/**
	 * Read from the channelinfo field "isclose_near". Only the value 0 makes refreshStoreViews
	 * show the nearby section.
	 */
	private int isCloseNear = 0; // 默认不关闭附近商铺
	/**
	 * The channel's main store. With one channel entry it is that entry; with several it is the
	 * nearest. It is replaced by the matching entry from stores or around_stores when the ids are
	 * equal.
	 */
	Store channelStore = null;
	/**
	 * 1 when the channel store was found in the stores array, 0 when it was found in
	 * around_stores. around_stores is parsed last, so a match there wins.
	 */
	int channelFlag = 0;

	LocationClient locationClient = null; // 地图SDK
	/**
	 * Guards requestStores so that only one fetch starts while this is true. onCreate resets it to
	 * false.
	 */
	private boolean locating = false;
	/**
	 * A zero in either coordinate means there is no fix yet, and the parsers then use the
	 * coordinates saved in sessionManager.
	 */
	Double longitude = 0.0;
	Double latitude = 0.0;
	long locateStartTime = 0L;
	long lastLocateTime = 0L;
	/**
	 * Stays 0 until the first parsed result, then becomes 1, so the scroll to the top happens only
	 * once.
	 */
	private int loadState = 0;
	/**
	 * While true, pull-to-refresh starts no second fetch.
	 */
	boolean refreshing = false;
	int pendingMyCount = 0, pendingAroundCount = 0;

	public static AroundStoreListActivity getInstance() {
		return instance;
	}


	/**
	 * Orders stores by ascending distance; it sorts myStores, aroundStores and channelStores.
	 * Worked: distances 300 and 120 give 180, so the store at 120 comes first.
	 */
	public class DistanceComparator implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {// 实现接口中的方法
			return compareDistance((Store) object1, (Store) object2);
		}

		public int compareDistance(Store p1, Store p2) {
			return p1.distance - p2.distance;
		}

	}

	/**
	 * Starts a StoreCenter fetch for the current channel, with replies tagged MSG_LOAD_STORES, and
	 * records the start time. A second call while locating is true does nothing.
	 */
	final void requestStores() {
		if (!locating) {
			locating = true;
			locateStartTime = System.currentTimeMillis();
			new StoreCenter(context, handler, MSG_LOAD_STORES).fetchMyStores(channelId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before any findViewById here or in initViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_storelist_activity);
		XunXinApplication.getInstance().startSyncService();
		imageOptions = XunXinApplication.getGoodsImageOptions();
		// Example: a stored "0" or empty value is replaced by the channel id from PreferenceStore,
		// so 12 becomes "12".
		channelId = PrefUtils.getString(AroundStoreListActivity.this, "channel_id");
		if(channelId.equals("0") || TextUtils.isEmpty(channelId)){
			channelId = String.valueOf(PreferenceStore.getInstance()
					.getChannelId());
		}
		
		if(TextUtils.isEmpty(channelId)){
			channelId = "0";
		}
		context = this;
		instance = this;
		locating = false;
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.orange, R.color.red, R.color.green, R.color.blue);
        swipeRefresh.setRefreshing(false);

		// The location client uses GPS and asks for coordinates in bd09ll. Fixes go to the
		// registered listener, and MSG_TIMEOUT is posted two seconds later.
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new AroundStoreLocationListener(this));
		locationClient.start(); // 启动定位
		locationClient.requestLocation();
		handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 2000L);

		// Receiver for the notice arrive and notice read actions. It must stay registered until
		// onDestroy, which unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.notice.arrive");
		filter.addAction("com.obnovia.xunxin.cnt.intent.action.notice.read");
		registerReceiver(noticeReceiver, filter);

		Intent intent = getIntent();
		// comein_type 1 turns the title logo into a back button with a close listener. Any other
		// value, including the default 0, leaves the logo as it is.
		comeInType = intent.getIntExtra("comein_type", 0);
		TitleBar titleHelper = getHelper();
		if (comeInType == 1) {
			titleHelper.setLogoBackground(R.drawable.back_btn);
			titleHelper.setLeftClickListener(new AroundStoreCloseListener(AroundStoreListActivity.this));
		}
		titleHelper.showRightButton(R.drawable.storelist_map,
				new AroundStoreToMapListener(AroundStoreListActivity.this));

		initViews();

		// Reads the cached store JSON off the main thread; the result is parsed on the main thread
		// in onPostExecute.
		LoadMyStoresTask task = new LoadMyStoresTask();
		task.execute(0);

	}

	/**
	 * Reads the current user's cached store JSON in the background and hands it to the parser on
	 * the main thread.
	 */
	public class LoadMyStoresTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			return fetchMyStoresJson(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onStoresLoaded(result);
		}

		protected String fetchMyStoresJson(Integer... params) {
			int uid = PreferenceStore.getInstance().getUserId();
			// The cache key is the user id followed directly by the query text, so user 42 gives
			// "42act=store&op=getMyStoresNew".
			String params1 = uid+"act=store&op=getMyStoresNew";
			String json = TimedCache.getInstance().getCache(params1);
			Log.i("GETMYSTORE",json);
			return json;
		}

		/**
		 * An empty result is not parsed, and the loading view stays visible. Otherwise the loading
		 * view is hidden before parsing, and a parse failure shows a toast.
		 */
		protected void onStoresLoaded(String result){
			super.onPostExecute(result);
			if (!(TextUtils.isEmpty(result))) {
				loadingView.setVisibility(View.GONE);
				try {
					JSONObject jsonObject = new JSONObject(result);
					handleStoreData(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "本地获取解析有误", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(MSG_LOAD_STORES);
		handler.removeMessages(MSG_ADD_BY_MAP);
		handler.removeMessages(MSG_REMOVE_STORE);
		handler.removeMessages(MSG_SEARCH_STORE);
		handler.removeMessages(MSG_NEAR_STORES);
		handler.removeMessages(MSG_JOIN_STORE);
		handler.removeMessages(MSG_STORE_INFO);
		handler.removeMessages(MSG_TIMEOUT);

		unregisterReceiver(noticeReceiver);

		// Stopping the client and clearing the field ends location updates before the activity
		// goes away.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}


	/**
	 * Binds the views, creates the empty lists and adapters and attaches the click listeners. The
	 * adapters get their data later, in refreshStoreViews.
	 */
	private void initViews() {
		ImageView refreshImage = (ImageView) findViewById(R.id.xunxin_chat);
		refreshImage.setOnClickListener(new AroundStoreOtherChatListener(AroundStoreListActivity.this));
		shangquanView = findViewById(R.id.shangquan_view);
		shangquanLayout = (LinearLayout) findViewById(R.id.shangquan_ll);
		myStores = new ArrayList<Store>();
		aroundStores = new ArrayList<Store>();
		channelStores = new ArrayList<Store>();

		loadingView = getLoadingView();
		loadingView.setVisibility(View.VISIBLE);

		scrollView = (ScrollView) findViewById(R.id.storelist_sv);
		mainStoreLayout = (LinearLayout) findViewById(R.id.main_store_ll);
		mainStoreImage = (ImageView) findViewById(R.id.mainstore_iv);
		mainStoreText = (TextView) findViewById(R.id.mainstore_tv);
		nearStoreLayout = (RelativeLayout) findViewById(R.id.nearstore_rl);
		nearView = findViewById(R.id.near_view);
		nearViewTop = findViewById(R.id.near_view_top);
		xunxinHaoLayout = (RelativeLayout) findViewById(R.id.xunxin_hao_rl);
		emptyLayout = (RelativeLayout) findViewById(R.id.storelist_empty_rl);
		
		// With a real channel the shangquan section is hidden, and the main store block appears
		// later if channelStore is set. With no channel the main store block is hidden and
		// shangquan is shown.
		if (!(TextUtils.isEmpty(channelId)) && !channelId.equals("0")) {
			shangquanView.setVisibility(View.GONE);
			shangquanLayout.setVisibility(View.GONE);
		} else {
			mainStoreLayout.setVisibility(View.GONE);
			shangquanView.setVisibility(View.VISIBLE);
			shangquanLayout.setVisibility(View.VISIBLE);
		}
		addMapAddressLayout = (RelativeLayout) findViewById(R.id.add_mapaddress_rl); // 按地址
		storeNumText = (TextView) findViewById(R.id.store_num_tv);
		aroundStoresText = (TextView) findViewById(R.id.around_stores_tv);
		storeList = (ListView) findViewById(R.id.store_list);
		storeListTwo = (ListView) findViewById(R.id.store_listtwo);
		emptyImage = (ImageView) findViewById(R.id.store_isempty_iv);
		// The empty-state picture is decoded from the raw resource with purgeable options. If
		// decoding fails, the whole empty layout is hidden instead.
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			InputStream is = context.getResources().openRawResource(R.drawable.storelist_empty);
			Bitmap bitmap = BitmapFactory.decodeStream(is,null,options);
			is.close();
			emptyImage.setImageBitmap(bitmap);
		}catch(Exception e){
			e.printStackTrace();
			emptyLayout.setVisibility(View.GONE);
		}
		storeAdapterTwo = new StoreListAdapter(this);
		storeAdapter = new StoreListAdapter(this);

		xunxinHaoLayout.setOnClickListener(new RefreshClickListener2(
				AroundStoreListActivity.this));
		addMapAddressLayout.setOnClickListener(new AddMapAddressClickListener(
				AroundStoreListActivity.this));
		storeList.setOnItemClickListener(new StoreItemClickListener3(
				AroundStoreListActivity.this));
		storeList.setOnItemLongClickListener(new StoreLongClickListener(
				AroundStoreListActivity.this));
		storeListTwo.setOnItemClickListener(new AroundStoreItemClickListener(
				AroundStoreListActivity.this));
		mainStoreLayout.setOnClickListener(new StoreActionClickListener(
				AroundStoreListActivity.this));
		emptyLayout.setOnClickListener(new HideStoreBannerClickListener(
				AroundStoreListActivity.this));
	}

	/**
	 * Puts myStores and aroundStores into their adapters, sizes both lists, writes the section
	 * titles with counts, sets the title to channelName and fills the main store block. The nearby
	 * section is only ever made visible here, never hidden.
	 */
	public void refreshStoreViews() {
		if (isCloseNear == 0) {
			nearStoreLayout.setVisibility(View.VISIBLE);
			nearView.setVisibility(View.VISIBLE);
			nearViewTop.setVisibility(View.VISIBLE);
			storeListTwo.setVisibility(View.VISIBLE);
		}
		updateEmptyView();
		storeAdapter.setStores(myStores);
		storeAdapterTwo.setStores(aroundStores);
		storeList.setAdapter(storeAdapter);
		storeListTwo.setAdapter(storeAdapterTwo);
		storeAdapter.notifyDataSetChanged();
		storeAdapterTwo.notifyDataSetChanged();
		adjustListHeight(storeList);
		adjustListHeight(storeListTwo);
		// Example: the title 我的商家 with three stores shows "我的商家(3)".
		storeNumText.setText(myStoresTitle + "(" + myStores.size() + ")");
		aroundStoresText
				.setText(aroundStoresTitle + "(" + aroundStores.size() + ")");

		TitleBar titleHelper = getHelper();
		titleHelper.setTitle(channelName);
		
		// label is used as the image URL. A null or empty label falls back to the default goods
		// picture.
		if (!(TextUtils.isEmpty(channelId)) && channelStore != null) {
			mainStoreLayout.setVisibility(View.VISIBLE);
			if(!(channelStore.label == null || channelStore.label.equals(""))){
				ImageLoader.getInstance().displayImage(channelStore.label, mainStoreImage,imageOptions);
			}else{
				mainStoreImage.setImageResource(R.drawable.commom_goods);
			}
			mainStoreText.setText(channelStore.storeName);
		}

	}

	/**
	 * Gives a ListView a fixed height so it can sit inside the ScrollView: 65dp per row plus one
	 * divider between each pair of rows. Worked: if dip2px turns 65 into 130 and the divider is 2,
	 * three rows give 3*130 + 2*2 = 394, and zero rows give 0.
	 */
	public void adjustListHeight(ListView list) {
		StoreListAdapter listAdapter = (StoreListAdapter) list.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		totalHeight += PrefUtils.dip2px(context, 65.0F) * listAdapter.getCount();
		ViewGroup.LayoutParams params = list.getLayoutParams();
		int dHeight = list.getDividerHeight();
		params.height = totalHeight + Math.max(0, listAdapter.getCount() - 1) * dHeight;
		list.setLayoutParams(params);
	}

	/**
	 * 打开主界面
	 */
	void openMainPage(String storeId) {
		// Both main screens are closed first and then one is started fresh. MallMainActivity opens
		// when the channel type is 2 and the store type is 0, MainActivity otherwise, and this
		// screen then finishes.
		MallMainActivity.finishMainActivity();
		MainActivity.finishMainActivity();
		if (StorePrefs2.getInstance().getChannelType() == 2
				&& StorePrefs2.getInstance().getStoreType() == 0) {
			Intent i = createIntent(storeId);
			i.setClass(AroundStoreListActivity.this, MallMainActivity.class);
			startActivity(i);
		} else {
			Intent i = createIntent(storeId);
			i.setClass(AroundStoreListActivity.this, MainActivity.class);
			startActivity(i);
		}
		finish();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 0 with RESULT_OK is handled. Without a store_id, the "owner" extra is
		// sent as a join request; with one, the id is looked up in myStores.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 0 :
				storeId = intent.getStringExtra("store_id");
				if(TextUtils.isEmpty(storeId)){
					String owner = intent.getStringExtra("owner");
					requestAddStore(false, owner);
					break;
				}else{
					boolean isMap = intent.getBooleanExtra("MapResult", false);
					if(!(TextUtils.isEmpty(storeId))){
						boolean working = false;
						Store target = null;
						// The numeric store id is compared as text, ignoring case, and the last
						// match wins.
						for(int i=0; i<myStores.size(); i++){
							if(String.valueOf(myStores.get(i).storeId).equalsIgnoreCase(storeId)){
								target = myStores.get(i);
								working = true;
							}
						}
						// For a store already in the list, a result that did not come from the map
						// only shows a toast, and the current store just closes this screen.
						// Otherwise the store is saved as the last store, the IM and store
						// database helpers are closed, and the main page opens for it.
						if(working){
							if (!isMap) {
								Toast.makeText(context, "已添加", Toast.LENGTH_LONG)
								.show();
								return;
							}
							if (storeId.equals(getStoreId())) {
								finish();
								return;
							}
							sessionManager.setLastStoreId(storeId);
							sessionManager.saveAll();
							StorePrefs2.getInstance().saveStoreInfo(target);
							ImDatabaseHelper.closeInstance();
							CntDbManager.getInstance().close();
							openMainPage(storeId);
						}else{
							// For a store not yet in the list, the add flag is set and the id is
							// sent as a scan-add request, whose reply arrives as MSG_NEAR_STORES.
							needAddFlag = 1;
							if (!isMap) {
								addPending = true;
							}
							requestAddStore(true, storeId);
						}
					}else{
						Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	public void sortStoreList(List<Store> list) {
		Collections.sort(list, new AroundStoreListActivity.DistanceComparator());
	}

	/**
	 * Flat approximation: the longitude difference is scaled by the cosine of lat1, combined with
	 * the latitude difference as a Euclidean length, divided by 32.87 and multiplied by 3.6E06.
	 * Worked: at lat1 0, with a longitude difference of 0.001 and equal latitudes, the length is
	 * 0.001 and the result is about 109.5. Identical points give 0.
	 */
	public static double computeDistance(double lon1, double lat1,
			double lon2, double lat2) {
		double M_PI = 3.14159265358979323846;
		double EARTH_RADIUS = 32.87;
		
		double radLonTA = Math.cos(M_PI*lat1/180);
		double radLatTA = lon1 - lon2;
		double radLonTB = lat2 - lat1;

		return Math.sqrt(radLonTA*radLonTA*(radLatTA*radLatTA) + radLonTB*radLonTB)/EARTH_RADIUS*3.6E06;
	}

	/**
	 * Shows a dialog with a number field whose confirm and cancel buttons go to the search
	 * listeners. A timer task shows the soft keyboard 100 ms after the field takes focus.
	 */
	final void showAddStoreDialog() {
		CommonDialog dialog = new CommonDialog(this, TAG, 0);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.add_xunxin_view, null);
		final EditText contentEditText = (EditText) view
				.findViewById(R.id.xunxin_num_et);
		dialog.setCustomView(view);
		dialog.setConfirmButton(new SearchConfirmListener(this,
				contentEditText, dialog), "确定");
		dialog.setCancelButton(new SearchCancelListener(this, dialog), "取消");
		dialog.showNextDialog();
		contentEditText.requestFocus();
		new Timer().schedule(new ShowSoftInputTask(this, contentEditText), 100);

	}
	
	/**
	 * The empty picture appears only when there is no channel (empty or "0") and the user's list
	 * is empty. When the nearby list is visible, that list must be empty too.
	 */
	public void updateEmptyView() {
		if(storeListTwo.getVisibility() == View.VISIBLE){
			if ((myStores == null || myStores.size() == 0)
					&& (aroundStores == null || aroundStores.size() == 0) && (TextUtils.isEmpty(channelId) || channelId.equals("0"))) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
		}else{
			if ((myStores == null || myStores.size() == 0)&& (TextUtils.isEmpty(channelId) || channelId.equals("0"))) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the loading view, which handleAddStoreResponse hides. With create true the given id is
	 * scan-added, and replies come on MSG_NEAR_STORES. With false the argument goes to
	 * sousouAddStoreMember on a request built from the storeId field, and replies come on
	 * MSG_JOIN_STORE.
	 */
	public void requestAddStore(boolean create, String storeId) {
		loadingView.setVisibility(View.VISIBLE);
		if (create) {
			new StoreMemberHttpInterface(context, handler, MSG_NEAR_STORES,
					storeId).scanAddStoreMember();
		} else {
			new StoreMemberHttpInterface(context, handler, MSG_JOIN_STORE,
					this.storeId).sousouAddStoreMember(storeId);
		}
	}
	
	/**
	 * Returns true only when a confirm screen or the join dialog is shown. The first entry of
	 * datas.store becomes nearestStore, with its distance taken from the current or saved
	 * coordinates and store_yz defaulting to 0. If no store is found a failure toast is shown, and
	 * a store already in myStores gets a toast. With store_yz 1 StoreConfirmActivity opens;
	 * otherwise message type 13 is sent and the user is asked whether to enter the store.
	 */
	public boolean handleAddStoreResponse(HttpResponse2 res) {
		loadingView.setVisibility(View.GONE);
		boolean isConfirm = false;
		if (res.isSuccess()) {
			JSONObject jsonObject = res.getJson();
			Double latitude = 0.0;
			Double longitude = 0.0;
			if (this.longitude == 0 || this.latitude == 0) {
				latitude = sessionManager.getLatitude();
				longitude = sessionManager.getLongitude();
			} else {
				latitude = this.latitude;
				longitude = this.longitude;
			}
			int storeYz = 0;
			nearestStore = null;
			try {
				
				if(!jsonObject.isNull("datas")){
					JSONObject jb = jsonObject.getJSONObject("datas");
					if(!jb.isNull("store")){
						JSONArray array = jb.getJSONArray("store");
						JSONObject store = (JSONObject) array.get(0);
						nearestStore = new Store(store);
						int distance = (int) computeDistance(nearestStore.longitude, nearestStore.latitude, longitude, latitude);
						nearestStore.distance = distance;
						if(!store.isNull("store_yz")){
							storeYz = store.getInt("store_yz");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (nearestStore == null) {
				Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
				return isConfirm;
			}
			boolean flag = false;
			if(myStores != null){
			for (int i = 0; i < myStores.size(); i++) {
				if ((myStores.get(i).storeId == nearestStore.storeId)) {
					flag = true;
				}
			}
			}
			
			if(flag == true){
				Toast.makeText(context, "已添加", Toast.LENGTH_LONG).show();
			}else if(storeYz == 1){
				Intent intent = createIntent(String.valueOf(nearestStore.storeId));
				intent.putExtra("storeName", nearestStore.storeName);
				intent.putExtra("storeower",nearestStore.memberName);
				intent.setClass(AroundStoreListActivity.this,StoreConfirmActivity.class);
				startActivity(intent);
				isConfirm = true;
			}else{
				XunXinApplication.sendMessage(
						13,
						String.valueOf(nearestStore.storeId),
						nearestStore.memberName);
				
				CommonDialog dialog = new CommonDialog(AroundStoreListActivity.this,
						TAG, 2);
				dialog.setTitle("");
				dialog.setMessage("恭喜您成为 " + nearestStore.storeName
						+ " 的会员！是否进入该超市？");
				dialog.setConfirmButton(new AroundStoreConfirmCallback(this, dialog),
						"确定");
				dialog.setCancelButton(new AroundStoreListConfirmListener(
						AroundStoreListActivity.this), "取消");
				dialog.showNextDialog();
				isConfirm = true;
			}
		} else {
			// On failure the response code and message are logged, and the message is shown as a
			// toast.
			LogUtil.errorTagged(TAG, "login error:" + res.getCode() + ", desc:"
					+ res.getMessage());
			Toast.makeText(context, res.getMessage(), Toast.LENGTH_SHORT).show();
		}

		return isConfirm;
	}
	
	/**
	 * Parses the store JSON. channelinfo sets the titles and isCloseNear, channel picks
	 * channelStore, stores fills myStores with order counts and notice counts, and around_stores
	 * fills aroundStores; both lists are sorted by distance. Any JSONException stops parsing
	 * before the views are refreshed.
	 */
	public void handleStoreData(JSONObject jsonObject) {

		try {
			Double latitude = 0.0;
			Double longitude = 0.0;
			if (this.longitude == 0 || this.latitude == 0) {
				latitude = sessionManager.getLatitude();
				longitude = sessionManager.getLongitude();
			} else {
				latitude = this.latitude;
				longitude = this.longitude;
			}
			
			if (!jsonObject.isNull("channelinfo")) {
				JSONArray channelInfos = jsonObject.getJSONArray("channelinfo");
				// Only the first channelinfo entry is read. All four of its keys are required, so
				// a missing one throws and the rest is skipped.
				if (channelInfos.length() > 0) {
					JSONObject channelObject = (JSONObject) channelInfos.get(0);
					channelName = channelObject.getString("channel_name");
					myStoresTitle = channelObject.getString("channel_focusname");
					aroundStoresTitle = channelObject
							.getString("channer_nearname");
					isCloseNear = channelObject.getInt("isclose_near");
				}
			}

			if (!(TextUtils.isEmpty(channelId))) {
				if (!jsonObject.isNull("channel")) {
					JSONArray channels = jsonObject.getJSONArray("channel");
					if (channels.length() > 0) {
						// A single channel entry is used as it is, with no distance. Several
						// entries are measured and sorted, and the nearest is kept.
						if (channels.length() == 1) {
							JSONObject channelObject = (JSONObject) channels.get(0);
							channelStore = new Store(channelObject);
							channelStoreId = channelStore.storeId;
						} else {
							channelStores.clear();
							for (int j = 0; j < channels.length(); j++) {
								JSONObject channelObject = (JSONObject) channels
										.get(j);
								Store st = new Store(channelObject);
								int distance = (int) computeDistance(st.longitude,
										st.latitude, longitude, latitude);
								st.distance = distance;
								channelStores.add(st);
							}
							sortStoreList(channelStores);
							channelStore = channelStores.get(0);
							channelStoreId = channelStore.storeId;
						}
					}
				}
			}

			// The lists are new on each call, so a response without stores or around_stores leaves
			// that section empty.
			myStores = new ArrayList<Store>();
			aroundStores = new ArrayList<Store>();
			JSONArray packageArray = null;
			if(!jsonObject.isNull("orders")){
				packageArray = jsonObject.getJSONArray("orders");
			}
			if(!jsonObject.isNull("stores")){
				JSONArray jsonArray = jsonObject.getJSONArray("stores");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject storesObject = (JSONObject) jsonArray.get(i);
					Store sto = new Store(storesObject);
					// reserved counts the entries in orders whose storeid equals this store's id;
					// it is left unset when orders is absent. Example: orders with storeid 5, 5
					// and 8 give store 5 a count of 2.
					int count = 0;
					if(packageArray != null){
						for(int j = 0;j<packageArray.length();j++){
							JSONObject packageObject = packageArray.getJSONObject(j);
							if(packageObject.getInt("storeid") == sto.storeId){
								count++;
							}
						}
						sto.reserved = count;
					}
					// reserved2 comes from a per-user preference file named NoticeCnt plus the
					// user id, under the key storeId plus the store id, and defaults to 0.
					SharedPreferences sp = this.getSharedPreferences("NoticeCnt"+PreferenceStore.getInstance().getUserId(),
							Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
					int number = sp.getInt("storeId"+String.valueOf(sto.storeId), 0);
					sto.reserved2 = number;
					int distance = (int) computeDistance(sto.longitude,
							sto.latitude, longitude, latitude);
					sto.distance = distance;
					// The channel store is kept out of myStores and shown only as channelStore in
					// the main store block.
					if (sto.storeId == channelStoreId) { // 主商铺与店铺有交叉
						channelFlag = 1;
						channelStore = sto;
					}else {
						myStores.add(sto);
					}
				}
				sortStoreList(myStores);
			}

			if(!jsonObject.isNull("around_stores")){
				JSONArray arrayStore = jsonObject.getJSONArray("around_stores");
				for (int i = 0; i < arrayStore.length(); i++) {
					JSONObject storesObject = (JSONObject) arrayStore.get(i);
					Store sto = new Store(storesObject);
					int distance = (int) computeDistance(sto.longitude,
							sto.latitude, longitude, latitude);
					sto.distance = distance;
					if (sto.storeId == channelStoreId) { // 主商铺与店铺有交叉
						channelFlag = 0;
						channelStore = sto;
					} else {
						aroundStores.add(sto);
					}
				}
				sortStoreList(aroundStores);
			}
			

			refreshStoreViews();

			// Scrolls to the top only after the first successful parse.
			if (loadState == 0) {
				loadState = 1;
				scrollView.smoothScrollTo(0, 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pull-to-refresh. With a network it starts one StoreCenter fetch unless a refresh is already
	 * marked as running; without a network it stops the spinner at once.
	 */
	@Override
	public void onRefresh() {
		if (NetworkUtils.isNetworkAvailable(AroundStoreListActivity.this)) {
			if (!refreshing) {
				refreshing = true;
			new StoreCenter(context, handler, MSG_LOAD_STORES).fetchMyStores(channelId);
		}
		} else {
			refreshing = false;
			swipeRefresh.setRefreshing(refreshing);
		}
	}

	/**
	 * Field initializers run when the object is constructed, so the receiver and the handler exist
	 * before onCreate registers or uses them.
	 */
	private BroadcastReceiver noticeReceiver = new AroundStoreRefreshReceiver(
			AroundStoreListActivity.this);

	@SuppressLint("HandlerLeak")
	Handler handler = new AroundStoreHandler(AroundStoreListActivity.this);

}
