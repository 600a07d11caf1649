/*
 * Sends the contact entry from LinkManActivity to the server on a background thread. The result is
 * reported to the activity's handler as one message: what 1 with an error title and text, or what
 * 3 with success text. The progress dialog is dismissed before the result is checked.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

import com.fenvevia.aeri.caranywhere.energy.LinkManClient;
import com.fenvevia.aeri.caranywhere.model.RankingItem;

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
    // A blocking network call. The slot index is turned into a string, so an index of 2 is sent as
    // "2".
    RankingItem result = new LinkManClient().addOrUpdateLinkManInfo(this.owner, this.owner.imsiMd5, this.owner.userId, this.owner.commandPwd, "" + this.owner.index, this.owner.linkName, this.owner.linkRole, this.owner.linkTelephone, this.owner.sumUser);
    // Dismissed on every path, including all three failures, before any message is sent.
    this.owner.progressDialog.dismiss();
    Message message = new Message();
    message.what = 1;
    Bundle bundle = new Bundle();
    // A null result is reported with the ranking_info1 text.
    if (result == null)
    {
      bundle.putString("errorTitle", this.owner.getString(R.string.linkman_info5));
      bundle.putString("errorInfo", this.owner.getResources().getString(R.string.ranking_info1));
      message.setData(bundle);
      this.owner.handler.sendMessage(message);
      return;
    }
    // A result that is not visible is reported with the ranking_info5 text.
    if (!result.isVisible())
    {
      bundle.putString("errorTitle", this.owner.getString(R.string.linkman_info5));
      bundle.putString("errorInfo", this.owner.getResources().getString(R.string.ranking_info5));
      message.setData(bundle);
      this.owner.handler.sendMessage(message);
      return;
    }
    // Any non-zero score counts as failure. The error text is the activity's role name for the
    // result's caption.
    if (result.getScore() != 0)
    {
      bundle.putString("errorTitle", this.owner.getString(R.string.linkman_info5));
      bundle.putString("errorInfo", this.owner.getRoleName(result.getCaption()));
      message.setData(bundle);
      this.owner.handler.sendMessage(message);
      return;
    }
    // A new message is used for success because the failure message above already has what set to
    // 1. The text is succ_info1, the index, then succ_info2.
    Message successMessage = new Message();
    successMessage.what = 3;
    Bundle successBundle = new Bundle();
    successBundle.putString("successInfo", this.owner.getString(R.string.linkman_succ_info1) + this.owner.index + this.owner.getString(R.string.linkman_succ_info2));
    successMessage.setData(successBundle);
    this.owner.handler.sendMessage(successMessage);
  }
}
