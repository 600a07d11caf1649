package com.fenvevia.aeri.caranywhere.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the name, number and selection icon views of one PlateListAdapter row.
 */
class  PlateViewHolder {
    TextView nameView;
    TextView numberView;
    ImageView selectedIcon;

	final PlateListAdapter adapter;

    PlateViewHolder(PlateListAdapter plateListAdapter) {
    	this.adapter = plateListAdapter;
	}
}
