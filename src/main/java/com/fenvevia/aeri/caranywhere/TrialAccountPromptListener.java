/*
 * Shows a notice dialog about the trial account on click. The positive button goes to
 * TrialPromptConfirmListener, which logs in with fixed trial credentials, and the negative button
 * to TrialPromptCancelListener, which does nothing. Both receive this object so they can reach its
 * activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;

/**
 * 体验账号事件处理函数
 */
class TrialAccountPromptListener implements View.OnClickListener
{
    // 当前的登录界面Activity引用
    final LoginActivity activity;
    
    // 构造函数
    TrialAccountPromptListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    // 事件处理例程
    @Override
    public void onClick(View v)
    {
        new AlertDialog.Builder(this.activity).setIcon(R.drawable.alert_dialog_icon)
                .setTitle(this.activity.getString(R.string.prompt_title_notice)).setMessage(
                    R.string.prompt_message_trial_account).setNegativeButton(
                    this.activity.getString(R.string.btn_label_later),
                    new TrialPromptCancelListener(this)).setPositiveButton(
                    this.activity.getString(R.string.btn_label_confirm),
                    new TrialPromptConfirmListener(this)).show();
    }
}
// _END CLASS TrialAccountPromptListener_
