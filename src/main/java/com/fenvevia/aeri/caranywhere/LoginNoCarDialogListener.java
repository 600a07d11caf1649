/*
 * OK button listener for the no-car dialog shown in the single-car path of LoginHandler; its click
 * does nothing, so the dialog closes and the login screen stays.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * LoginNoCarDialogListener.java - 无车辆信息对话框监听器
 */
class LoginNoCarDialogListener implements DialogInterface.OnClickListener
{
    // 当前的LoginHandler引用
    final LoginHandler loginHandler;
    
    // 构造函数
    LoginNoCarDialogListener(LoginHandler loginHandler)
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
// _END CLASS LoginNoCarDialogListener_
