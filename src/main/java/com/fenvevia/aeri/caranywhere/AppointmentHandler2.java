/*
 * Turns the outcome of a background booking request into UI on the main thread, keyed on msg.what.
 * Code 0 shows either an error dialog or a list header chosen from AppConfig.bookings, then binds
 * the list. Code 1 shows the server's error code as text, and codes 2 and 3 show fixed timeout and
 * connection prompts. Each of the four handled codes dismisses activity.progressDialog first.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

//预约服务结果处理
class AppointmentHandler2 extends Handler {

	final Appointment activity;

	AppointmentHandler2(Appointment activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		if (msg.what == 0) {// 显示列表
			activity.progressDialog.dismiss();
			// A statusCode other than 1 is treated as an error. bindList below still runs in both
			// cases.
			if (activity.statusCode != 1) { // 异常
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle(R.string.errorTitle);
				dialog.setIcon(R.drawable.ic_dialog_app_icon);

				dialog.setMessage(R.string.appointmentError);

				dialog.setNegativeButton(activity.getString(R.string.ok),
						new PlaceholderClickListener(this));

				dialog.show();
			} else {
				// A null bookings list and an empty one both fall back to the appHint text. Only a
				// non-empty list gets the serviceList header.
				if (AppConfig.bookings != null) {
					if (AppConfig.bookings.size() > 0) {
						activity.emptyList
								.setText(activity.getString(R.string.serviceList));
					} else {
						activity.emptyList
								.setText(activity.getString(R.string.appHint));
					}
				} else {
					activity.emptyList
							.setText(activity.getString(R.string.appHint));
				}
			}

			activity.bindList();
		} else if (msg.what == 1) {
			activity.progressDialog.dismiss();
			String str = msg.getData().getString("message");

			// exitMode is set before the dialog is built: "p" gives 1, and "d" and "a8" give 2.
			// Any other code leaves exitMode as it was.
			if (str.equals("p")) {
				activity.exitMode = 1;
			}
			if (str.equals("d")) {
				activity.exitMode = 2;
			}
			if (str.equals("a8")) {
				activity.exitMode = 2;
			}
			if (str.equals("a8")) {
				str = activity.getString(R.string.userServerInMaintenance);
			}else if (str.equals("a9")) {
				str = activity.getString(R.string.userServerError);
			} else {
				// Other codes pick a string by their first letter. Character.getNumericValue maps
				// 'a' to 10 through 'z' to 35, so "d" gives 13 − 10 = index 3 and "a6" gives index
				// 0.
				str = Appointment.resourceStrings[Character.getNumericValue(str
						.charAt(0)) - Character.getNumericValue('a')];
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(R.string.prompt);
			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setMessage(str);
			dialog.setNegativeButton(activity.getString(R.string.ok),
					new LogoutClickListener6(this));

			dialog.show();
		} else if (msg.what == 2) {
			activity.progressDialog.dismiss();
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

			dialog.setMessage(R.string.changeaocountsoutTimeError);

			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setTitle(R.string.prompt);
			dialog.setNegativeButton(activity.getString(R.string.ok),
					new IgnoreClickListener(this));

			dialog.show();
		} else if (msg.what == 3) {
			activity.progressDialog.dismiss();
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage(R.string.ConnectedFail);

			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setTitle(R.string.prompt);

			// 点击修改无线设置
			dialog.setPositiveButton(activity.getString(R.string.setNow),
					new WirelessSettingsClickListener2(this));

			// 点击取消
			dialog.setNegativeButton(activity.getString(R.string.cancel),
					new VDialogClickListener(this));
			dialog.show();
		}
	}
}
