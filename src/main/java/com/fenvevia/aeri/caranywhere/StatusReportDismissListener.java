/*
 * Dialog button handler for StatusReport whose click body is empty; pressing it changes nothing in
 * the report.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class StatusReportDismissListener implements DialogInterface.OnClickListener {
    final StatusReport statusReport;

    StatusReportDismissListener(StatusReport report) {
        this.statusReport = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
