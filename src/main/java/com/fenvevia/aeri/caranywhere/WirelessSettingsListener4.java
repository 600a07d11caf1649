/*
 * Positive button of LoginHandler's network-unavailable dialog. It opens the system wireless
 * settings screen through the handler's activity and leaves the login screen in place, so the user
 * can come back and retry.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * WirelessSettingsListener4.java - 无线连接设置对话框监听器
 */
class WirelessSettingsListener4 implements DialogInterface.OnClickListener
{
    // 当前的LoginHandler引用
    final LoginHandler loginHandler;
    
    // 构造函数
    WirelessSettingsListener4(LoginHandler loginHandler)
    {
        this.loginHandler = loginHandler;
    }
    
    // 事件处理例程实现
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        this.loginHandler.activity.startActivity(intent);
    }
}
// _END CLASS WirelessSettingsListener4_
