/*
 * Click bridge that keeps only the ShowMapView reference it needs to reach that activity's
 * showDialog call.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class DialogShowClickListener implements View.OnClickListener {
   final ShowMapView mapView;
   
   DialogShowClickListener(ShowMapView mapView) {
	   super();
	   this.mapView = mapView;
   }
   
   public void onClick(View v) {
	      // 显示编号为0的对话框
	      mapView.showDialog(0);
    }
}
