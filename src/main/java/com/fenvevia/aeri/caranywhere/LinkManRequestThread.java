package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.energy.LinkManClient;
import com.fenvevia.aeri.caranywhere.model.RankingItem;

/**
 * Sends the link-man record from a background thread and reports the outcome to the owner's
 * handler.
 */
class LinkManRequestThread
  extends Thread
{
  final LinkManActivity owner;
  
  LinkManRequestThread(LinkManActivity owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    // The index is turned into a string by concatenation before it is sent.
    RankingItem result = new LinkManClient().addOrUpdateLinkManInfo(this.owner, this.owner.imsiMd5, this.owner.userId, this.owner.commandPwd, "" + this.owner.index, this.owner.linkName, this.owner.linkRole, this.owner.linkTelephone, this.owner.sumUser);
    // The progress dialog is closed before any result message is posted.
    this.owner.progressDialog.dismiss();
    Message message = new Message();
    message.what = 1;
    Bundle bundle = new Bundle();
    // Results are checked in order. Null, not visible, and a nonzero score each post code 1 with
    // its own text. Only a zero score posts success.
    if (result == null)
    {
      bundle.putString("errorTitle", this.owner.getString(2131165816));
      bundle.putString("errorInfo", this.owner.getResources().getString(2131165758));
      message.setData(bundle);
      this.owner.handler.sendMessage(message);
      return;
    }
    if (!result.isVisible())
    {
      bundle.putString("errorTitle", this.owner.getString(2131165816));
      bundle.putString("errorInfo", this.owner.getResources().getString(2131165762));
      message.setData(bundle);
      this.owner.handler.sendMessage(message);
      return;
    }
    if (result.getScore() != 0)
    {
      bundle.putString("errorTitle", this.owner.getString(2131165816));
      // For a nonzero score, the error text comes from getRoleName applied to the result's
      // caption.
      bundle.putString("errorInfo", this.owner.getRoleName(result.getCaption()));
      message.setData(bundle);
      this.owner.handler.sendMessage(message);
      return;
    }
    Message successMessage = new Message();
    successMessage.what = 3;
    Bundle successBundle = new Bundle();
    // The success text contains the slot index between two resource strings.
    successBundle.putString("successInfo", this.owner.getString(2131165817) + this.owner.index + this.owner.getString(2131165818));
    successMessage.setData(successBundle);
    this.owner.handler.sendMessage(successMessage);
  }
}
