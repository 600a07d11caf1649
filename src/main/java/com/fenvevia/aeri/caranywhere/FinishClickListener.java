/*
 * Click listener that closes the Bydi_About screen by calling finish on it.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final Bydi_About bydiAbout;
	FinishClickListener(Bydi_About about) {
		bydiAbout = about;
	}

	public void onClick(View view) {
		bydiAbout.finish();
	}
}
