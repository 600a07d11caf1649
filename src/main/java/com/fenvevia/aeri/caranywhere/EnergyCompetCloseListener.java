/*
 * Keeps the EnergyCompet activity given at construction and calls its finish method on any click,
 * whichever view fired it.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

// Click listener that closes the EnergyCompet screen.
class EnergyCompetCloseListener implements View.OnClickListener {

    final EnergyCompet activity;

    EnergyCompetCloseListener(EnergyCompet activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
