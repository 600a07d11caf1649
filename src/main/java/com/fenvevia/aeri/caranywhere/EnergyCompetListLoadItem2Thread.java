/*
 * In run, when the second slot has a label, stores its drawable in image2 before posting code 2
 * with Item 2 to uiHandler, so the handler reads a loaded image. A null label posts nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

// Loads the second slot's image and tells the handler to apply it to item 2.
class EnergyCompetListLoadItem2Thread extends Thread {
    final EnergyCompetList activity;

    EnergyCompetListLoadItem2Thread(EnergyCompetList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.secondSlot.getLabel() != null) {
            activity.image2 = activity.getLocalDrawable(activity.secondSlot.getLabel());
            Message msg = new Message();
            msg.what = 2;
            Bundle data = new Bundle();
            data.putInt("Item", 2);
            msg.setData(data);
            activity.uiHandler.sendMessage(msg);
        }
    }
}
