/*
 * Dialog button handler that keeps a reference to a CarStatus, but its onClick body is empty and
 * runs nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CarStatusAlertListener implements DialogInterface.OnClickListener
{
    final CarStatus carStatus;

    CarStatusAlertListener(CarStatus carStatus)
    {
        this.carStatus = carStatus;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
