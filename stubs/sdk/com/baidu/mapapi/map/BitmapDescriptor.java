// Stand-in for the Baidu map SDK (no registry serves it): a marker icon.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	BitmapDescriptor() {
	}

	public void recycle() {
	}
}
