/*
 * Positive button of the status-1 confirmation dialog. It opens Privacy_MapWay, passing the
 * privacy screen's userId as "USERID" and its currentStatus as "ISMAPWAY", so the new screen gets
 * the status as it was at the moment of the click.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class OpenMapWayConfirmListener implements DialogInterface.OnClickListener {
    final PrivacyMapWayClickListener parent;

    OpenMapWayConfirmListener(PrivacyMapWayClickListener parent) {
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
