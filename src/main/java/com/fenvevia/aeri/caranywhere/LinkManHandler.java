/*
 * Runs on the UI thread and shows the results of the contact update, which LinkManRequestThread
 * sends in, as dialogs on LinkManActivity. Message 1 shows an error and message 2 shows
 * information. Message 3 shows success, and that dialog's OK button closes the activity. Each
 * dialog is built once and kept on the activity, and later messages only change its text.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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
    // Sent by LinkManRequestThread for each of its three failure outcomes.
    case 1: 
      String errorTitle = data.getString("errorTitle");
      String errorInfo = data.getString("errorInfo");
      if (this.owner.roleAlert == null)
      {
        LinkManActivity activity = this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
        String okText = this.owner.getResources().getString(R.string.rankList_alertBtn);
        DialogInterface.OnClickListener listener = new LinkManErrorDismissListener(this);
        activity.roleAlert = builder.setPositiveButton(okText, listener).create();
        this.owner.roleAlert.setIcon(R.drawable.down_arrow);
        // The title is set only when the dialog is first built. LinkManRequestThread always sends
        // the same title resource.
        this.owner.roleAlert.setTitle(errorTitle);
      }
      this.owner.roleAlert.setMessage(errorInfo);
      this.owner.roleAlert.show();
      if (this.owner.promptShown) {
        this.owner.helper.playAlertTone(this.owner);
      }
      return;
    case 2: 
      // This case reads only "info" from the message data. The alert tone is not played here.
      if (this.owner.phoneAlert == null)
      {
        LinkManActivity activity = this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
        String okText = this.owner.getResources().getString(R.string.rankList_alertBtn);
        DialogInterface.OnClickListener listener = new LinkManInfoDismissListener(this);
        activity.phoneAlert = builder.setPositiveButton(okText, listener).create();
        this.owner.phoneAlert.setIcon(R.drawable.down_arrow);
        this.owner.phoneAlert.setTitle(R.string.contacts_info_title);
      }
      String info = data.getString("info");
      this.owner.phoneAlert.setMessage(info);
      this.owner.phoneAlert.show();
      return;
    case 3: 
      break;
    }
    // Success case, reached by falling out of the switch on message 3. Its OK button goes to
    // LinkManSuccessListener, which closes the activity.
    String successInfo = data.getString("successInfo");
    if (this.owner.nameAlert == null)
    {
      this.owner.nameAlert = new AlertDialog.Builder(this.owner).setPositiveButton(this.owner.getResources().getString(R.string.rankList_alertBtn), new LinkManSuccessListener(this)).create();
      this.owner.nameAlert.setIcon(R.drawable.down_arrow);
      this.owner.nameAlert.setTitle(R.string.succTitle_set);
    }
    this.owner.nameAlert.setMessage(successInfo);
    this.owner.nameAlert.show();
    if (this.owner.promptShown) {
      this.owner.helper.playTone(this.owner);
    }
  }
}
