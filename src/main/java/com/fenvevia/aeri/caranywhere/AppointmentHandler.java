/*
 * Turns result codes posted by background work into dialogs on the MakeAppointment screen, on the
 * handler's looper thread. Each of the four handled codes first dismisses the screen's progress
 * dialog. Code 0 is success, and its OK button finishes the screen. Code 1 carries a server code
 * under the "message" key, which sets errorType and picks the text. Code 2 reports a system error,
 * and 3 offers the wireless settings page. Other what values are ignored.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * AppointmentHandler.java - 预约处理程序
 */
class AppointmentHandler extends Handler
{
    // 当前的预约界面Activity 
    final MakeAppointment appointment;
    
    // 构造函数  
    AppointmentHandler(MakeAppointment appointment)
    {
        this.appointment = appointment;
    }
    
    // 消息处理分发函数
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // 预约成功（AppointmentRequestThread 收到 "0" 后发送）
        if(msg.what==0)
        {
            this.appointment.progressDialog.dismiss();
            // linkCount is incremented only on success; the other codes leave it unchanged.
            this.appointment.linkCount++;
            
            AlertDialog.Builder builder = new AlertDialog.Builder(appointment);
            builder.setTitle(R.string.prompt_title_success);
            builder.setIcon(R.drawable.alert_dialog_icon);
            builder.setMessage(R.string.prompt_message_submit_success);
            builder.setNegativeButton(this.appointment.getString(R.string.btn_label_ok),
                new AppointmentFinishListener2(this));
            builder.show();
        }
        // 与服务器通讯成功后的处理 
        else if(msg.what==1)
        {
            this.appointment.progressDialog.dismiss();
            
            // 预约验证失败的提示消息编码
            String message = msg.getData().getString("message");
            
            // p：确定后退出登录
            if(message.equals("p"))
            {
                // errorType follows the server code: "p" sets 1, "d" and "a8" set 2, and any other
                // code keeps the earlier value. The message must not be null, since equals is
                // called on it.
                this.appointment.errorType = 1;
            }
            // 存在相同预约，请勿重复预约
            else if (message.equals("d"))
            {
                this.appointment.errorType = 2;
            }
            else if (message.equals("a8"))
            {
                this.appointment.errorType = 2;
            }
            
            // 提示消息
            String resultMessage = null;
            
            // The text is chosen separately from errorType, so "a8" sets both errorType 2 and the
            // interval-limit text, while "a3" and "a9" only choose a text.
            if(message.equals("a3"))
            {
                // 暂时不支持手机远程预约登录
                resultMessage = this.appointment.getString(R.string.toast_message_login_unavailable);
            }
            else if (message.equals("a8"))
            {   
                // 预约间隔过短
                resultMessage = this.appointment.getString(R.string.toast_message_appointment_limit);
                              
            }
            else if (message.equals("a9"))
            {
                // 您今日预约次数超过限制
                resultMessage = this.appointment.getString(R.string.toast_message_appointment_times_limit);      
                                
            }
            else if (message.length() == 1)
            {
                // A one-character code indexes tempLabels by its distance from 'a'.
                // Character.getNumericValue gives 10 for 'a' and 13 for 'd', so "d" reads
                // tempLabels[3] and "p" reads tempLabels[15].
                resultMessage = MakeAppointment.tempLabels[Character.getNumericValue(message.charAt(0))
                        -Character.getNumericValue('a')];
            }
            else
            {
                // Codes of two or more characters other than a3, a8 and a9 fall back to the
                // generic appointment prompt.
                resultMessage = this.appointment.getString(R.string.prompt_message_make_appointment);
            }
            
            // 弹出提示框
            AlertDialog.Builder builder = new AlertDialog.Builder(appointment);
            builder.setTitle(R.string.prompt_title_server_message);
            builder.setIcon(R.drawable.alert_dialog_icon);
            builder.setMessage(resultMessage);
            // Whatever the server code, the OK button is handled by LogoutClickListener2.
            builder.setNegativeButton(this.appointment.getString(R.string.btn_label_ok),
                new LogoutClickListener2(this));
            builder.show();
        }
        // 连接不存在或已断开处理 
        else if(msg.what==2)
        {
            // A lost or missing connection shows a retry-titled system-error dialog whose single
            // button goes to NoOpDialogListener1.
            this.appointment.progressDialog.dismiss();

            AlertDialog.Builder builder;                
            builder = new AlertDialog.Builder(appointment);
            builder.setMessage(R.string.toast_message_system_error);
            builder.setIcon(R.drawable.alert_dialog_icon);
            builder.setTitle(R.string.title_retry_submit);
            builder.setNegativeButton(this.appointment.getString(R.string.btn_label_ok),
                new NoOpDialogListener1(this));
            builder.show();
        }
        // 网络不可用处理 
        else if(msg.what==3)
        {
            // Network unavailable gives two buttons: the positive one goes to
            // WirelessSettingsListener5 and the negative one to NoOpDialogListener2.
            this.appointment.progressDialog.dismiss();
            
            // 提供跳转到无线设置页面 
            AlertDialog.Builder builder = new AlertDialog.Builder(appointment);
            builder.setMessage(R.string.warn_network_unavailable);
            builder.setIcon(R.drawable.alert_dialog_icon);
            builder.setTitle(R.string.title_retry_submit);
            builder.setPositiveButton(this.appointment.getString(R.string.btn_label_set_network),
                new WirelessSettingsListener5(this));
            builder.setNegativeButton(this.appointment.getString(R.string.btn_label_later),
                new NoOpDialogListener2(this));
            builder.show();
        }
    }
}
// _END CLASS AppointmentHandler_
