/*
 * OK button of the no-position dialog that PhoneToCarClickListener shows when carPoint is (0, 0);
 * the click body is empty, so only the dialog closes.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class PhoneToCarNoLocationListener implements DialogInterface.OnClickListener {
    final PhoneToCarClickListener clickListener;

    PhoneToCarNoLocationListener(PhoneToCarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
