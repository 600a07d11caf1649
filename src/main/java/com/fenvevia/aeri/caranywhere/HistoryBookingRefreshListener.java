/*
 * Click handler that reloads the booking history by asking the owning HistoryBooking screen to
 * start its load thread again.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class HistoryBookingRefreshListener implements View.OnClickListener {
    final HistoryBooking owner;

    HistoryBookingRefreshListener(HistoryBooking historyBooking) {
        this.owner = historyBooking;
    }

    public void onClick(View view) {
        owner.startLoadThread();
    }
}
