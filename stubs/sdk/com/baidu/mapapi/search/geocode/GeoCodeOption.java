// Stand-in for the Baidu search SDK (no registry serves it): an address to locate.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	String address;

	public GeoCodeOption city(String city) {
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
