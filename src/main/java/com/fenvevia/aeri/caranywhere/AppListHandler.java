/*
 * Turns result codes posted for AppList into UI on the thread that handles this handler's
 * messages. what 0 binds the adapter, what 1 shows an error alert built from the bundle's
 * "message" code, and what 2 and 3 show fixed reminder dialogs. Each of these branches first
 * dismisses AppList's shared progressDialog, so that dialog must exist before any of these
 * messages arrive; other what values are ignored.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class AppListHandler extends Handler {
    final AppList list;

    AppListHandler(AppList list_ref) {
        this.list = list_ref;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            this.list.progressDialog.dismiss();
            this.list.bindAdapter();
        } else if (message.what == 1) {
            this.list.progressDialog.dismiss();
            // The bundle must carry a non-null "message" string, since it is compared with equals
            // below and its first character is read in the fallback branch.
            String errorMsg = message.getData().getString("message");
            // Codes "p", "d" and "a8" also move AppList.pageNumber before the alert (p to 1, d and
            // a8 to 2); any other code leaves it unchanged.
            if (errorMsg.equals("p")) {
                this.list.pageNumber = 1;
            }
            if (errorMsg.equals("d")) {
                this.list.pageNumber = 2;
            }
            if (errorMsg.equals("a8")) {
                this.list.pageNumber = 2;
            }
            // Only "a8" and "a9" are mapped to localized text; any other code, for example "c", is
            // shown to the user exactly as received.
            if (errorMsg.equals("a8")) {
                errorMsg = this.list.getString(R.string.No_Vehicle_Use);
            } else if (errorMsg.equals("a9")) {
                errorMsg = this.list.getString(R.string.err_A_0009);
            } else {
                // Results are discarded; the message text is shown unchanged
                Character.getNumericValue('a');
                Character.getNumericValue(errorMsg.charAt(0));
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.list);
            builder.setTitle(R.string.dialog_title);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setMessage(errorMsg);
            builder.setNegativeButton(this.list.getString(R.string.confirm), new LogoutClickListener3(this));
            builder.show();
        } else if (message.what == 2) {
            this.list.progressDialog.dismiss();
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this.list);
            builder2.setMessage(R.string.No_Petrol_Vehicle);
            builder2.setIcon(R.drawable.ic_launcher);
            builder2.setTitle(R.string.Remind_Title);
            builder2.setNegativeButton(this.list.getString(R.string.confirm), new DismissDialogListener2(this));
            builder2.show();
        } else if (message.what == 3) {
            this.list.progressDialog.dismiss();
            AlertDialog.Builder builder3 = new AlertDialog.Builder(this.list);
            builder3.setMessage(R.string.No_MartVehicle);
            builder3.setIcon(R.drawable.ic_launcher);
            builder3.setTitle(R.string.Remind_Title);
            builder3.setPositiveButton(this.list.getString(R.string.setting), new WirelessSettingsListener7(this));
            builder3.setNegativeButton(this.list.getString(R.string.cancel), new NoOpDialogListener8(this));
            builder3.show();
        }
    }
}
