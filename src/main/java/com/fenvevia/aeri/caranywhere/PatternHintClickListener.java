/*
 * Shows the pass_hint layout in a dialog over GesturePassWord; OK gives the inflated layout to
 * PasswordDialogClickListener, and Cancel does nothing.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

class PatternHintClickListener
  implements View.OnClickListener
{
  final GesturePassWord owner;

  PatternHintClickListener(GesturePassWord gesturepassword)
  {
    owner = gesturepassword;
  }

  public void onClick(View view)
  {
    LayoutInflater inflater = LayoutInflater.from(owner);
    // Inflated with no parent because AlertDialog's setView attaches it to the dialog.
    View passLayout = inflater.inflate(R.layout.pass_hint, null);
    new AlertDialog.Builder(owner).setIcon(R.drawable.ic_launcher).setTitle(R.string.password_title).setView(passLayout)
    .setNegativeButton(owner.getString(R.string.btnCancel), new SetPatternCancelListener(this))
    .setPositiveButton(owner.getString(R.string.btnOK), new PasswordDialogClickListener(this, passLayout))
    .create().show();
  }
}
