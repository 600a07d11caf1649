/*
 * Dialog button callback holding the ShowMapView; its onClick is empty, so a press only closes the
 * dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class MapNoOpDialogListener implements DialogInterface.OnClickListener {
      final ShowMapView mapView;

      MapNoOpDialogListener(ShowMapView mapView){
         super();
         this.mapView = mapView;
      }
      
      public void onClick(DialogInterface dialog, int which) {
      }
}
