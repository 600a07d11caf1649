/*
 * Dialog button handler for StatusReport that ends the whole process with System.exit(0), not just
 * the current activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class StatusReportExitListener implements DialogInterface.OnClickListener {
    final StatusReport statusReport;

    StatusReportExitListener(StatusReport report) {
        this.statusReport = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
