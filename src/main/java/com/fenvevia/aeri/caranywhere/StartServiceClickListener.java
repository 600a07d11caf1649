/*
 * Starts IServiceNew with ActivationNew's bundle as extras, then finishes ActivationNew so Back
 * does not return to it.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.view.View;

class StartServiceClickListener
  implements View.OnClickListener
{
  final ActivationNew owner;

  StartServiceClickListener(ActivationNew activationnew)
  {
    owner = activationnew;
  }

  public void onClick(View view)
  {
    Intent serviceIntent = new Intent();
    serviceIntent.setClass(owner, IServiceNew.class);
    serviceIntent.putExtras(owner.bundle);
    owner.startActivity(serviceIntent);
    owner.finish();
  }
}
