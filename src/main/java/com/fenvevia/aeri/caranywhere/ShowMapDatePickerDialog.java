/*
 * A DatePickerDialog that passes the listener and the initial year, month and day straight to the
 * platform dialog and keeps the map view reference. Its onStop is overridden with an empty body.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.DatePickerDialog;
import android.content.Context;

class ShowMapDatePickerDialog extends DatePickerDialog {
    final ShowMapView mapView;

    public ShowMapDatePickerDialog(ShowMapView view, Context context, OnDateSetListener onDateSetListener, int i, int i2, int i3) {
        super(context, onDateSetListener, i, i2, i3);
        this.mapView = view;
    }

    @Override
    protected void onStop() {
    }
}
