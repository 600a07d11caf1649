/*
 * Opens a tapped video in Videoweb, passing the entry's brand as TITLE and its color field as URL.
 * When the activity's network type is anything other than 4, it first asks for confirmation. The
 * confirm button then repeats the same launch for the captured position.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

	final VideoList activity;

	VideoItemClickListener(VideoList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Only type 4 skips the prompt. The cancel listener does nothing, so declining just closes
		// the dialog.
		if (activity.getNetworkType() == 4) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("TITLE", activity.videoResponse
					.getEntries().get(position).getBrand());
			bundle.putString("URL", activity.videoResponse.getEntries()
					.get(position).getColor());
			intent.putExtras(bundle);
			intent.setClass(activity, Videoweb.class);
			activity.startActivity(intent);
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage("当前为2G/3G网络，确定继续播放？");
			dialog.setIcon(R.drawable.ic_dialog_app_icon);
			dialog.setTitle("提示");
			dialog.setNegativeButton(activity.getString(R.string.cancel),
					new VideoNetworkCancelListener(this));
			dialog.setPositiveButton(activity.getString(R.string.ok),
					new VideoPlayConfirmListener(this, position));

			dialog.show();
		}
	}
}
