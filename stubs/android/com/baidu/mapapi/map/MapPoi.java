/* Stand-in for the Baidu map SDK's MapPoi: a point of interest tapped on the map. This build draws no
   map, so no POI is ever tapped; the class exists for BaiduMap.OnMapClickListener. */
package com.baidu.mapapi.map;

public class MapPoi {
}
