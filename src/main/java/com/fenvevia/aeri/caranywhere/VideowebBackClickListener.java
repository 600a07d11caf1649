package com.fenvevia.aeri.caranywhere;

import android.view.View;

class VideowebBackClickListener implements View.OnClickListener {

	final Videoweb activity;

	VideowebBackClickListener(Videoweb activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
