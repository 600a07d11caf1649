/*
 * Validates the entered phone number. When the number has at least 11 characters after trimming,
 * it starts a PhoneCountdownTask thread and calls startRequest; empty or shorter input only shows
 * a toast.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.Toast;

class PhoneNumberSubmitListener2 implements View.OnClickListener {final PhoneNumber phoneNumber;
PhoneNumberSubmitListener2(PhoneNumber number){
phoneNumber=number;}
@Override
public void onClick(View view)
{
phoneNumber.inputName=phoneNumber.phoneEditText3.getText().toString().trim();
// Empty and too-short input get different toasts; only the character count is checked, so for
// example "12345678901" passes.
if(phoneNumber.inputName.length()==0)
{
Toast.makeText(phoneNumber,phoneNumber.getString(R.string.TcSinPhoneNumName),Toast.LENGTH_LONG).show();
}
else if(phoneNumber.inputName.length()<11)
{
Toast.makeText(phoneNumber,phoneNumber.getString(R.string.TcSinPhoneNumNameError),Toast.LENGTH_LONG).show();
}
else
{
PhoneCountdownTask countdownTask=new PhoneCountdownTask(phoneNumber);
new Thread(countdownTask).start();
phoneNumber.startRequest();
}
return;
}
}
