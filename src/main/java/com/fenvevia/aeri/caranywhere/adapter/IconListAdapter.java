/*
 * Feeds a list view with indicator rows built from an int array of states, one row per array
 * entry. Each row pairs a fixed icon and label chosen by its position with a status light picked
 * from that entry's value through getIconResource. The mode given at construction selects one of
 * two fixed position tables. Row views are recycled through IconViewHolder tags, so the child
 * lookups run once per inflated row.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenvevia.aeri.caranywhere.R;

public class IconListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context = null;
	/**
	 * Holds one state per row, read as -1, 0 or 1 by getIconResource; its length sets the row
	 * count. The caller's array is kept as is, not copied, so later changes to it show whenever a
	 * row is next bound.
	 */
	private int []values;
	/**
	 * A value of 2 selects the 16-row table; any other value selects the 14-row standard table.
	 */
	private int mode;

	public IconListAdapter(Context context, int []values, int mode)
	{
		this.values = values;
		this.context = context;
		// Built once from the context and reused by every getView call.
		inflater = LayoutInflater.from(this.context);
		this.mode = mode;
	}

	/**
	 * Every row reports itself disabled, so the list treats the rows as display-only and does not
	 * click or select them.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public int getCount() {
		// Row count follows the array length, and a null array gives zero rows. Because position
		// always stays below values.length, the values[position] reads in getView stay in range.
		return (values == null) ? 0: values.length; 
	}

	@Override
	public Object getItem(int position) {
		// Returns the state at this position, boxed as an Integer.
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids follow position rather than content.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		IconViewHolder holder;
		// A null convertView means there is no recycled row to reuse. A new one is inflated, and
		// its three child views are cached in a holder stored as the view's tag, so later reuse
		// skips findViewById.
		if (convertView == null)
		{
			// Inflating with a null root drops any layout params declared on the item's root
			// element.
			convertView = inflater.inflate(R.layout.icon_list_item, null);
			holder = new IconViewHolder(this);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon_list_item_icon);
			holder.label = (TextView)convertView.findViewById(R.id.icon_list_item_label);
			holder.indicator = (ImageView)convertView.findViewById(R.id.icon_list_item_indicator);
			convertView.setTag(holder);
			Log.v("tag", "positon " + position + " convertView is null, " + convertView);
		} else {
			// On a recycled row, the holder was attached when this view was first inflated above.
			holder = (IconViewHolder)convertView.getTag();
			Log.v("tag", "positon " + position + " convertView is not null, " + convertView);
		}
		// Mode 2 shows the extended 16-item indicator list
		if (mode == 2)
		{
			// Each case sets the icon, the label and the light together, because a recycled row
			// still shows whatever the previous row put there.
			switch (position)
			{
				case 0:
				{
					holder.icon.setImageResource(R.drawable.indicator_key_status);
					holder.label.setText(context.getString(R.string.indicator_item1));
					// Example: if values[0] is 1, the key-status row shows indicator_on; a value
					// of -1 shows indicator_off, and 0 shows indicator_black.
					holder.indicator.setImageResource(getIconResource(values[0]));
					break;
				}
				case 1:
				{
					holder.icon.setImageResource(R.drawable.indicator_system_fault);
					holder.label.setText(context.getString(R.string.indicator_item2));
					holder.indicator.setImageResource(getIconResource(values[1]));
					break;
				}
				case 2:
				{
					holder.icon.setImageResource(R.drawable.indicator_battery_disconnected);
					holder.label.setText(context.getString(R.string.indicator_item3));
					holder.indicator.setImageResource(getIconResource(values[2]));
					break;
				}
				case 3:
				{
					holder.icon.setImageResource(R.drawable.indicatot_power_battery_charging);
					holder.label.setText(context.getString(R.string.indicator_item4));
					holder.indicator.setImageResource(getIconResource(values[3]));
					break;
				}
				case 4:
				{
					holder.icon.setImageResource(R.drawable.indicator_battery_ready);
					holder.label.setText(context.getString(R.string.indicator_item5));
					holder.indicator.setImageResource(getIconResource(values[4]));
					break;
				}
				case 5:
				{
					holder.icon.setImageResource(R.drawable.indicator_high_voltage_warning);
					holder.label.setText(context.getString(R.string.indicator_item6));
					holder.indicator.setImageResource(getIconResource(values[5]));
					break;
				}
				case 6:
				{
					holder.icon.setImageResource(R.drawable.indicator_energy_recovery_system_fault);
					holder.label.setText(context.getString(R.string.indicator_item7));
					holder.indicator.setImageResource(getIconResource(values[6]));
					break;
				}
				case 7:
				{
					holder.icon.setImageResource(R.drawable.indicator_energy_recovery_system_over_temp_warning);
					holder.label.setText(context.getString(R.string.indicator_item8));
					holder.indicator.setImageResource(getIconResource(values[7]));
					break;
				}
				case 8:
				{
					holder.icon.setImageResource(R.drawable.indicator_battery_charge_fault);
					holder.label.setText(context.getString(R.string.indicator_item9));
					holder.indicator.setImageResource(getIconResource(values[8]));
					break;
				}
				case 9:
				{
					holder.icon.setImageResource(R.drawable.indicator_power_battery_depleted);
					holder.label.setText(context.getString(R.string.indicator_item10));
					holder.indicator.setImageResource(getIconResource(values[9]));
					break;
				}
				case 10:
				{
					holder.icon.setImageResource(R.drawable.indicator_battery_over_charge);
					holder.label.setText(context.getString(R.string.indicator_item11));
					holder.indicator.setImageResource(getIconResource(values[10]));
					break;
				}
				case 11:
				{
					holder.icon.setImageResource(R.drawable.indicator_system_over_temp_warning);
					holder.label.setText(context.getString(R.string.indicator_item12));
					holder.indicator.setImageResource(getIconResource(values[11]));
					break;
				}
				case 12:
				{
					holder.icon.setImageResource(R.drawable.indicator_system_over_temp_serious_warning);
					holder.label.setText(context.getString(R.string.indicator_item13));
					holder.indicator.setImageResource(getIconResource(values[12]));
					break;
				}
				case 13:
				{
					holder.icon.setImageResource(R.drawable.indicatot_power_battery);
					holder.label.setText(context.getString(R.string.indicator_item14));
					holder.indicator.setImageResource(getIconResource(values[13]));
					break;
				}
				case 14:
				{
					holder.icon.setImageResource(R.drawable.indicator_power_battery_soc_warning);
					holder.label.setText(context.getString(R.string.indicator_item15));
					holder.indicator.setImageResource(getIconResource(values[14]));
					break;
				}
				case 15:
				{
					holder.icon.setImageResource(R.drawable.indicator_power_battery_bad_performance);
					holder.label.setText(context.getString(R.string.indicator_item16));
					holder.indicator.setImageResource(getIconResource(values[15]));
					break;
				}
				// Positions above 15 set nothing, so such a row keeps the views it was recycled
				// with.
				default:
					break;
			}
		} else{
			// The standard table covers positions 0 to 13 and has no default case. Positions above
			// 13 set nothing, so those rows keep their recycled content.
			switch (position)
			{
				case 0:
				{
					holder.icon.setImageResource(R.drawable.indicator_handbrake);
					holder.label.setText(context.getString(R.string.standard_indicator_item1));
					holder.indicator.setImageResource(getIconResource(values[0]));
					break;
				}
				case 1:
				{
					holder.icon.setImageResource(R.drawable.indicator_left_turn_signal);
					holder.label.setText(context.getString(R.string.standard_indicator_item2));
					holder.indicator.setImageResource(getIconResource(values[1]));
					break;
				}
				case 2:
				{
					holder.icon.setImageResource(R.drawable.indicator_right_turn_signal);
					holder.label.setText(context.getString(R.string.standard_indicator_item3));
					holder.indicator.setImageResource(getIconResource(values[2]));
					break;
				}
				case 3:
				{
					holder.icon.setImageResource(R.drawable.indicator_low_beam);
					holder.label.setText(context.getString(R.string.standard_indicator_item4));
					holder.indicator.setImageResource(getIconResource(values[3]));
					break;
				}
				case 4:
				{
					holder.icon.setImageResource(R.drawable.indicator_highbeam);
					holder.label.setText(context.getString(R.string.standard_indicator_item5));
					holder.indicator.setImageResource(getIconResource(values[4]));
					break;
				}
				case 5:
				{
					holder.icon.setImageResource(R.drawable.indicator_front_fog_light);
					holder.label.setText(context.getString(R.string.standard_indicator_item6));
					holder.indicator.setImageResource(getIconResource(values[5]));
					break;
				}
				case 6:
				{
					holder.icon.setImageResource(R.drawable.indicator_rear_fog_light);
					holder.label.setText(context.getString(R.string.standard_indicator_item7));
					holder.indicator.setImageResource(getIconResource(values[6]));
					break;
				}
				case 7:
				{
					holder.icon.setImageResource(R.drawable.indicator_door);
					holder.label.setText(context.getString(R.string.standard_indicator_item8));
					holder.indicator.setImageResource(getIconResource(values[7]));
					break;
				}
				case 8:
				{
					holder.icon.setImageResource(R.drawable.standard_indicator_key_status);
					holder.label.setText(context.getString(R.string.standard_indicator_item9));
					holder.indicator.setImageResource(getIconResource(values[8]));
					break;
				}
				case 9:
				{
					holder.icon.setImageResource(R.drawable.standard_indicator_system_fault);
					holder.label.setText(context.getString(R.string.standard_indicator_item10));
					holder.indicator.setImageResource(getIconResource(values[9]));
					break;
				}
				case 10:
				{
					holder.icon.setImageResource(R.drawable.standard_indicator_battery_ready);
					holder.label.setText(context.getString(R.string.standard_indicator_item11));
					holder.indicator.setImageResource(getIconResource(values[10]));
					break;
				}
				case 11:
				{
					holder.icon.setImageResource(R.drawable.indicator_low_voltage_power_battery);
					holder.label.setText(context.getString(R.string.standard_indicator_item12));
					holder.indicator.setImageResource(getIconResource(values[11]));
					break;
				}
				case 12:
				{
					holder.icon.setImageResource(R.drawable.standard_indicator_low_voltage_power_battery);
					holder.label.setText(context.getString(R.string.standard_indicator_item13));
					holder.indicator.setImageResource(getIconResource(values[12]));
					break;
				}
				case 13:
				{
					holder.icon.setImageResource(R.drawable.indicator_engine);
					holder.label.setText(context.getString(R.string.standard_indicator_item14));
					holder.indicator.setImageResource(getIconResource(values[13]));
					break;
				}
			}
		}
		return convertView;
	}

	/**
	 * Maps a state to the drawable for the row's light: -1, 0 and 1 each get their own drawable.
	 * Any other value falls through and returns 0, which is not a drawable resource id.
	 */
	private int getIconResource(int value)
	{
		int resource = 0;
		switch(value)
		{
			case -1:
				resource = R.drawable.indicator_off;
				break;
			case 0:
				resource = R.drawable.indicator_black;
				break;
			case 1:
				resource = R.drawable.indicator_on;
				break;
			default:
				break;
		}
		return resource;
	}
}
