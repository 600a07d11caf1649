package com.fenvevia.aeri.caranywhere;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 对话框点击监听器类：处理重试按钮点击事件。
 * 功能：当用户点击重试按钮时，显示加载进度，并启动新的线程发送GPS服务请求。
 */
class RetryDialogListener implements DialogInterface.OnClickListener {
    final MapMessageHandler handler;  // 消息处理器引用

    /**
     * 构造函数：初始化消息处理器。
     *
     * @param handler 消息处理器
     */
    RetryDialogListener(MapMessageHandler handler){
        super();
        this.handler = handler;  // 初始化消息处理器
    }

    /**
     * 处理按钮点击事件：当用户点击重试按钮时调用此方法。
     *
     * @param paramDialog 对话框对象
     * @param paramInt 按钮标识
     */
    public void onClick(DialogInterface paramDialog, int which) {
        // 显示加载进度对话框
        handler.mapView.progressDialog = new ProgressDialog(handler.mapView);
        handler.mapView.progressDialog.setMessage(handler.mapView.getString(R.string.loading_message));  // 设置进度对话框消息
        // This dialog stays cancelable, unlike the other loading dialogs on this screen.
        handler.mapView.progressDialog.show();  // 显示进度对话框
        
        // 创建并启动新的线程发送GPS服务请求
        RetryRequestThread t = new RetryRequestThread(this);
        t.start();  // 启动线程
    }
}
