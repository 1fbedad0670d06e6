// Stand-in for the Baidu search SDK (no registry serves it): answers from the place table, on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** The first place whose address or name contains the asked address, or whose address it contains. */
	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		String asked = option.address;
		for (PoiInfo place : PlaceTable.places()) {
			if (asked != null && asked.length() > 0 && (place.address.contains(asked)
					|| place.name.contains(asked) || asked.contains(place.address))) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
				result.location = place.location;
				result.address = place.address;
				break;
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	/** The address of the nearest place within 0.05 degrees. */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		double best = 0.05;
		for (PoiInfo place : PlaceTable.places()) {
			if (option.location == null) {
				break;
			}
			double d = Math.max(Math.abs(place.location.latitude - option.location.latitude),
					Math.abs(place.location.longitude - option.location.longitude));
			if (d <= best) {
				best = d;
				result.error = SearchResult.ERRORNO.NO_ERROR;
				result.address = place.address;
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed && listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
	}
}
