/*
 * Back button of the forgotten-password screen; finishing the activity returns to the screen
 * beneath it in the task.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class ForgetBackListener implements View.OnClickListener {
    final Settings_forget activity;

    ForgetBackListener(Settings_forget activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
