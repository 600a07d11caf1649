/*
 * Dialog button handler for Switch_Car whose click does nothing beyond what the dialog itself
 * does.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class SwitchCarDismissListener implements DialogInterface.OnClickListener {
    final Switch_Car switchCar;

    SwitchCarDismissListener(Switch_Car car) {
        this.switchCar = car;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
