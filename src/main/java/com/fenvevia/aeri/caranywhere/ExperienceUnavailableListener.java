/*
 * OK button listener for the no-permission dialog that LoginHandler shows on message 8; the click
 * does nothing, so the dialog just closes and the login screen stays.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * ExperienceUnavailableListener.java:用户没有权限对话框监听器
 */
class ExperienceUnavailableListener implements DialogInterface.OnClickListener
{
    // 当前的LoginHandler引用
    final LoginHandler loginHandler;
     
    // 构造函数
    ExperienceUnavailableListener(LoginHandler loginHandler)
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
// _END CLASS  ExperienceUnavailableListener_
