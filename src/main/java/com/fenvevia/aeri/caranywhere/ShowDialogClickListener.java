/*
 * Opens the base-price dialog: it creates rankDialog, priceView and progressDialog on first use
 * and reuses them afterwards. It fills the view from saved prices, shows it with a progress
 * indicator and starts FetchDataThread. That thread's result reaches RankingHandler, whose case 2
 * updates this same priceView and dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.fenvevia.aeri.caranywhere.view.PriceView;

class ShowDialogClickListener implements View.OnClickListener {
    final RankingActivity activity;

    ShowDialogClickListener(RankingActivity activity_ref) {
        this.activity = activity_ref;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.rankDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            this.activity.rankDialog = builder.create();
            this.activity.rankDialog.setCancelable(true);
        }
        if (this.activity.priceView == null) {
            this.activity.priceView = new PriceView(this.activity);
        }
        this.activity.loadBasePrices(this.activity.priceView);
        // The dialog is shown first and its window content is then replaced by priceView.
        this.activity.rankDialog.show();
        this.activity.rankDialog.getWindow().setContentView(this.activity.priceView);
        // A tap anywhere on the price view closes the dialog through DismissDialogListener.
        this.activity.priceView.setOnClickListener(new DismissDialogListener(this));
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setCancelable(true);
        }
        // Title and message are set on every click, including for a reused dialog.
        this.activity.progressDialog.setTitle(this.activity.getResources().getString(R.string.tip));
        this.activity.progressDialog.setMessage(this.activity.getResources().getString(R.string.ec_query));
        this.activity.progressDialog.show();
        // Network work runs off the UI thread; results come back through the activity's
        // rankingHandler.
        new FetchDataThread(this).start();
    }
}
