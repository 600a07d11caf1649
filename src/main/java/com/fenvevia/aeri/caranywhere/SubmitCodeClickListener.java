/*
 * Reads the password into dataFlow and the SMS code into code, then checks them in order and shows
 * the first problem as a toast. Only when both have at least six characters does it call search,
 * passing 1 when flag is 0 and 0 otherwise.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.Toast;

/**
 * Checks password and SMS code, then asks the service to switch tracing to the opposite of
 * flag.
 */
class SubmitCodeClickListener implements View.OnClickListener {
	 final Privacy_MapWay mapWay;
	 
	 SubmitCodeClickListener(Privacy_MapWay way)
	 {
			mapWay = way;
		}

	@Override
	public void onClick(View v) {
		mapWay.dataFlow = mapWay.yuyinPassword.getText().toString().trim();
		mapWay.code = mapWay.yuyinPassword2.getText().toString().trim();
		
        
		// Empty checks run before length checks, so an empty password is reported even when the
		// code is also short; input longer than six characters passes.
		if(mapWay.dataFlow.length() == 0){
			Toast.makeText(mapWay,"请输入密码", Toast.LENGTH_LONG).show();
		}else if(mapWay.code.length() == 0){
			Toast.makeText(mapWay,"请输入手机验证码", Toast.LENGTH_LONG).show();
		}		
		else if(mapWay.dataFlow.length() < 6){
			Toast.makeText(mapWay,"密码为6位数字", Toast.LENGTH_LONG).show();
		}else if(mapWay.code.length() < 6){
			Toast.makeText(mapWay,"手机验证码为6位数字", Toast.LENGTH_LONG).show();
		}else{
			if(mapWay.flag == 0){
				mapWay.search(1);
				
			}else{
				mapWay.search(0);
				
			}
		}//else
	
		
	}//OnClick

	}//OnClickListener
