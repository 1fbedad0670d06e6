// Stand-in for the Baidu map SDK (no registry serves it): a marker kept by its BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	private final BaiduMap map;
	private final LatLng position;
	private Bundle extraInfo;

	Marker(BaiduMap map, LatLng position) {
		this.map = map;
		this.position = position;
	}

	public void remove() {
		map.markers.remove(this);
	}

	/** The Bundle is kept by reference, as the app stores views in it. */
	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	/** Stand-in only, for tests. */
	public LatLng getPosition() {
		return position;
	}
}
