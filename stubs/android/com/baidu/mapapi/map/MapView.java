/* Stand-in for the Baidu map SDK's MapView: a plain FrameLayout that draws no map. It owns one
   BaiduMap controller, and a tap on the view reaches the map's OnMapClickListener. The lifecycle
   calls (onResume, onPause, onDestroy) that the real view needs from its activity are accepted. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.performMapClick();
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    // No scale or zoom controls are drawn, so hiding them changes nothing.
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.setOnMapClickListener(null);
    }
}
