/*
 * Opens the AppList screen on click, passing the activity's current userId under the "USERID" key;
 * finish is not called, so the login screen stays underneath.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * OpenAppListListener.java - 查看详细预约记录事件
 */
class OpenAppListListener implements View.OnClickListener
{
    // 当前的登录界面Activity引用
    final LoginActivity activity;
    
    // 构造函数
    OpenAppListListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    // 事件处理例程实现
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(this.activity, AppList.class);
        Bundle bundle = new Bundle();
        bundle.putInt("USERID", this.activity.userId);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
// _END CLASS OpenAppListListener_
