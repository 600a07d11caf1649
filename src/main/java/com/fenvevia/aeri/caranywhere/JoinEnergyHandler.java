/*
 * Runs on the UI thread and turns messages from background work into changes on the JoinEnergyCmpt
 * screen. Messages 0, 1 and 2 show the success, error and information dialogs. Each dialog is
 * built once and kept on the owner, and later messages only replace its message text. Message 3
 * hides the progress bar and shows either the web view or the status text, depending on the
 * owner's isLoading flag. Any other value is ignored.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class JoinEnergyHandler
  extends Handler
{
  final JoinEnergyCmpt owner;
  
  JoinEnergyHandler(JoinEnergyCmpt owner)
  {
    this.owner = owner;
  }
  
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    Bundle data = message.getData();
    // Case 3 is the only one that breaks out of the switch. Every other case returns, so the
    // visibility code below runs only for message 3.
    switch (message.what)
    {
    default: 
      return;
    case 0: 
      // This uses the same plus-one count that JoinEnergyConfirmListener later passes on. For
      // licence "A1" and sumUser "4", the text is info1 + "A1" + info2 + "5" + info3.
      String joinedText = this.owner.getString(R.string.jc_success_info1) + this.owner.carLicense + this.owner.getString(R.string.jc_success_info2) + (1 + Integer.parseInt(this.owner.sumUser)) + this.owner.getString(R.string.jc_success_info3);
      // The OK listener is attached only when the dialog is built. Later messages reuse the same
      // dialog and the same JoinEnergyConfirmListener.
      if (this.owner.warningDialog == null)
      {
        JoinEnergyCmpt cmpt = this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
        String okText = this.owner.getString(R.string.rankList_alertBtn);
        DialogInterface.OnClickListener listener = new JoinEnergyConfirmListener(this);
        cmpt.warningDialog = builder.setPositiveButton(okText, listener).create();
        this.owner.warningDialog.setIcon(R.drawable.down_arrow);
        this.owner.warningDialog.setTitle(R.string.jc_info_title);
      }
      this.owner.warningDialog.setMessage(joinedText);
      this.owner.warningDialog.show();
      // The tone plays only when the owner's promptShown flag is set. The dialog is shown either
      // way.
      if (this.owner.promptShown) {
        this.owner.helper.playTone(this.owner);
      }
      return;
    case 1: 
      String errorInfo = data.getString("errorInfo");
      // This dialog is cached like the success dialog, but its button only dismisses it, so the
      // screen stays open after an error.
      if (this.owner.confirmDialog == null)
      {
        JoinEnergyCmpt cmpt = this.owner;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
        String okText = this.owner.getString(R.string.rankList_alertBtn);
        DialogInterface.OnClickListener listener = new ErrorDismissListener(this);
        cmpt.confirmDialog = builder.setPositiveButton(okText, listener).create();
        this.owner.confirmDialog.setIcon(R.drawable.down_arrow);
        this.owner.confirmDialog.setTitle(R.string.errTitle_register);
      }
      this.owner.confirmDialog.setMessage(errorInfo);
      this.owner.confirmDialog.show();
      if (this.owner.promptShown) {
        this.owner.helper.playAlertTone(this.owner);
      }
      return;
    case 2: 
      String info = data.getString("info");
      int errorFlag = data.getInt("errorFlag");
      // This dialog is built without a button. A button is added below on every message, depending
      // on errorFlag.
      if (this.owner.errorDialog == null)
      {
        this.owner.errorDialog = new AlertDialog.Builder(this.owner).create();
        this.owner.errorDialog.setIcon(R.drawable.down_arrow);
        this.owner.errorDialog.setTitle(R.string.jc_info_title1);
      }
      // With flag 0, OK only dismisses the dialog. With flag 1, OK moves on to EnergyCompet. Any
      // other flag leaves whatever button an earlier message set, if any.
      if (errorFlag == 0) {
        this.owner.errorDialog.setButton(this.owner.getResources().getString(R.string.rankList_alertBtn), new InfoDismissListener(this));
      } else if (errorFlag == 1) {
        this.owner.errorDialog.setButton(this.owner.getResources().getString(R.string.rankList_alertBtn), new JoinEnergyInfoListener(this));
      }
      this.owner.errorDialog.setMessage(info);
      this.owner.errorDialog.show();
      return;
    case 3: 
      break;
    }
    // The progress bar is hidden in both branches. The isLoading flag then decides whether the web
    // view or the status text is shown.
    this.owner.progressBar.setVisibility(View.GONE);
    if (this.owner.isLoading)
    {
      this.owner.statusText.setVisibility(View.GONE);
      this.owner.webView.setVisibility(View.VISIBLE);
      // While the web view is showing, the root layout is not clickable. When the status text is
      // showing instead, it is made clickable.
      this.owner.rootLayout.setClickable(false);
      return;
    }
    this.owner.statusText.setVisibility(View.VISIBLE);
    this.owner.webView.setVisibility(View.GONE);
    this.owner.rootLayout.setClickable(true);
  }
}
