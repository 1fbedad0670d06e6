// Stand-in for the Baidu search SDK (no registry serves it): never produced by the stand-in search.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
