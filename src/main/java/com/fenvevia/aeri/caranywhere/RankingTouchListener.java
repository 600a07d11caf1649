/*
 * Handles touches on the RankingView. When powerType is non-zero, it passes the event to
 * handleTouch, stores the returned flag as leftFocus, calls refreshAll only when the flag changed,
 * and consumes the event. When powerType is 0, it returns false so the view gets default touch
 * handling.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.MotionEvent;
import android.view.View;

import com.fenvevia.aeri.caranywhere.view.RankingView;

class RankingTouchListener implements View.OnTouchListener {
	 final RankListActivity activity;
	 
	 
	 RankingTouchListener(RankListActivity rankListActivity)
	 
	  {
		activity=rankListActivity;
	 }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		RankingView rankingView = (RankingView) v;
		boolean handled;
		if((activity.powerType) != 0) {
			boolean previousFocus = activity.leftFocus;
			activity.leftFocus = (rankingView).handleTouch(event);
			if(previousFocus != activity.leftFocus) {
				activity.refreshAll();
			}

			handled = true;
		}
		else {
			handled = false;
		}
		return handled;
	}
}
