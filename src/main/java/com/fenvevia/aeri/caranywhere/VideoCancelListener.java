/*
 * OK button of the timeout dialog on the video list. It is empty because the dialog closes itself
 * when pressed.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

class VideoCancelListener implements DialogInterface.OnClickListener {

	final VideoListHandler activity;

	VideoCancelListener(VideoListHandler activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
