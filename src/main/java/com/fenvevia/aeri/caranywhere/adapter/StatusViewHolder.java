package com.fenvevia.aeri.caranywhere.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one status row's title, icon and subtitle views. StatusListAdapter stores it as that row's
 * tag.
 */
class StatusViewHolder {
    TextView titleView;
    ImageView icon;
    TextView subtitleView;

	final StatusListAdapter adapter;

    StatusViewHolder(StatusListAdapter statusListAdapter) {
    	this.adapter = statusListAdapter;
	}
}
