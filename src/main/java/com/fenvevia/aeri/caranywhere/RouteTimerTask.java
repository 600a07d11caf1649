/*
 * Timer step for route playback: each run sends pointIndex to alarmHandler and advances it. Once
 * the index reaches pointList.size(), it cancels itself and the timer, resets playback and sends 1
 * to sendHandler. With 3 points it sends 0, 1 and 2, then stops on the fourth run.
 */
package com.fenvevia.aeri.caranywhere;

import java.util.TimerTask;

class RouteTimerTask extends TimerTask {
   final RouteToggleClickListener parent;    // 父级监听器引用

   RouteTimerTask(RouteToggleClickListener parent) {
      super();
      this.parent = parent;      // 初始化父级监听器引用
   }

   @Override
   public void run() {
      // 判断是否达到行程点列表末尾
      if (parent.mapView.pointIndex != parent.mapView.pointList.size() && parent.mapView.pointIndex <= parent.mapView.pointList.size()) {
         // 发送当前行程索引消息
         parent.mapView.alarmHandler.sendEmptyMessage(parent.mapView.pointIndex);
         // 更新行程索引
         parent.mapView.pointIndex++;
      } else {
         // 取消定时任务和定时器
         parent.mapView.timerTask.cancel();
         parent.mapView.timer.cancel();
         // 重置行程相关变量
         parent.mapView.pointIndex = 0;
         parent.mapView.active = true;
         // 发送完成消息
         parent.mapView.sendHandler.sendEmptyMessage(1);
      }
   }
}
