/*
 * In run, when the first slot has a label, logs it, stores the loaded drawable in image1 and then
 * posts code 2 with Item 3 to uiHandler, so the handler reads it after the assignment. A null
 * label posts nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

// Loads the first slot's image and tells the handler to apply it to item 3.
class EnergyCompetListLoadItem3Thread extends Thread {
    final EnergyCompetList activity;

    EnergyCompetListLoadItem3Thread(EnergyCompetList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.firstSlot.getLabel() != null) {
            Log.e("showUrl", activity.firstSlot.getLabel() + "");
            activity.image1 = activity.getLocalDrawable(activity.firstSlot.getLabel());
            Message msg = new Message();
            msg.what = 2;
            Bundle data = new Bundle();
            data.putInt("Item", 3);
            msg.setData(data);
            activity.uiHandler.sendMessage(msg);
        }
    }
}
