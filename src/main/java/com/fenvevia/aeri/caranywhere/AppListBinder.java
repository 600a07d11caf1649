/*
 * ViewBinder for AppList's SimpleAdapter that puts Drawable values into ImageViews itself and
 * hands every other view and value pair back to the adapter.
 */
package com.fenvevia.aeri.caranywhere;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class AppListBinder implements SimpleAdapter.ViewBinder {
	
	final AppList activity;
	
	AppListBinder(AppList activity) {
		this.activity = activity;
	}

	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		// Returning false tells SimpleAdapter to bind the value with its own default handling, for
		// example text into a TextView.
		if ((view instanceof ImageView) & (data instanceof Drawable)) {
			ImageView iv = (ImageView) view;
			iv.setImageDrawable((Drawable) data);
			return true;
		} else
			return false;
	}
}
