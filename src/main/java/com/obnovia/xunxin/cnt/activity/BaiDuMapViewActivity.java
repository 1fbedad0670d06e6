/*
 * Shows a map with a popup marker at a target place taken from intent extras, alongside the
 * device's own live location. initMap reads the longitude, latitude and address extras, starts a
 * LocationClient that reports fixes every 5000 ms, and creates a GeoCoder whose results come back
 * to this activity. Every fix updates the my-location layer. Only the first fix, or the first one
 * after locate(), resolves the target, either directly from coordinates or asynchronously through
 * onGetGeoCodeResult. Both paths end in showPosition, which moves the camera according to
 * locateMode and replaces the single popup marker.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.content.Intent;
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
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnovia.lib.utils.BitmapUtils;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

public class BaiDuMapViewActivity extends SearchActivity implements
		View.OnClickListener, OnGetGeoCoderResultListener {
	// 地图操作的一些周边资源
	private LocationClient locationClient;// 定位
	private OverlayOptions markerOptions;
	/**
	 * The popup marker currently on the map; showPosition removes it before adding a new one, so
	 * at most one target marker is shown.
	 */
	private Marker tipMarker;
	/**
	 * Must be set before showPosition runs, because showPosition places the marker here and, in
	 * mode 1, centres the camera here.
	 */
	private LatLng targetLatLng;
	private ImageView arrowView;
	private Button zoomInButton, zoomOutButton;
	private BitmapDescriptor popupIcon;
	BitmapDescriptor markerIcon;
	Marker selfMarker;
	private DisplayImageOptions imageOptions;
	private GeoCoder geoCoder = null;

	// 地图变量
	BaiduMap baiduMap = null; // 地图基础操作
	/**
	 * Latest fix, null until the first callback. showPosition and the geocode-failure path read
	 * it, which works because both are reached only after onReceiveLocation has set it.
	 */
	private MyLocationData myLocationData = null;// 定位的时候用的
	private MyLocationListener locationListener = new MyLocationListener();
	private MapView mapView = null; // 地图
	/**
	 * Together with locating, this limits target resolution to the first fix or an explicit
	 * locate(). Both flags are cleared after every fix, so the 5000 ms periodic fixes only move
	 * the location dot.
	 */
	private boolean firstLocate = true;
	private boolean locating = false;// 是否在调用定位
	Context context = null;

	// 其它变量
	private String longitude = null;
	private String latitude = null;
	private String address = null;
	// 1：移到目标位置，0：移到当前位置
	public int locateMode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_view_activity);
		context = this;
		imageOptions = XunXinApplication.getMemberImageOptions();
		SecondTitleBar titleBar = getTitleBar();
		titleBar.setAppNameColor("查看位置", Color.rgb(255, 255, 255));
		titleBar.showBackButton(R.drawable.back_btn, new MapViewCloseListener(this));
		titleBar.showRightText("位置", new MapViewRefreshListener(this));
		initMap();
	}

	// 初始化地图
	private void initMap() {
		Intent intent = getIntent();
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
		address = intent.getStringExtra("address");
		arrowView = (ImageView) findViewById(R.id.iv_arrow);
		arrowView.setOnClickListener(this);
		zoomInButton = (Button) findViewById(R.id.btn_ch_zoomplus);
		zoomInButton.setOnClickListener(this);
		zoomOutButton = (Button) findViewById(R.id.btn_ch_zoomsubtract);
		zoomOutButton.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.chat_bmapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// Zoom is set once up front; the later newLatLng updates only recentre, so this zoom level
		// is kept.
		baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));// 默认缩放
		locationClient = new LocationClient(this);// 设置定位条件
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开GPS
		// The intent's latitude and longitude are passed to LatLng unconverted, so they must be in
		// the same bd09ll system that fixes are returned in.
		option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
		locationClient.setLocOption(option);
		locationClient.start();
		// 创建一个Geo搜索实例
		geoCoder = GeoCoder.newInstance();
		// 设置查询结果监听者
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	// 点击定位
	public void locate() {
		// Makes the next fix in onReceiveLocation rerun target resolution and showPosition.
		locating = true;
		locationClient.requestLocation();
		Toast.makeText(this, "正在定位…", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_arrow:
			// The arrow switches the camera to the user's own position before requesting a fresh
			// fix.
			locateMode = 0;
			locate();
			break;
		case R.id.btn_ch_zoomsubtract:
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		case R.id.btn_ch_zoomplus:
			baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
		}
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

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		geoCoder.destroy();
		if (popupIcon != null) {
			popupIcon.recycle();
		}
		if (markerIcon != null) {
			markerIcon.recycle();
			markerIcon = null;
		}
		if (selfMarker != null) {
			selfMarker = null;
		}

		// mapView is nulled so that any location callback arriving after destruction returns early
		// at the null check in onReceiveLocation.
		baiduMap.clear();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mapView == null) {
				return;
			}
			myLocationData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// Runs on every fix, even when the target is not being re-resolved.
			baiduMap.setMyLocationData(myLocationData);
			// 显示定位之后的图层
			if (firstLocate || locating) {
				// Precedence is explicit coordinates, then a geocoded address, then the current
				// fix. For example, latitude "39.9" and longitude "116.4" give LatLng(39.9,
				// 116.4); text that is not numeric makes parseDouble throw.
				if (!TextUtils.isEmpty(longitude)
						&& !TextUtils.isEmpty(latitude)) {
					targetLatLng = new LatLng(Double.parseDouble(latitude),
							Double.parseDouble(longitude));
					showPosition();
				} else {
					if (!TextUtils.isEmpty(address)) {
						// The result arrives later in onGetGeoCodeResult, which calls showPosition
						// itself. The flags below are already cleared by then.
						geoCoder.geocode(new GeoCodeOption().city("").address(
								address));
					} else {
						targetLatLng = new LatLng(location.getLatitude(),
								location.getLongitude());
						showPosition();
					}
				}
			}
			firstLocate = false;
			locating = false;
		}

		// 移动地图并显示目标位置标记
		private void showPosition() {
			// Used only when locateMode is 0.
			LatLng myLatLng = new LatLng(myLocationData.latitude,
					myLocationData.longitude);
			if (locateMode == 1) {
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLng(targetLatLng);
				baiduMap.animateMapStatus(mapStatusUpdate);
			} else if (locateMode == 0) {
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLng(myLatLng);
				baiduMap.animateMapStatus(mapStatusUpdate);
			}
			if (tipMarker != null) {
				tipMarker.remove();
				baiduMap.hideInfoWindow();
			}
			LayoutInflater l = LayoutInflater.from(BaiDuMapViewActivity.this);
			View views = l.inflate(R.layout.map_tap, null);
			TextView text = (TextView) views.findViewById(R.id.popup);
			text.setText(address);
			// The inflated popup layout, with the address as its text, is rendered to a bitmap and
			// becomes the marker icon. onDestroy recycles whichever icon was built last.
			popupIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtils
					.getViewBitmap(BaiDuMapViewActivity.this, views));
			markerOptions = new MarkerOptions().position(targetLatLng).icon(
					popupIcon);
			tipMarker = (Marker) (baiduMap.addOverlay(markerOptions));
		}
	}

	/**
	 * Removes any earlier self marker, then builds a "我" view and starts loading the user's head
	 * icon into it. The inflated view and the position go to MarkerImageLoadingListener; nothing
	 * in this method adds a marker.
	 */
	private void addSelfMarker(LatLng latlng) {
		// 删除图层
		if (selfMarker != null) {
			selfMarker.remove();
		}
		View chatiew = LayoutInflater.from(context)
				.inflate(R.layout.maptag, null);
		TextView name = (TextView) chatiew.findViewById(R.id.mapname);
		ImageView headIcon = (ImageView) chatiew.findViewById(R.id.mapicon);
		ImageView maprole = (ImageView) chatiew.findViewById(R.id.maprole);
		maprole.setImageResource(R.drawable.map_people);
		name.setText("我");
		ImageLoader.getInstance().displayImage(
				PreferenceStore.getInstance().getHandIcon(), headIcon,
				imageOptions, new MarkerImageLoadingListener(this, chatiew,
						latlng));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// When the result is null or carries an error, the target falls back to the latest own fix
		// and a toast explains this.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "未找到该地址,定位到当前地址", Toast.LENGTH_LONG)
					.show();
			targetLatLng = new LatLng(myLocationData.latitude,
					myLocationData.longitude);
		} else {
			targetLatLng = result.getLocation();
		}
		locationListener.showPosition();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
		System.out.println("onGetReverseGeoCodeResult");
	}
}
