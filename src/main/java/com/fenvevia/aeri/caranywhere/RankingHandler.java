/*
 * Receives results from LoadRankingThread and FetchDataThread on the handler's thread and updates
 * RankingActivity. what 0 redraws the ranking, what 1 shows an error alert with the bundle's
 * "errorInfo" text, what 2 shows the fetched base prices in rankDialog and saves them, and what 3
 * applies the empty state. When promptEnabled is set, cases 0 and 2 play a tone and case 1 an
 * alert tone; other what values are ignored.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class RankingHandler extends Handler {
    final RankingActivity activity;

    RankingHandler(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle data = message.getData();
        switch (message.what) {
            case 0:
                // Rendering reads the firstLoad flag set by the worker thread before it posted
                // this message.
                this.activity.refreshDisplay(this.activity.carNum, this.activity.displayMode, this.activity.carModel, this.activity.firstLoad);
                if (this.activity.promptEnabled) {
                    this.activity.soundPlayer.playTone(this.activity);
                    return;
                }
                return;
            case 1:
                // The error dialog is built once and reused; later errors only replace its
                // message, so a second error while it is shown updates the same dialog.
                if (this.activity.errorDialog == null) {
                    this.activity.errorDialog = new AlertDialog.Builder(this.activity).setPositiveButton(this.activity.getResources().getString(R.string.rankList_alertBtn), null).create();
                    this.activity.errorDialog.setIcon(R.drawable.ic_launcher);
                    this.activity.errorDialog.setTitle(this.activity.getString(R.string.leave_title));
                }
                this.activity.errorDialog.setMessage(data.getString("errorInfo"));
                this.activity.errorDialog.show();
                if (this.activity.promptEnabled) {
                    this.activity.soundPlayer.playAlertTone(this.activity);
                    return;
                }
                return;
            case 2:
                // Prices are shown only when both the view and the dialog exist, which
                // ShowDialogClickListener sets up before starting the fetch; otherwise only the
                // tone may play.
                if (!(this.activity.priceView == null || this.activity.rankDialog == null)) {
                    this.activity.priceView.setBasePrice(this.activity.selectionState);
                    this.activity.rankDialog.getWindow().setContentView(this.activity.priceView);
                    this.activity.rankDialog.show();
                    // The saved values are read back from priceView after setBasePrice, not taken
                    // from selectionState directly.
                    this.activity.saveBasePrices(this.activity.priceView.getOilPrice(), this.activity.priceView.getElecPrice(), this.activity.priceView.getDate());
                }
                if (this.activity.promptEnabled) {
                    this.activity.soundPlayer.playTone(this.activity);
                    return;
                }
                return;
            case 3:
                // Case 3 comes from LoadRankingThread when primaryStats is null; data has been
                // cleared before it.
                this.activity.applyState(2);
                this.activity.updateViews(this.activity.firstLoad);
                return;
            default:
                return;
        }
    }
}
