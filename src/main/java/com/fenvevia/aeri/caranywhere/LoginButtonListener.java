/*
 * Handles the login button. It takes the username field, trimmed and lower-cased, and pairs it
 * with a fixed password. An empty name shows a toast and stops. Otherwise it stores both values on
 * the activity, starts the login and resets tabCount to 0.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.Toast;

/**
 * 登录按钮事件处理函数
 */
class LoginButtonListener  implements View.OnClickListener
{
    // 当前的登录界面Activity引用
    final LoginActivity activity;
    
    // 构造函数
    LoginButtonListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    // 事件处理例程
    @Override
    public void onClick(View v)
    {
        final String PASSWORD = "123456";
        
        // Trimming and lower-casing make " Alice " and "alice" the same login name; an all-blank
        // field becomes empty and hits the warning below.
        String name = this.activity.usernameField.getText().toString().trim().toLowerCase();

        // 检查用户名和密码是否合法
        if(name.length()==0)
        {
            // 用户名无效时
            Toast.makeText(this.activity, this.activity.getString(R.string.warn_no_username),
                Toast.LENGTH_LONG).show();
        }
        else if (PASSWORD.length() == 0)
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.warn_no_password),
                Toast.LENGTH_LONG).show();
        }
        else
        {
            // 保存用户名与密码
            this.activity.userName = name;
            this.activity.password = PASSWORD;
            
            // 登录验证
            this.activity.startLogin(this.activity.password, this.activity.userName);
            
            // The login button sets tabCount to 0, while the trial-account confirm path sets it to
            // 1.
            AppConfig.tabCount=0;
        }
    }
}
// _END CLASS LoginButtonListener_
