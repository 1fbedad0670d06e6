/*
 * Shows the stores handed in through the launching intent as markers on a Baidu map, adds a marker
 * for the user, and returns the id of the store the user picks. onCreate sets up the map and
 * periodic location, then StoreMarkerLoadTask builds storeList off the UI thread. Back on the UI
 * thread it inflates a tag view for each store and loads that store's image. Once every image load
 * has completed or failed, addStoreMarkers turns the views into marker icons. The markers and
 * markerIcons arrays share storeList's indices, and each marker carries its LocationItem in its
 * extra bundle so onMarkerClick can recover the store.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obnovia.lib.utils.BitmapUtils;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;
import com.obnovia.xunxin.cnt.XunXinApplication;
import com.obnovia.xunxin.cnt.adapter.NearStoreAdapter;
import com.obnovia.xunxin.cnt.view.LocationItem;
import com.obnovia.xunxin.cnt.view.SearchActivity;
import com.obnovia.xunxin.cnt.view.SecondTitleBar;

import java.util.ArrayList;
import java.util.List;

public class AroundStoreMapActivity extends SearchActivity implements OnClickListener,
		OnMarkerClickListener {

	/**
	 * Half-width, in degrees, of the box around a tapped store that counts other stores as
	 * overlapping it; the same value is used for latitude and longitude.
	 */
	private static final double SEARCH_RANGE = 0.002;

	Context context;
	/**
	 * Built by loadStoreList from both intent lists, in the order the intent supplies them; marker
	 * and icon slots use the same index.
	 */
	List<LocationItem> storeList;
	/**
	 * Rebuilt on every marker tap; the dialog's item click reads it by list position, so it must
	 * not change while the dialog is open.
	 */
	List<LocationItem> nearbyStores;

	BaiduMap baiduMap = null;
	private MyLocationData myLocationData = null;
	private MyLocationListener locationListener = new MyLocationListener();
	private MapView mapView = null;
	private LocationClient locationClient;
	private LatLng currentLatLng;

	Marker selfMarker;
	private Button zoomInButton;
	private Button zoomOutButton;
	/**
	 * Allocated only when storeList is non-empty, so both arrays stay null for an empty list; a
	 * slot stays null when a store got no marker.
	 */
	private BitmapDescriptor[] markerIcons; // 标记
	private Marker[] markers; // 标记
	BitmapDescriptor personIcon;
	/**
	 * firstLocate lets the first fix move the camera; locating lets the next fix after locateMe do
	 * the same; every fix clears both.
	 */
	private boolean firstLocate = true, locating = false;

	private DisplayImageOptions imageOptions;
	/**
	 * Counts image loads that completed or failed; cancelled loads are not counted.
	 */
	int loadCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storemap_activity);

		context = this;
		imageOptions = XunXinApplication.getMemberImageOptions();
		SecondTitleBar localSecondTitleBar = getTitleBar();
		
		localSecondTitleBar.setAppNameColor(
				getResources().getString(R.string.biz_addresss),
				Color.rgb(255, 255, 255));
		localSecondTitleBar.showBackButton(R.drawable.back_btn,

		new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		localSecondTitleBar.showRightText("位置", new OnClickListener() {
			@Override
			public void onClick(View v) {
				locateMe();
			}
		});

		initMap();

		// The task needs baiduMap from initMap, so it must start after it.
		new StoreMarkerLoadTask().execute();
	}

	/**
	 * Runs on the background thread of StoreMarkerLoadTask and only reads the intent and builds
	 * plain objects; no views are touched here.
	 */
	private void loadStoreList() {
		storeList = new ArrayList<LocationItem>();
		Intent intent = getIntent();
		@SuppressWarnings("unchecked")
		List<Store> mStoreListBean = (List<Store>) intent
				.getSerializableExtra("mStoreListBean");

		@SuppressWarnings("unchecked")
		List<Store> mAmStoreListBean = (List<Store>) intent
				.getSerializableExtra("mAmStoreListBean");

		// Either extra may be absent; both lists are merged into storeList in the same way.
		if (mStoreListBean != null) {
			for (int i = 0; i < mStoreListBean.size(); i++) {
				LocationItem mLocationItem = new LocationItem();
				Store mStore = mStoreListBean.get(i);
				mLocationItem.setPosition(mStore.storeId);
				mLocationItem.setName(mStore.storeName);
				// The text "null" marks a store without a label, and such a store keeps no
				// address; the address is later used as the URI for the store's image.
				if (!mStore.label.equals("null"))
					mLocationItem.setAddress(mStore.label);
				mLocationItem.setLatitude(mStore.latitude);
				mLocationItem.setLongitude(mStore.longitude);
				storeList.add(mLocationItem);
			}
		}

		if (mAmStoreListBean != null) {
			for (int i = 0; i < mAmStoreListBean.size(); i++) {
				LocationItem mLocationItem = new LocationItem();
				Store mStore = mAmStoreListBean.get(i);
				mLocationItem.setPosition(mStore.storeId);
				mLocationItem.setName(mStore.storeName);
				if (!mStore.label.equals("null"))
					mLocationItem.setAddress(mStore.label);
				mLocationItem.setLatitude(mStore.latitude);
				mLocationItem.setLongitude(mStore.longitude);
				storeList.add(mLocationItem);
			}
		}

		if (storeList.size() > 0) {
			markers = new Marker[storeList.size()];
			markerIcons = new BitmapDescriptor[storeList.size()];
		}
	}

	/**
	 * Sets locating before the request so that the next fix re-centres the map and redraws the
	 * self marker.
	 */
	public void locateMe() {
		locating = true;
		locationClient.requestLocation();
		Toast.makeText(this, "正在定位…", Toast.LENGTH_SHORT).show();
	}

	private void initMap() {
		mapView = (MapView) this.findViewById(R.id.store_bmapView);
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);

		baiduMap.setMyLocationEnabled(true);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(18.0f);
		baiduMap.animateMapStatus(mapStatusUpdate);
		baiduMap.setOnMarkerClickListener(this);

		// 配置定位SDK参数
		locationClient = new LocationClient(this);
		// 设置定位的相关配置
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A 5000 ms scan span gives a fix about every five seconds; each fix updates the location
		// dot, but only the first fix or one after locateMe moves the camera.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();

		
		zoomInButton = (Button) findViewById(R.id.btn_zoomplus);
		zoomInButton.setOnClickListener(this);
		zoomOutButton = (Button) findViewById(R.id.btn_zoomsubtract);
		zoomOutButton.setOnClickListener(this);
	}

	/**
	 * Called once, after the last image callback. It skips stores whose tag view was never
	 * inflated. Any exception stops the loop, leaving later stores without markers, and a toast
	 * reports that memory ran short.
	 */
	public void addStoreMarkers() {
		try {
			for (int i = 0; i < storeList.size(); i++) {
				LocationItem mLocationItem = storeList.get(i);
				if (mLocationItem.view != null) {
					currentLatLng = new LatLng(mLocationItem.getLatitude(),
							mLocationItem.getLongitude());
					// Draws the inflated tag view, with its loaded image, into a bitmap that
					// becomes the marker icon.
					markerIcons[i] = BitmapDescriptorFactory.fromBitmap(BitmapUtils
							.getViewBitmap(this, mLocationItem.view));
					if (markerIcons[i] != null) {
						MarkerOptions markerOptions = new MarkerOptions()
								.position(currentLatLng).anchor(0.2f, 0.9f)
								.icon(markerIcons[i]);
						markers[i] = (Marker) baiduMap
								.addOverlay(markerOptions);
						Bundle bundle = new Bundle();
						bundle.putSerializable("Mapbean", mLocationItem);
						// The store travels with its marker so onMarkerClick can hand it to
						// onStoreSelected without searching storeList.
						markers[i].setExtraInfo(bundle);
					}
				}
			}
		} catch (Exception e) {
			Toast.makeText(context, "内存不足，地图加载不全", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Removes any earlier self marker first, so each fix that gets this far leaves one marker for
	 * the user.
	 */
	private void showSelfMarker(final LatLng latLng) {
		if (selfMarker != null) {
			selfMarker.remove();
		}

		final View view = LayoutInflater.from(context).inflate(R.layout.maptag, null);
		TextView textView = (TextView) view.findViewById(R.id.mapname);
		ImageView imageView = (ImageView) view.findViewById(R.id.mapicon);
		ImageView roleView = (ImageView) view.findViewById(R.id.maprole);
		roleView.setImageResource(R.drawable.map_people);
		textView.setText("我");
		// The marker is added only after the user's own icon finishes loading or fails, so the
		// snapshot includes whatever image was set; a cancelled load adds no marker.
		ImageLoader.getInstance().displayImage(
				PreferenceStore.getInstance().getHandIcon(), imageView,
				imageOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View targetView,
							FailReason failReason) {
						BitmapDescriptor bdA = BitmapDescriptorFactory
								.fromBitmap(BitmapUtils.getViewBitmap(context, view));
						MarkerOptions ooA = new MarkerOptions()
								.position(latLng).anchor(0.2f, 0.9f)
								.icon(bdA);
						selfMarker = (Marker) baiduMap.addOverlay(ooA);
					}

					@Override
					public void onLoadingComplete(String imageUri, View targetView,
							Bitmap loadedImage) {
						BitmapDescriptor bdA = BitmapDescriptorFactory
								.fromBitmap(BitmapUtils.getViewBitmap(context, view));
						MarkerOptions ooA = new MarkerOptions()
								.position(latLng).anchor(0.2f, 0.9f)
								.icon(bdA);
						selfMarker = (Marker) baiduMap.addOverlay(ooA);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	/**
	 * Collects every store strictly inside a 2×SEARCH_RANGE box around the tapped one. The tapped
	 * store always falls inside its own box, so the count is at least one. Example: a store at
	 * (31.000, 121.000) accepts latitudes in (30.998, 31.002) and longitudes in (120.998,
	 * 121.002).
	 */
	private void onStoreSelected(LocationItem locationItem) {
		ContextThemeWrapper themedContext = new ContextThemeWrapper(context,
				R.style.AppBaseTheme);
		nearbyStores = new ArrayList<LocationItem>();
		double maxlongi = locationItem.getLongitude() + SEARCH_RANGE;
		double minlongi = locationItem.getLongitude() - SEARCH_RANGE;
		double maxlati = locationItem.getLatitude() + SEARCH_RANGE;
		double minlati = locationItem.getLatitude() - SEARCH_RANGE;
		for (int i = 0; i < storeList.size(); i++) {
			final LocationItem nearbyStore = this.storeList.get(i);
			if (nearbyStore.getLongitude() > minlongi
					&& nearbyStore.getLongitude() < maxlongi
					&& nearbyStore.getLatitude() > minlati
					&& nearbyStore.getLatitude() < maxlati) {
				nearbyStores.add(nearbyStore);
			}
		}
		// Only the tapped store matched, so its id is returned at once with MapResult set to true
		// and the activity closes.
		if (nearbyStores.size() <= 1) {
			int storePosition = locationItem.getPosition();
			Intent intent = new Intent();
			intent.putExtra("store_id", String.valueOf(storePosition));
			intent.putExtra("MapResult", true);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// Two or more stores overlap, so the user picks one from a dialog; the choice is
			// returned with the same extras as the single-store case.
			View v = LayoutInflater.from(context).inflate(
					R.layout.nearstore_dialog, null);
			ListView listView = (ListView) v.findViewById(R.id.tv_list);
			NearStoreAdapter nearStoreAdapter = new NearStoreAdapter(context,
					nearbyStores);
			listView.setAdapter(nearStoreAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("store_id",
							nearbyStores.get(position).getPosition() + "");
					intent.putExtra("MapResult", true);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			new AlertDialog.Builder(themedContext).setView(v).show();
		}
	}

	// 定位结果
	public class MyLocationListener implements BDLocationListener {
		/**
		 * Publishes each fix as the map's location dot with a fixed direction of 100; the camera
		 * moves and the self marker is redrawn only under firstLocate or locating.
		 */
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
				currentLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLng(currentLatLng);
				// 移动到某经纬度
				baiduMap.animateMapStatus(mapStatusUpdate);
				showSelfMarker(currentLatLng);
			}
			// Both flags are cleared on every fix, so a locateMe request is answered by the very
			// next fix only.
			firstLocate = false;
			locating = false;
		}
	}

	/**
	 * Splits loading so that the intent parsing runs in the background, while the view inflation
	 * and image requests in onPostExecute run on the UI thread.
	 */
	public class StoreMarkerLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			loadStoreList();
			return null;
		}

		/**
		 * Resets loadCount because each image callback increments it, and the loop relies on it
		 * reaching storeList.size(). With an empty list no callback fires and no store markers are
		 * added.
		 */
		@Override
		protected void onPostExecute(Void result) {
			loadCount = 0;
			for (int i = 0; i < storeList.size(); i++) {
				final LocationItem mLocationItem = storeList.get(i);
				mLocationItem.view = LayoutInflater.from(context).inflate(
						R.layout.maptag, null);
				mLocationItem.textView = (TextView) mLocationItem.view
						.findViewById(R.id.mapname);
				mLocationItem.imageView = (ImageView) mLocationItem.view
						.findViewById(R.id.mapicon);
				mLocationItem.textView.setText(mLocationItem.getName());
				// Loads the image at the store's address string into the tag's icon. Example: with
				// three stores, addStoreMarkers runs when the third completed or failed load
				// brings loadCount to 3.
				ImageLoader.getInstance().displayImage(
						mLocationItem.getAddress(),
						mLocationItem.imageView,
						imageOptions,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								loadCount++;
								if (loadCount == storeList.size())
									addStoreMarkers();
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								loadCount++;
								if (loadCount == storeList.size())
									addStoreMarkers();
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {

							}
						});

			}
			super.onPostExecute(result);
		}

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

		}
	}

	/**
	 * Matches the tapped marker by identity against the store markers; the self marker is not in
	 * the array and so is ignored.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// no store markers exist when no stores were passed in
		if (markers == null) {
			return false;
		}
		for (int i = 0; i < markers.length; i++) {
			if (markers[i] != null)
			if (marker == markers[i]) {
				Bundle bundle = markers[i].getExtraInfo();
				LocationItem localLocationItem = (LocationItem) bundle
						.getSerializable("Mapbean");
				onStoreSelected(localLocationItem);
				break;
			}
		}
		return false;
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
	 * Stops location updates before the map is torn down, recycles the marker bitmaps and drops
	 * the marker references.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (locationClient != null) {
			locationClient.stop();
		}

		// 回收 bitmap 资源
		if (markerIcons != null) {
			for (int i = 0; i < markerIcons.length; i++) {
				if (markerIcons[i] != null) {
					markerIcons[i].recycle();
					markerIcons[i] = null;
				}
			}
		}
		if (markers != null) {
			for (int i = 0; i < markers.length; i++) {
				if (markers[i] != null) {
					markers[i] = null;
				}
			}
		}
		if (personIcon != null) {
			personIcon.recycle();
			personIcon = null;
		}
		if (selfMarker != null) {
			selfMarker = null;
		}
		// Clears overlays and turns off the location layer before mapView.onDestroy; mapView is
		// then nulled so a late location callback returns early.
		baiduMap.clear();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

}
