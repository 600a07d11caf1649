/*
 * Turns the result codes that GesturePassWord's work posts into UI on the main thread. Every
 * message first closes the owner's progressDialog, then message.what picks a branch: 0 switches
 * the gesture state and opens LockSetupActivity, 1 shows a login error chosen from a server code,
 * 2 reports a network failure and 3 offers the wireless settings. Any other what value only closes
 * the progress dialog. The dialogs' button listeners are given this handler and reach the activity
 * through its owner field.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;

class GesturePasswordHandler extends Handler
{
	final GesturePassWord owner;

	GesturePasswordHandler(GesturePassWord gesturepassword)
	{
		owner = gesturepassword;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		// Dismissed before any branch so the spinner closes for every code, including codes that
		// match no branch.
		owner.progressDialog.dismiss();
		if (message.what == 0)
		{
	          // Status 0 is the state in which PatternToggleClickListener's next click sets it
	          // back to 1 instead of opening the change dialog.
	          owner.gestureStatus = 0;
	          owner.statusImage.setImageResource(R.drawable.dialog_switch_on);
	          owner.tipLayout.setVisibility(View.VISIBLE);
	          // The literal "1234" and savedKey go through AesCrypto.encrypt, and the result
	          // travels to LockSetupActivity as the "strpass" extra.
	          String digest = AesCrypto.encrypt(owner.savedKey, "1234");
	          Bundle data = new Bundle();
		      data.putString("strpass", digest);
		      Intent changeIntent = new Intent(owner, LockSetupActivity.class);
		      changeIntent.putExtras(data);
		      owner.startActivity(changeIntent);  
		}
		else if (message.what == 1)
        {
             // The code must be present under "message"; a null value would throw at the first
             // equals call.
             String loginError = message.getData().getString("message");     
             // attemptCount 1 or 2 makes LoginRedirectListener log out when OK is pressed; other
             // codes leave it as it was, since this handler never resets it.
             if (loginError.equals("p")) {
            	 owner.attemptCount = 1;
             }
             if (loginError.equals("d")) {
            	 owner.attemptCount = 2;
             }
             if (loginError.equals("a8")) {
                 owner.attemptCount =  2;
             }
             
             String errorMessage;
             // The two-character codes a6, a8 and a9 map to fixed resource strings; a8 also set
             // attemptCount to 2 above.
             if (loginError.equals("a6")) {
           	  
            	 errorMessage =  owner.getString(R.string.error_title);
               
             }
             else if (loginError.equals("a8"))
             {
            	 errorMessage =  owner.getString(R.string.forbid_title);
               
             }
             else if (loginError.equals("a9"))
             {
              
            	 errorMessage =  owner.getString(R.string.error_limit);
             }
             else if (loginError.length() == 1) {
                 if (loginError.equals("c")) {
                	  // For "c", a retryCount of 1 to 3 or above 4 shows a message that embeds the
                	  // remaining count; 4, zero or a negative count fall back to HINTS[2].
                	  if (owner.retryCount == 4) {
                          int s = Character.getNumericValue('a');
                         
                          int e = Character.getNumericValue(loginError.charAt(0));
                          
                          errorMessage =  GesturePassWord.HINTS[(e - s)];
                      }
                      else if ((owner.retryCount > 0) && (owner.retryCount != 4)) {
                     
                    	  errorMessage = "密码错误，您今天还有"+owner.retryCount+"次机会";
                      }
                      else {
                    	  int s = Character.getNumericValue('a');
                          int e = Character.getNumericValue(loginError.charAt(0));
                          errorMessage =  GesturePassWord.HINTS[(e - s)];

                      }
                 }
                 else {
                	 int s = Character.getNumericValue('a');
                     int e = Character.getNumericValue(loginError.charAt(0));
                     errorMessage =  GesturePassWord.HINTS[(e - s)];                                
                 }
             }
             else {
              
            	 // Any other length, including an empty string, shows the timer_title text.
            	 errorMessage =  owner.getString(R.string.timer_title);
             }
           
             AlertDialog.Builder builder = new AlertDialog.Builder(owner);
      	     builder.setTitle(R.string.action_settings);
      	     builder.setIcon(R.drawable.ic_launcher);
      	     builder.setMessage(errorMessage);
      	     // The OK button's listener reads attemptCount to decide whether this error logs the
      	     // user out.
      	     builder.setNegativeButton(owner.getString(R.string.btnOK), new LoginRedirectListener(this));
      	     builder.show();
        }
		else if (message.what == 2)
		{
	         AlertDialog.Builder builder = new AlertDialog.Builder(owner);
	         builder.setMessage(R.string.error_internet);
	         builder.setIcon(R.drawable.ic_launcher);
	         builder.setTitle(R.string.action_settings);
	         // Code 2 offers only OK, whose listener does nothing beyond closing the alert.
	         builder.setNegativeButton(owner.getString(R.string.btnOK), new PatternErrorDismissListener(this));
	         builder.show();
		}
		else if (message.what == 3)
		{
			 AlertDialog.Builder builder = new AlertDialog.Builder(owner);
      	     builder.setMessage(R.string.error_radio);
      	     builder.setIcon(R.drawable.ic_launcher);
      	     builder.setTitle(R.string.action_settings);
      	     // Code 3 lets the user either open the system wireless settings or cancel.
      	     builder.setPositiveButton(owner.getString(R.string.setup), new OpenWirelessSettingsListener(this));
      	     builder.setNegativeButton(owner.getString(R.string.btnCancel), new ForcedLogoutCancelListener(this));
      	     builder.show();
		}
	}
}
