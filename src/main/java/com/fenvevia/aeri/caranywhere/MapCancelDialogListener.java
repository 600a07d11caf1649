/*
 * Dialog button callback holding the ShowMapView; its onClick does nothing, so a press only
 * dismisses the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class MapCancelDialogListener implements DialogInterface.OnClickListener {
      final ShowMapView mapView;

      MapCancelDialogListener(ShowMapView mapView){
         super();
         this.mapView = mapView;
      }
      
      public void onClick(DialogInterface dialog, int which) {
      }
}
