/*
 * Shows the user's own position and the store's position on a Baidu map. The location client
 * streams device fixes into MyLocationListener, which updates the location layer and, on the first
 * fix or after requestLocation, recenters the map and redraws the self marker. The store comes
 * from StorePrefs2; if it has no coordinates but has an address, GeoCoder resolves the address and
 * onGetGeoCodeResult draws the shop marker. Both marker views are inflated from the same tag
 * layout and handed to image-load listeners together with the image URI. onDestroy stops location
 * updates before tearing down the map.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.view.LocationItem;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

public class StoreMapActivity extends SearchActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
	private LocationClient locationClient;
	/**
	 * Last point the map was moved to: either the device fix from the listener or the geocoded
	 * store position.
	 */
	LatLng targetLatLng;
	private GeoCoder geoCoder;
	private Button zoomInButton;
	private Button zoomOutButton;
	Context context;
	private DisplayImageOptions imageOptions;

	// 地图相关
	BitmapDescriptor iconOne;
	BitmapDescriptor iconTwo;

	BaiduMap baiduMap = null;

	Marker selfMarker;

	private MyLocationData locationData = null;
	private MyLocationListener locationListener = new MyLocationListener();

	private MapView mapView = null;

	/**
	 * Starts true so the first fix recenters the map; cleared after every fix, whether or not it
	 * moved the map.
	 */
	private boolean firstFix = true;
	/**
	 * Set by requestLocation so that the next fix recenters the map even though it is not the
	 * first one.
	 */
	private boolean manualLocate = false;
	
	LocationItem shopInfo = null;

	/**
	 * Called for every fix the location client delivers, about every 5000 ms given the scan span.
	 * Each fix updates the blue location layer with a fixed direction of 100, but only a first or
	 * requested fix moves the camera.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// mapView is set to null in onDestroy, so a fix that arrives after teardown stops here
			// instead of touching the destroyed map.
			if (location == null || mapView == null) {
				return;
			}
			locationData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude())
					.build();
			baiduMap.setMyLocationData(locationData);
			// For example, the third periodic fix with no button press has both flags false, so
			// only the location layer moves while the camera and self marker stay where they are.
			if (firstFix || manualLocate) {
				targetLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				// move the map to the new fix
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(targetLatLng);
				baiduMap.animateMapStatus(u);
				// place the self marker
				showSelfMarker(targetLatLng);
			}
			// Both flags are reset unconditionally, so a manual request recenters exactly once.
			firstFix = false;
			manualLocate = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storemap_activity);
		context = this;
		imageOptions = XunXinApplication.getDefaultImageOptions();
		
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor(getResources().getString(R.string.biz_addresss), Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new StoreMapBackListener(this));
		titleBar.showRightText("位置", new StoreMapRefreshListener(this));
		
		// initMap has to run first because loadShopInfo may call geoCoder, which initMap creates.
		initMap();
		loadShopInfo();
	}

	private void loadShopInfo() {
		Store store = StorePrefs2.getInstance().getStoreInfo();
		shopInfo = new LocationItem();
		// The address starts as the store id and is replaced by the label unless the label is the
		// literal text "null"; label must not be null, or equals throws.
		shopInfo.setAddress(String.valueOf(store.storeId));
		shopInfo.setName(store.storeName);
		if (!store.label.equals("null")) {
			shopInfo.setAddress(store.label);
		}
		shopInfo.setLatitude(store.latitude);
		shopInfo.setLongitude(store.longitude);
		// Coordinates of exactly 0/0 are treated as unset. With a non-empty address the marker
		// waits for the asynchronous geocode result; otherwise it is drawn at once with the stored
		// values.
		if (store.latitude == 0 && store.longitude == 0 && !TextUtils.isEmpty(store.storeAddress)) {
			geoCoder.geocode(new GeoCodeOption()
					.city("")
					.address(store.storeAddress));
		}else {
			showShopMarker();
		}
	}

	/**
	 * Sets the flag before asking for a fix, so the fix that answers this request recenters the
	 * map.
	 */
	public void requestLocation(){
		manualLocate = true;
		locationClient.requestLocation();
		Toast.makeText(StoreMapActivity.this, "正在定位…", Toast.LENGTH_SHORT).show();
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.store_bmapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// Initial zoom level 15; the zoom buttons then step in or out from it.
		baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// bd09ll coordinates match the Baidu map, so fixes can be used as LatLng without
		// conversion.
		option.setCoorType("bd09ll"); // 设置百度坐标类型
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		locationClient.setLocOption(option);
		locationClient.start();
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		zoomInButton = (Button)findViewById(R.id.btn_zoomplus);
		zoomInButton.setOnClickListener(this);
		zoomOutButton = (Button)findViewById(R.id.btn_zoomsubtract);
		zoomOutButton.setOnClickListener(this);
	}

	/** 设置我的地址,使用uil下载头像，更新marker */
	private void showSelfMarker(LatLng latLng) {
		// Removes the previous self marker so repeated fixes leave only one on the map.
		if (selfMarker != null) {
			selfMarker.remove();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.maptag, null);
		TextView title = (TextView) view.findViewById(R.id.mapname);
		ImageView icon = (ImageView) view.findViewById(R.id.mapicon);
		ImageView role = (ImageView) view.findViewById(R.id.maprole);
		role.setImageResource(R.drawable.map_people);
		title.setText("我");
		// The image loads asynchronously; the inflated view and the position go to
		// StoreMapMarkerImageListener, and this method adds no marker itself.
		ImageLoader.getInstance().displayImage(PreferenceStore.getInstance().getHandIcon(), icon, imageOptions, new StoreMapMarkerImageListener(this, view, latLng));
	}

	public void showShopMarker(){
		View view = LayoutInflater.from(context).inflate(R.layout.maptag, null);
		TextView title = (TextView) view.findViewById(R.id.mapname);
		ImageView icon = (ImageView) view.findViewById(R.id.mapicon);
		title.setText(shopInfo.getName());
		// The value held in shopInfo's address field is passed as the image source, and the
		// listener receives the tag view.
		ImageLoader.getInstance().displayImage(shopInfo.getAddress(), icon, imageOptions, new StoreMapLocationImageListener(this, view));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_zoomplus:
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		case R.id.btn_zoomsubtract:
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On success the geocoded point replaces the 0/0 coordinates in shopInfo before the marker
		// is drawn.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			targetLatLng = result.getLocation();// 自动定位到商店
			shopInfo.setLatitude(targetLatLng.latitude);
			shopInfo.setLongitude(targetLatLng.longitude);
			showShopMarker();
		}else{
			// On failure no shop marker is drawn and the map stays on the device fix.
			Toast.makeText(this, "未找到商家地址,定位到当前地址", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

	@Override
	protected void onPause() {
		// MapView needs its owning activity's pause, resume and destroy forwarded to it.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped first so no fix reaches the listener while the map is being
		// cleared.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (iconOne != null) {
			iconOne.recycle();
		}
		if (iconTwo != null) {
			iconTwo.recycle();
			iconTwo = null;
		}
		if (selfMarker != null) {
			selfMarker = null;
		}
		geoCoder.destroy();
		baiduMap.clear();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		// Nulling mapView makes any late listener callback return early.
		mapView = null;
		super.onDestroy();
	}
	
}
