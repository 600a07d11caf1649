/*
 * A dialog button handler holding the map view; its click body is empty, so pressing the button
 * changes nothing in the view.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ShowMapViewDismissListener implements DialogInterface.OnClickListener {
    final ShowMapView mapView;

    ShowMapViewDismissListener(ShowMapView view) {
        this.mapView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
