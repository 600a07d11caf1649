/*
 * Opens MoreCarStatus with the owner's status values under "moreArr": hevValues when carType is 2,
 * basicValues when it is 1.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenMoreStatusClickListener
  implements View.OnClickListener
{
  final GasCarStatus owner;

  OpenMoreStatusClickListener(GasCarStatus gascarstatus)
  {
    owner = gascarstatus;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(owner, MoreCarStatus.class);
    Bundle bundle = new Bundle();
    // With any other carType no array is put, so MoreCarStatus receives an empty bundle.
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
