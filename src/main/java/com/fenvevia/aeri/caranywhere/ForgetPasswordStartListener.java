/*
 * On click, starts a CountdownRunnable2 on a new thread and then calls the activity's
 * startBackgroundTask, both on the same Settings_forget.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class ForgetPasswordStartListener implements View.OnClickListener {
    final Settings_forget activity;

    ForgetPasswordStartListener(Settings_forget activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        new Thread(new CountdownRunnable2(this.activity)).start();
        this.activity.startBackgroundTask();
    }
}
