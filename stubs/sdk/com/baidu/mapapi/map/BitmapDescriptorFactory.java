// Stand-in for the Baidu map SDK (no registry serves it): wraps a Bitmap; null gives null.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDescriptor();
	}
}
