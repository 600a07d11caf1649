/*
 * Receives the results of LoginRequestThread on the UI thread and updates Settings_Privacy. Every
 * message first dismisses the progress dialog. what 0 parses the status, shows a no or yes icon
 * and copies the status to AppConfig.selectedIndex. what 1 turns an error code into text and may
 * mark the session for a return to login. what 2 and 3 show failure dialogs, and 3 also offers the
 * wireless settings.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PrivacyMessageHandler extends Handler {
    final Settings_Privacy privacy;

    PrivacyMessageHandler(Settings_Privacy privacy) {
        this.privacy = privacy;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.privacy.progressDialog.dismiss();
        String message2;
        if (msg.what == 0) {
            message2 = msg.getData().getString("message");
            // The status string must be an integer or parseInt throws. 0 shows the no icon, and
            // any other number, such as 1 or 2, shows the yes icon.
            this.privacy.currentStatus = Integer.parseInt(message2);
            if (this.privacy.currentStatus == 0) {
                this.privacy.statusIcon.setImageResource(R.drawable.no);
            } else {
                this.privacy.statusIcon.setImageResource(R.drawable.yes);
            }
            AppConfig.selectedIndex = this.privacy.currentStatus;
        } else if (msg.what == 1) {
            message2 = msg.getData().getString("message");
            String errorText;
            // "p" sets initialStatus to 1, and "d" and "a8" set it to 2; PrivacyReloginListener
            // reacts to either value by sending the user to login.
            if (message2.equals("p")) {
                this.privacy.initialStatus = Integer.parseInt("1");
            }
            if (message2.equals("d")) {
                this.privacy.initialStatus = Integer.parseInt("2");
            }
            if (message2.equals("a8")) {
                this.privacy.initialStatus = Integer.parseInt("2");
            }
            // a6, a8 and a9 get their own strings; other codes longer than one character fall to
            // the generic text.
            if (message2.equals("a6")) {
                errorText = this.privacy.getString(R.string.str0060);
            } else if (message2.equals("a8")) {
                errorText = this.privacy.getString(R.string.kt_a8);
            } else if (message2.equals("a9")) {
                errorText = this.privacy.getString(R.string.kt_a9);
            } else if (message2.length() == 1) {
                // single-letter codes index the error text table, starting at 'a'
                char mesChar = message2.charAt(0);
                // Letters map from 10 at 'a' to 35 at 'z' in either case, so "c" picks
                // menuTitles[12 - 10], index 2.
                errorText = Settings_Privacy.menuTitles[Character.getNumericValue(mesChar) - Character.getNumericValue('a')];
            } else {
                errorText = this.privacy.getString(R.string.txt_nw_loading_understand);
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.privacy);
            alertDialog.setTitle(R.string.diogmsg).setIcon(R.drawable.ic_launcher).setMessage(errorText).setNegativeButton(this.privacy.getString(R.string.confirm), new PrivacyReloginListener(this));
            alertDialog.show();
        } else if (msg.what == 2) {
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this.privacy);
            alertDialog2.setMessage(R.string.sr2061).setIcon(R.drawable.ic_launcher).setTitle(R.string.diogmsg).setNegativeButton(this.privacy.getString(R.string.confirm), new PrivacyDismissListener(this));
            alertDialog2.show();
        } else if (msg.what == 3) {
            AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(this.privacy);
            alertDialog3.setMessage(R.string.sr2062).setIcon(R.drawable.ic_launcher).setTitle(R.string.diogmsg).setPositiveButton(this.privacy.getString(R.string.restore_setup), new PrivacyWirelessListener(this)).setNegativeButton(this.privacy.getString(R.string.alert_cancel), new PrivacyCancelListener(this));
            alertDialog3.show();
        }
    }
}
