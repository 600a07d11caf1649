/*
 * Negative button of the network-error dialog for code 2; LocationQueryThread also writes
 * lastState from a parsed reply, and this overwrites it with 2.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

// 定义一个对话框监听器类，当取消按钮被点击时将状态设为2
   class ReauthDialogListener implements DialogInterface.OnClickListener {
         final MapMessageHandler handler;

         ReauthDialogListener(MapMessageHandler handler){
            super();
            this.handler = handler;
         }
         
         public void onClick(DialogInterface dialog, int which) {
           // 当取消按钮点击时，将状态设为2
           handler.mapView.lastState = 2;
         }
}
