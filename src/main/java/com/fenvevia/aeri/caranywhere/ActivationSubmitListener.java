/*
 * Starts an ActivationCountdownTask for the owning screen on a new thread, then immediately calls
 * checkActivation on the click thread without waiting for that task.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class ActivationSubmitListener implements View.OnClickListener {
    final ActivationNew owner;

    ActivationSubmitListener(ActivationNew activation) {
        this.owner = activation;
    }

    public void onClick(View v) {
        Runnable progressTask = new ActivationCountdownTask(owner);
        new Thread(progressTask).start();
        owner.checkActivation();
    }
}
