// Stand-in for the Baidu map SDK (no registry serves it): what BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
