/*
 * Positive-button action of the send-location dialog. With tabCount 0 it sends the captured
 * address through sendLocationAsync, together with whatever coordinates ShowMapView.myLatLng holds
 * at click time. Otherwise it only calls startLoadThread.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class SendLocationConfirmListener implements DialogInterface.OnClickListener {
   final SendLocationClickListener parent;
   private final String address;

   SendLocationConfirmListener(SendLocationClickListener parent, String address) {
      super();
      this.parent = parent;
      this.address = address;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // 判断标签页状态
      if (AppConfig.tabCount == 0) {
         // 直接发送位置信息
         parent.mapView.sendLocationAsync(address, ShowMapView.myLatLng.latitude, ShowMapView.myLatLng.longitude);
      } else {
         // 否则启动加载线程
         parent.mapView.startLoadThread();
      }
   }
}
