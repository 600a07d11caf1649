/*
 * Thin click bridge holding a ShowMapView; all screenshot work is done by its getMapScreenShot
 * method.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class ScreenshotClickListener implements View.OnClickListener {
   final ShowMapView mapView;

   ScreenshotClickListener(ShowMapView mapView) {
      super();
      this.mapView = mapView;
   }

   public void onClick(View v) {
      // 调用截屏方法，并传入当前视图对象以捕获截屏
      mapView.getMapScreenShot(v);
   }
}
