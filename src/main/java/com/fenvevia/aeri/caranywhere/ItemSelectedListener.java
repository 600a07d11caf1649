/*
 * Spinner listener for MySettings whose handlers are both empty, so selecting or clearing an item
 * has no effect here.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MySettings settings;

	ItemSelectedListener(MySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
