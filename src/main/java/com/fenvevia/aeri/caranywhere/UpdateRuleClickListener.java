package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows a fixed explanation of when status data is live and when it is the last state before the
 * engine was switched off.
 */
class UpdateRuleClickListener
  implements View.OnClickListener
{
  final CarStatus status;
  
  UpdateRuleClickListener(CarStatus paramCarStatus)
  {
    this.status = paramCarStatus;
  }
  
  @Override
  public void onClick(View view)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.status);
    localBuilder.setMessage("车辆启动、充电状态下，实时获取当前车况。\n车辆熄火状态下，获取熄火前最后的车况。");
    localBuilder.setIcon(R.drawable.down_arrow);
    localBuilder.setTitle("更新规则");
    localBuilder.setNegativeButton(this.status.getString(R.string.button_close), new UpdateRuleCancelListener(this));
    localBuilder.show();
  }
}
