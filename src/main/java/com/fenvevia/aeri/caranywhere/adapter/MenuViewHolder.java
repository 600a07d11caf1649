/*
 * Groups one menu row's title, arrow icon and subtitle views for MenuAdapter.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder
{
	final MenuAdapter adapter;
	TextView title;
	ImageView icon;
	TextView subtitle;
	MenuViewHolder(MenuAdapter mAdapter){
		adapter = mAdapter;
	}
}
