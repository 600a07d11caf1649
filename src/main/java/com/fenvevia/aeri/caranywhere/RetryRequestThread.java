/*
 * Runs after the retry button of the network-error dialog. It hashes the device ID with MD5 and
 * calls aesDredgeOrCancelGpsService with function value 1 and the map view's limit, then reports
 * to mapView.uiHandler. The reply is comma-separated, and its first field is an integer status.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 线程类：重试请求线程。
 * 功能：在后台线程中发送GPS服务请求，处理请求结果。
 */
class RetryRequestThread extends Thread {
    final RetryDialogListener parent;  // 父监听器引用

    /**
     * 构造函数：初始化父监听器。
     *
     * @param parent 父监听器
     */
    RetryRequestThread(RetryDialogListener parent){
        super();
        this.parent = parent;  // 初始化父监听器
    }

    /**
     * 线程运行方法：在后台线程中执行GPS服务请求。
     */
    public void run() {
        // 获取设备的IMEI号码
        TelephonyManager tm = (TelephonyManager) parent.handler.mapView.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();  // 获取设备IMEI号码
        MessageDigest md5 = null;  // MD5消息摘要对象
        try {
            md5 = MessageDigest.getInstance("MD5");  // 获取MD5实例
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();  // 捕获并打印异常
        }
        byte[] mdBytes = md5.digest(imei.getBytes());  // 生成MD5摘要
        
        // 创建WebService客户端对象
        WebServiceClient ws = new WebServiceClient();
        String result = "";
        // The AppConfig key and ShowMapView's static keyBytes are both passed straight to the
        // service call.
        byte[] tgKey = AppConfig.loadKey();  // 加载加密密钥
        // 调用GPS服务
        result = ws.aesDredgeOrCancelGpsService("mobile", "123456", mdBytes, parent.handler.mapView.userId, ShowMapView.keyBytes, 1, parent.handler.mapView.limit+"", tgKey);
        
        String[] rtn = null;  // 返回结果数组
        int isDredge = -1;  // 请求结果标识
        if (result != null) {
            rtn = result.split(",");  // 将返回结果拆分为数组
            // A non-numeric first field throws NumberFormatException, which nothing here catches,
            // so the thread ends without sending a message.
            isDredge = Integer.parseInt(rtn[0]);  // 解析请求结果标识
            // 输出日志，显示请求结果标识
            Log.e("isdredgeisdredgeisdredge", isDredge+"");
        
            // Status 0 goes out as message 0. Any other status, for example "3,busy", stores
            // "busy" in extraText and sends 1; extraText becomes "" when there is no second field.
            if (isDredge == 0) {
                // 如果请求结果标识为0，则表示开通GPS服务成功
                parent.handler.mapView.uiHandler.sendEmptyMessage(isDredge);
            } else {
                // 否则记录返回的错误描述
                parent.handler.mapView.extraText = rtn.length > 1 ? rtn[1] : "";  // 解析额外文本信息
                // 输出日志，显示额外文本信息
                Log.e("dredgeGPSResultdes", parent.handler.mapView.extraText+"");
                parent.handler.mapView.uiHandler.sendEmptyMessage(1);  // 发送消息到UI线程
            }
        } else {
            // 无返回结果时提示请求失败
            parent.handler.mapView.uiHandler.sendEmptyMessage(6);
        }
    }
}
