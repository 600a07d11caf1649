/*
 * Cancel button of the video connection-failure dialog. The dialog dismisses itself and nothing
 * else happens.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class VideoNoOpListener implements DialogInterface.OnClickListener {

	final VideoListHandler activity;

	VideoNoOpListener(VideoListHandler activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
