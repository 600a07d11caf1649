/*
 * Holds the title, status icon and picture views of one CarModelAdapter cell while getView fills
 * it.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ModelViewHolder {
	final CarModelAdapter adapter;
	TextView titleView;
	ImageView statusIcon;
	ImageView modelImage;
	
	ModelViewHolder(CarModelAdapter adapter){
		this.adapter = adapter;
	}
}
