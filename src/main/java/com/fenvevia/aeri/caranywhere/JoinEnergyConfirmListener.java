/*
 * Runs when the join-success dialog is confirmed. It sets AppConfig.isEnabled, passes the
 * JoinEnergyCmpt screen's car and user data to EnergyCompet, and then closes that screen.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class JoinEnergyConfirmListener
  implements DialogInterface.OnClickListener
{
  final JoinEnergyHandler owner;
  
  JoinEnergyConfirmListener(JoinEnergyHandler owner)
  {
    this.owner = owner;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // This flag is set before the next screen starts, so EnergyCompet can already read it when it
    // starts.
    AppConfig.isEnabled = true;
    Intent intent = new Intent();
    intent.setClass(this.owner.owner, EnergyCompet.class);
    Bundle bundle = new Bundle();
    bundle.putString("carLicense", this.owner.owner.carLicense);
    bundle.putString("autoStyle", this.owner.owner.autoStyle);
    bundle.putString("vin", this.owner.owner.vin);
    // The count passed on is one higher than the stored one, so that it includes this join: a
    // stored "4" is sent as "5". Integer.parseInt throws if sumUser is not a whole number.
    bundle.putString("sumUser", "" + (1 + Integer.parseInt(this.owner.owner.sumUser)));
    bundle.putInt("joinTab", 1);
    bundle.putString("userID", this.owner.owner.userId);
    bundle.putString("version", this.owner.owner.version);
    bundle.putInt("periodno", 3);
    bundle.putString("periodNo", this.owner.owner.periodNo);
    bundle.putString("time", this.owner.owner.time);
    intent.putExtras(bundle);
    this.owner.owner.startActivity(intent);
    this.owner.owner.finish();
  }
}
