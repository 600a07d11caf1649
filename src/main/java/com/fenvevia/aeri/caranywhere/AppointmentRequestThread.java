/*
 * Sends one booking request for the appointment screen on a background thread and passes the
 * result to its handler. Only the device ID is MD5-hashed here, and passBytes goes out as the
 * screen holds it. bookingTime, acTemperature, the request code and the stored key go with it.
 * Reply field 0 sends empty message 0, 1 sends message 1 with field two as text, other codes send
 * nothing, and any exception sends empty message 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class AppointmentRequestThread extends Thread {
    final MakeAppointment appointment;

    AppointmentRequestThread(MakeAppointment appointment) {
        this.appointment = appointment;
    }

    @Override
    public void run() {
        try {
            String deviceId = ((TelephonyManager) appointment.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] key = AppConfig.loadKey();
            WebServiceClient client = new WebServiceClient();
            String result = client.bookingServiceWithTemper("mobile", "SERVICE_PASSWORD",
                    digest.digest(deviceId.getBytes()), appointment.userId, appointment.passBytes, appointment.password, appointment.bookingTime,
                    appointment.acTemperature, new StringBuilder(String.valueOf(appointment.requestCode)).toString(), key);
            // A null reply throws on split and is reported as message 3.
            String[] parts = result.split(",");
            if (parts[0].equals("0")) {
                appointment.handler.sendEmptyMessage(0);
            } else if (parts[0].equals("1")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("message", parts[1]);
                message.setData(bundle);
                message.what = 1;
                appointment.handler.sendMessage(message);
            }
        } catch (Exception e) {
            appointment.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
