/*
 * Dialog button listener bound to a LoginActivity whose click handler is empty, so a press only
 * closes the dialog by the standard AlertDialog behaviour.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * LoginActivityDialogListener.java - 弹出提示框事件处理
 */
class LoginActivityDialogListener implements DialogInterface.OnClickListener
{
    // 当前的LoginActivity引用
    final LoginActivity activity;
    
    // 构造函数
    LoginActivityDialogListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    // 事件处理例程实现
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
    
}
// _END CLASS LoginActivityDialogListener_
