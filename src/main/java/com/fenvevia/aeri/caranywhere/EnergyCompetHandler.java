/*
 * Turns message codes into UI changes on the EnergyCompet activity, on the thread this handler was
 * created on, using the activity's fields as shared state: result lists, dialogs, views and the
 * prompt flag. Codes 0 and 2 both redraw the results, but only code 0 checks whether all three
 * result sets are null and, if so, queues a code 3 message on mainHandler to show the
 * no-participant notice. Both dialogs are built once, stored on the activity and reused, and only
 * their message changes on later calls. Code 4 carries ProgressTicker's counter values.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

// Message handler for the EnergyCompet screen. Handles refresh results (0 and 2), the error dialog (1),
// the info dialog (3) and progress bar updates (4).
class EnergyCompetHandler extends Handler {
    final EnergyCompet activity;

    EnergyCompetHandler(EnergyCompet activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();

        switch (msg.what) {
            case 0:
                Log.e("update", "update");
                // With no group, period or personal results, the notice is queued as a separate
                // code 3 message instead of being shown here, and the result views are still
                // refreshed below for the empty state.
                if (activity.groupList == null && activity.periodResult == null && activity.personalResult == null) {
                    Message infoMsg = new Message();
                    infoMsg.what = 3;
                    Bundle infoBundle = new Bundle();
                    infoBundle.putString("info", activity.getString(R.string.info_no_participant));
                    infoMsg.setData(infoBundle);
                    activity.mainHandler.sendMessage(infoMsg);
                }
                activity.refreshResultViews();
                // Only when promptShown is set: the normal tone for refresh results, while case 1
                // plays the alert tone instead.
                if (activity.promptShown) {
                    activity.shareHelper.playTone(activity);
                }
                break;
            case 1:
                String errorInfo = data.getString("errorInfo");
                // The error dialog is created lazily and kept in dialog1, so its title, icon and
                // OK button are set only on the first error; later errors just replace the
                // message.
                if (activity.dialog1 == null) {
                    activity.dialog1 = new AlertDialog.Builder(activity)
                            .setPositiveButton(activity.getResources().getString(R.string.str_ok),
                                    new EnergyCompetErrorDismissListener(this)).create();
                    activity.dialog1.setIcon(R.drawable.ic_launcher_build_in);
                    activity.dialog1.setTitle(activity.getString(R.string.json_time_out));
                }
                activity.dialog1.setMessage(errorInfo);
                activity.dialog1.show();
                if (activity.promptShown) {
                    activity.shareHelper.playAlertTone(activity);
                }
                break;
            case 2:
                // Same as case 0 without the empty-results check; the period 3 pull-down refresh
                // posts this code after clearing groupList.
                activity.refreshResultViews();
                if (activity.promptShown) {
                    activity.shareHelper.playTone(activity);
                }
                break;
            case 3:
                // The info dialog is likewise built once in dialog2; here the title is set
                // straight from the resource id.
                if (activity.dialog2 == null) {
                    activity.dialog2 = new AlertDialog.Builder(activity)
                            .setPositiveButton(activity.getResources().getString(R.string.str_ok),
                                    new EnergyCompetInfoDismissListener(this)).create();
                    activity.dialog2.setIcon(R.drawable.ic_launcher_build_in);
                    activity.dialog2.setTitle(R.string.share_info);
                }
                String infoText = data.getString("info");
                activity.dialog2.setMessage(infoText);
                activity.dialog2.show();
                break;
            case 4:
                // The label always shows the raw value, but the bar moves only for values up to
                // 100; e.g. 150 shows "150" and leaves the bar where it was.
                int progress = data.getInt("progress");
                activity.mileageText.setText("" + progress);
                if (progress <= 100) {
                    activity.mileageProgress.setProgress(progress);
                }
                break;
        }
    }
}
