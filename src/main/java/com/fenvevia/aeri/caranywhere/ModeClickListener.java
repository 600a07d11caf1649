/*
 * Routes a tap on a command button of RmtOperateCloud to the step that collects authorisation.
 * While a request is pending it only shows an alert. Otherwise it records the slot and loads the
 * password preferences; then, depending on gesturePassword and the countdown window, it shows the
 * retry or password dialog or opens LockActivity. The air-conditioning slot 4 may open Temperature
 * first.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;

class ModeClickListener implements View.OnClickListener {
	
	final RmtOperateCloud cloud;
	private final Bundle extras;

	ModeClickListener(RmtOperateCloud rmtOperateCloud, Bundle extras1) {
		cloud = rmtOperateCloud;
		extras = extras1;
	}

	@Override
	public void onClick(View v) {
		
		// pendingNotify is set to 100 by ConfirmClickListener and cleared by CloudMessageHandler
		// after a reply.
		if(AppConfig.pendingNotify!=0){
			AlertDialog.Builder ad=new AlertDialog.Builder(cloud);
			ad.setMessage(cloud.getString(R.string.premature_alert));
			ad.setIcon(R.drawable.logo);
			ad.setTitle(cloud.getResources().getString(R.string.app_upgrade_alert));
			ad.setNegativeButton(cloud.getString(R.string.confirm),new LockDialogListener(this));
			ad.show();
		}else{
		cloud.settingsPrefs=cloud.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// The buttons map to slots 0, 1, 4, 6, 9 and 10; a view matching none of them keeps the
		// previous selectedSlot.
		if (v == cloud.btnSlot0)
			cloud.selectedSlot = 0;
		if (v == cloud.btnSlot1)
			cloud.selectedSlot = 1;
		if (v == cloud.btnSlot4)
			cloud.selectedSlot = 4;
		if (v == cloud.btnSlot6)
			cloud.selectedSlot = 6;
		if (v == cloud.btnSlot9)
			cloud.selectedSlot = 9;
		if (v == cloud.btnSlot10)
			cloud.selectedSlot = 10;

		SharedPreferences msmpre=cloud.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// A per-user key in the shared settings file; a value of 1 enables PIN reuse during the
		// countdown started after a success.
		int choosepassword=msmpre.getInt("choosepassword"+cloud.userId, 0);
		cloud.passwordFlag=choosepassword;

		cloud.userPrefs=cloud.getSharedPreferences(
				new StringBuilder(String.valueOf(cloud.userId)).toString(),
				Context.MODE_PRIVATE);

		if (cloud.selectedSlot == 4) {
			cloud.acChosen = cloud.userPrefs.getBoolean("AC_ISCHOOSE", false);

			// For the three listed car ids with no AC_ISCHOOSE choice, Temperature opens first and
			// the dialog logic below still runs; if gesturePassword is 0 outside the reuse window,
			// nothing more opens.
			if (!cloud.acChosen&&(cloud.carId.equals("秦")||cloud.carId.equals("S7")||cloud.carId.equals("唐"))) {
				Intent intent = new Intent();
				intent.setClass(cloud, Temperature.class);
				Bundle bundle = new Bundle();
				bundle.putInt("USERID", cloud.userId);
				bundle.putInt("KEY", 1);
				bundle.putInt("KEY1", 1);
				bundle.putInt("gesture",cloud.gesturePassword);
				intent.putExtras(bundle);
				cloud.startActivity(intent);
				if(cloud.gesturePassword==0){
				    if (cloud.passwordFlag==1&&AppConfig.isDialogShowing) {	
						SharedPreferences pref=cloud.getSharedPreferences(cloud.prefsName, Context.MODE_PRIVATE);
						String Pinpass1=pref.getString("strpass", "");		
						// The stored strpass is decrypted and handed to showRetryDialog, only
						// while isDialogShowing is still true.
						String decryptpass=AesCrypto.decrypt(Pinpass1, "1234");
						cloud.showRetryDialog(cloud.selectedSlot,decryptpass);
					   }
					}else{
						cloud.showPasswordDialog(cloud.selectedSlot);
					}
			}else{
				if(cloud.gesturePassword==0){
			    	if (cloud.passwordFlag==1&&AppConfig.isDialogShowing) {	
					SharedPreferences pref=cloud.getSharedPreferences(cloud.prefsName, Context.MODE_PRIVATE);
					String Pinpass1=pref.getString("strpass", "");
					String decryptpass=	AesCrypto.decrypt(Pinpass1, "1234");										
					cloud.showRetryDialog(cloud.selectedSlot,decryptpass);												
				   }else{
			    	Intent intent = new Intent();
					intent.setClass(cloud, LockActivity.class);
					intent.putExtras(extras);
					cloud.startActivity(intent);
				   }
				}else{
					cloud.showPasswordDialog(cloud.selectedSlot);
				}

			}
	}else{
		// With gesturePassword 0, the stored PIN is reused inside the window, or LockActivity
		// opens with the activity's extras; a non-zero value shows the password dialog.
		if(cloud.gesturePassword==0){
	    	if (cloud.passwordFlag==1&&AppConfig.isDialogShowing) {	
	    		SharedPreferences pref=cloud.getSharedPreferences(cloud.prefsName, Context.MODE_PRIVATE);
	    		String Pinpass1=pref.getString("strpass", "");		
	    		String decryptpass=	AesCrypto.decrypt(Pinpass1, "1234");	
	    		cloud.showRetryDialog(cloud.selectedSlot,decryptpass);
		   }else{
	    	Intent intent = new Intent();
			intent.setClass(cloud, LockActivity.class);
			intent.putExtras(extras);
			cloud.startActivity(intent);
		   }
		}else{
			cloud.showPasswordDialog(cloud.selectedSlot);
		}
	  }			
	}
	}
}
