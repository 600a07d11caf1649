/*
 * Click listener that closes the CarStateDetail screen by calling finish on it.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class CarStateFinishListener implements View.OnClickListener {

	final CarStateDetail cs;
	CarStateFinishListener(CarStateDetail carstatedetail) {
		cs = carstatedetail;
	}

	public void onClick(View view) {
		cs.finish();
	}
}
