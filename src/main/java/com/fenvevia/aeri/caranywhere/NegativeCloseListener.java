/*
 * Negative-button handler for a MySettings dialog that does nothing; the dialog closes through its
 * default button dismissal.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NegativeCloseListener implements DialogInterface.OnClickListener {
    final MySettings settings;

    NegativeCloseListener(MySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
