/*
 * Forwards a click on the LinkManActivity action button to that activity's submitForm.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class LinkManActionListener
  implements View.OnClickListener
{
  final LinkManActivity owner;
  
  LinkManActionListener(LinkManActivity owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    this.owner.submitForm();
  }
}
