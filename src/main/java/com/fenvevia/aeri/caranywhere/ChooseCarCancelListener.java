/*
 * Button handler for the prompt ChooseCarItemClickListener shows when a car's offsetX is 2; it
 * keeps that listener and its onClick is empty.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class ChooseCarCancelListener implements DialogInterface.OnClickListener
{
    final ChooseCarItemClickListener listener;

    ChooseCarCancelListener(ChooseCarItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
