/*
 * Positive-button handler for the gesture-password dialog. It copies the text typed in the dialog
 * view into savedKey on the screen reached through owner.owner. An empty entry shows an error
 * alert whose button does nothing; otherwise it calls showLoadingAndSync on that screen.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class PasswordDialogClickListener implements DialogInterface.OnClickListener {
    final PatternHintClickListener owner;
    private final View view;

    PasswordDialogClickListener(PatternHintClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        EditText editText = (EditText) view.findViewById(R.id.gesture_password_message);
        // savedKey is overwritten even when the entry is empty, so an earlier value is not kept.
        owner.owner.savedKey = editText.getText().toString();
        if (owner.owner.savedKey.length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner);
            builder.setMessage(owner.owner.getString(R.string.login_an_alert_pass3));
            builder.setTitle(owner.owner.getString(R.string.send_failure));
            builder.setNegativeButton(owner.owner.getString(R.string.login_check_net_ok), new EmptyPasswordCancelListener(this));
            builder.show();
            return;
        }
        owner.owner.showLoadingAndSync();
    }
}
