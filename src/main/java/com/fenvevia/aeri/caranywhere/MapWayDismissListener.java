/*
 * Negative button of the status-1 confirmation dialog in PrivacyMapWayClickListener; nothing runs,
 * so the dialog closes and Privacy_MapWay is not opened.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class MapWayDismissListener implements DialogInterface.OnClickListener {
    final PrivacyMapWayClickListener parent;

    MapWayDismissListener(PrivacyMapWayClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
