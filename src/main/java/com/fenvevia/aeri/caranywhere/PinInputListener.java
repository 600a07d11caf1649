/*
 * Confirm handler for the PIN entry dialog: reads the typed PIN from inputView's pin_edit field,
 * stores it in cloud.pinText and its AesCrypto-encrypted form in cloud.encryptedPin, then routes
 * the plain PIN the same way PinConfirmListener routes a saved one. An empty entry stops after an
 * alert asking for the PIN, so no animation, toast or send happens. Routing uses actionType and
 * AppConfig.tabCount: 10 to reset, 6 to alert, any other action via pendingSlot to the check,
 * login or verifyPassword path.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;

class PinInputListener implements DialogInterface.OnClickListener {
    final RmtOperateCloud cloud;
    private final int actionType;
    private final View inputView;

    PinInputListener(RmtOperateCloud cloud_ref, View view, int actionId) {
        this.cloud = cloud_ref;
        this.inputView = view;
        this.actionType = actionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText edit = (EditText) this.inputView.findViewById(R.id.pin_edit);
        this.cloud.pinText = edit.getText().toString();
        // Encryption runs before the empty check, so encryptedPin is overwritten even when the
        // entry is rejected.
        this.cloud.encryptedPin = AesCrypto.encrypt(this.cloud.pinText, "PIN_KEY_PLACEHOLDER");
        if (this.cloud.pinText.length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.cloud);
            builder.setMessage(this.cloud.getString(R.string.Button_PIN));
            builder.setTitle(this.cloud.getString(R.string.dialog_title));
            builder.setNegativeButton(this.cloud.getString(R.string.confirm), new CancelInputListener(this));
            builder.show();
            return;
        }
        // Reached only for a non-empty PIN; pendingNotify is raised before the animation and send.
        AppConfig.pendingNotify = 100;
        this.cloud.startSlotAnimation(this.actionType);
        if (this.actionType != 10) {
            Toast.makeText(this.cloud, R.string.Option_Execute, Toast.LENGTH_LONG).show();
        }
        if (AppConfig.tabCount == 0) {
            if (this.actionType == 10) {
                this.cloud.startResetThread(this.actionType, this.cloud.pinText);
            } else if (this.actionType == 6) {
                this.cloud.startAlertThread(this.actionType, this.cloud.pinText);
            } else {
                this.cloud.pendingSlot = this.actionType;
                // With tabCount 0 the ScreenConfig at AppConfig.carIndex decides: offsetY 1
                // selects the check thread, any other value the login thread, and a missing entry
                // throws.
                if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
                    this.cloud.startCheckThread(this.actionType, this.cloud.pinText);
                } else {
                    this.cloud.startLoginThread(this.actionType, this.cloud.pinText);
                }
            }
        } else if (this.actionType == 6) {
            this.cloud.startAlertThread(this.actionType, this.cloud.pinText);
        } else if (this.actionType == 10) {
            this.cloud.startResetThread(this.actionType, this.cloud.pinText);
        } else {
            this.cloud.pendingSlot = this.actionType;
            this.cloud.verifyPassword(this.cloud.pinText);
        }
    }
}
