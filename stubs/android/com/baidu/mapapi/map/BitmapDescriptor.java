/* Stand-in for the Baidu map SDK's BitmapDescriptor: the image a marker is drawn with. This build
   draws no map, so it only keeps the drawable resource id it was made from. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
