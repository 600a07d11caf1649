/*
 * Runs a 60-second countdown on a background thread and reports each step to the Settings_forget
 * activity's handler. About once a second it posts message 9 carrying the remaining count plus a
 * suffix string. When the count reaches zero it posts message 10 carrying the resend text.
 * activity.handler is read on every send, so it must be non-null before run starts.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Bundle;
import android.os.Message;

public class CountdownRunnable2 implements Runnable {
   final Settings_forget activity;    // 关联的上下文
    private int secondsLeft;  // 剩余秒数

    /**
     * 构造函数，初始化倒计时的秒数
     *
     * @param activity 当前的 Settings_forget 实例引用
     */
    public CountdownRunnable2(Settings_forget activity) {
        this.activity = activity;
        this.secondsLeft = 60;  // 设置初始倒计时为 60 秒
    }

    @Override
    public void run() {
        // 当剩余秒数大于0时循环
        while (secondsLeft > 0) {
            try {
                // 创建消息对象，并通过 Handler 更新 UI
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // 将剩余秒数存入消息中
                bundle.putString("message", secondsLeft-- + activity.getString(R.string.countdown_seconds_suffix));
                msg.setData(bundle);
                msg.what = 9;  // 消息类型 9 表示更新倒计时
                activity.handler.sendMessage(msg);  // 发送消息到主线程更新 UI
                Thread.sleep(1000);  // 线程暂停1秒
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 倒计时结束后，发送消息通知主线程
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("message", activity.getString(R.string.countdown_resend_code));
        msg.setData(bundle);
        msg.what = 10;  // 消息类型 10 表示倒计时结束
        activity.handler.sendMessage(msg);  // 发送消息到主线程更新 UI
    }
}
