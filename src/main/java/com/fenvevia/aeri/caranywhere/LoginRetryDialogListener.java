/*
 * OK button listener for the no-car dialog in LoginHandler's multi-car path; its click is empty,
 * so the user stays on the login screen to log in again.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * LoginRetryDialogListener.java - 重新登录对话框监听器
 */
class LoginRetryDialogListener implements DialogInterface.OnClickListener
{
    // 当前的LoginHandler引用
    final LoginHandler loginHandler;
    
    // 构造函数
    LoginRetryDialogListener(LoginHandler loginHandler)
    {
        this.loginHandler = loginHandler;
    }
    
    // 事件处理例程实现
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 空函数体
    }
}
// _END CLASS LoginRetryDialogListener_
