/*
 * OK button of GasCarStatus's PIN dialog: reads the pwd field and passes its text to
 * downloadWithProgress.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PasswordInputConfirmListener
  implements DialogInterface.OnClickListener
{
  final GasCarStatus owner;
  private final View view;

  PasswordInputConfirmListener(GasCarStatus gascarstatus, View view1)
  {
    owner = gascarstatus;
    view = view1;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    EditText pin = (EditText)view.findViewById(R.id.pwd);
    String pinCode = pin.getText().toString();
    // An empty PIN only shows a long toast; the dialog still closes, so the user has to open it
    // again to retry.
    if (pinCode.length() == 0)
    {
      Toast.makeText(owner, owner.getString(R.string.password_hint), Toast.LENGTH_LONG).show();
      return;
    }
    owner.downloadWithProgress(pinCode);
  }
}
