/*
 * Toggles route playback over the loaded pointList. When idle (active true) it schedules a
 * RouteTimerTask after 100 ms that repeats every 300 ms. When playing it cancels the timer and
 * resends the current pointIndex to alarmHandler. active false means playback is running here, in
 * RouteTimerTask and in MapMessageHandler.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

import java.util.Timer;

class RouteToggleClickListener implements View.OnClickListener {
   final ShowMapView mapView;      // 地图视图实例

   RouteToggleClickListener(ShowMapView mapView) {
      super();
      this.mapView = mapView;      // 初始化地图视图实例
   }

   public void onClick(View v) {
      // 检查行程是否为活动状态
      if (mapView.active) {
         // Without loaded points, a click while idle does nothing.
         if (mapView.pointList != null) {
            mapView.active = false;   // 设置行程为非活动状态
            // 改变路线按钮背景为播放状态
            mapView.trackButton.setBackgroundResource(R.drawable.route_button_background);
            // 初始化定时器和定时任务
            mapView.timer = new Timer();
            mapView.timerTask = new RouteTimerTask(this);
            // 启动定时任务
            if (mapView.timer != null) {
              mapView.timer.schedule(mapView.timerTask, 100, 300);
            }
         }
      } else {
         // 如果行程为非活动状态，则激活行程
         mapView.active = true;   // 设置行程为活动状态
         // 恢复路线按钮背景
         mapView.trackButton.setBackgroundResource(R.drawable.route_button_active_background);
         // 取消定时器
         mapView.timer.cancel();
         // 发送当前行程索引消息
         mapView.alarmHandler.sendEmptyMessage(mapView.pointIndex);
      }
   }
}
