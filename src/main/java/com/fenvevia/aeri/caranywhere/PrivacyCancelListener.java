/*
 * Cancel button of the what-3 dialog in PrivacyMessageHandler; doing nothing lets the dialog close
 * and leaves the screen as it was.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PrivacyCancelListener implements DialogInterface.OnClickListener {
    final PrivacyMessageHandler parent;

    PrivacyCancelListener(PrivacyMessageHandler parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
