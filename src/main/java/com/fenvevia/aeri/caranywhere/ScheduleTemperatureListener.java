/*
 * A click listener that starts Temperature from the appointment screen. Its extras match
 * OpenTemperatureListener's: userId as USERID, and 2 as both KEY and KEY1.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ScheduleTemperatureListener implements View.OnClickListener {
    final MakeAppointment appointment;

    ScheduleTemperatureListener(MakeAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(appointment, Temperature.class);
        Bundle bundle = new Bundle();
        bundle.putInt("USERID", appointment.userId);
        // Both key values are the fixed number 2 and are not taken from the appointment.
        bundle.putInt("KEY", 2);
        bundle.putInt("KEY1", 2);
        intent.putExtras(bundle);
        appointment.startActivity(intent);
    }
}
