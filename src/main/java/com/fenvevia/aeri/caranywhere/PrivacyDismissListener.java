/*
 * Confirm button of the what-2 failure dialog in PrivacyMessageHandler; the empty onClick only
 * closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PrivacyDismissListener implements DialogInterface.OnClickListener {
    final PrivacyMessageHandler parent;

    PrivacyDismissListener(PrivacyMessageHandler parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
