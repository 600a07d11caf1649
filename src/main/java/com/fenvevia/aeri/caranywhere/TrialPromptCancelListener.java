/*
 * Negative button listener of the trial-account notice; the click does nothing, so the dialog
 * closes without logging in.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * 体验账号提示取消按钮事件处理
 */
class TrialPromptCancelListener implements DialogInterface.OnClickListener
{
    // TrialAccountPromptListener对象应用
    final TrialAccountPromptListener prompt;

    // 构造函数
    TrialPromptCancelListener(TrialAccountPromptListener prompt)
    {
        this.prompt = prompt;
    }
    
    // 处理事件
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 空函数体
    }
}
// _END CLASS TrialPromptCancelListener_
