/*
 * Dialog button listener whose click does nothing, so pressing the button only closes the dialog;
 * the click does not use the stored handler.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {

	final MapMessageHandler2 handler; 
	
	NoopClickListener(MapMessageHandler2 messageHandler)
	{
		handler = messageHandler; 
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {	    		
    		// do nothing
    }	    
}
