/*
 * Supplies ranking rows as RankingItemView, one per MeasurementStats in the list given to update.
 * update swaps in the car, the list, the highlight flag and the selected entry, then triggers a
 * redraw. getView fills each row and colours it by whether its unit matches the selected entry's
 * unit.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvevia.aeri.caranywhere.CarModel;
import com.fenvevia.aeri.caranywhere.model.MeasurementStats;
import com.fenvevia.aeri.caranywhere.view.RankingItemView;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends BaseAdapter { 
	private Context context;
	/**
	 * Starts empty so getCount returns 0 until update runs. A null list passed to update would
	 * make getCount throw.
	 */
	private List items = new ArrayList();
	private CarModel carInfo;
	private boolean highlight;
	private MeasurementStats selectedItem;
	
	public RankingAdapter(Context context){
		this.context = context;
	}
	
	public void update(CarModel carInfo, List items, boolean highlight, MeasurementStats selectedItem){
		this.carInfo = carInfo;
		this.items = items;
		this.highlight = highlight;
		this.selectedItem = selectedItem;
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
		// Reuses convertView, so each row must be fully reset. That is why setHighlight is called
		// in both branches: a recycled row that was highlighted must be repainted.
		View v = convertView == null ? new RankingItemView(context) : convertView;
		MeasurementStats data = (MeasurementStats) items.get(position);
		
		RankingItemView itemView = (RankingItemView)v;
		itemView.setData(carInfo, data, true, highlight);
		// Rows match the selected entry by unit, not by identity, so every row with the same unit
		// is highlighted. The selected entry's unit must not be null.
		if(selectedItem != null && selectedItem.getUnit().equals(data.getUnit())){
			itemView.setHighlight(0xFFCD832B, 0xFFD3E6DB, true);
		}else{
			itemView.setHighlight(0xFFFFFFFF, 0xFFE6EDEE, true);
		}
		return v;
	}

}
