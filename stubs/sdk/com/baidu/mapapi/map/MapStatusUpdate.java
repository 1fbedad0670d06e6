// Stand-in for the Baidu map SDK (no registry serves it): a change of centre (a zoom keeps it).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final LatLng target;

	MapStatusUpdate(LatLng target) {
		this.target = target;
	}
}
