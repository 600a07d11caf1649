/*
 * Authenticates the given account with the web service on a background thread and reports the
 * reply to showMapView.timeoutHandler as a single message. The request carries an MD5 hash of the
 * device ID, the view's userId and limit, the static keyBytes and the key from AppConfig.loadKey.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class AuthThread extends Thread{
		final ShowMapView showMapView;
		private final String account;
		
		AuthThread(ShowMapView view,String account){
			super();
			this.showMapView=view;
			this.account=account;
		}
		
		public void run(){
			try {				
				String deviceId=((TelephonyManager)showMapView.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				String[] returnMessage=null;
				MessageDigest md=MessageDigest.getInstance("MD5");		
				byte[] enKey=AppConfig.loadKey();	
				WebServiceClient webservice=new WebServiceClient();		
				// Unlike AuthRetryThread, this compares the status as the string "0", so no parse
				// can fail. A success reply still needs at least four comma fields, or the index
				// error ends as message 3.
				returnMessage=webservice.authenticate("mobile", "PASSWORD", md.digest(deviceId.getBytes()), showMapView.userId, ShowMapView.keyBytes, account, String.valueOf(showMapView.limit), enKey).split(",");					
				if(returnMessage[0].equals("0")){
					Message timeMessage=new Message();
					Bundle timeBundle=new Bundle();
					// what 0 carries fields 0 to 3 joined again with commas; any fields after
					// index 3 are dropped.
					timeBundle.putString("message", returnMessage[0]+","+returnMessage[1]+","+returnMessage[2]+","+returnMessage[3]);
					timeMessage.setData(timeBundle);
					timeMessage.what=0;		
					showMapView.timeoutHandler.sendMessage(timeMessage);
				}else{
					Message timeMessage=new Message();
					Bundle timeBundle=new Bundle();
					// Any status other than "0" forwards only field 1, as what 1.
					timeBundle.putString("message", returnMessage[1]);
					timeMessage.setData(timeBundle);
					timeMessage.what=1;
					showMapView.timeoutHandler.sendMessage(timeMessage);				
				}	
			} catch (Exception e) {			
				// Exceptions, including a missing phone-state permission, become empty message 3.
				showMapView.timeoutHandler.sendEmptyMessage(3);				
			}
		}
	}
