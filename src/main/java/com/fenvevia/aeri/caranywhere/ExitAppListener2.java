/*
 * Handles the exit button. It resets the static AppConfig flags and counters shared across screens
 * to zero or false, then ends the whole process with System.exit(0), so nothing after that call
 * runs.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * 退出应用对话框监听器
 */
class ExitAppListener2 implements DialogInterface.OnClickListener
{
    // 当前LoginActivity引用
    final LoginActivity activity;
    
    // 构造函数
    ExitAppListener2(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    // 事件处理例程
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AppConfig.viewState = 0;
        AppConfig.tempCount = 0;
        AppConfig.isPaused=false; 
        AppConfig.pinAccepted = false;
        AppConfig.isBound = false;
        AppConfig.isRunning = false;
        AppConfig.pendingNotify = 0;
        AppConfig.pendingRequest = 0;
        
        // 退出整套应用
        System.exit(0);
    }
}
// _END CLASS ExitAppListener2_
