/*
 * Same action attached to the status bar: starts MoreCarStatus with hevValues for carType 2 or
 * basicValues for carType 1 as "moreArr".
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenMoreStatusFromBarListener
  implements View.OnClickListener
{
  final GasCarStatus owner;

  OpenMoreStatusFromBarListener(GasCarStatus gascarstatus)
  {
    owner = gascarstatus;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(owner, MoreCarStatus.class);
    Bundle bundle = new Bundle();
    // If carType is neither 1 nor 2, the bundle stays empty and "moreArr" is absent.
    if (owner.carType == 2)
    {
      bundle.putIntArray("moreArr", owner.hevValues);
    }
    else if (owner.carType == 1)
    {
      bundle.putIntArray("moreArr", owner.basicValues);
    }
    intent.putExtras(bundle);
    owner.startActivity(intent);
  }
}
