package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * Dialog button with no action beyond the default dismissal.
 */
class NoOpDialogListener3 implements DialogInterface.OnClickListener {
    final MySettings settings;

    NoOpDialogListener3(MySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
