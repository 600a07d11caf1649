/*
 * Clears the stored gesture pattern for the selected car, sets the gesturepassword flag to 1 and
 * closes LockActivity.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class LockResetListener
  implements DialogInterface.OnClickListener
{
  final LockActivity owner;
  
  LockResetListener(LockActivity owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // The preferences file is chosen by the selected car's label, the same one LockHandler uses
    // when it resets the pattern.
    String prefsName = AppConfig.cars.get(AppConfig.carIndex).getLabel();
    SharedPreferences userPreferences = this.owner.getSharedPreferences(prefsName, 0);
    userPreferences.edit().remove("choosePattern").commit();
    userPreferences.edit().putInt("gesturepassword", 1).commit();
    this.owner.finish();
  }
}
