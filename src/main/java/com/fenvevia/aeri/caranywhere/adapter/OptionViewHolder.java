package com.fenvevia.aeri.caranywhere.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon, check icon and label views of one OptionListAdapter row.
 */
class OptionViewHolder {
    ImageView icon;
    ImageView checkIcon;
    TextView label;

	final OptionListAdapter adapter;

    OptionViewHolder(OptionListAdapter optionListAdapter) {
    	this.adapter = optionListAdapter;
	}
}
