/*
 * View click listener that finishes the given Privacy_MapWay activity, leaving that screen.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
	final Privacy_MapWay mapWay;
        
		FinishClickListener2(Privacy_MapWay way) {
			mapWay = way;
			return;
		}

	@Override
	public void onClick(View v) {
		mapWay.finish();
		return;
	}
}
