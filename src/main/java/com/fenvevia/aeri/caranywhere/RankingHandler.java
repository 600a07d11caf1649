package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * UI-thread handler for RankingActivity: 0 data loaded, 1 error alert, 2 base prices ready, 3 no
 * current statistics.
 */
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
                // Rendering reads the dataReady flag set by the worker thread before it posted
                // this message.
                this.activity.loadRanking(this.activity.carLicense, this.activity.powerType, this.activity.rankLimit, this.activity.dataReady);
                if (this.activity.utilEnabled) {
                    this.activity.util.onLoaded(this.activity);
                    return;
                }
                return;
            case 1:
                // The error dialog is built once and reused; only its message changes per error.
                if (this.activity.errorDialog == null) {
                    this.activity.errorDialog = new AlertDialog.Builder(this.activity).setPositiveButton(this.activity.getResources().getString(2131165736), null).create();
                    this.activity.errorDialog.setIcon(R.drawable.ic_launcher);
                    this.activity.errorDialog.setTitle(this.activity.getString(R.string.leave_title));
                }
                this.activity.errorDialog.setMessage(data.getString("errorInfo"));
                this.activity.errorDialog.show();
                if (this.activity.utilEnabled) {
                    this.activity.util.onError(this.activity);
                    return;
                }
                return;
            case 2:
                // Prices are applied only if the dialog and view still exist, so a result arriving
                // after they were never created is dropped.
                if (!(this.activity.priceView == null || this.activity.rankDialog == null)) {
                    this.activity.priceView.setBasePrice(this.activity.basePriceSelection);
                    this.activity.rankDialog.getWindow().setContentView(this.activity.priceView);
                    this.activity.rankDialog.show();
                    // Prices are read back from the view after setBasePrice, so the activity gets
                    // whatever values the view ended up with.
                    this.activity.updatePrices(this.activity.priceView.getOilPrice(), this.activity.priceView.getElecPrice(), this.activity.priceView.getDate());
                }
                if (this.activity.utilEnabled) {
                    this.activity.util.onLoaded(this.activity);
                    return;
                }
                return;
            case 3:
                // Case 3 comes from LoadRankingThread when currentStats is null; data has been
                // cleared before it.
                this.activity.setState(2);
                this.activity.refreshViews(this.activity.dataReady);
                return;
            default:
                return;
        }
    }
}
