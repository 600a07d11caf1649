/*
 * Turns worker-thread messages into UI for the privacy screen on the main thread. Codes 0 to 3
 * dismiss the progress dialog mpDialog and show a dialog, while codes 9 and 10 drive getRandomBtn
 * during the countdown. PrivacyRequestThread posts 0, 1 or 2. Each dialog's button listener
 * receives this handler to reach the activity, and unknown codes are ignored.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class PrivacyMapWayHandler extends Handler {
	 final Privacy_MapWay mapWay;
	
	 
	 PrivacyMapWayHandler(Privacy_MapWay way) {
			
			super();
			mapWay = way;
			return;
	}

	@Override
	public void handleMessage(Message message) {
		String msg;
		
		super.handleMessage(message);
		// Message 0 means success; it flips the selected index to the opposite of the current
		// flag.
		if (message.what == 0) {

			mapWay.mpDialog.dismiss();
			
			if (mapWay.flag == 0) 
			{ 
			AppConfig.selectedIndex = 1; 
			} 
			else
			{ 
			AppConfig.selectedIndex = 0;
			} 
			AlertDialog.Builder builder = new AlertDialog.Builder(mapWay);
				builder.setTitle("提示");
				builder.setIcon(R.drawable.car_highlight);
				builder.setMessage("操作成功");
				// The success dialog's button finishes the privacy screen through
				// FinishActivityClickListener.
				builder.setNegativeButton(mapWay.getString(R.string.TSDEE), new FinishActivityClickListener(this));
				builder.show();
}
		else if (message.what == 1) {
			
			mapWay.mpDialog.dismiss();
				// This is field 1 of the reply posted by PrivacyRequestThread: a short code such
				// as "p", "d", "a6", "a8", "a9" or a single letter.
				msg = message.getData().getString("message");


				// These checks only set stepCounter, which LoginRedirectClickListener reads later
				// to decide whether to return to login; they leave msg unchanged.
				if(msg.equals("p"))
				{
					mapWay.stepCounter = 1;
				}
				if(msg.equals("d"))
				{
					mapWay.stepCounter = 2;
				}
				if(msg.equals("a8"))
				{
					mapWay.stepCounter = 2;
				}
			   // Known multi-character codes map to string resources. "a8" both sets stepCounter
			   // to 2 above and picks its text here, and other multi-character codes are shown as
			   // received.
			   if(msg.equals("a6"))
			   {
				   msg = mapWay.getString(R.string.LgnAPIAuthFail);  
			   }
			  else if(msg.equals("a8"))
			   {
				  msg = mapWay.getString(R.string.LgnLinkNull); 
			   }
			  else if(msg.equals("a9"))
			   {
				  msg = mapWay.getString(R.string.LgnNotOpen); 
			   }
			  
			 else if(msg.length()==1)
				{
					if(msg.equals("c"))
					{
						// For "c" with isFirst 4 or at most 0, the generic option text is
						// shown; otherwise the remaining tries are appended to the text.
						if( mapWay.isFirst == 4)
						{
							// Character.getNumericValue returns 10 for 'a', so a letter becomes a
							// zero-based index into status; "c" gives 12 - 10 = 2, that is,
							// status[2].
							int baseValue = Character.getNumericValue('a');
							int codeValue = Character.getNumericValue(msg.charAt(0));
							msg = Privacy_MapWay.status[codeValue-baseValue];	
						}
						else
						{
							if(mapWay.isFirst > 0 && mapWay.isFirst != 4)
							{
							// isFirst holds field 2 of the reply, stored by PrivacyRequestThread
							// before posting; for example, isFirst 3 puts 3 into this text.
							msg = "密码错误，您今天还有" + mapWay.isFirst +"次机会";	
							}
							else
							{
								int baseValue = Character.getNumericValue('a');
								int codeValue = Character.getNumericValue(msg.charAt(0));
								msg = Privacy_MapWay.status[codeValue-baseValue];
							}
													
						}
					} 
					else
					{
						 int baseValue = Character.getNumericValue('a');
						 int codeValue = Character.getNumericValue(msg.charAt(0));
						 msg = Privacy_MapWay.status[codeValue-baseValue];
					}
				}

				// The button goes to LoginRedirectClickListener, which acts only when stepCounter
				// is 1 or 2.
				AlertDialog.Builder builder = new AlertDialog.Builder(mapWay);
				builder.setTitle("提示");
				builder.setIcon(R.drawable.car_highlight);
				builder.setMessage(msg);
				builder.setNegativeButton(mapWay.getString(R.string.TSDEE), new LoginRedirectClickListener(this));
				builder.show();
				return;
				
			}
		else if (message.what == 2) 
		{
			// PrivacyRequestThread posts code 2 when the service returned null; this dialog shows
			// TSMSGISET1, and its button does nothing.
			mapWay.mpDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(mapWay);
			builder.setMessage(R.string.TSMSGISET1);
			builder.setIcon(R.drawable.car_highlight);
			builder.setTitle("提示");
			builder.setNegativeButton(mapWay.getString(R.string.TSDEE), new EmptyDialogClickListener2(this));
			builder.show();

		} 
		else if (message.what == 3) {
			// Code 3 offers to open the system wireless settings or to cancel.
			mapWay.mpDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(mapWay);
			builder.setMessage(R.string.TSMSGISET2);
			builder.setIcon(R.drawable.car_highlight);
			builder.setTitle("提示");
			builder.setPositiveButton(mapWay.getString(R.string.TSDSet), new WirelessSettingsClickListener(this));
			builder.setNegativeButton(mapWay.getString(R.string.TSDCL), new CancelDialogClickListener(this));
			builder.show();
			return;

		} else if (message.what == 9) {
			msg = message.getData().getString("message");
			// Code 9 keeps the button disabled while the countdown runs, and code 10 re-enables
			// it, so a new code cannot be requested mid-countdown.
			mapWay.getRandomBtn.setEnabled(false);
			mapWay.getRandomBtn.setText(msg);
			return;

		} else if (message.what == 10) {
			msg = message.getData().getString("message");
			mapWay.getRandomBtn.setEnabled(true);
			mapWay.getRandomBtn.setText(msg);
			return;
		}

		return;
		
		}


}
