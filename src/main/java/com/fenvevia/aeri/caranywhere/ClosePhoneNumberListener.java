/*
 * A click listener that closes the phone-number screen it holds by calling finish, with no other
 * cleanup.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class ClosePhoneNumberListener implements View.OnClickListener {
	final PhoneNumber phoneNumber;

	ClosePhoneNumberListener(PhoneNumber phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(View view) {
		phoneNumber.finish();
	}
}
