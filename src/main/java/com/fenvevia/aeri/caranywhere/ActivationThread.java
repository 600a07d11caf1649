/*
 * Sends a one-off remote activation request on a background thread. It reads the device id from
 * the telephony service and hashes it with MD5. That digest, the loaded key and the activity's
 * userId, temp, requestCode and num go to the web-service verify call.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

/**
 * ActivationThread.java - 激活验证线程
 */
class ActivationThread extends Thread
{
    // 当前的激活界面Activity引用
    final ActivationNew activity;
    
    // 构造函数
    ActivationThread(ActivationNew activity)
    {
        this.activity = activity;
    }
    
    // Web Service方式激活线程消息处理 
    @Override
    public void run()
    {
        // Any exception, from reading the device id to the network call, is caught here and the
        // thread ends without reporting anything.
        try
        {
            TelephonyManager telManager = (TelephonyManager)this.activity.getSystemService(
                  Context.TELEPHONY_SERVICE);
            String imeiCode = telManager.getDeviceId(); 
            
            // 计算MAC
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            byte[] key = AppConfig.loadKey();
            // The digest covers the device id's bytes in the platform default charset, giving 16
            // bytes; a null device id throws at getBytes and lands in the catch below.
            byte[] mac = md5Digest.digest(imeiCode.getBytes());
            
            // 远程激活
            WebServiceClient wsClient = new WebServiceClient();
            // The request code is sent as its decimal text, after the fixed "mobile" and "123456"
            // arguments and the constant 1.
            String response = wsClient.getVerifyDataByFunction("mobile", "123456", mac, 
                    this.activity.userId, this.activity.temp, 1, 
                    "" + this.activity.requestCode, key, this.activity.num);
            
            // 激活结果未被使用
            response.split(",")[0].equals("0");
        }
        catch(Exception ex)
        {
        }
    }
}
// _END CLASS ActivationThread_
