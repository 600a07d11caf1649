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
        AppState.viewState = 0;
        AppState.tempCount = 0;
        AppState.isPaused=false; 
        AppState.isCancelled = false;
        AppState.isBound = false;
        AppState.isRunning = false;
        AppState.pendingNotify = 0;
        AppState.languageCode = 0;
        
        // 退出整套应用
        System.exit(0);
    }
}
// _END CLASS ExitAppListener2_
