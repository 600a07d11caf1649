/*
 * Turns the result of the video list load into UI on the main thread. Code 0 binds the list, 1
 * shows the server's error code as text, and 2 and 3 show fixed timeout and connection prompts.
 * Each handled code dismisses the progress dialog first.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

// 视频列表加载结果处理
class VideoListHandler extends Handler {

	final VideoList activity;

	VideoListHandler(VideoList activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			activity.progressDialog.dismiss();
			// bindAdapter works from activity.videoResponse, which VideoLoadThread stores before
			// it posts 0.
			activity.bindAdapter();
		} else if (msg.what == 1) {
			activity.progressDialog.dismiss();
			String str = msg.getData().getString("message");
			// pageIndex is the logout marker read by VideoLoginRedirectListener: "p" sets 1, and
			// "d" and "a8" set 2. Other codes leave it unchanged.
			if (str.equals("p")) {
				activity.pageIndex = 1;
			}
			if (str.equals("d")) {
				activity.pageIndex = 2;
			}
			if (str.equals("a8")) {
				activity.pageIndex = 2;
			}
			if (str.equals("a8")) {
				str = activity.getString(R.string.userServerInMaintenance);
			}else if (str.equals("a9")) {
				str = activity.getString(R.string.userServerError);
			} else{
				// Remaining codes index provinceNames by first letter, with 'a' giving 10 under
				// getNumericValue. So "d" gives 13 − 10 = 3, and "a6" gives 0.
				str = VideoList.provinceNames[Character.getNumericValue(str.charAt(0))
						- Character.getNumericValue('a')];
			}
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(R.string.serverRtnError);
			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setMessage(str);
			dialog.setNegativeButton(activity.getString(R.string.ok),
					new VideoLoginRedirectListener(this));
			dialog.show();
		} else if (msg.what == 2) {
			activity.progressDialog.dismiss();
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage(R.string.changeaocountsoutTimeError);
			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setTitle(R.string.serverRtnError);
			dialog.setNegativeButton(activity.getString(R.string.ok),
					new VideoCancelListener(this));
			dialog.show();
		} else if (msg.what == 3) {
			activity.progressDialog.dismiss();
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage(R.string.ConnectedFail);
			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setTitle(R.string.serverRtnError);

			// 点击修改无线设置
			dialog.setPositiveButton(activity.getString(R.string.setNow),
					new VideoWirelessSettingsListener(this));
			// 点击取消
			dialog.setNegativeButton(activity.getString(R.string.cancel),
					new VideoNoOpListener(this));
			dialog.show();
		}
	}
}
