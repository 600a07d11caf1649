/*
 * Negative button of the status-0 dialog in PrivacyMapWayClickListener; its empty onClick just
 * lets the dialog close without opening anything.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class MapWayCancelListener implements DialogInterface.OnClickListener {
    final PrivacyMapWayClickListener parent;

    MapWayCancelListener(PrivacyMapWayClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
