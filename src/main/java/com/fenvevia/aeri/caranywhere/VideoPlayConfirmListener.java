/*
 * Plays a video once the user confirms on a non-type-4 network, repeating VideoItemClickListener's
 * launch of Videoweb with TITLE and URL extras.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

//当前为2G/3G网络，确定继续播放
class VideoPlayConfirmListener implements DialogInterface.OnClickListener {

	final VideoItemClickListener activity;
	/**
	 * Row index captured at tap time. The entry is looked up in the activity's current
	 * videoResponse only when the button is pressed, so the position must still be valid in that
	 * list.
	 */
	private final int position;

	VideoPlayConfirmListener(VideoItemClickListener activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("TITLE",
				activity.activity.videoResponse.getEntries().get(position)
						.getBrand());
		bundle.putString("URL",
				activity.activity.videoResponse.getEntries().get(position)
						.getColor());
		intent.putExtras(bundle);
		intent.setClass(activity.activity, Videoweb.class);
		activity.activity.startActivity(intent);
	}

}
