/*
 * Negative button of the delete dialog: onClick does nothing, so pressing it only lets AlertDialog
 * close the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final ItemLongClickListener parent;

    CancelDeleteListener(ItemLongClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
