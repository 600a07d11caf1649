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
    this.owner.activationCode = this.owner.userIdField.getText().toString().trim();
    this.owner.deviceCode = this.owner.passwordField.getText().toString().trim();
    this.owner.serialNumber = this.owner.confirmField.getText().toString().trim();
    if (this.owner.activationCode.length() == 0)
    {
      Toast.makeText(this.owner, "请输入激活码", 1).show();
      return;
    }
    if (this.owner.activationCode.length() < 6)
    {
      Toast.makeText(this.owner, "激活码为6位数字", 1).show();
      return;
    }
    if (this.owner.deviceCode.length() == 0)
    {
      Toast.makeText(this.owner, "请输入密码", 1).show();
      return;
    }
    if (this.owner.deviceCode.length() < 6)
    {
      Toast.makeText(this.owner, "密码为6位数字", 1).show();
      return;
    }
    if (this.owner.serialNumber.length() == 0)
    {
      Toast.makeText(this.owner, "请确认密码", 1).show();
      return;
    }
    if (this.owner.serialNumber.length() < 6)
    {
      Toast.makeText(this.owner, "密码为6位数字", 1).show();
      return;
    }
    if (!this.owner.deviceCode.equals(this.owner.serialNumber))
    {
      Toast.makeText(this.owner, "两次输入的密码不一致", 1).show();
      return;
    }
    this.owner.submitActivation();
  }
}
