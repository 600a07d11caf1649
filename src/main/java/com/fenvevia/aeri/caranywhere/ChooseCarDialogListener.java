/*
 * Dialog click handler bound to a ChooseCar activity; its onClick body is empty, so clicks trigger
 * nothing from here.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ChooseCarDialogListener
    implements DialogInterface.OnClickListener
{
    final ChooseCar chooseCar;

    ChooseCarDialogListener(ChooseCar chooseCar)
    {
        this.chooseCar = chooseCar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
