/*
 * Checks the typed password with the web service on a background thread and posts the result to
 * LockActivity's handler. A first field of "0" sends message 0. "1" sends message 1 with the
 * second field as the code. Any other value sends nothing, and any exception sends message 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class LockVerifyThread
  extends Thread
{
  final LockActivity owner;
  
  LockVerifyThread(LockActivity owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    try
    {
      // The device ID is hashed with MD5 before it is sent, so the raw ID is not sent.
      String deviceId = ((TelephonyManager)this.owner.getSystemService("phone")).getDeviceId();
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      byte[] key = AppConfig.loadKey();
      WebServiceClient client = new WebServiceClient();
      // owner.prefsName holds the password text typed in PasswordConfirmListener2.
      String response = client.verifyPassword("mobile", "<service-password>", md5.digest(deviceId.getBytes()), this.owner.userId, this.owner.keyBytes, this.owner.prefsName, "100", key);
      String[] fields = response.split(",");
      // For "0", message 0 is sent and the loop below returns at once, so message 1 is never sent
      // as well.
      if (fields[0].equals("0")) {
        this.owner.handler.sendEmptyMessage(0);
      }
      // Returns unless the first field is "1". It never loops.
      while (!fields[0].equals("1")) {
        return;
      }
      Message message = new Message();
      Bundle bundle = new Bundle();
      bundle.putString("message", fields[1]);
      message.setData(bundle);
      message.what = 1;
      this.owner.handler.sendMessage(message);
      return;
    }
    catch (Exception e)
    {
      // Any failure, such as a missing device ID, a network error or a reply without a second
      // field, is reported as message 3, the network-error dialog.
      this.owner.handler.sendEmptyMessage(3);
      e.printStackTrace();
    }
  }
}
