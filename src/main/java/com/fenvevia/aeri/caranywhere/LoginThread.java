/*
 * Performs the login on a background thread. It hashes the password with SHA-1 into a mixed-case
 * hex string, hashes the device id with MD5, and sends both with the loaded key to the web
 * service. On status 0 it stores the user id, notify flag and car list. When that list is
 * non-empty, it keeps the first car's url bytes and page type and posts 0 to loginHandler. Any
 * other status posts 1, and any exception posts 3. After status 0 it also calls
 * resetPasswordService with the same device digest and key.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;
import com.fenvevia.aeri.caranywhere.model.RecordDetail;
import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

import java.security.MessageDigest;

/**
 * 登录线程
 */
class LoginThread extends Thread {
    // 获取当前的Activity
    final LoginActivity activity;
    
    // 用户名和密码
    private final String username;
    private final String password;
    
    // 构造函数  
    LoginThread(LoginActivity activity, String username, String pwd) {
        this.activity = activity;
        this.username = username;
        this.password = pwd;
    }
        
    // 在线程中执行验证操作
    @Override
    public void run() {
        try {
            RecordDetail respose = new RecordDetail();
            
            // ASCII encoding turns each non-ASCII character into '?' before hashing, so such
            // passwords hash as if they held question marks.
            byte[] bytePwd = this.password.getBytes("ASCII");

            // 计算摘要
            String pwdDigest = "";
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            sha1Digest.update(bytePwd);
            byte[] digestBytes = sha1Digest.digest();
            
            // 转换成十六进制字符串，偶数位大写，奇数位小写
            for (int i = 0; i < digestBytes.length; i++) {
                // Each byte is written without zero padding, in upper case at even indexes and
                // lower case at odd ones. Bytes 0xAB, 0x0C give "AB" then "c", so the result can
                // be shorter than 40 characters.
                if (i % 2 == 0)
                    pwdDigest += Integer.toHexString(digestBytes[i] & 0xFF).toUpperCase();
                else 
                    pwdDigest += Integer.toHexString(digestBytes[i] & 0xFF).toLowerCase();                
            }   
         
            // 修改password
            activity.password = pwdDigest;
            
            TelephonyManager telManager
                    = (TelephonyManager)this.activity.getSystemService(Context.TELEPHONY_SERVICE);
            // A null device id makes getBytes below throw, which ends in the catch and message 3.
            String imeiCode = telManager.getDeviceId();
            
            // 计算MAC
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            byte[] key = AppConfig.loadKey();
            // The MAC is the 16-byte MD5 of the device id in the default charset, the same form
            // ActivationThread computes.
            byte[] mac = md5Digest.digest(imeiCode.getBytes());
                
            // 登录验证
            WebServiceClient wsClient = new WebServiceClient();
            // The server gets the hex digest, not the plain password, along with the fixed "100"
            // argument.
            respose = wsClient.authenticationLogin("mobile", "123456", mac, this.username,
                    pwdDigest, "100", key);
            
            // 验证成功的情况
            if (respose.getStatus() == 0) {
                // 用户代码
                this.activity.userId = respose.getCode();
                
                // 消息通知标志
                this.activity.notifyFlag = respose.getCount();
                
                // 车辆列表
                AppConfig.cars = respose.getEntries();

                // An empty list posts nothing to the handler; the loading dialog is closed through
                // runOnUiThread instead, since dialogs and toasts must be handled on the UI
                // thread.
                if (AppConfig.cars.size() != 0) {
                    ScreenConfig screenConfig = AppConfig.cars.get(0);
                    // secretBytes come from the first car's url in the default charset and are
                    // passed to resetPasswordService below.
                    this.activity.secretBytes = screenConfig.getUrl().getBytes();
                    this.activity.pageType = screenConfig.getOffsetX();
                
                    this.activity.loginHandler.sendEmptyMessage(0);
                } else {
                    // Toast只能在UI线程中显示
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            activity.loadingDialog.dismiss();
                            Toast.makeText(activity, "车辆列表为空", Toast.LENGTH_LONG).show();
                        }
                    });
                }         
                
                // This runs after message 0 has been posted, so the UI may already be changing
                // screens; if it throws, message 3 is posted as well.
                wsClient.resetPasswordService("mobile", "123456", mac, this.activity.userId,
                        this.activity.secretBytes, imeiCode, "0", "6", key);                
            }
            // 验证失败情况
            else {
                String errorMsg = respose.getName();
                
                // 消息提示
                this.activity.loginHandler.sendEmptyMessage(1);
            }
        }
        // 服务调用出现异常情况
        catch (Exception ex) {
// Every failure in this method, from hashing to the network, is logged and reported as code 3.
Log.e( "ee", ex.toString() );
            this.activity.loginHandler.sendEmptyMessage(3);
        }
    }
}
// _END CLASS LoginThread_
