/*
 * Moves the AMap camera in by one zoom level per click; moveCamera applies it at once, without
 * animation.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;

class ZoomInClickListener implements View.OnClickListener {
     final ShowMapView mapView;

     ZoomInClickListener(ShowMapView mapView) {
        super();
        this.mapView = mapView;
     }
     
     public void onClick(View v) {
       // 增加地图的缩放级别
       mapView.aMap.moveCamera(CameraUpdateFactory.zoomIn());
     }
}
