/*
 * Click listener placed on the price view shown inside RankingActivity's rankDialog, so tapping
 * that view closes the dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ShowDialogClickListener dialogListener;

    DismissDialogListener(ShowDialogClickListener dialog_ref) {
        this.dialogListener = dialog_ref;
    }

    @Override
    public void onClick(View v) {
        this.dialogListener.activity.rankDialog.dismiss();
    }
}
