/*
 * Runs on the UI thread and turns results of the password-reset request into screen changes,
 * chosen by msg.what. Code 0 stores the new password encrypted in preferences, clears the gesture
 * pattern setting, resets session flags and shows a success dialog. Code 1 maps a server error
 * code to text and may arm a return to login. Codes 2 and 3 show failure dialogs, and 3 also
 * offers the wireless settings. Codes 9 and 10 disable or enable the confirm button and set its
 * text. Codes 0 to 3 first dismiss the activity's progress dialog, so that dialog must already
 * exist.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;

class ForgetPasswordHandler extends Handler {
    final Settings_forget activity;

    ForgetPasswordHandler(Settings_forget activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            this.activity.progressDialog.dismiss();
            // The preference file name comes from the current link entry, so carIndex must index
            // cars.
            SharedPreferences spfpass = this.activity.getSharedPreferences(AppConfig.cars.get(AppConfig.carIndex).getUrl(), 0);
            // thirdValue is the new password already checked by ForgetPasswordSubmitListener. It
            // is saved under "strpass" with commit(), which writes synchronously before the dialog
            // appears.
            String newPass = AesCrypto.encrypt(this.activity.thirdValue, "ENCRYPTION_KEY_PLACEHOLDER");
            spfpass.edit().putString("strpass", newPass).commit();
            // A second preference file, named by the entry's label, holds the gesture settings.
            // The pattern is removed and gesturepassword is set to 1, each edit committed on its
            // own.
            SharedPreferences spf = this.activity.getSharedPreferences(AppConfig.cars.get(AppConfig.carIndex).getLabel(), 0);
            spf.edit().remove("choosePattern").commit();
            spf.edit().putInt("gesturepassword", 1).commit();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
            alertDialog.setTitle(R.string.txt_nw_tvTitlePassword).setIcon(R.drawable.ic_launcher).setMessage(R.string.str0052).setNegativeButton(this.activity.getString(R.string.confirm), new ForgetPasswordFinishListener(this));
            alertDialog.show();
            // Session flags are reset while carIndex is kept, since the preference names depend
            // on it.
            AppConfig.viewState = 0;
            AppConfig.tempCount = 0;
            AppConfig.isPaused = false;
            AppConfig.pinAccepted = false;
            AppConfig.isBound = false;
            AppConfig.isRunning = false;
            AppConfig.isDialogShowing = false;
            AppConfig.pendingNotify = 0;
            AppConfig.pendingRequest = 0;
        } else if (msg.what == 1) {
            this.activity.progressDialog.dismiss();
            String message = msg.getData().getString("message");
            String errorText = null;
            if (message.equals("p")) {
                // An attempts value of 1 or 2 makes ForgetPasswordReloginListener send the user
                // back to login when the dialog is confirmed. "p" gives 1, "d" and "a8" both give
                // 2, and other codes leave attempts as it was.
                this.activity.attempts = Integer.parseInt("1");
            }
            if (message.equals("d")) {
                this.activity.attempts = Integer.parseInt("2");
            }
            if (message.equals("a8")) {
                this.activity.attempts = Integer.parseInt("2");
            }
            // a8 and a9 get their own strings; any other code longer than one character falls to
            // the generic text.
            if (message.equals("a8")) {
                errorText = this.activity.getString(R.string.kt_a8);
            } else if (message.equals("a9")) {
                errorText = this.activity.getString(R.string.kt_a9);
            } else if (message.length() == 1) {
                // single-letter codes index the error text table, starting at 'a'
                char mesChar = message.charAt(0);
                // getNumericValue gives 10 for 'a' through 35 for 'z', in either case, so "d"
                // reads index 13 - 10 = 3 of menuTitles.
                errorText = Settings_forget.menuTitles[Character.getNumericValue(mesChar) - Character.getNumericValue('a')];
            } else {
                errorText = this.activity.getString(R.string.txt_nw_loading_understand);
            }
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this.activity);
            alertDialog2.setTitle(R.string.backfail).setIcon(R.drawable.ic_launcher).setMessage(errorText).setNegativeButton(this.activity.getString(R.string.confirm), new ForgetPasswordReloginListener(this));
            alertDialog2.show();
        } else if (msg.what == 2) {
            this.activity.progressDialog.dismiss();
            AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(this.activity);
            alertDialog3.setMessage(R.string.sr2061).setIcon(R.drawable.ic_launcher).setTitle(R.string.backfail).setNegativeButton(this.activity.getString(R.string.confirm), new ForgetPasswordDismissListener(this));
            alertDialog3.show();
        } else if (msg.what == 3) {
            this.activity.progressDialog.dismiss();
            AlertDialog.Builder alertDialog4 = new AlertDialog.Builder(this.activity);
            alertDialog4.setMessage(R.string.sr2062).setIcon(R.drawable.ic_launcher).setTitle(R.string.backfail).setPositiveButton(this.activity.getString(R.string.restore_setup), new ForgetPasswordWirelessListener(this)).setNegativeButton(this.activity.getString(R.string.alert_cancel), new ForgetPasswordCancelListener(this));
            alertDialog4.show();
        } else if (msg.what == 9) {
            // Codes 9 and 10 carry the button text in the "message" extra; 9 greys the button out
            // and 10 makes it clickable again.
            this.activity.confirmButton.setEnabled(false);
            this.activity.confirmButton.setText(msg.getData().getString("message"));
        } else if (msg.what == 10) {
            this.activity.confirmButton.setEnabled(true);
            this.activity.confirmButton.setText(msg.getData().getString("message"));
        }
    }
}
