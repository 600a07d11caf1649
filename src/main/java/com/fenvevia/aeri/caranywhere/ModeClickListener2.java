/*
 * Acts on a click according to mapView.mapMode. Mode 1 shows a progress dialog and starts the
 * notify thread with 6. Mode 2 clears the map, activates location updates, sets pendingTrack and
 * sends 4 to timeoutHandler. Mode 3 checks the selected time and starts LocationQueryThread, which
 * reaches mapView through this listener.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.ProgressDialog;
import android.view.View;

class ModeClickListener2 implements View.OnClickListener {
      final ShowMapView mapView;

      ModeClickListener2(ShowMapView mapView) {
         super();
         this.mapView = mapView;
      }
      
      public void onClick(View v) {
         // 当模式值为1时，显示进度条并启动请求线程
         if (mapView.mapMode == 1) {
        	mapView.locating = true;
            // 显示用于执行操作的进度条
            mapView.progressDialog = new ProgressDialog(mapView);
            mapView.progressDialog.setMessage(mapView.getString(R.string.analyzing_mode));
            mapView.progressDialog.setCancelable(false);
            mapView.progressDialog.show();
            mapView.startNotifyThread(6, mapView.safeCode);
         } else if (mapView.mapMode == 2) {
            mapView.locating = false;
        	// 显示用于执行操作的进度条
            mapView.progressDialog = new ProgressDialog(mapView);
            mapView.progressDialog.setMessage(mapView.getString(R.string.global_mode));
            mapView.progressDialog.setCancelable(false);
            mapView.progressDialog.show();
            // 清除旧位置点，之后开始访问实时定位
            mapView.aMap.clear();
            mapView.activate(mapView.locationListener);
            mapView.locating = false;
            mapView.pendingTrack = true;
            mapView.timeoutHandler.sendEmptyMessage(4);
         } else if (mapView.mapMode == 3) {
				mapView.locating = false;
				// 检查所选日期是否在一个月的范围内
				if (mapView.selectedIndex > 0) {
					int today = (int) (System
							.currentTimeMillis() / 1000);
					// 30 * 24 * 3600 is 2,592,000 seconds. With today at 1,000,000,000 the
					// accepted range is 997,408,000 through 1,000,000,000, and any other value
					// sends 3 to mainHandler.
					if (mapView.selectedIndex > today || mapView.selectedIndex < (today - 30 * 24 * 3600)) {
						mapView.mainHandler.sendEmptyMessage(3);
			    	} else {
						mapView.progressDialog = new ProgressDialog(mapView);
						mapView.progressDialog.setMessage(mapView.getString(R.string.loading_message));
						mapView.progressDialog.setCancelable(false);
						mapView.progressDialog.show();
						Thread t = new LocationQueryThread(this);
						t.start();
		    	}
			} else {
				return;
			}
         }
       }

   }
