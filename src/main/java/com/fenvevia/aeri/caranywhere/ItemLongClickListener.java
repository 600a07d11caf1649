/*
 * Shows a delete confirmation when a bulletin row is long-pressed, but only while the activity's
 * autoRefresh flag is set. The positive button deletes that row through DeleteConfirmListener2,
 * and the negative one does nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fenvevia.aeri.caranywhere.energy.NoticeDbHelper;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Settings_Notice notice;
    private final AlertDialog.Builder dialogBuilder;
    private final NoticeDbHelper store;

    ItemLongClickListener(Settings_Notice notice, AlertDialog.Builder dialogBuilder, NoticeDbHelper store) {
        this.notice = notice;
        this.dialogBuilder = dialogBuilder;
        this.store = store;
    }

    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long id) {
        if (!notice.autoRefresh) {
            // Returning false leaves the long press unconsumed, so no dialog appears.
            return false;
        }
        // The builder is shared across presses; setting the buttons again on each press binds the
        // view that was just pressed.
        this.dialogBuilder.setMessage(notice.getString(R.string.txt_sub_rbCollapseAll)).setPositiveButton(notice.getString(R.string.confirm), new DeleteConfirmListener2(this, view, store)).setNegativeButton(notice.getString(R.string.confirm_cancel), new CancelDeleteListener(this));
        this.dialogBuilder.show();
        return true;
    }
}
