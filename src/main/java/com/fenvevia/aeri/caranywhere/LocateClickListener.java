package com.fenvevia.aeri.caranywhere;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Starts a vehicle locate request behind a dialog that cannot be cancelled.
 */
class LocateClickListener implements View.OnClickListener {
   final ShowMapView mapView;

   LocateClickListener(ShowMapView mapView) {
      super();
      this.mapView = mapView;
   }

   public void onClick(View v) {
     		// 显示车辆定位进度条
			mapView.progressDialog = new ProgressDialog(mapView);
			mapView.progressDialog.setMessage(mapView.getString(R.string.vehicle_locating));
			mapView.progressDialog.setCancelable(false);
			mapView.progressDialog.show();
			// With tabCount 0, the offsetY of the entry at carIndex decides whether to fetch or
			// post; otherwise a refresh thread runs.
			if (AppConfig.tabCount == 0) {
				// 发送给service端post还是fetch
				if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
					mapView.startFetchThread(10, mapView.safeCode);
				} else {
					mapView.startPostThread(10, mapView.safeCode);
				}
			} else {
				mapView.startRefreshThread();
			}
   }
}
