/*
 * Checks the booking time chosen on the appointment screen, then either starts the request through
 * showProgress or calls showSaveFailed. While linkCount is 6 or less, it reads both pickers and
 * stores the local time in bookingTime as seconds since the epoch.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

import java.sql.Timestamp;

class ConfirmAppointmentListener implements View.OnClickListener {
    final MakeAppointment appointment;

    ConfirmAppointmentListener(MakeAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View view) {
        // More than 6 bookings blocks booking entirely and shows a toast instead.
        if (appointment.linkCount > 6) {
            appointment.showSuccess();
        } else {
            // Clearing focus lets a picker commit text still being edited before its values are
            // read.
            appointment.datePicker.clearFocus();
            appointment.timePicker.clearFocus();
            // Both now and bookingTime are whole seconds held in an int, so they compare directly.
            int now = (int) (System.currentTimeMillis() / 1000L);
            int earliest = now + 300;
            int year = appointment.datePicker.getYear();
            int month = appointment.datePicker.getMonth();
            int day = appointment.datePicker.getDayOfMonth();
            int hour = appointment.timePicker.getCurrentHour().intValue();
            int minute = appointment.timePicker.getCurrentMinute().intValue();
            // Timestamp's constructor takes years since 1900 and a zero-based month. DatePicker's
            // month is also zero-based, so only the year is adjusted: picker year Y becomes Y -
            // 1900.
            Timestamp timestamp = new Timestamp(year - 1900, month, day, hour, minute, 0, 0);
            appointment.bookingTime = ((int) (timestamp.getTime() / 1000L));
            // the booking must lie between five minutes and thirty days from now
            if (appointment.bookingTime > now + 2592000) {
                // 2592000 seconds is 30 days. A bookingTime exactly equal to now + 2592000 is
                // still accepted.
                appointment.showSaveFailed();
            } else if (appointment.bookingTime < earliest) {
                // A bookingTime exactly equal to earliest, now + 300, passes. One second less
                // fails.
                appointment.showSaveFailed();
            } else {
                appointment.showProgress();
            }
        }
    }
}
