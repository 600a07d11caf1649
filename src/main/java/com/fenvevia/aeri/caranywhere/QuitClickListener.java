/*
 * Button handler that closes the Videoweb activity with finish().
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class QuitClickListener implements View.OnClickListener {

	final Videoweb activity;

	QuitClickListener(Videoweb activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
