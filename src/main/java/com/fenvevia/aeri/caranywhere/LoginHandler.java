/*
 * Runs on the UI thread and reacts to codes posted by the login and download threads, reading and
 * writing fields of the shared LoginActivity. Code 0 means the login succeeded. It picks the next
 * screen from the AppConfig car list and the saved car choice, then saves the login details to the
 * "settings" preferences. Codes 1, 2, 3 and 8 dismiss the loading dialog and show a failure dialog
 * or toast, while 5, 6 and 7 drive the download progress dialog. LoginThread fills userId, cars
 * and pageType before posting 0, and ApkDownloadThread keeps totalBytes and downloadedBytes
 * current for 5.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * LoginHandler.java - 登录响应处理程序
 * UI线程中处理各类已提交的后台消息
 */
class LoginHandler extends Handler
{
    // 当前的登录界面Activity引用  
    final LoginActivity activity;
 
    // 构造函数  
    LoginHandler(LoginActivity activity)
    {
        this.activity = activity;
    }
     
    @Override
    public void handleMessage(Message msg)
    {
        // 登录成功时
        if(msg.what == 0)
        {
            // The car choice is kept per user, in a preferences file named after the user id as
            // text; user 42, for example, reads file "42".
            SharedPreferences prefsObj= activity.getSharedPreferences(
                    activity.userId+"",Context.MODE_PRIVATE);    
            // A choice of -1 means no car has been picked yet. With more than one car the saved
            // choice decides the screen. Otherwise the single-car branch uses car 0 and pageType;
            // LoginThread posts 0 only for a non-empty list.
            int choose=prefsObj.getInt("choose", -1);
            // 多辆车的情况
            if (AppConfig.cars.size() > 1)
            {
                // 如果没有选过车辆则跳转到车辆选择界面
                if (choose == -1)
                {
                    // With no saved choice, the user goes to ChooseCar with the name, the password
                    // field (by now the hex digest written by LoginThread) and the user id, and
                    // the login screen closes.
                    Intent intent = new Intent();
                    intent.setClass(activity, ChooseCar.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Data1", activity.userName);
                    bundle.putString("Data2", activity.password);
                    bundle.putInt("USERID", activity.userId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                }
                //选车页面后进入iServiceNew,autocount为经过选车后选车的编号
                else
                {
                    // 防止数组越界
                    if (choose + 1 > AppConfig.cars.size())
                    {
                        // A saved index past the end, such as choose 3 with 2 cars (3+1>2), is
                        // reset to 0 both in preferences and locally, so the list lookup below
                        // stays in range.
                        prefsObj.edit().putInt("choose", 0).commit();
                        choose = 0;
                    }
                    // carIndex is shared through AppConfig, so the screen opened next reads the
                    // same selected car.
                    AppConfig.carIndex=choose;//为车辆编号
                    // getOffsetX of the chosen car selects the target: 0 opens IService or
                    // IServiceNew, 2 shows the no-car message, and 1 or any other value opens
                    // TabManager.
                    switch (AppConfig.cars.get(AppConfig.carIndex).getOffsetX())//根据pagetype判断跳转界面
                    {
                    case 0:
                    {
                        Intent intent = new Intent();
                        // getOffsetY equal to 1 picks IService and any other value IServiceNew;
                        // only this branch also passes the chosen index as autocount.
                        if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1)//如果为旧版则跳转至iservice
                            intent.setClass(activity, IService.class);
                        else//如果为新版新版则跳转至iservicenew
                            intent.setClass(activity, IServiceNew.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Data1", activity.userName);
                        bundle.putString("Data2", activity.password);
                        bundle.putInt("USERID", activity.userId);
                        bundle.putInt("autocount", choose);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    }       
                    case 2:
                    {
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getString(R.string.warn_no_car_info));
                        builder.setTitle(activity.getString(R.string.app_name));
                        builder.setNegativeButton(activity.getString(R.string.btn_label_ok), 
                                new LoginRetryDialogListener(this));
                        builder.show();
                        // For offset 2 the saved choice is cleared to -1, so the next successful
                        // login goes back to ChooseCar; the login screen stays open under the
                        // dialog.
                        prefsObj.edit().putInt("choose", -1).commit();
                        break;           
                    }
                    case 1:
                    {
                        Intent intent = new Intent();
                        intent.setClass(activity, TabManager.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Data1", activity.userName);
                        bundle.putString("Data2", activity.password);
                        bundle.putInt("USERID", activity.userId);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    }
                    default:
                    {
                        Intent intent = new Intent();
                        intent.setClass(activity, TabManager.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Data1", activity.userName);
                        bundle.putString("Data2", activity.password);
                        bundle.putInt("USERID", activity.userId);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    }
                    }
                }
            }
            else 
            {
            	// 一辆车的情况
                AppConfig.carIndex=0;//只有一辆车，选中第0辆车
                // With one car the target comes from activity.pageType, which LoginThread copied
                // from the first car's getOffsetX, so the same 0/1/2 codes apply here.
                if(activity.pageType == 0)//如果为远程服务界面
                {
                    Intent intent = new Intent();
                    
                    if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1)//如果为旧版则跳转至iservice
                        intent.setClass(activity, IService.class);
                    else//如果为新版新版则跳转至iservicenew
                        intent.setClass(activity, IServiceNew.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Data1", activity.userName);
                    bundle.putString("Data2", activity.password);
                    bundle.putInt("USERID", activity.userId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else if (activity.pageType==2)                  
                {
                    // Unlike the multi-car offset-2 case, no preference is changed here, and the
                    // button goes to LoginNoCarDialogListener.
                    AlertDialog.Builder builder;         
                    builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.warn_no_car_info));
                    builder.setTitle(activity.getString(R.string.app_name));
                    builder.setNegativeButton(activity.getString(R.string.btn_label_ok), 
                            new LoginNoCarDialogListener(this));
                    builder.show();
                } 
                else if (activity.pageType == 1)//如果为行车日志界面
                {
                    Intent intent = new Intent();
                    intent.setClass(activity, TabManager.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Data1", activity.userName);
                    bundle.putString("Data2", activity.password);
                    bundle.putInt("USERID", activity.userId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                } 
                else
                {
                    // 跳转到TabManager选项卡 
                    Intent intent = new Intent();
                    intent.setClass(activity, TabManager.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Data1", activity.userName);
                    bundle.putString("Data2", activity.password);
                    bundle.putInt("USERID", activity.userId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            
            // 关闭等待进度框
            this.activity.loadingDialog.dismiss();
            
            // The device id is the key for encrypting the stored user name. If reading it throws
            // SecurityException, imei keeps its initial value. A null id is replaced by the
            // device_id string resource.
            String imei = "";
            SharedPreferences settings =  this.activity.getSharedPreferences(
                    "settings", Context.MODE_PRIVATE);
            TelephonyManager TelephonyMgr =
                    (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                imei = TelephonyMgr.getDeviceId();
            } catch (SecurityException se) {
                
            }
            if( null == imei ) {
                imei = this.activity.getString( R.string.device_id );
            }
            
            // 加密
            String encryptedUsername =
                    com.fenvevia.aeri.caranywhere.energy.AesCrypto.encrypt(activity.userName,imei);
            // Each value is written through its own editor and commit, so these are separate
            // synchronous writes. usr holds the name encrypted with the device id, and pwd holds
            // the hex digest that LoginThread put in activity.password.
            settings.edit().putString("usr", encryptedUsername).commit();
            settings.edit().putString("pwd", activity.password).commit();
            settings.edit().putInt("isNotify", activity.notifyFlag).commit();
            // user_name is read again from the text field, trimmed and lower-cased the same way
            // LoginButtonListener does.
            settings.edit().putString("user_name",
                    activity.usernameField.getText().toString().trim().toLowerCase())
                    .commit();
            // number is saved as accountNumber plus one; for example, 2 is stored when
            // accountNumber is 1.
            settings.edit().putInt("number", activity.accountNumber+1).commit();
            settings.edit().putInt("cartype", activity.carType).commit();          
        }
        else if(msg.what==1)
        {
            // LoginThread posts 1 when the server status is not 0; the dialog's button goes to
            // LoginFailedDialogListener.
            this.activity.loadingDialog.dismiss();
            AlertDialog.Builder builder;          
            builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.warn_username_password_incorrect));
            builder.setTitle(activity.getString(R.string.app_name));
            builder.setNegativeButton(activity.getString(R.string.btn_label_ok), 
                    new LoginFailedDialogListener(this));
            builder.show();  
        }
        else if(msg.what==2)
        {
            // Code 2 only shows a system-error toast and leaves the user on the login screen.
            this.activity.loadingDialog.dismiss();
            Toast.makeText(this.activity, this.activity.getString(R.string.toast_message_system_error),
                Toast.LENGTH_LONG).show();
        }
        else if(msg.what==3)
        {
            // LoginThread posts 3 from its catch block for any exception, so this network dialog
            // follows every failure raised there.
            this.activity.loadingDialog.dismiss();
            
            // 提供跳转到无线设置页面 
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(R.string.warn_network_unavailable);
            builder.setIcon(R.drawable.alert_dialog_icon);
            builder.setTitle(this.activity.getString(R.string.app_name));
            builder.setPositiveButton(this.activity.getString(R.string.btn_label_set_network),
                    new WirelessSettingsListener4(this));
            builder.setNegativeButton(this.activity.getString(R.string.btn_label_later),
                    new NetworkPromptCancelListener (this));
            builder.show();
        }
        else if (msg.what == 5)
        {
            // Whole-number percentage: 100*downloadedBytes/totalBytes, so 250000 of 1000000 gives
            // 25; the guard skips unknown or zero lengths and avoids dividing by zero.
            if (this.activity.totalBytes > 0)
                this.activity.downloadDialog.setProgress(
                        (int)(100*this.activity.downloadedBytes/this.activity.totalBytes));
        }
        else if (msg.what == 6)
        {
            // Code 6 only closes the progress dialog; ApkDownloadThread calls installApk itself
            // after the loop.
            this.activity.downloadDialog.dismiss();
        }
        else if( msg.what == 7 )
        {                               
            // ApkDownloadThread posts 7 for a non-200 reply, unmounted storage or an I/O or
            // protocol error.
            Toast.makeText(this.activity,
                this.activity.getString(R.string.toast_message_connect_area_svr_failed),
                Toast.LENGTH_LONG).show();
            this.activity.downloadDialog.dismiss();  
        }
        else if(msg.what==8)
        {
            // 关闭等待进度框
            this.activity.loadingDialog.dismiss();
                
            // 账户无使用权限
            AlertDialog.Builder builder;
            // Code 8 shows a no-permission dialog with fixed message text instead of a string
            // resource.
            builder = new AlertDialog.Builder(activity);
            builder.setMessage("您暂时没有体验资格");    // 没有权限
            builder.setIcon(R.drawable.alert_dialog_icon);
            builder.setTitle(activity.getString(R.string.app_name));
            builder.setNegativeButton(activity.getString(R.string.btn_label_ok),
                    new ExperienceUnavailableListener(this));
            builder.show();
        }
    }
}
// _END CLASS LoginHandler_
