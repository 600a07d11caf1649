/*
 * Opens Bydi_About from the settings screen, passing on the bundle captured at construction so the
 * about screen receives the same extras.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ParentButtonListener implements View.OnClickListener {
    final MySettings settings;
    private final Bundle userBundle;

    ParentButtonListener(MySettings settings, Bundle userBundle) {
        this.settings = settings;
        this.userBundle = userBundle;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(settings, Bydi_About.class);
        // putExtras copies the bundle's entries into the intent at this point.
        intent.putExtras(userBundle);
        settings.startActivity(intent);
    }
}
