/*
 * Runs on the looper of the thread that created it. It turns the codes posted by the query and
 * update threads into screen changes on CollisionWarning. Codes 0 and 5 fill or clear the two
 * contact rows from owner.phoneNumbers, 3 refreshes the notify icon, 6 shows a toast, and 1, 2, 4,
 * 7 and 8 show dialogs. firstDialog is built once, by whichever of cases 1, 4, 7 or 8 runs first,
 * and is then reused. Its listener and title therefore carry over from earlier cases unless the
 * current case sets them again.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.model.ContactInfo;

class WarningMessageHandler extends Handler {
	
	final CollisionWarning owner;
	
	WarningMessageHandler(final CollisionWarning owner) { this.owner = owner; }
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		
		switch (msg.what) {		
		// Needs at least one entry. With one entry only the first row is filled. With two or more,
		// the first two entries fill both rows and any others are ignored.
		case 0:	
			if (owner.phoneNumbers.size() == 1) {
				owner.label1.setVisibility(View.VISIBLE);
				owner.phoneText.setVisibility(View.VISIBLE);
				ContactInfo info1 = (ContactInfo) owner.phoneNumbers.get(0);
				owner.titleText.setText(info1.getEmail());
				owner.icon2.setVisibility(View.VISIBLE);
				owner.label1.setText(info1.getName());
				owner.phoneText.setText(info1.getPhone());
			}
			
			if(owner.phoneNumbers.size()>1) {
				owner.label1.setVisibility(View.VISIBLE);
				owner.phoneText.setVisibility(View.VISIBLE);
				owner.label2.setVisibility(View.GONE);
				owner.label3.setVisibility(View.VISIBLE);
				owner.actionButton.setVisibility(View.VISIBLE);			
				owner.layout3.setVisibility(View.VISIBLE);
				
				ContactInfo contact, finalContact = null, otherContact = null;
				
				contact = (ContactInfo) owner.phoneNumbers.get(0);
				ContactInfo temp = (ContactInfo) owner.phoneNumbers.get(1);

				// 优先级不是 1、2 时按列表顺序显示
				finalContact = contact;
				otherContact = temp;
				
				// Only the pair with priority 2 followed by priority 1 is swapped. For example,
				// (2,1) shows the second entry in the first row, while (1,2), (2,2) or (3,1) keep
				// list order.
				if ((contact.getPriority() == 2) && (temp.getPriority() == 1)) {
					finalContact = temp;
					otherContact = contact;
				}
				
				owner.titleText.setText(finalContact.getEmail());
				owner.icon2.setVisibility(View.VISIBLE);
				owner.label1.setText(finalContact.getName());
				owner.phoneText.setText(finalContact.getPhone());			
				owner.label3.setText(otherContact.getEmail());
				
    			owner.label4.setText(otherContact.getName());
    			owner.secondPhoneText.setText(otherContact.getPhone());
			}
			
	    	// The success tone plays only when promptEnabled is set. The error cases play
	    	// playAlertTone instead.
	    	if (owner.promptEnabled)
	    		owner.codecHelper.playTone(owner);
			break;
		case 1:
			String text = bundle.getString("errorInfo");
						
			// The retry listener and the ranking_failed title are set only when this case builds
			// the dialog. If case 4 built it first, OK here only dismisses, and the title stays
			// whatever case 4 last set.
			if (owner.firstDialog == null) {
        		owner.firstDialog = new AlertDialog.Builder(owner)        		
	       	                      .setPositiveButton(owner.getResources().getString(R.string.ok_button_text),
	                			new ErrorRetryListener(this))
	                   			  .create();   
        		owner.firstDialog.setIcon(R.drawable.icon);
        		owner.firstDialog.setTitle(owner.getString(R.string.ranking_failed));
			}			   
        	
			owner.firstDialog.setMessage(text);
			
    		owner.firstDialog.show();
    		
        	if (owner.promptEnabled)
        		owner.codecHelper.playAlertTone(owner);        	
			break;
		case 2:
			if (owner.secondDialog == null) {
        		owner.secondDialog = new AlertDialog.Builder(owner)        		
	       	                      .setPositiveButton(owner.getResources().getString(R.string.ok_button_text),
	                			new InfoDialogOkListener(this))
	                   			  .create();   
        		owner.secondDialog.setIcon(R.drawable.icon);
        		owner.secondDialog.setTitle(R.string.password_notice_title);
			}			   
        	
			// The message text is read from the bundle under the key info. secondDialog is built
			// once with the fixed password notice title.
			String result = bundle.getString("info");
			
			owner.secondDialog.setMessage(result);
			
			owner.secondDialog.show();	        	
			break;
			
		// set notification after success
		case 3:			
			owner.updateIcon();
			
	        	if (owner.promptEnabled)
	        		owner.codecHelper.playTone(owner);	            	
			break;
		case 4:
			if (owner.firstDialog == null) {
	    		owner.firstDialog = new AlertDialog.Builder(owner)        		
                                  .setPositiveButton(owner.getResources().getString(R.string.ok_button_text),
            			  new ErrorDialogOkListener(this)).create();
	    		owner.firstDialog.setIcon(R.drawable.icon);
			}			   
			
			// The title and text come from the bundle on every call. If case 1, 7 or 8 built
			// firstDialog, its OK button keeps that case's listener, for example retrying
			// saveNotifySetting or going back to login.
			String errorTitle = bundle.getString("errorTitle");
			String errorMessage = bundle.getString("errorInfo");
			owner.firstDialog.setTitle(errorTitle);			
			owner.firstDialog.setMessage(errorMessage);
        	owner.firstDialog.show();			
        	
	    	if (owner.promptEnabled)
	    		owner.codecHelper.playAlertTone(owner);
			break;
        case 5:
        	// Removes index 1, so phoneNumbers must hold at least two entries. The second row is
        	// then cleared and label2 is shown in its place.
        	owner.phoneNumbers.remove(1);
        	owner.label3.setText("");
        	owner.label4.setText("");
        	owner.secondPhoneText.setText("");
			owner.label2.setVisibility(View.VISIBLE);
			owner.label3.setVisibility(View.GONE);
			owner.actionButton.setVisibility(View.GONE);			
			owner.layout3.setVisibility(View.GONE);
			
	    	if (owner.promptEnabled)
	    		owner.codecHelper.playTone(owner);           		
        	break;        	
        case 6:
        	Toast.makeText(owner, owner.getResources().getString(R.string.password_empty), Toast.LENGTH_LONG).show();        	
        	break;
        case 7:
            if (owner.firstDialog == null) {
                owner.firstDialog = new AlertDialog.Builder(owner)
                                          .setPositiveButton(owner.getResources().getString(R.string.ok_button_text),
                        new LogoutConfirmListener(this))
                                          .create();
                owner.firstDialog.setIcon(R.drawable.icon);
                owner.firstDialog.setTitle(owner.getString(R.string.ranking_failed));
            }

            // setButton replaces the positive listener on every call, so OK leads to
            // LogoutConfirmListener even when case 1 or 4 built the dialog. The ranking_failed
            // title, however, is set only if this case built it.
            owner.firstDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    owner.getResources().getString(R.string.ok_button_text),
                    new LogoutConfirmListener(this));

            String message = owner.getResources().getString(R.string.login_again);
            owner.firstDialog.setMessage(message);
            owner.firstDialog.show();

            if (owner.promptEnabled)
                owner.codecHelper.playAlertTone(owner);
            break;

        case 8:
            if (owner.firstDialog == null) {
                owner.firstDialog = new AlertDialog.Builder(owner)
                        .setPositiveButton(owner.getResources().getString(R.string.ok_button_text),
                                new LogoutCancelListener(this))
                        .create();
                owner.firstDialog.setIcon(R.drawable.icon);
                owner.firstDialog.setTitle(owner.getString(R.string.ranking_failed));
            }

            // As in case 7, the positive listener is replaced each time. Here OK leads to
            // LogoutCancelListener, and the dialog shows the err_register text.
            owner.firstDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    owner.getResources().getString(R.string.ok_button_text),
                    new LogoutCancelListener(this));

            String message2 = owner.getResources().getString(R.string.err_register);
            owner.firstDialog.setMessage(message2);
            owner.firstDialog.show();

            if (owner.promptEnabled)
                owner.codecHelper.playAlertTone(owner);
            break;
		}
	}
	
}
