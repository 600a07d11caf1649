/*
 * Toggles GesturePassWord's gesture-lock setting: with gestureStatus 1 it opens the change_pass
 * dialog to ask for a password; otherwise it switches to status 1 and saves that.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

class PatternToggleClickListener
  implements View.OnClickListener
{
  final GesturePassWord owner;

  PatternToggleClickListener(GesturePassWord gesturepassword)
  {
    owner = gesturepassword;
  }

  public void onClick(View view)
  {
	if (owner.gestureStatus == 1) 
	{
      LayoutInflater inflater = LayoutInflater.from(owner);
      View passLayout = inflater.inflate(R.layout.change_pass, null);
      new AlertDialog.Builder(owner).setIcon(R.drawable.ic_launcher).setTitle(R.string.about_title).setView(passLayout)
      .setNegativeButton(owner.getString(R.string.btnCancel), new ChangePatternCancelListener(this))
      .setPositiveButton(owner.getString(R.string.btnOK), new PasswordSetConfirmListener(this, passLayout))
      .create().show();
    }
    else 
    {
        // Updates the field, image and tip first, then removes choosePattern and stores
        // gesturepassword 1 in the prefs file named by userKeyText.
        owner.gestureStatus = 1;
        owner.statusImage.setImageResource(R.drawable.dialog_ping);
        owner.tipLayout.setVisibility(View.GONE);
		SharedPreferences userPrefs = owner.getSharedPreferences(owner.userKeyText, 0);
		// The remove and the put use separate editors, and each is committed synchronously.
		userPrefs.edit().remove("choosePattern").commit();
		userPrefs.edit().putInt("gesturepassword", owner.gestureStatus).commit();
     }
  }
}
