package com.fenvevia.aeri.caranywhere;

import android.view.View;

// Click listener for the EnergyCompetList close button: sets AppConfig.isEnabled and finishes the Activity.
class EnergyCompetListCloseListener implements View.OnClickListener {
    final EnergyCompetList activity;

    EnergyCompetListCloseListener(EnergyCompetList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before finish(), so it is already true when the next screen resumes.
        AppConfig.isEnabled = true;
        activity.finish();
    }
}
