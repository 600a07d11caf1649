/*
 * Shows a one-button notice dialog on the login screen on each click; nothing is reset or sent.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;

/**
 * ForgotPasswordListener.java - 登录界面"忘记密码"事件处理
 * 登录只需账号（密码由程序统一设置），因此只提示用户联系服务人员
 */
class ForgotPasswordListener implements View.OnClickListener
{
    // 当前的登录界面Activity引用
    final LoginActivity activity;
    
    // 构造函数
    ForgotPasswordListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    // 事件处理例程
    @Override
    public void onClick(View v)
    {
        // The message is a fixed string while the title and button label come from resources; OK
        // hands control to LoginDialogListener.
        new AlertDialog.Builder(this.activity).setIcon(R.drawable.alert_dialog_icon)
                .setTitle(this.activity.getString(R.string.prompt_title_notice))
                .setMessage("请联系服务人员找回您的账号")
                .setPositiveButton(this.activity.getString(R.string.btn_label_ok),
                    new LoginDialogListener(this.activity)).show();
    }
}
// _END CLASS ForgotPasswordListener_
