/* Stand-in for the Baidu map SDK's BaiduMap, the controller of a MapView. This build draws no map:
   the controller keeps what it is given (overlays, the user's location, the camera centre) and
   passes taps on its MapView to the OnMapClickListener as taps on the current centre. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    // The real map also opens centred on Beijing.
    private LatLng target = new LatLng(39.915, 116.404);
    private OnMapClickListener onMapClickListener;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null && update.status != null && update.status.target != null) {
            target = update.status.target;
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    void performMapClick() {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(target);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }
}
