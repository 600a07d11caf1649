/*
 * Handles a click on the privacy screen's map-way control by choosing a dialog from the status the
 * handler last stored in currentStatus.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;

class PrivacyMapWayClickListener implements View.OnClickListener {
    final Settings_Privacy privacy;

    PrivacyMapWayClickListener(Settings_Privacy privacy) {
        this.privacy = privacy;
    }

    public void onClick(View v) {
        // Status 0 shows an informational dialog whose go button opens Privacy_MapWay, while
        // status 1 asks for confirmation first. Any other status value shows no dialog, so the
        // click has no effect.
        if (this.privacy.currentStatus == 0) {
            AlertDialog.Builder halfDialog = new AlertDialog.Builder(this.privacy);
            halfDialog.setMessage(R.string.CustomerServiceFind).setTitle(R.string.CustomerServiceInfo).setPositiveButton(this.privacy.getString(R.string.CustomerServiceGo), new OpenMapWayListener(this)).setNegativeButton(this.privacy.getString(R.string.confirm_cancel), new MapWayCancelListener(this));
            halfDialog.show();
        } else if (this.privacy.currentStatus == 1) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.privacy);
            alertDialog.setMessage(R.string.askReguest).setIcon(R.drawable.ic_launcher).setTitle(R.string.diogmsg).setPositiveButton(this.privacy.getString(R.string.confirm), new OpenMapWayConfirmListener(this)).setNegativeButton(this.privacy.getString(R.string.confirm_cancel), new MapWayDismissListener(this));
            alertDialog.show();
        }
    }
}
