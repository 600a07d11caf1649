/*
 * Closes the owning LinkManActivity when its back button is clicked, writing an error-level log
 * entry first.
 */
package com.fenvevia.aeri.caranywhere;

import android.util.Log;
import android.view.View;

class BackButtonListener
  implements View.OnClickListener
{
  final LinkManActivity owner;
  
  BackButtonListener(LinkManActivity owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    Log.e("back_Button", "back_Button");
    this.owner.finish();
  }
}
