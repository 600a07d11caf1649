/*
 * Click handler that moves from the IServiceNew screen to ActivationNew, passes along the owner's
 * extras, and finishes the current screen.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.view.View;

class ServiceNewActivationListener implements View.OnClickListener {
    final IServiceNew owner;

    ServiceNewActivationListener(IServiceNew iServiceNew) {
        this.owner = iServiceNew;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner, ActivationNew.class);
        intent.putExtras(owner.extras);
        owner.startActivity(intent);
        owner.finish();
    }
}
