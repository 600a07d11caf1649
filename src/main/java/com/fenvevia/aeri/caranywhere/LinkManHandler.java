package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Shows link-man results on the UI thread. Code 1 is an error, 2 is info and 3 is success. Any
 * other code is ignored.
 */
class LinkManHandler
  extends Handler
{
  final LinkManActivity owner;
  
  LinkManHandler(LinkManActivity owner)
  {
    this.owner = owner;
  }
  
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    Bundle data = message.getData();
    switch (message.what)
    {
    default: 
      return;
    case 1: 
      String errorTitle = data.getString("errorTitle");
      String errorInfo = data.getString("errorInfo");
      // The title is set only when the dialog is first built. Later errors change only the
      // message, so they keep the first title.
      if (this.owner.roleAlert == null)
      {
        LinkManActivity activity = this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
        String okText = this.owner.getResources().getString(2131165736);
        DialogInterface.OnClickListener listener = new LinkManErrorDismissListener(this);
        activity.roleAlert = builder.setPositiveButton(okText, listener).create();
        this.owner.roleAlert.setIcon(2130837624);
        this.owner.roleAlert.setTitle(errorTitle);
      }
      this.owner.roleAlert.setMessage(errorInfo);
      this.owner.roleAlert.show();
      // The alert tone plays only while promptShown is set.
      if (this.owner.promptShown) {
        this.owner.helper.playAlertTone(this.owner);
      }
      return;
    case 2: 
      // The info dialog is cached and reused. Only its message changes from call to call.
      if (this.owner.phoneAlert == null)
      {
        LinkManActivity activity = this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
        String okText = this.owner.getResources().getString(2131165736);
        DialogInterface.OnClickListener listener = new LinkManInfoDismissListener(this);
        activity.phoneAlert = builder.setPositiveButton(okText, listener).create();
        this.owner.phoneAlert.setIcon(2130837624);
        this.owner.phoneAlert.setTitle(2131165801);
      }
      String info = data.getString("info");
      this.owner.phoneAlert.setMessage(info);
      this.owner.phoneAlert.show();
      return;
    // Code 3 leaves the switch and shows the success dialog below.
    case 3: 
      break;
    }
    String successInfo = data.getString("successInfo");
    if (this.owner.nameAlert == null)
    {
      // Confirming success runs LinkManSuccessListener, which closes the screen.
      this.owner.nameAlert = new AlertDialog.Builder(this.owner).setPositiveButton(this.owner.getResources().getString(2131165736), new LinkManSuccessListener(this)).create();
      this.owner.nameAlert.setIcon(2130837624);
      this.owner.nameAlert.setTitle(2131165677);
    }
    this.owner.nameAlert.setMessage(successInfo);
    this.owner.nameAlert.show();
    if (this.owner.promptShown) {
      this.owner.helper.playTone(this.owner);
    }
  }
}
