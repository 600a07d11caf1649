/*
 * Applies each message's "offset" to the bar's sweep angle and redraws, so the bar only changes on
 * the handler's thread.
 */
package com.fenvevia.aeri.caranywhere.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler
{
   final RoundProgressBar progressBar;
   ProgressHandler(RoundProgressBar pb)
   {
      progressBar = pb;
   }

   public void handleMessage(Message msg) 
   {
      super.handleMessage(msg);
      
      Bundle bundle = msg.getData();
      float offset = bundle.getFloat("offset");
      
      progressBar.sweepAngle += offset;
      // The percent follows the angle, so 180 degrees shows 50.
      progressBar.displayPercent = progressBar.sweepAngle/360f*100;
      progressBar.invalidate();
   }	   
};
