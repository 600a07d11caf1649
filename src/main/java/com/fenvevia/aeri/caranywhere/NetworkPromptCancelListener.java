/*
 * Negative button listener for LoginHandler's network-unavailable dialog; the click does nothing,
 * so the dialog closes and the login screen stays as it was.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * NetworkPromptCancelListener.java - 网络设置提示取消按钮事件监听器
 */
class NetworkPromptCancelListener implements DialogInterface.OnClickListener
{
    // 当前的LoginHandler引用
    final LoginHandler loginHandler;
    
    // 构造函数
    NetworkPromptCancelListener(LoginHandler loginHandler)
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
// _END CLASS NetworkPromptCancelListener_
