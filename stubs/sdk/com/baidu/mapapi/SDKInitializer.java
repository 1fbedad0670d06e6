// Stand-in for the Baidu map SDK (no registry serves it): there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
