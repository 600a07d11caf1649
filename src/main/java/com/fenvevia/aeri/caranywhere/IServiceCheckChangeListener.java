/*
 * Checkbox listener that enables the owner's submit button while the box is checked and disables
 * it when unchecked, so submission needs the box ticked.
 */
package com.fenvevia.aeri.caranywhere;

import android.widget.CompoundButton;

class IServiceCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final IService owner;

    IServiceCheckChangeListener(IService iService) {
        this.owner = iService;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            owner.submitButton.setEnabled(true);
        } else {
            owner.submitButton.setEnabled(false);
        }
    }
}
