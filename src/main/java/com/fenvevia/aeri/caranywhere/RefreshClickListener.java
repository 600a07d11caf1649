/*
 * Click handler that only asks GasCarStatus to show its notice dialog through showNoticeDialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class RefreshClickListener
  implements View.OnClickListener
{
  final GasCarStatus owner;

  RefreshClickListener(GasCarStatus gascarstatus)
  {
    owner = gascarstatus;
  }

  public void onClick(View view)
  {
    owner.showNoticeDialog();
  }
}
