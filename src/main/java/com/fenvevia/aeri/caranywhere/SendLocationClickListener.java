/*
 * Offers to send the phone's current position, read from static ShowMapView fields rather than
 * fetched here. It shows a progress dialog. If myLatLng is set, it adds a marker there and asks
 * for confirmation with the cached address, passing that address to SendLocationConfirmListener.
 * Otherwise it shows a toast. Both paths dismiss the progress dialog before returning.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.energy.LatLngConverter;

class SendLocationClickListener implements View.OnClickListener {
   final ShowMapView mapView;   // 地图视图实例

   SendLocationClickListener(ShowMapView mapView) {
      super();
      this.mapView = mapView;   // 初始化地图视图实例
   }

   public void onClick(View v) {
      // 显示进度条提示正在获取定位信息
      mapView.progressDialog = new ProgressDialog(mapView);
      mapView.progressDialog.setMessage("正在获取我的位置...");
      mapView.progressDialog.setCancelable(false);
      mapView.progressDialog.show();
      // 如果当前定位信息不为空
      if (ShowMapView.myLatLng != null) {
         // 添加我的位置标记
         mapView.addMyMarker(LatLngConverter.toLatLonPoint(ShowMapView.myLatLng));
         // The address is read once and handed to the confirm listener, so the text the user
         // confirms is the text sent even if ShowMapView.address changes.
         String address = ShowMapView.address;
         
         // 解除进度条
         mapView.progressDialog.dismiss();
         // 显示提示对话框
         AlertDialog.Builder alertDialog = new AlertDialog.Builder(mapView);
         alertDialog.setTitle("向车机发送我的位置");
         alertDialog.setMessage("检测到我当前位于："+address+"，是否将其发送至车机导航？");
         alertDialog.setIcon(R.drawable.icon);
         alertDialog.setNegativeButton(mapView.getString(R.string.cancel), new SendLocationCancelListener(this));
         alertDialog.setNeutralButton(mapView.getString(R.string.confirm_chinese), new SendLocationConfirmListener(this, address));
         alertDialog.show();
      } else {
         // 解除进度条
         mapView.progressDialog.dismiss();
         Toast.makeText(mapView.getApplicationContext(), "无法获取位置信息", Toast.LENGTH_LONG).show();
      }
   }
}
