/*
 * Handles the OK button of a password dialog whose layout contains R.id.password_edit. The typed
 * text is stored in owner.password even when it is empty. Empty input sets the private mShowing
 * flag, declared on the dialog's direct superclass, to false through reflection, then posts
 * message 6 so the handler shows a toast. Non-empty input sets the flag back to true, dismisses
 * the dialog and starts owner.runSync.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	
	final CollisionWarning owner;
    private final View dialogView;
    PasswordConfirmListener(final CollisionWarning owner, View dialogView) { this.owner = owner; this.dialogView = dialogView; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText passwordEdit = (EditText)dialogView.findViewById(R.id.password_edit);
		
        //将EditText控件中的内容转换成字符串
        String input = passwordEdit.getText().toString();
        
        owner.password = input;
        
        if (input.equals("")) {
        	// keep the dialog open while the input is empty
        	try {
        	      // The lookup works only if the dialog's immediate superclass declares mShowing;
        	      // otherwise the exception is printed and the flag stays as it was.
        	      Field field = dialog.getClass().getSuperclass().getDeclaredField(
        	       "mShowing" );
        	      field.setAccessible( true );
        	      field.set(dialog, false);
        	    } catch (Exception e) {
        	      e.printStackTrace();
        	    }
        	
        	owner.messageHandler.sendEmptyMessage(6);
        }
        else {
        	// Must be restored here because an earlier empty attempt left the flag false, and
        	// dismiss relies on it.
        	try {
        	      Field field = dialog.getClass().getSuperclass().getDeclaredField(
        	       "mShowing" );
        	      field.setAccessible( true );
        	      field.set(dialog, true);
        	    } catch (Exception e) {
        	      e.printStackTrace();
        	    }
        	dialog.dismiss();
        	owner.runSync();
        }
	} 	
}
