// Stand-in for the Baidu map SDK (no registry serves it): makes centre changes; zooms change nothing kept.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng);
	}

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null);
	}

	public static MapStatusUpdate zoomIn() {
		return new MapStatusUpdate(null);
	}

	public static MapStatusUpdate zoomOut() {
		return new MapStatusUpdate(null);
	}
}
