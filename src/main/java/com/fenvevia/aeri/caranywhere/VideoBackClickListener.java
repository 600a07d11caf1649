/*
 * Back button of the video list: finishes the activity, which returns the user to the screen
 * beneath it.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {

	final VideoList activity;

	VideoBackClickListener(VideoList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
