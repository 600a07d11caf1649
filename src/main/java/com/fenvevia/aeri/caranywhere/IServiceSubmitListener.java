/*
 * Submit handler that trims the entered key into owner.text. It shows a toast when the key is
 * empty or shorter than 6 characters, and otherwise calls showProgress on the owner.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.Toast;

class IServiceSubmitListener implements View.OnClickListener {
    final IService owner;

    IServiceSubmitListener(IService owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.text = owner.inputEdit.getText().toString().trim();
        if (owner.text.length() == 0) {
            Toast.makeText(owner, owner.getString(R.string.service_input_key), Toast.LENGTH_LONG).show();
        } else if (owner.text.length() < 6) {
            Toast.makeText(owner, owner.getString(R.string.service_input_key1), Toast.LENGTH_LONG).show();
        } else {
            owner.showProgress();
        }
    }
}
