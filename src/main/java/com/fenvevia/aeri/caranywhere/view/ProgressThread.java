/*
 * Animates a round progress bar from a background thread. It turns the target percent into
 * degrees, then every delay milliseconds posts a half-degree step to the bar's ticker handler. It
 * stops when the whole sweep has been sent or when pauseAnimation clears the bar's enabled flag.
 */
package com.fenvevia.aeri.caranywhere.view;

import android.os.Bundle;
import android.os.Message;

class ProgressThread extends Thread 
{
	   float progress, sweepAngle;
	   int delay;
	   final RoundProgressBar bar;
	   public ProgressThread(RoundProgressBar sc, float progress, int delay)
	   {
		   this.bar = sc;
		   this.progress = progress;
		   
		   // Percent to degrees: 25 percent becomes 90, which is 180 half-degree steps.
		   this.sweepAngle = progress/100f*360f;
		   
		   this.delay = delay;
	   }	
	
   private void animateProgress() 
   {
      float i = 0;
      // Step by half a degree until the sweep is done or the animation is paused
      while (i < Math.abs(sweepAngle) && bar.enabled) 
      {
    		  i+= 0.5;
    		  
    		  try 
    		  {
    			  Thread.sleep(delay);
    		  } 
    		  catch (InterruptedException e) 
    		  { 
    			  e.printStackTrace();
    		  }
    		  
    		  Message msg = new Message();
    		  
    		  Bundle bundle = new Bundle();
    		  if(sweepAngle > 0)
    		  {
    			  bundle.putFloat("offset", .5f); 
    		  }
    		  // A negative sweep steps the bar backwards.
    		  if(sweepAngle < 0)    			  
    			  bundle.putFloat("offset", -.5f);
    		  
    		  msg.setData(bundle);
    		  
    		  bar.ticker.sendMessage(msg);
      }
   }
   final void pauseAnimation() 
   {
	      bar.enabled = false;
   }
   final void resumeAnimation() 
   {
	      bar.enabled = true;

   }
   
   public void run()
   {
	   animateProgress();
   }
}
