/*
 * Worker started by ShowDialogClickListener that fetches base prices and reports to
 * RankingActivity.rankingHandler. A null result posts what 1 with an "errorInfo" text; a result
 * with exactly two items is stored in activity.selectionState and signalled with what 2. Any other
 * result, including a null item list, posts nothing, so the dialog already on screen keeps its
 * saved prices.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.energy.CostRankingClient;
import com.fenvevia.aeri.caranywhere.model.SelectionState;

class FetchDataThread extends Thread {
    final ShowDialogClickListener dialogListener;

    FetchDataThread(ShowDialogClickListener dialog_ref) {
        this.dialogListener = dialog_ref;
    }

    @Override
    public void run() {
        SelectionState selection = new CostRankingClient().fetchBasePrices(this.dialogListener.activity, this.dialogListener.activity.userId, this.dialogListener.activity.addressesPath);
        this.dialogListener.activity.progressDialog.dismiss();
        if (selection == null) {
            Message message = new Message();
            message.what = 1;
            Bundle data = new Bundle();
            data.putString("errorInfo", this.dialogListener.activity.getResources().getString(R.string.get_info_fail_try_late));
            message.setData(data);
            this.dialogListener.activity.rankingHandler.sendMessage(message);
        } else if (selection.getItems() != null && 2 == selection.getItems().size()) {
            // selectionState is assigned before the message is sent, so RankingHandler case 2
            // reads the new value.
            this.dialogListener.activity.selectionState = selection;
            this.dialogListener.activity.rankingHandler.sendEmptyMessage(2);
        }
    }
}
