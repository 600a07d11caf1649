/*
 * Moves the AMap camera out by one zoom level per click; moveCamera applies it at once, without
 * animation.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;

class ZoomOutClickListener implements View.OnClickListener {
     final ShowMapView mapView;

     ZoomOutClickListener(ShowMapView mapView) {
        super();
        this.mapView = mapView;
     }
     
     public void onClick(View v) {
         // 缩小地图的缩放级别
        mapView.aMap.moveCamera(CameraUpdateFactory.zoomOut());
     }
}
