/*
 * Holds the views that CheckableListAdapter.getView finds in one row, plus the adapter that made
 * it. It is never set as the view's tag.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class CheckableViewHolder {
    TextView titleView;
    TextView detailView;
    TextView timeView;
    TextView countView;
	CheckBox checkBox;

	final CheckableListAdapter adapter;

    CheckableViewHolder(CheckableListAdapter checkableListAdapter) {
    	this.adapter = checkableListAdapter;
	}
}
