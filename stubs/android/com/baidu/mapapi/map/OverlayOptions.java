/* Stand-in for the Baidu map SDK's OverlayOptions: the base of everything BaiduMap.addOverlay takes
   (here only MarkerOptions). */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
