/*
 * Shows a one-button informational dialog on the status screen. It explains that status is fetched
 * live while the car is started or charging, and that after shutdown the last status before the
 * engine was switched off is shown.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;

class UpdateRuleClickListener
  implements View.OnClickListener
{
  final CarStatus status;
  
  UpdateRuleClickListener(CarStatus status)
  {
    this.status = status;
  }
  
  @Override
  public void onClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.status);
    builder.setMessage("车辆启动、充电状态下，实时获取当前车况。\n车辆熄火状态下，获取熄火前最后的车况。");
    builder.setIcon(R.drawable.down_arrow);
    builder.setTitle("更新规则");
    builder.setNegativeButton(this.status.getString(R.string.button_close), new UpdateRuleCancelListener(this));
    builder.show();
  }
}
