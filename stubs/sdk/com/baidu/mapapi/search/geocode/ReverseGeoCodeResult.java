// Stand-in for the Baidu search SDK (no registry serves it): the answer to a reverse geocode.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	String address;

	public String getAddress() {
		return address;
	}
}
