/*
 * Click handler that closes the owning HistoryBooking screen by calling finish on it.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class HistoryBookingCloseListener implements View.OnClickListener {
    final HistoryBooking owner;

    HistoryBookingCloseListener(HistoryBooking historyBooking) {
        this.owner = historyBooking;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
