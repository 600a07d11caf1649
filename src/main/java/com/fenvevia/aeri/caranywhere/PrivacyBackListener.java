/*
 * Back button of the privacy settings screen; it finishes Settings_Privacy and returns to the
 * screen beneath it.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class PrivacyBackListener implements View.OnClickListener {
    final Settings_Privacy privacy;

    PrivacyBackListener(Settings_Privacy privacy) {
        this.privacy = privacy;
    }

    public void onClick(View v) {
        this.privacy.finish();
    }
}
