package com.zennero;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

// Current cell, service and signal state of the phone, kept up to date by CellStateListener
public final class PhoneSignalState {
    long lastUpdate;
    CellLocation cellLocation;
    boolean inService;
    String operator;
    int mcc;
    int mnc;
    boolean isCdma;
    /**
     * -1 means no signal strength has been reported yet.
     */
    int signalStrength = -1;

    public PhoneSignalState(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        operator = manager.getNetworkOperator();
        isCdma = manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
        // The three LISTEN flags are ORed, so the one CellStateListener gets cell location,
        // service state and signal strength updates.
        manager.listen(new CellStateListener(this, (byte) 0), PhoneStateListener.LISTEN_CELL_LOCATION
                | PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    // "46000" gives {"460", "00"}: the first three digits are the MCC, the rest the MNC
    static String[] splitOperator(String operator) {
        // A six-digit "310260" gives an MNC of "260". A string shorter than three characters
        // throws StringIndexOutOfBoundsException.
        return new String[] { operator.substring(0, 3), operator.substring(3) };
    }
}
