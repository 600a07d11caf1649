/*
 * Reads the four text fields of the forgotten-password form into Settings_forget, trimmed, and
 * checks them in order, showing a toast for the first failure. Only when every check passes and
 * the two password fields match does it call showProgressAndVerify.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.Toast;

class ForgetPasswordSubmitListener implements View.OnClickListener {
    final Settings_forget activity;

    ForgetPasswordSubmitListener(Settings_forget activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The first value is upper-cased after trimming, so " ab12 " is stored as "AB12"; the
        // other three keep their case.
        this.activity.firstValue = this.activity.inputOne.getText().toString().trim().toUpperCase();
        this.activity.secondValue = this.activity.inputTwo.getText().toString().trim();
        this.activity.thirdValue = this.activity.inputThree.getText().toString().trim();
        this.activity.fourthValue = this.activity.inputFour.getText().toString().trim();
        // The checks run top to bottom and stop at the first hit. firstValue only needs to be
        // non-empty, while the other three need at least 6 characters after trimming.
        if (this.activity.firstValue.length() == 0) {
            Toast.makeText(this.activity, this.activity.getString(R.string.key), Toast.LENGTH_LONG).show();
        } else if (this.activity.secondValue.length() == 0) {
            Toast.makeText(this.activity, this.activity.getString(R.string.account_name), Toast.LENGTH_LONG).show();
        } else if (this.activity.secondValue.length() < 6) {
            Toast.makeText(this.activity, this.activity.getString(R.string.account_lenth_name), Toast.LENGTH_LONG).show();
        } else if (this.activity.thirdValue.length() == 0) {
            Toast.makeText(this.activity, this.activity.getString(R.string.new_password), Toast.LENGTH_LONG).show();
        } else if (this.activity.thirdValue.length() < 6) {
            Toast.makeText(this.activity, this.activity.getString(R.string.password_lenth_name), Toast.LENGTH_LONG).show();
        } else if (this.activity.fourthValue.length() == 0) {
            Toast.makeText(this.activity, this.activity.getString(R.string.password_again), Toast.LENGTH_LONG).show();
        } else if (this.activity.fourthValue.length() < 6) {
            Toast.makeText(this.activity, this.activity.getString(R.string.password_lenth_name), Toast.LENGTH_LONG).show();
        } else if (this.activity.thirdValue.equals(this.activity.fourthValue)) {
            this.activity.showProgressAndVerify();
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.new_password_repeat), Toast.LENGTH_LONG).show();
        }
    }
}
