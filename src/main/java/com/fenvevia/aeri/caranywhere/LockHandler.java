/*
 * Runs on the UI thread and handles the verification result that LockVerifyThread posts for
 * LockActivity. Each message first dismisses the progress dialog. Message 0 resets the stored
 * gesture pattern and opens LockSetupActivity. Message 1 shows the server's error code as text.
 * Messages 2 and 3 show timeout and network errors. Only the error-code dialog can log the user
 * out, through LockLogoutListener and the activity's errorCode.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;

class LockHandler
  extends Handler
{
  final LockActivity activity;
  
  LockHandler(LockActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    // Dismissed before any branch, so it also closes for values that no branch handles.
    this.activity.progressDialog.dismiss();
    if (message.what == 0)
    {
      AppConfig.isDialogShowing = false;
      AppConfig.pendingNotify = 0;
      AppConfig.pendingRequest = 0;
      // The preferences file is named after the label of the car currently selected in AppConfig.
      SharedPreferences userPreferences = this.activity.getSharedPreferences(AppConfig.cars.get(AppConfig.carIndex).getLabel(), 0);
      userPreferences.edit().remove("choosePattern").commit();
      userPreferences.edit().putInt("gesturepassword", 1).commit();
      // The result is passed to LockSetupActivity under "strpass". prefsName holds the text typed
      // in the password dialog.
      String encryptedPassword = AesCrypto.encrypt(this.activity.prefsName, "1234");
      Bundle bundle = new Bundle();
      bundle.putString("strpass", encryptedPassword);
      Intent intent = new Intent(this.activity, LockSetupActivity.class);
      intent.putExtras(bundle);
      this.activity.startActivity(intent);
      this.activity.finish();
    }
    else if (message.what == 1)
    {
      // Only "p", "d" and "a8" set errorCode. Any other code keeps the value errorCode already
      // had.
      String code = message.getData().getString("message");
      if (code.equals("p")) {
        this.activity.errorCode = 1;
      }
      if (code.equals("d")) {
        this.activity.errorCode = 2;
      }
      if (code.equals("a8")) {
        this.activity.errorCode = 2;
      }
      // "a8" and "a9" have their own string resources. Every other code is looked up in
      // optionNames.
      String text;
      if (code.equals("a8"))
      {
        text = this.activity.getString(R.string.kt_a8);
      }
      else if (code.equals("a9"))
      {
        text = this.activity.getString(R.string.kt_a9);
      }
      else
      {
        // the code's first letter indexes the message table, counted from 'a'
        int base = Character.getNumericValue('a');
        // getNumericValue gives 10 for 'a' and 25 for 'p', so "p" reads optionNames[15] and "d"
        // reads optionNames[3].
        text = LockActivity.optionNames[(-base + Character.getNumericValue(code.charAt(0)))];
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setTitle(R.string.setting_errortag);
      builder.setIcon(R.drawable.down_arrow);
      builder.setMessage(text);
      // Pressing OK checks errorCode, so only codes that set it to 1 or 2 send the user back to
      // login.
      builder.setNegativeButton(this.activity.getString(R.string.btnOK), new LockLogoutListener(this));
      builder.show();
    }
    else if (message.what == 2)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setMessage(R.string.alert_timeout);
      builder.setIcon(R.drawable.down_arrow);
      builder.setTitle(R.string.setting_errortag);
      builder.setNegativeButton(this.activity.getString(R.string.btnOK), new LockCancelListener(this));
      builder.show();
    }
    else if (message.what == 3)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setMessage(R.string.alert_network_error);
      builder.setIcon(R.drawable.down_arrow);
      builder.setTitle(R.string.setting_errortag);
      // The positive button opens the system wireless settings. Cancel only closes the dialog.
      builder.setPositiveButton(this.activity.getString(R.string.setup), new WirelessSettingsListener3(this));
      builder.setNegativeButton(this.activity.getString(R.string.btnCancel), new LockNeutralListener(this));
      builder.show();
    }
  }
}
