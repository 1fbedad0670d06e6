// Stand-in for the Baidu search SDK (no registry serves it): a keyword to search for.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String keyword;

	public PoiCitySearchOption city(String city) {
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}
}
