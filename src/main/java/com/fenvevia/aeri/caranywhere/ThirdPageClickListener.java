package com.fenvevia.aeri.caranywhere;

import android.view.View;

// Closes the Cueingo screen; both user types take the same path.
class ThirdPageClickListener implements View.OnClickListener {
    final Cueingo activity;

    ThirdPageClickListener(Cueingo activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both branches call finish(), so the value of AppConfig.userType does not change what a
        // click does.
        if (AppConfig.userType == 1) {
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
