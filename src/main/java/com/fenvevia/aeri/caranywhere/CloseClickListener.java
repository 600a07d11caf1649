/*
 * Finishes the owning GesturePassWord activity when the view it is attached to is clicked.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final GesturePassWord owner;

  CloseClickListener(GesturePassWord gesturepassword)
  {
    owner = gesturepassword;
  }

  public void onClick(View view)
  {
	owner.finish();
  }
}
