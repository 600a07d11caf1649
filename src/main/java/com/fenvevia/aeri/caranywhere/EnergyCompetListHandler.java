/*
 * Applies work posted from background threads to the EnergyCompetList screen, on the thread this
 * handler was created on, using the activity's fields as shared state. The image loader threads
 * set image1, image2 or image3 before posting code 2 with an Item number, so the drawable is
 * already stored when this handler reads it. Each such message passes one image to
 * applyBackgrounds and null in the other two positions.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

// Message handler for the EnergyCompetList screen. Handles status refresh (0), the error dialog (1)
// and applying a loaded item background (2).
class EnergyCompetListHandler extends Handler {
    final EnergyCompetList activity;

    EnergyCompetListHandler(EnergyCompetList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();

        switch (msg.what) {
            case 0:
                // A tone follows the status refresh only when promptEnabled is set.
                activity.refreshStatus();
                if (activity.promptEnabled) {
                    activity.client.playTone(activity);
                }
                break;
            case 1:
                String errorInfo = data.getString("errorInfo");
                // One error dialog is created lazily and kept on the activity; later errors only
                // replace its message before it is shown again.
                if (activity.dialog == null) {
                    activity.dialog = new AlertDialog.Builder(activity)
                            .setPositiveButton(activity.getString(R.string.str_ok),
                                    new EnergyCompetListErrorDismissListener(this))
                            .create();
                    activity.dialog.setIcon(R.drawable.ic_launcher_build_in);
                    activity.dialog.setTitle(activity.getString(R.string.json_time_out));
                }
                activity.dialog.setMessage(errorInfo);
                activity.dialog.show();
                if (activity.promptEnabled) {
                    activity.client.playAlertTone(activity);
                }
                break;
            case 2:
                // getInt gives 0 when Item is absent, which matches no branch below, so nothing is
                // applied.
                int itemNo = data.getInt("Item");
                Log.e("item", itemNo + "");
                // Item numbers run opposite to the slots: item 3 uses image1 from
                // firstSlot, and item 1 uses image3.
                if (itemNo == 3) {
                    activity.applyBackgrounds(activity.image1, null, null, false);
                } else if (itemNo == 2) {
                    activity.applyBackgrounds(null, activity.image2, null, false);
                } else if (itemNo == 1) {
                    activity.applyBackgrounds(null, null, activity.image3, false);
                }
                break;
        }
    }
}
