/*
 * Turns the outcome of a report run into UI on GasAndDobuleReport, reading and resetting the
 * activity's shared fields: loading dialog, result text, sound flag, media player and result
 * arrays. Each handled code dismisses the loading dialog, rewrites the result line and header,
 * optionally plays a sound, and ends by showing a dialog. Success calls resetState after the
 * result line is redrawn. The failure codes call resetStateOnError before redrawing and play a
 * different sound. Only the settings case clears AppConfig.pendingRequest.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

// Message handler for GasAndDobuleReport. Message 0: hides the loading dialog, updates the result text,
// plays a sound (if enabled) and shows a dialog with the counts of results 0 and of the other results.
// Message 1: shows the error for the result code. Message 3: shows a dialog offering the wireless settings.
class GasAndDobuleReportHandler extends Handler {
    final GasAndDobuleReport activity;

    GasAndDobuleReportHandler(GasAndDobuleReport activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Every case dismisses loadingDialog first, so that dialog must exist before any
                // of these messages is sent.
                activity.loadingDialog.dismiss();
                activity.resultText.setText(activity.getString(R.string.wireless_text1)
                        + activity.formatResult(activity.resultValue));
                activity.updateHeader();
                // Success resets state after the result text is drawn; cases 1 and 3 use
                // resetStateOnError and call it before the redraw.
                activity.resetState();
                if (activity.soundEnabled) {
                    // A new MediaPlayer is created for each message and stored on the activity in
                    // place of the earlier one; success plays raw resource reboot1, the failure
                    // cases reboot.
                    activity.mediaPlayer = MediaPlayer.create(activity, R.raw.reboot1);
                    activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    activity.mediaPlayer.start();
                }

                AlertDialog.Builder completeDialog = new AlertDialog.Builder(activity);
                // For a reportType other than 1 or 2, length and both counts stay 0, so the
                // summary reports zero items.
                int length = 0;
                int greenCount = 0;
                int redCount = 0;
                if (activity.reportType == 2) {
                    length = activity.typeTwoResults.length;
                    for (int i = 0; i < activity.typeTwoResults.length; i++) {
                        // Type 2 counts 0 as red and 1 as green; other values add to length only,
                        // e.g. {0,1,1,5} gives length 4, red 1, green 2.
                        if (activity.typeTwoResults[i] == 0) {
                            redCount++;
                        } else if (activity.typeTwoResults[i] == 1) {
                            greenCount++;
                        }
                    }
                } else if (activity.reportType == 1) {
                    length = activity.typeOneResults.length;
                    for (int i = 0; i < activity.typeOneResults.length; i++) {
                        // Type 1 counts 1, 2 and 3 as green, e.g. {0,2,3,4} gives length 4, red 1,
                        // green 2.
                        if (activity.typeOneResults[i] == 0) {
                            redCount++;
                        } else if (activity.typeOneResults[i] == 1
                                || activity.typeOneResults[i] == 2
                                || activity.typeOneResults[i] == 3) {
                            greenCount++;
                        }
                    }
                }

                // Four localized fragments are joined with the total, the red count and the green
                // count, in that order.
                completeDialog.setMessage(activity.getString(R.string.test_com) + length
                        + activity.getString(R.string.item_test_a) + redCount
                        + activity.getString(R.string.item_test_b) + greenCount
                        + activity.getString(R.string.item_test_c));
                completeDialog.setIcon(R.drawable.ic_launcher_build_in);
                completeDialog.setTitle(activity.getString(R.string.test_util));
                // The listener does nothing itself; AlertDialog closes after a button click on its
                // own.
                completeDialog.setPositiveButton(activity.getString(R.string.str_no),
                        new GasAndDobuleReportNoOpListener(this));
                completeDialog.show();
                break;
            case 1:
                activity.loadingDialog.dismiss();
                // The state is reset before the result text is redrawn, the reverse of the success
                // order.
                activity.resetStateOnError();
                activity.resultText.setText(activity.getString(R.string.wireless_text1)
                        + activity.formatResult(activity.resultValue));
                activity.updateHeader();
                if (activity.soundEnabled) {
                    activity.mediaPlayer = MediaPlayer.create(activity, R.raw.reboot);
                    activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    activity.mediaPlayer.start();
                }

                // A single-letter code indexes the message list from 'a'
                String errorMessage;
                if (activity.message.length() == 1) {
                    // getNumericValue returns 10 for 'a' and 10 to 35 for the letters a to z in
                    // either case, so subtracting gives a zero-based index; e.g. "c" gives 12 - 10
                    // = 2 and selects resultMessages[2].
                    int charCode = Character.getNumericValue('a');
                    int code = Character.getNumericValue(activity.message.charAt(0));
                    errorMessage = activity.resultMessages[code - charCode];
                } else if (activity.message.equals("a8")) {
                    errorMessage = activity.getString(R.string.netError_2);
                } else if (activity.message.equals("a9")) {
                    errorMessage = activity.getString(R.string.netError_1);
                } else {
                    errorMessage = activity.message;
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setMessage(errorMessage);
                dialog.setIcon(R.drawable.ic_launcher_build_in);
                dialog.setTitle(activity.getString(R.string.lockAccountTitle));
                dialog.setPositiveButton(activity.getString(R.string.str_no),
                        new LogoutDialogListener(this));
                dialog.show();
                break;
            case 3:
                activity.loadingDialog.dismiss();
                // Same order as case 1: reset, redraw, then the error sound if enabled.
                activity.resetStateOnError();
                activity.resultText.setText(activity.getString(R.string.wireless_text1)
                        + activity.formatResult(activity.resultValue));
                activity.updateHeader();
                if (activity.soundEnabled) {
                    activity.mediaPlayer = MediaPlayer.create(activity, R.raw.reboot);
                    activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    activity.mediaPlayer.start();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.issue_guide_err1);
                builder.setIcon(R.drawable.ic_launcher_build_in);
                builder.setTitle(activity.getString(R.string.issue_guide_failed));
                builder.setPositiveButton(activity.getString(R.string.wireless_set),
                        new WirelessSettingsListener2(this));
                builder.setNegativeButton(activity.getString(R.string.cancel),
                        new DialogDismissListener2(this));
                builder.show();
                // Cleared only in this case, after the dialog is shown; cases 0 and 1 leave
                // pendingRequest as it was.
                AppConfig.pendingRequest = 0;
                break;
        }
    }
}
