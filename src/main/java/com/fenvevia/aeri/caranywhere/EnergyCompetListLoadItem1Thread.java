/*
 * In run, when the third slot has a label, loads its drawable into image3 and only then posts code
 * 2 with Item 1 to uiHandler, so the handler finds the image already set. A null label posts
 * nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

// Loads the third slot's image and tells the handler to apply it to item 1.
class EnergyCompetListLoadItem1Thread extends Thread {
    final EnergyCompetList activity;

    EnergyCompetListLoadItem1Thread(EnergyCompetList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.thirdSlot.getLabel() != null) {
            activity.image3 = activity.getLocalDrawable(activity.thirdSlot.getLabel());
            Message msg = new Message();
            msg.what = 2;
            Bundle data = new Bundle();
            data.putInt("Item", 1);
            msg.setData(data);
            activity.uiHandler.sendMessage(msg);
        }
    }
}
