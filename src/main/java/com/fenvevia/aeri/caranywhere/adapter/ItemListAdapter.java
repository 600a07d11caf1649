package com.fenvevia.aeri.caranywhere.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvevia.aeri.caranywhere.model2.Geofence;
import com.fenvevia.aeri.caranywhere.view.CmptListViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists Geofence objects in CmptListViewItem rows and reuses convertView when one is given.
 * setItems replaces the list, selected name and text size, then calls notifyDataSetChanged so the
 * list redraws. A row whose Geofence name equals selectedId gets one background color and false
 * for bindData's third argument; every other row gets another color and true.
 */
public class ItemListAdapter extends BaseAdapter {
	
	private List items;	
	private Context context;
	private String selectedId;
	private int textSize;
	
	public ItemListAdapter(Context context) {
		this.items = new ArrayList();
		this.context = context;
	}
	
	public void setItems(List items, String currentId, int textSize) {
		this.items = items;
		selectedId = currentId;
		this.textSize = textSize;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		if (v == null) {
			v = new CmptListViewItem(context, true);
		}
		
		Geofence geofence = (Geofence) items.get(position);
		CmptListViewItem item = (CmptListViewItem) v;

		// Before setItems runs, the list is empty, so this line is not reached while selectedId is
		// null. A null currentId passed to setItems would throw here.
		if (selectedId.equals(geofence.getName())) {		
			item.bindData((Geofence) items.get(position), 0xFFD3E6DB, false);
		}
		else {
			item.bindData((Geofence) items.get(position), 0xFFE6EDEE, true);
		}
		item.setTextSize(textSize);
		
		return item;
	}
}
