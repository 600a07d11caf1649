/*
 * Adds a solid red polyline of width 5 through the given LatLng list from its own thread. It then
 * dismisses the progress dialog and nulls the reference so later code sees no dialog open.
 */
package com.fenvevia.aeri.caranywhere;

import android.graphics.Color;

import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

//新建线程初始化路线数据，显示路线
class RoutePolylineThread extends Thread {
      final MapMessageHandler handler;
      private final List list;

      RoutePolylineThread(MapMessageHandler handler, List list ) {
         super();
         this.handler = handler;
         this.list = list;
      }
      
		@Override
		public void run() {
			handler.mapView.aMap.addPolyline((new PolylineOptions()).addAll(list).setDottedLine(false).color(Color.RED).width(5));
			if (handler.mapView.progressDialog != null) {
				handler.mapView.progressDialog.dismiss();
			}
			handler.mapView.progressDialog = null;
		}
}
