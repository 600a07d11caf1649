/*
 * OK button listener for the wrong username-or-password dialog that LoginHandler shows on message
 * 1; the click does nothing, leaving the user on the login screen to retry.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * LoginFailedDialogListener.java - 用户名密码不匹配对话框监听器
 */
class LoginFailedDialogListener implements DialogInterface.OnClickListener
{
    // 当前的LoginHandler引用
    final LoginHandler loginHandler;
    
    // 构造函数
    LoginFailedDialogListener(LoginHandler loginHandler)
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
// _END CLASS LoginFailedDialogListener_
