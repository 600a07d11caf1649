/*
 * Confirm handler that reuses the PIN saved in preferences under "pinpass": it decrypts it with
 * AesCrypto, starts the slot animation for actionType and hands the PIN to one of
 * RmtOperateCloud's send paths. Action 10 goes to the reset thread and action 6 to the alert
 * thread in both modes. Every other action is first recorded in pendingSlot, then sent by the
 * check or login thread when AppConfig.tabCount is 0, or by verifyPassword otherwise.
 * AppConfig.pendingNotify is set to 100 before any send starts.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;
import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

class PinConfirmListener implements DialogInterface.OnClickListener {
    final RmtOperateCloud cloud;
    private final int actionType;
    private final SharedPreferences preferences;

    PinConfirmListener(RmtOperateCloud cloud_ref, SharedPreferences prefs, int actionId) {
        this.cloud = cloud_ref;
        this.preferences = prefs;
        this.actionType = actionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.cloud.encryptedPin = this.preferences.getString("pinpass", "");
        String decryptedPin = AesCrypto.decrypt(this.cloud.encryptedPin, "PIN_KEY_PLACEHOLDER");
        AppConfig.pendingNotify = 100;
        this.cloud.startSlotAnimation(this.actionType);
        // Action 10 runs without the progress toast; every other action shows it.
        if (this.actionType != 10) {
            Toast.makeText(this.cloud, R.string.Option_Execute, Toast.LENGTH_LONG).show();
        }
        // With tabCount 0 the send path depends on the ScreenConfig at AppConfig.carIndex in
        // cars; any other tab count always uses verifyPassword.
        if (AppConfig.tabCount == 0) {
            if (this.actionType == 10) {
                this.cloud.startResetThread(this.actionType, decryptedPin);
            } else if (this.actionType == 6) {
                this.cloud.startAlertThread(this.actionType, decryptedPin);
            } else {
                // pendingSlot is written before the send starts; actions 6 and 10 never touch it.
                this.cloud.pendingSlot = this.actionType;
                // This throws if cars has no entry at carIndex.
                if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
                    this.cloud.startCheckThread(this.actionType, decryptedPin);
                } else {
                    this.cloud.startLoginThread(this.actionType, decryptedPin);
                }
            }
        } else if (this.actionType == 6) {
            this.cloud.startAlertThread(this.actionType, decryptedPin);
        } else if (this.actionType == 10) {
            this.cloud.startResetThread(this.actionType, decryptedPin);
        } else {
            this.cloud.pendingSlot = this.actionType;
            this.cloud.verifyPassword(decryptedPin);
        }
    }
}
