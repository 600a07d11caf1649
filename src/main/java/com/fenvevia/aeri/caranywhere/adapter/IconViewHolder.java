/*
 * Holds one indicator row's three child views, stored as the row's tag by IconListAdapter.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconViewHolder
{
	final IconListAdapter adapter;
	ImageView icon;
	TextView label;
	ImageView indicator;
	IconViewHolder(IconListAdapter mAdapter) {
		adapter = mAdapter;
	}
}
