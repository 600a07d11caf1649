/*
 * Holds the title and value text views of one VehicleInfoAdapter cell while getView fills it.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.widget.TextView;

class VehicleInfoViewHolder {
	final VehicleInfoAdapter adapter;
	TextView titleView;
	TextView valueView;
	
	VehicleInfoViewHolder(VehicleInfoAdapter adapter){
		this.adapter = adapter;
	}
}
