/*
 * Click handler that starts the join flow by calling showProgress on the owning JoinEnergyCmpt
 * screen.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class JoinEnergySubmitListener implements View.OnClickListener {
    final JoinEnergyCmpt owner;

    JoinEnergySubmitListener(JoinEnergyCmpt owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.showProgress();
    }
}
