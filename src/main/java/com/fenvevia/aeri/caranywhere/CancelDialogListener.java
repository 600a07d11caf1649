/*
 * Button listener for a RmtOperateCloud dialog whose click does nothing, so only the dialog's
 * default dismissal happens.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final RmtOperateCloud cloud;

    CancelDialogListener(RmtOperateCloud cloud_ref) {
        this.cloud = cloud_ref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
