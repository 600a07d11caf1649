/*
 * Opens the Temperature screen from the appointment screen. The intent extras carry the
 * appointment's userId under USERID and the fixed value 2 under both KEY and KEY1.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenTemperatureListener implements View.OnClickListener {
	final MakeAppointment appointment;

	OpenTemperatureListener(MakeAppointment appointment) {
		this.appointment = appointment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(appointment, Temperature.class);
		Bundle bundle = new Bundle();
		bundle.putInt("USERID", appointment.userId);
		bundle.putInt("KEY", 2);
		bundle.putInt("KEY1", 2);
		intent.putExtras(bundle);
		appointment.startActivity(intent);
	}
}
