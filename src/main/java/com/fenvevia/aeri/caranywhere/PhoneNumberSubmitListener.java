/*
 * Reads the four fields of the phone-number screen and trims them. It checks them in a fixed order
 * and shows a long toast for the first problem found. Only when every check passes does it call
 * showProgress.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.Toast;

class PhoneNumberSubmitListener implements View.OnClickListener {
    final PhoneNumber phoneNumber;

    PhoneNumberSubmitListener(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        // Only the first field is also upper-cased. All four values are stored on the screen, and
        // PhoneNumberHandler later encrypts inputName from there.
        phoneNumber.inputPhone = phoneNumber.phoneEditText1.getText().toString().trim().toUpperCase();
        phoneNumber.inputCode = phoneNumber.phoneEditText2.getText().toString().trim();
        phoneNumber.inputName = phoneNumber.phoneEditText3.getText().toString().trim();
        phoneNumber.inputPassword = phoneNumber.phoneEditText4.getText().toString().trim();
        if (phoneNumber.inputPhone.length() == 0) {
            Toast.makeText(phoneNumber, phoneNumber.getString(R.string.carfinder_phone_number_missing), Toast.LENGTH_LONG).show();
        } else if (phoneNumber.inputCode.length() == 0) {
            Toast.makeText(phoneNumber, phoneNumber.getString(R.string.carfinder_phone_verification_missing), Toast.LENGTH_LONG).show();
        } else if (phoneNumber.inputCode.length() < 6) {
            // The verification code needs at least 6 characters after trimming: 6 passes, 5 fails,
            // and no maximum is enforced here.
            Toast.makeText(phoneNumber, phoneNumber.getString(R.string.carfinder_phone_verification_invalid), Toast.LENGTH_LONG).show();
        } else if (phoneNumber.inputName.length() == 0) {
            Toast.makeText(phoneNumber, phoneNumber.getString(R.string.carfinder_settings_pin_missing), Toast.LENGTH_LONG).show();
        } else if (phoneNumber.inputName.length() < 11) {
            // inputName needs at least 11 characters, so a 10-character entry gets the invalid
            // message.
            Toast.makeText(phoneNumber, phoneNumber.getString(R.string.carfinder_settings_pin_invalid), Toast.LENGTH_LONG).show();
        } else if (phoneNumber.inputPassword.length() == 0) {
            Toast.makeText(phoneNumber, phoneNumber.getString(R.string.carfinder_login_password_missing), Toast.LENGTH_LONG).show();
        } else if (phoneNumber.inputPassword.length() < 6) {
            // The password likewise needs at least 6 characters after trimming.
            Toast.makeText(phoneNumber, phoneNumber.getString(R.string.carfinder_security_password_invalid), Toast.LENGTH_LONG).show();
        } else {
            phoneNumber.showProgress();
        }
    }
}
