/*
 * Lets the user pick a location on a Baidu map and lists nearby points of interest for it. The
 * first fix either centres on the user or, if the intent supplied an address, geocodes that
 * address instead. Dragging or tapping the map moves the selected point. Each geocode or
 * reverse-geocode success feeds an address into AddressSearchTask, whose POI search result fills
 * the list with the selected point at the top. selectedLatLng, address and the progress bar tie
 * these callbacks together.
 */
package com.obnovia.xunxin.cnt.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.adapter.PoiAdapter;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.ArrayList;

public class BaiDuMapEditActivity extends SearchActivity implements OnMapClickListener, OnMapTouchListener,
										OnGetGeoCoderResultListener, OnGetPoiSearchResultListener{

	 GeoCoder geoCoder = null;
	private PoiSearch poiSearch = null;
	BaiduMap baiduMap = null;
	private MyLocationData myLocationData = null;
	private EditLocationListener locationListener = new EditLocationListener();
	private MapView mapView = null;
	private LocationClient locationClient;
	/**
	 * The first fix, or one requested by locateMe, chooses the starting point; every fix clears
	 * both flags.
	 */
	private boolean firstLocate = true, locating = false;
	
	PoiAdapter poiAdapter; 
	private ListView poiListView;
	ArrayList<PoiInfo> poiList = null;
	private PoiInfo selfPoi = null; 
	private ProgressBar progressBar;
	private ImageView currentLocationIcon;
	private ImageView arrowButton;
	/**
	 * Lifts the centre pin by 15 pixels when the selection changes.
	 */
	private TranslateAnimation bounceAnimation = new TranslateAnimation(0f,0f , 0f,-15f);
    
	String address;
	/**
	 * Static, so every instance of this activity shares one selected point; it is read by the POI
	 * result and by the helper listeners built with this activity.
	 */
	static LatLng selectedLatLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_edit_activity);
		SecondTitleBar localSecondTitleBar = getTitleBar();//初始化了标题栏
		localSecondTitleBar.setAppNameColor("选取位置", Color.rgb(255, 255, 255));
		localSecondTitleBar.showBackButton(R.drawable.back_btn, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});		    
		// The confirm, arrow and list-item handlers all receive this activity.
		localSecondTitleBar.showRightText("确定", new ConfirmLocationListener(this));
		initMap();
	}

	private void initMap() {
		// Read before location starts, because the first fix decides between geocoding this
		// address and using the fix itself.
		address = getIntent().getStringExtra("address");
		mapView = (MapView) findViewById(R.id.mmapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(18.0f);
		baiduMap.animateMapStatus(mapStatusUpdate);
		baiduMap.setOnMapTouchListener(this);
		baiduMap.setOnMapClickListener(this);
		
		// 配置定位SDK参数
		locationClient = new LocationClient(this);
		// 设置定位的相关配置
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
		
		// The geocoder handles both directions, address to point and point to address; results
		// come back to this activity's two callbacks.
		geoCoder = GeoCoder.newInstance(); 
		geoCoder.setOnGetGeoCodeResultListener(this); //地址搜位置的监听
		
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		
		progressBar  = (ProgressBar)findViewById(R.id.p_refresh);
		// Stays visible until onGetPoiResult hides it, and is shown again on every map drag or
		// tap.
		progressBar.setVisibility(View.VISIBLE);
		currentLocationIcon = (ImageView)findViewById(R.id.iv_currentlocation);
		arrowButton = (ImageView) findViewById(R.id.btn_arrow);
		arrowButton.setOnClickListener(new MapEditActionListener(this));
		poiListView = (ListView)findViewById(R.id.lv_map);
		poiListView.setOnItemClickListener(new PoiItemClickListener(this));
	
	}
	
	
	/**
	 * Clears no address itself; with locating set, the next fix is used even when an address
	 * exists.
	 */
	public void locateMe() {
		locating = true;
		locationClient.requestLocation();
		Toast.makeText(this,"正在定位…", Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	/**
	 * Stops location first, then destroys the geocoder and POI search, then the map.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (locationClient != null) {
			locationClient.stop();
		}
		geoCoder.destroy();
		poiSearch.destroy();
		baiduMap.clear();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}
	/**
	 * Turns fixes into the map's location dot and, on the first or a requested fix, starts the
	 * chain that sets selectedLatLng and later fills the POI list.
	 */
	class EditLocationListener implements BDLocationListener {
		final BaiDuMapEditActivity activity = BaiDuMapEditActivity.this;
		private EditLocationListener() {}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mapView == null) {
				return;
			}
			// 设置定位数据
			myLocationData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(myLocationData);
			if (firstLocate || locating) {
				// A requested relocation ignores the stored address; otherwise an address from the
				// intent takes priority over the fix.
				if (TextUtils.isEmpty(address) || locating) {
					selectedLatLng = new LatLng(location.getLatitude(),
							location.getLongitude());
					centerOnSelected();
				}else{
					// Geocodes with an empty city; onGetGeoCodeResult continues the chain.
					geoCoder.geocode(new GeoCodeOption().city("").address(address));
				}
			}
			
			firstLocate = false;
			locating = false;
			
		}
		/**
		 * Moves the camera to selectedLatLng at once rather than animating, then posts a
		 * ReverseGeocodeRunnable built on this listener to the UI thread.
		 */
		public void centerOnSelected(){
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(selectedLatLng);
			// 移动到某经纬度
			baiduMap.setMapStatus(mapStatusUpdate);
			runOnUiThread(new ReverseGeocodeRunnable(this));
		}
	}
	
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) { //地址搜寻结果
		// A missing or failed geocode falls back to the coordinates of the last fix stored in
		// myLocationData.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(BaiDuMapEditActivity.this, "未找到该地址,定位到当前地址", Toast.LENGTH_LONG).show();
			selectedLatLng = new LatLng(myLocationData.latitude, myLocationData.longitude);
			locationListener.centerOnSelected();
			return;
		}
		//获取地理编码结果
		selectedLatLng = result.getLocation();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(selectedLatLng);
		baiduMap.setMapStatus(mapStatusUpdate);
		// Replaces the input address with the geocoder's version, which then drives the POI
		// search.
		address = result.getAddress();
		new AddressSearchTask().execute(address);
	}
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {//坐标搜索地址的监听
		// On failure the address is dropped and a new fix is requested; because locating is set,
		// that fix becomes the selection.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(BaiDuMapEditActivity.this, "搜索不到您的位置,将定位到您当前位置", Toast.LENGTH_LONG).show();
			address = null;
			locateMe();
		}else{
			address = result.getAddress();
			new AddressSearchTask().execute(address);
		}
	}
	@Override
	public void onTouch(MotionEvent event) { //监听地图被拖动结果
		// Only the finger lift counts, so the map centre is read once at the end of a drag rather
		// than on every move.
		if(event.getAction() == MotionEvent.ACTION_UP){
			selectedLatLng = baiduMap.getMapStatus().target;
			locationListener.centerOnSelected();
			progressBar.setVisibility(View.VISIBLE);
			currentLocationIcon.startAnimation(bounceAnimation);
		}
	}
	/**
	 * A tap selects the tapped point itself, not the current map centre.
	 */
	@Override
	public void onMapClick(LatLng latLng) { //监听点击地图相应事件
		selectedLatLng = latLng;
		locationListener.centerOnSelected();
		progressBar.setVisibility(View.VISIBLE);
		currentLocationIcon.startAnimation(bounceAnimation);
	}
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}
	/**
	 * Rebuilds the list each time with a synthetic entry named "【位置】" at index 0, holding the
	 * selected point and current address. When the search found nothing, the list holds only that
	 * entry.
	 */
	@Override
	public void onGetPoiResult(PoiResult result) { //poi 检索结果
		
		selfPoi = new PoiInfo();
		selfPoi.name = "【位置】";
		selfPoi.location = selectedLatLng;
		selfPoi.address = address;
		
		if(result.getAllPoi() != null){
			poiList = (ArrayList<PoiInfo>) result.getAllPoi();
		}else{
			poiList = new ArrayList<PoiInfo>();
		}
		poiList.add(0, selfPoi);
		// The adapter is created on the first result and only updated afterwards, so the list
		// keeps one adapter.
		if(poiAdapter != null){
			poiAdapter.setPoiList(poiList);
			poiAdapter.notifyDataSetChanged();
		}else{
			poiAdapter = new PoiAdapter(this, poiList);
			poiListView.setAdapter(poiAdapter);
		}
		progressBar.setVisibility(View.INVISIBLE); 
	}
	
	/**
	 * Searches POIs with the last non-null address piece. An address splitting into no pieces
	 * issues no search and produces no POI result.
	 */
	class AddressSearchTask extends AsyncTask<String, Void, Void>{
		private String currentAddress;
		private String[] addressParts=null; 
		@Override
		protected Void doInBackground(String... params) {
			// Takes only the first argument; the search keyword comes from the split pieces of
			// this address.
			currentAddress = params[0];
			//按”省市区“的关键字分割地址向服务器发送searchpoi 请求
			ArrayList<String> parts = splitAddress(currentAddress);
			// An array preset through setAddressParts is used as is; otherwise one is sized to the
			// number of pieces.
			if (addressParts == null) {
				addressParts = new String[parts.size()];
			}
			for (int i = 0; i < parts.size(); i++) {
				addressParts[i] = parts.get(i);
			}	
			// Scans from the end, so the most specific piece is searched. For pieces [甲, 乙, 丙, 丁]
			// the keyword is 丁, with an empty city and page 0.
			for(int i= addressParts.length -1; i >=0; --i ){
				if(addressParts[i] != null){
					poiSearch.searchInCity((new PoiCitySearchOption()
					.city("")
					.keyword(addressParts[i])
					.pageNum(0)));
					break;
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
		
		public void setCurrentAddress(String address) {
			this.currentAddress = address;
		}
	
		/**
		 * A preset array keeps its extra slots; the split pieces overwrite its leading slots
		 * before the backward scan.
		 */
		public void setAddressParts(String[] parts) {
			this.addressParts = parts;
		}
		/**
		 * Cuts the text before 省, 市, 区 and 路, in that order; each piece runs from just after the
		 * previous marker up to the next one. Example: "甲省乙市丙区丁路5号" gives [甲, 乙, 丙, 丁].
		 */
		public ArrayList<String> splitAddress(String stringToSplit) {
			String[] splitStrings = { "省", "市", "区", "路", "街" };
			ArrayList<String> result = new ArrayList<String>();
			
			int start = 0;
			int end = stringToSplit.indexOf(splitStrings[0]);
			// A missing marker, or one with nothing before it, adds no piece.
			if (end != -1 && end > start) {
				result.add(stringToSplit.substring(start, end));
			}
			// When the marker is absent, indexOf returns -1, so start becomes 0. Example: for
			// "乙市丙区" the next piece is 乙, taken from the beginning of the text.
			start = stringToSplit.indexOf(splitStrings[0]) + 1;
			end = stringToSplit.indexOf(splitStrings[1]);
			if (end != -1 && end > start) {
				result.add(stringToSplit.substring(start, end));
			}
			start = stringToSplit.indexOf(splitStrings[1]) + 1;
			end = stringToSplit.indexOf(splitStrings[2]);
			if (end != -1 && end > start) {
				result.add(stringToSplit.substring(start, end));
			}
			start = stringToSplit.indexOf(splitStrings[2]) + 1;
			end = stringToSplit.indexOf(splitStrings[3]);
			if (end != -1 && end > start) {
				result.add(stringToSplit.substring(start, end));
			}
			return result;
		}
	}

}
