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
		
		if(AppState.pendingNotify!=0){
			AlertDialog.Builder ad=new AlertDialog.Builder(cloud);
			ad.setMessage(cloud.getString(R.string.premature_alert));
			ad.setIcon(R.drawable.logo);
			ad.setTitle(cloud.getResources().getString(R.string.app_upgrade_alert));
			ad.setNegativeButton(cloud.getString(R.string.confirm),new LockDialogListener(this));
			ad.show();
		}else{
		cloud.settingsPrefs=cloud.getSharedPreferences("settings", Context.MODE_PRIVATE);
		if (v == cloud.firstButton)
			cloud.actionType = 0;
		if (v == cloud.secondButton)
			cloud.actionType = 1;
		if (v == cloud.thirdButton)
			cloud.actionType = 4;
		if (v == cloud.fourthButton)
			cloud.actionType = 6;
		if (v == cloud.fifthButton)
			cloud.actionType = 9;
		if (v == cloud.sixthButton)
			cloud.actionType = 10;

		SharedPreferences msmpre=cloud.getSharedPreferences("settings", Context.MODE_PRIVATE);
		int choosepassword=msmpre.getInt("choosepassword"+cloud.userId, 0);
		cloud.passwordChoice=choosepassword;

		cloud.userPrefs=cloud.getSharedPreferences(
				new StringBuilder(String.valueOf(cloud.userId)).toString(),
				Context.MODE_PRIVATE);

		if (cloud.actionType == 4) {
			cloud.acChosen = cloud.userPrefs.getBoolean("AC_ISCHOOSE", false);

			if (!cloud.acChosen&&(cloud.carModel.equals("秦")||cloud.carModel.equals("S7")||cloud.carModel.equals("唐"))) {
				Intent intent = new Intent();
				intent.setClass(cloud, Temperature.class);
				Bundle bundle = new Bundle();
				bundle.putInt("USERID", cloud.userId);
				bundle.putInt("KEY", 1);
				bundle.putInt("KEY1", 1);
				bundle.putInt("gesture",cloud.gestureMode);
				intent.putExtras(bundle);
				cloud.startActivity(intent);
				if(cloud.gestureMode==0){
				    if (cloud.passwordChoice==1&&AppState.isDialogShowing) {	
						SharedPreferences pref=cloud.getSharedPreferences(cloud.prefsName, Context.MODE_PRIVATE);
						String Pinpass1=pref.getString("strpass", "");		
						String decryptpass=AesCrypto.decrypt(Pinpass1, "1234");
						cloud.startPasswordRequest(cloud.actionType,decryptpass);
					   }
					}else{
						cloud.startGestureRequest(cloud.actionType);
					}
			}else{
				if(cloud.gestureMode==0){
			    	if (cloud.passwordChoice==1&&AppState.isDialogShowing) {	
					SharedPreferences pref=cloud.getSharedPreferences(cloud.prefsName, Context.MODE_PRIVATE);
					String Pinpass1=pref.getString("strpass", "");
					String decryptpass=	AesCrypto.decrypt(Pinpass1, "1234");										
					cloud.startPasswordRequest(cloud.actionType,decryptpass);												
				   }else{
			    	Intent intent = new Intent();
					intent.setClass(cloud, LockActivity.class);
					intent.putExtras(extras);
					cloud.startActivity(intent);
				   }
				}else{
					cloud.startGestureRequest(cloud.actionType);
				}

			}
	}else{
		if(cloud.gestureMode==0){
	    	if (cloud.passwordChoice==1&&AppState.isDialogShowing) {	
	    		SharedPreferences pref=cloud.getSharedPreferences(cloud.prefsName, Context.MODE_PRIVATE);
	    		String Pinpass1=pref.getString("strpass", "");		
	    		String decryptpass=	AesCrypto.decrypt(Pinpass1, "1234");	
	    		cloud.startPasswordRequest(cloud.actionType,decryptpass);
		   }else{
	    	Intent intent = new Intent();
			intent.setClass(cloud, LockActivity.class);
			intent.putExtras(extras);
			cloud.startActivity(intent);
		   }
		}else{
			cloud.startGestureRequest(cloud.actionType);
		}
	  }			
	}
	}
}
