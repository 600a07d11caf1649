/*
 * Selection listener for a car spinner on CarStateDetail; both callbacks are empty, so picking or
 * clearing a car changes nothing here.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.AdapterView;

class CarSpinnerListener implements AdapterView.OnItemSelectedListener {

	final CarStateDetail cs;
	CarSpinnerListener(CarStateDetail carstatedetail) {
		cs = carstatedetail;
	}
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
	}

	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}
