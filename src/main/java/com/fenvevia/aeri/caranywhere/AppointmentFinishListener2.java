/*
 * Handles the OK button of the appointment success dialog: the click finishes the MakeAppointment
 * screen held by the given AppointmentHandler.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

/**
 * 关闭对话框监听器
 */
class AppointmentFinishListener2 implements DialogInterface.OnClickListener 
{
    // 当前的预约处理消息程序应用
    final AppointmentHandler handler;

    // 构造函数
    AppointmentFinishListener2(AppointmentHandler handler)
    {
        this.handler = handler;
    }
    
    // 事件处理例程实现
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        this.handler.appointment.finish();
    }
}
// _END CLASS AppointmentFinishListener2_
