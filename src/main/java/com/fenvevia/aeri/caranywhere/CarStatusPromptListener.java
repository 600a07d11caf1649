/*
 * Holds a CarStatus for a dialog button, but its click callback is empty, so a press runs no code
 * here.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class CarStatusPromptListener implements DialogInterface.OnClickListener
{
    final CarStatus carStatus;

    CarStatusPromptListener(CarStatus carStatus)
    {
        this.carStatus = carStatus;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
