package com.fenvevia.aeri.caranywhere.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Groups the check icon and label views found in one ModeListAdapter row.
 */
class ModeViewHolder {
    ImageView checkIcon;
    TextView label;

	final ModeListAdapter adapter;

    ModeViewHolder(ModeListAdapter modeListAdapter) {
    	this.adapter = modeListAdapter;
	}
}
