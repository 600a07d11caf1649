/*
 * Shows vehicle readings from an int array as title-and-value cells in a grid. Mode 2 maps
 * positions 0 to 8 onto values 0 to 9, with position 6 combining two readings; other modes map
 * positions 0 to 6 straight onto values 0 to 6. getCount trims the end of the grid based on the
 * last readings, and getView hides a cell whose reading is out of range. isEnabled returns false,
 * so the grid is display only.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.R;

import java.math.BigDecimal;

public class VehicleInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Must hold at least 10 entries in mode 2 and 7 otherwise, because getCount reads values[9] or
	 * values[6] no matter how long the array is. It is set only in the constructor and kept by
	 * reference.
	 */
	private int[] values;
	private Context context = null;
	private int mode;

	public VehicleInfoAdapter(Context context, int[] values, int mode) {
		this.values = values;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.mode = mode;

	}

	@Override
	public int getCount() {
		// Mode other than 2 needs at least 7 values. An in-range values[6] (0..499) keeps every
		// cell; otherwise an in-range values[5] (0..149) keeps one cell beyond length-2. For
		// example, with length 7: values[6] in range gives 7, only values[5] gives 6, none gives 5.
		int count = 0;
		if (this.mode != 2) {
			if (values[6] >= 0 && values[6] < 500)
				count = values.length;
			else if (values[5] >= 0 && values[5] < 150)
				count = values.length - 1;
			else
				count = values.length - 2;
		} else {
			// In mode 2 only the sign of values[8] and values[9] matters. With 10 values: both
			// negative gives 7, only values[9] non-negative gives 9, only values[8] non-negative
			// gives 8, and both non-negative gives 9. getView lays out positions 0 to 8, so a
			// count of 9 includes cells that getView may still hide, for example when values[8]
			// exceeds 150.
			if (values[8] < 0 && values[9] < 0) {
				count = values.length - 3;
			} else if (values[8] < 0 && values[9] >= 0) {
				count = values.length - 1;
			} else if (values[8] >= 0 && values[9] < 0) {
				count = values.length - 2;
			} else {
				count = values.length - 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw reading, autoboxed. In mode 2, values[p] differs from the reading shown
		// at positions 6 to 8.
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new item on every call and ignores convertView. A cell set INVISIBLE
		// therefore never affects another cell, and the in-range branches need not restore
		// visibility.
		View v = inflater.inflate(R.layout.car_vehicle_info_grid_item, null);
		VehicleInfoViewHolder holder = new VehicleInfoViewHolder(this);
		holder.titleView = (TextView) v.findViewById(R.id.title_text_view);
		holder.valueView = (TextView) v.findViewById(R.id.value_text_view);

		if (mode == 2) {
			switch (position) {
			// 手刹状态  0--松手刹 1--拉手刹	2--故障	其它非法值
			case 0:
				holder.titleView
						.setText(context.getString(R.string.paking_status));
				if (values[0] == 0) {
					holder.valueView.setText(context
							.getString(R.string.release_hand_brake));
				} else if (values[0] == 1) {
					holder.valueView.setText(context
							.getString(R.string.pull_hand_brake));
				} else if (values[0] == 2) {
					holder.valueView.setText(context
							.getString(R.string.break_down));
				} else {
					holder.valueView.setText("--");
				}
				break;
			// 车速 0~240km/h 其余非法值
			case 1:
				holder.titleView.setText(context
						.getString(R.string.vehicle_speed));
				if (values[1] < 0 || values[1] > 240) {
					holder.valueView.setText("--"
							+ context.getString(R.string.km_h));
				} else {
					holder.valueView.setText(values[1]
							+ context.getString(R.string.km_h));
				}
				break;
			// 车外温度 52~132 其余非法值
			case 2:
				holder.titleView
						.setText(context.getString(R.string.out_temperature));
				// Shown as the raw number with ℃ and no offset, unlike the coolant reading; for
				// example, 90 shows "90℃".
				if (values[2] < 52 || values[2] > 132) {
					holder.valueView.setText("--℃");
				} else {
					holder.valueView.setText(values[2] + "℃");
				}
				break;
			// 风扇状态
			// 车型空调状态: 0=OFF ;1=LOW; 2=MID; 3=HIGH
			case 3:
				holder.titleView.setText(context
						.getString(R.string.air_condition_status));
				switch (values[3]) {
				// Off (0) shows "--", the same as an unknown code.
				case 0:
					holder.valueView.setText("--");
					break;
				case 1:
					holder.valueView.setText(context
							.getString(R.string.air_low));
					break;
				case 2:
					holder.valueView.setText(context
							.getString(R.string.air_middle));
					break;
				case 3:
					holder.valueView.setText(context
							.getString(R.string.air_high));
					break;
				default:
					holder.valueView.setText("--");
					break;
				}
				break;
			// 冷却液温度：原始值减 100，-100~300 以外为非法值
			case 4:
				holder.titleView.setText(context
						.getString(R.string.refrigerant_temperature));
				// Raw values 0 to 400 pass the check. For example, raw 190 shows 90 with the
				// celsius unit, while raw 450 shows "--" with the unit.
				if (values[4] - 100 < -100 || values[4] - 100 > 300) {
					holder.valueView.setText("--"
							+ context.getString(R.string.celsius));
				} else {
					holder.valueView.setText((values[4] - 100)
							+ context.getString(R.string.celsius));
				}
				break;
			case 5:
				holder.titleView.setText(context.getString(R.string.ac_status));
				// Only 1 and 2 have strings; 0 and any other code show "--".
				if (values[5] == 1) {
					holder.valueView.setText(context.getString(R.string.ac_on));
				} else if (values[5] == 2) {
					holder.valueView.setText(context.getString(R.string.ac_off));
				} else {
					holder.valueView.setText("--");
				}

				break;
			// 燃油经济：瞬时油耗 + 平均油耗
			case 6:
				holder.titleView.setText(context.getString(R.string.fuel_cost));
				// Raw values are tenths. Multiplying by 0.1 gives a double such as
				// 0.30000000000000004 for 3, and BigDecimal rounding half up to one place turns it
				// into 0.3; 123 gives 12.3. An out-of-range half shows "--" with its unit, and the
				// two halves are joined with "+".
				String instantaneouFuelCost = values[6] < 0 || values[6] > 999 ? "--"
						+ context.getString(R.string.fuel_cost_unit)
						: new BigDecimal(String.valueOf(values[6] * 0.1))
								.setScale(1, BigDecimal.ROUND_HALF_UP)
								+ context.getString(R.string.fuel_cost_unit);
				String averageFuelCost = values[7] < 0 || values[7] > 300 ? "--"
						+ context.getString(R.string.average_fuel_cost_unit)
						: new BigDecimal(String.valueOf(values[7] * 0.1))
								.setScale(1, BigDecimal.ROUND_HALF_UP)
								+ context.getString(R.string.average_fuel_cost_unit);
				holder.valueView.setText(instantaneouFuelCost +"+"+averageFuelCost);
				break;
			// 续航里程：0~150 其余非法值
			case 7:
				holder.titleView
						.setText(context.getString(R.string.cruise_radius));
				// Position 7 reads values[8] because position 6 used two readings. INVISIBLE keeps
				// the cell's slot, so the cells after it do not move.
				if (values[8] < 0 || values[8] > 150) {
					holder.titleView.setVisibility(View.INVISIBLE);
					holder.valueView.setVisibility(View.INVISIBLE);
				} else {
					holder.valueView.setText(new BigDecimal(String
							.valueOf(values[8] * 0.1)).setScale(1,
							BigDecimal.ROUND_HALF_UP)
							+ context.getString(R.string.cruise_radius_unit));
				}
				break;
			// 充电剩余时间：0~500 其余非法值
			case 8:
				holder.titleView.setText(context
						.getString(R.string.charging_remaining_time));
				// Position 8 reads values[9] and follows the same rules: tenths rounded to one
				// place, and hidden when out of range.
				if (values[9] < 0 || values[9] > 500) {
					holder.titleView.setVisibility(View.INVISIBLE);
					holder.valueView.setVisibility(View.INVISIBLE);
				} else {
					holder.valueView.setText(new BigDecimal(String
							.valueOf(values[9] * 0.1)).setScale(1,
							BigDecimal.ROUND_HALF_UP)
							+ context.getString(R.string.cruise_radius_unit));
				}
				break;
			}
		} else {
			// In other modes each position p reads values[p].
			switch (position) {
			// 手刹状态  0--松手刹 1--拉手刹	2--故障	其它非法值
			case 0:
				holder.titleView
						.setText(context.getString(R.string.paking_status));
				if (values[0] == 0) {
					holder.valueView.setText(context
							.getString(R.string.release_hand_brake));
				} else if (values[0] == 1) {
					holder.valueView.setText(context
							.getString(R.string.pull_hand_brake));
				} else if (values[0] == 2) {
					holder.valueView.setText(context
							.getString(R.string.break_down));
				} else {
					holder.valueView.setText("--");
				}
				break;
			// 车速 0~240km/h 其余非法值
			case 1:
				holder.titleView.setText(context.getString(R.string.vehicle_speed));
				if (values[1] < 0 || values[1] > 240) {
					holder.valueView.setText("--"+context.getString(R.string.km_h));
				} else {
					holder.valueView.setText(values[1]+context.getString(R.string.km_h));
				}
				break;
			// 车外温度 52~132 其余非法值
			case 2:
				holder.titleView.setText(context.getString(R.string.out_temperature));
				if (values[2] < 52 || values[2] > 132) {
					holder.valueView.setText("--℃");
				} else {
					holder.valueView.setText(values[2] + "℃");
				}
				break;
			// 风扇状态
			// 车型空调状态: 0=OFF ;1=LOW; 2=MID; 3=HIGH
			case 3:
				holder.titleView.setText(context
						.getString(R.string.air_condition_status));
				switch (values[3]) {
				case 0:
					holder.valueView.setText("--");
					break;
				case 1:
					holder.valueView.setText(context.getString(R.string.air_low));
					break;
				case 2:
					holder.valueView.setText(context
							.getString(R.string.air_middle));
					break;
				case 3:
					holder.valueView
							.setText(context.getString(R.string.air_high));
					break;
				default:
					holder.valueView.setText("--");
					break;
				}
				break;
			case 4:
				holder.titleView.setText(context.getString(R.string.total_fuel_consumption));
				// Accepts 0 to 300 tenths, so the largest value shown is 30.0.
				if (values[4] < 0 || values[4] > 300) {
					holder.valueView.setText("--"
							+ context.getString(R.string.cruise_radius_unit));
				} else {
					holder.valueView.setText(new BigDecimal(String
							.valueOf(values[4] * 0.1)).setScale(1,
							BigDecimal.ROUND_HALF_UP)
							+ context.getString(R.string.cruise_radius_unit));
				}
				break;
			// 续航里程：0~150 其余非法值
			case 5:
				holder.titleView
						.setText(context.getString(R.string.cruise_radius));
				// Same hiding and tenths rules as the mode-2 range cell, but reading values[5].
				if (values[5] < 0 || values[5] > 150) {
					holder.titleView.setVisibility(View.INVISIBLE);
					holder.valueView.setVisibility(View.INVISIBLE);
				} else {
					holder.valueView.setText(new BigDecimal(String
							.valueOf(values[5] * 0.1)).setScale(1,
							BigDecimal.ROUND_HALF_UP)
							+ context.getString(R.string.cruise_radius_unit));
				}
				break;
			// 充电剩余时间：0~500 其余非法值
			case 6:
				holder.titleView.setText(context
						.getString(R.string.charging_remaining_time));
				if (values[6] < 0 || values[6] > 500) {
					holder.titleView.setVisibility(View.INVISIBLE);
					holder.valueView.setVisibility(View.INVISIBLE);
				} else {
					holder.valueView.setText(new BigDecimal(String
							.valueOf(values[6] * 0.1)).setScale(1,
							BigDecimal.ROUND_HALF_UP)
							+ context.getString(R.string.cruise_radius_unit));
				}
				break;
			}
		}

		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

}
