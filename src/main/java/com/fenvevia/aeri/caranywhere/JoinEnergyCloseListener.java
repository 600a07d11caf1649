/*
 * Click handler that closes the owning JoinEnergyCmpt screen by calling finish on it.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class JoinEnergyCloseListener implements View.OnClickListener {
    final JoinEnergyCmpt owner;

    JoinEnergyCloseListener(JoinEnergyCmpt owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
