/*
 * Validates the three activation fields entered on the owning ActivationNew screen and only then
 * asks that screen to submit. The trimmed texts are copied into the owner's serialNo, password and
 * confirmPass fields first, so submitActivation and any later code read those fields rather than
 * the widgets.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.Toast;

class ActivationNextListener
  implements View.OnClickListener
{
  final ActivationNew owner;
  
  ActivationNextListener(ActivationNew owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View view)
  {
    // Trimming happens before every length check, so an entry of only spaces counts as empty and
    // gets the empty-field prompt.
    this.owner.serialNo = this.owner.txtUserId.getText().toString().trim();
    this.owner.password = this.owner.txtPassword.getText().toString().trim();
    this.owner.confirmPass = this.owner.txtConfirm.getText().toString().trim();
    if (this.owner.serialNo.length() == 0)
    {
      Toast.makeText(this.owner, "请输入激活码", Toast.LENGTH_LONG).show();
      return;
    }
    // Only a minimum length of six characters is checked here: "12345" is rejected, while
    // "1234567" or "abcdef" pass.
    if (this.owner.serialNo.length() < 6)
    {
      Toast.makeText(this.owner, "激活码为6位数字", Toast.LENGTH_LONG).show();
      return;
    }
    if (this.owner.password.length() == 0)
    {
      Toast.makeText(this.owner, "请输入密码", Toast.LENGTH_LONG).show();
      return;
    }
    if (this.owner.password.length() < 6)
    {
      Toast.makeText(this.owner, "密码为6位数字", Toast.LENGTH_LONG).show();
      return;
    }
    if (this.owner.confirmPass.length() == 0)
    {
      Toast.makeText(this.owner, "请确认密码", Toast.LENGTH_LONG).show();
      return;
    }
    if (this.owner.confirmPass.length() < 6)
    {
      Toast.makeText(this.owner, "密码为6位数字", Toast.LENGTH_LONG).show();
      return;
    }
    // The two passwords are compared only after both have passed the length checks, so each
    // failing case shows exactly one toast and then returns.
    if (!this.owner.password.equals(this.owner.confirmPass))
    {
      Toast.makeText(this.owner, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
      return;
    }
    // Reached only when every check above has passed.
    this.owner.submitActivation();
  }
}
