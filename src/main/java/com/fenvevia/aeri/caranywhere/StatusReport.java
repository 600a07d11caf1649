/*
 * Shows the status report layout and turns the back key into an exit confirmation dialog whose
 * cancel and confirm buttons use StatusReportDismissListener and StatusReportExitListener.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;

public class StatusReport extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.start_status_report);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当点击返回键时
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 与用户核对的退出系统
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle(getString(R.string.exit_prompt))
					.setNegativeButton(getString(R.string.cancel),
							new StatusReportDismissListener(this))
					.setPositiveButton(getString(R.string.confirm),
							new StatusReportExitListener(this)).show();

			// Returning true consumes the back key, so default handling does not finish the
			// activity; other keys go to the superclass.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
