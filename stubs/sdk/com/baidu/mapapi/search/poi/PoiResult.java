// Stand-in for the Baidu search SDK (no registry serves it): the places found.
package com.baidu.mapapi.search.poi;

import java.util.List;

import com.baidu.mapapi.search.core.PoiInfo;

public class PoiResult {
	List<PoiInfo> pois;

	/** A new ArrayList, or null when nothing was found. */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
