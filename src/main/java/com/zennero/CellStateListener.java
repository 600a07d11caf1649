/*
 * Feeds telephony callbacks into a PhoneSignalState. A cell location change also stamps
 * lastUpdate. A service state change sets inService and, when in service, splits the operator
 * string into mcc and mnc. A signal change stores a dBm value. Each callback swallows its
 * exceptions, so a parse failure ends that update at the failing step without reaching the caller.
 */
package com.zennero;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

// Phone state listener for tracking signal changes
final class CellStateListener extends PhoneStateListener {
    private PhoneSignalState monitor;

    private CellStateListener(PhoneSignalState owner) {
        monitor = owner;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    CellStateListener(PhoneSignalState owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onCellLocationChanged(CellLocation location) {
        try {
            monitor.lastUpdate = System.currentTimeMillis();
            monitor.cellLocation = location;
            super.onCellLocationChanged(location);
        } catch (Exception e) {}
    }

    @Override
    public final void onServiceStateChanged(ServiceState state) {
        try {
            if (state.getState() == ServiceState.STATE_IN_SERVICE) {
                monitor.inService = true;
                String[] mccMnc = PhoneSignalState.splitOperator(monitor.operator);
                monitor.mcc = Integer.parseInt(mccMnc[0]);
                monitor.mnc = Integer.parseInt(mccMnc[1]);
            } else {
                monitor.inService = false;
            }
            super.onServiceStateChanged(state);
        } catch (Exception e) {}
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength strength) {
        try {
            if (monitor.isCdma) {
                monitor.signalStrength = strength.getCdmaDbm();
            } else {
                monitor.signalStrength = strength.getGsmSignalStrength();
                // 99 means unknown; otherwise convert ASU to dBm
                if (monitor.signalStrength == 99) {
                    monitor.signalStrength = -1;
                } else {
                    // GSM reports ASU 0 to 31, so ASU 15 gives 2*15-113 = -83 dBm.
                    monitor.signalStrength = monitor.signalStrength * 2 - 113;
                }
            }
            super.onSignalStrengthsChanged(strength);
        } catch (Exception e) {}
    }
}
