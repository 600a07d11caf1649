/*
 * Dialog button listener holding a LoginActivity; its click handler is empty, so the dialog just
 * closes on press.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * LoginDialogListener.java - 登录对话框监听器
 */
class LoginDialogListener implements DialogInterface.OnClickListener
{
    // 当前的LoginActivity引用
    final LoginActivity activity;
    
    // 构造函数
    LoginDialogListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    // 事件处理例程实现
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 空函数体
    }
}
// _END CLASS LoginDialogListener_
