/*
 * Confirm button of the trial-account notice. It starts a login on the prompting listener's
 * activity with fixed trial credentials, password first as LoginButtonListener passes it, then
 * sets tabCount to 1.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * TrialPromptConfirmListener.java - 体验账号提示对话框按小确定按钮事件处理
 */
class TrialPromptConfirmListener implements DialogInterface.OnClickListener
{
    // TrialAccountPromptListener对象应用
    final TrialAccountPromptListener prompt;
    
    // 构造函数
    TrialPromptConfirmListener(TrialAccountPromptListener prompt)
    {
        this.prompt = prompt;
    }
    
    // 事件处理例程
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 使用体验账号登录
        this.prompt.activity.startLogin("123456", "18900000000"); 
        
        // 标签页
        AppConfig.tabCount=1;
    }
}
// _END CLASS TrialPromptConfirmListener_
