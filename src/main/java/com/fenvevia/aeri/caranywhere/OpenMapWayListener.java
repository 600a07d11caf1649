/*
 * Positive button of the status-0 dialog. It builds the same intent as OpenMapWayConfirmListener,
 * launching Privacy_MapWay with the privacy screen's userId under "USERID" and currentStatus under
 * "ISMAPWAY". Settings_Privacy stays open underneath.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class OpenMapWayListener implements DialogInterface.OnClickListener {
    final PrivacyMapWayClickListener parent;

    OpenMapWayListener(PrivacyMapWayClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("USERID", this.parent.privacy.userId);
        mBundle.putInt("ISMAPWAY", this.parent.privacy.currentStatus);
        Intent intent = new Intent();
        intent.setClass(this.parent.privacy, Privacy_MapWay.class);
        intent.putExtras(mBundle);
        this.parent.privacy.startActivity(intent);
    }
}
