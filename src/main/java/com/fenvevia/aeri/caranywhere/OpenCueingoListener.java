/*
 * Starts the Cueingo activity from the login screen on click, with no extras; finish is not
 * called, so the login screen stays on the back stack.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.view.View;

/**
 * OpenCueingoListener.java - 打开CUE-ingo
 */
class OpenCueingoListener implements View.OnClickListener
{
    // 当前的登录界面Activity引用
    final LoginActivity activity;
    
    // 构造函数
    OpenCueingoListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    // 事件处理例程实现
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(this.activity, Cueingo.class);
        this.activity.startActivity(intent);
    }
}
// _END CLASS OpenCueingoListener_
