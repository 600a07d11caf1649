/*
 * Button listener for a RankingActivity dialog whose click does nothing, leaving only the dialog's
 * default dismissal.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final RankingActivity activity;

    NoOpDialogListener(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
