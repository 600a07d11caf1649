/*
 * Sends a car-info change request from a worker thread and reports the outcome to the
 * Settings_forget activity's handler. It hashes the phone's device ID with MD5 and loads a key
 * through AppConfig. It passes both, with the activity's stored account fields, to
 * WebServiceClient.modifyCarInfoService. The comma-separated reply chooses the message: a leading
 * "0" sends empty message 0, a leading "1" sends message 1 with the second field under "message",
 * and any exception sends message 3.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;

class DeviceAuthThread extends Thread {
   final Settings_forget activity;    // 关联的 Settings_forget 实例引用

    /**
     * 构造函数：接收关联的 Settings_forget 实例
     *
     * @param activity Settings_forget 实例引用
     */
    DeviceAuthThread(Settings_forget activity) {
        super();
        this.activity = activity;
       
    }

    /**
     * 线程执行逻辑：
     * - 获取设备的IMEI并计算MD5摘要
     * - 调用WebServiceClient的modifyCarInfoService方法
     * - 解析返回的结果
     * - 根据返回的结果，发送不同的消息到主线程更新UI
     */
    @Override
    public void run() {
    		
        try {
            // A missing phone permission, a null device ID or a null reply all throw inside this
            // try and end up as message 3.
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // 获取IMEI号
            String imei = tm.getDeviceId();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] mdBytes = md5.digest(imei.getBytes());

            WebServiceClient ws = new WebServiceClient();
            String result = "";
        	byte[] tgKey = AppConfig.loadKey();
        	String carinfo = ws.modifyCarInfoService("mobile", "123456", mdBytes,  activity.userId, activity.accountBytes, activity.accountKey, activity.firstValue, activity.fourthValue, activity.secondValue, activity.requestCode+"", tgKey);
        	
            result = carinfo;
            // Only the first field is tested; for example "1,text" gives message 1 carrying
            // "text", while a leading "2" matches neither branch and posts nothing.
            String[] rtn = result.split(",");
            if (rtn[0].equals("0")) {
                activity.handler.sendEmptyMessage(0);
            } else if (rtn[0].equals("1")) {
                Message m = new Message();
                Bundle b = new Bundle();
                b.putString("message", rtn[1]);
                m.setData(b);
                m.what = 1;
                activity.handler.sendMessage(m);
            }
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(3);
            e.printStackTrace();
        }
    }
}
