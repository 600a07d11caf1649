/*
 * Cancels the LoginActivity's download progress dialog and then calls its installApk;
 * downloadDialog must already exist, or the cancel call throws.
 */
package com.fenvevia.aeri.caranywhere;

/**
 * 下载取消事件处理函数
 */
class DownloadCancelRunnable implements Runnable
{
    // 当前的登录界面Activity引用
    final LoginActivity activity;
     
    // 构造函数
    DownloadCancelRunnable(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.downloadDialog.cancel();
        this.activity.installApk();
    }
}
// _END CLASS DownloadCancelRunnable_
