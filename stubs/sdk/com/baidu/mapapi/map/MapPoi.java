// Stand-in for the Baidu map SDK (no registry serves it): a map POI, never produced by the stand-in map.
package com.baidu.mapapi.map;

public class MapPoi {
}
