/*
 * Closes the theme screen when the attached view is clicked, by finishing the activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class ThemeFinishListener implements View.OnClickListener {
	final Setting_Theme owner;
	ThemeFinishListener(Setting_Theme owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
