/*
 * Handles the confirm button of the download prompt. It builds a new horizontal progress dialog on
 * the LoginActivity and then starts the download from the activity's downloadUrl.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 下载确认对话框监听器
 */
class DownloadStartListener2 implements DialogInterface.OnClickListener
{
    // 当前的LoginActivity引用
    final LoginActivity activity;
    
    // 构造函数
    DownloadStartListener2(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    // 事件处理例程实现
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 显示进度条
        this.activity.downloadDialog = new ProgressDialog(this.activity);
        // The dialog is only created and configured here; this method does not show it.
        this.activity.downloadDialog.setTitle(this.activity.getString(R.string.title_downloading));
        this.activity.downloadDialog.setIndeterminate(false);
        this.activity.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A maximum of 100 matches the whole-number percentage that LoginHandler passes to
        // setProgress on message 5.
        this.activity.downloadDialog.setMax(100);
    
        this.activity.startDownload(this.activity.downloadUrl);
    }
}
// _END CLASS DownloadStartListener2_
