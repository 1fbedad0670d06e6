// Stand-in for the Baidu search SDK (no registry serves it): answers from the place table, on the main looper.
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private volatile boolean destroyed;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** The places whose name or address contains the keyword; may be called from any thread. */
	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult();
		ArrayList<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo place : PlaceTable.places()) {
			if (option.keyword != null && (place.name.contains(option.keyword)
					|| place.address.contains(option.keyword))) {
				found.add(place);
			}
		}
		result.pois = found.isEmpty() ? null : found;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
