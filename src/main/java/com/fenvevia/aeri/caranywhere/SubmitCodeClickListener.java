package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.Toast;

/**
 * Checks password and SMS code, then asks the service to switch tracing to the opposite of
 * mapWayFlag.
 */
class SubmitCodeClickListener implements View.OnClickListener {
	 final Privacy_MapWay mapWay;
	 
	 SubmitCodeClickListener(Privacy_MapWay way)
	 {
			mapWay = way;
		}

	@Override
	public void onClick(View v) {
		mapWay.pendingText = mapWay.editInput1.getText().toString().trim();
		mapWay.pendingCode = mapWay.editInput2.getText().toString().trim();
		
        
		// Empty checks come before the length checks, so a blank field shows the "enter" prompt
		// rather than the "6 digits" prompt.
		if(mapWay.pendingText.length() == 0){
			Toast.makeText(mapWay,"请输入密码", Toast.LENGTH_LONG).show();
		}else if(mapWay.pendingCode.length() == 0){
			Toast.makeText(mapWay,"请输入手机验证码", Toast.LENGTH_LONG).show();
		}		
		else if(mapWay.pendingText.length() < 6){
			Toast.makeText(mapWay,"密码为6位数字", Toast.LENGTH_LONG).show();
		}else if(mapWay.pendingCode.length() < 6){
			Toast.makeText(mapWay,"手机验证码为6位数字", Toast.LENGTH_LONG).show();
		}else{
			// A flag of 0 requests state 1, and any other value requests 0.
			if(mapWay.mapWayFlag == 0){
				mapWay.switchTraceService(1);
				
			}else{
				mapWay.switchTraceService(0);
				
			}
		}//else
	
		
	}//OnClick

	}//OnClickListener
