/*
 * OK button of the change-password dialog: copies the passWord field into
 * GesturePassWord.savedKey, then either warns about an empty entry or calls showLoadingAndSync.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class PasswordSetConfirmListener
  implements DialogInterface.OnClickListener
{

  final PatternToggleClickListener owner;
  private final View view;

  PasswordSetConfirmListener(PatternToggleClickListener patterntoggleclicklistener, View view1)
  {
	owner = patterntoggleclicklistener;
    view = view1;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    EditText pin = (EditText)view.findViewById(R.id.passWord);
    // savedKey is overwritten before the length check, so an empty entry still replaces the
    // previous key.
    owner.owner.savedKey = pin.getText().toString();
    if (owner.owner.savedKey.length() == 0)
    {
      AlertDialog.Builder dialog = new AlertDialog.Builder(owner.owner);
      dialog.setMessage(owner.owner.getString(R.string.choose_no_password));
      dialog.setTitle(owner.owner.getString(R.string.net_msgError));
      dialog.setNegativeButton(owner.owner.getString(R.string.btnOK), new EmptyPasswordDismissListener(this));
      dialog.show();
      return;
    }
    // GesturePasswordHandler later uses this savedKey in AesCrypto.encrypt when code 0 arrives.
    owner.owner.showLoadingAndSync();
  }
}
