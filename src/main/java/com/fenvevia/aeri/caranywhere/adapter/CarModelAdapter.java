/*
 * Builds a grid of status cells, one per position, each with a title, a picture and a status icon.
 * Which entries appear depends on mode, and in mode 2 also on style. The constructor sets the
 * state, and update replaces all of it at once and asks the host list to redraw. getCount then
 * fixes how many positions getView is asked for, and getView reads the level arrays at the same
 * index as the position. getLevelIcon and applyLevelColor turn one level value into an icon and a
 * text colour, so every cell follows the same level-to-colour rule.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.R;

/**
 * Extends BaseAdapter, so the host grid drives it only through getCount and getView; the adapter
 * keeps no cache of built cells between calls.
 */
public class CarModelAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/** 车系名称 */
	private String seriesName;
	/** 车型风格 */
	private int style;
	/** 模式 */
	private int mode;
	/**
	 * Per-position levels that feed only the status icons when mode is not 2. In that mode
	 * positions 0 to 13 each read their own index, so the array needs at least 14 entries.
	 */
	private int[] defaultLevels;
	/**
	 * Per-position levels. In mode 2 they set both the icon and the title colour; in other modes
	 * they set only the title colour. Entry p belongs to the cell at position p, so the array must
	 * reach every index getView reads: up to 14 in mode 2 with style 1, and up to 13 otherwise.
	 */
	private int[] levels;
	private Resources resources;

	/**
	 * Keeps both arrays by reference rather than copying them, so if the caller changes them
	 * later, the next redraw shows the change. seriesName must not be null, because getCount calls
	 * equals on it.
	 */
	public CarModelAdapter(Context context, String seriesName, int mode,
			int style, int[] defaultLevels, int[] levels) {

		this.context = context;
		this.seriesName = seriesName;
		this.mode = mode;
		this.style = style;
		this.defaultLevels = defaultLevels;
		this.levels = levels;
		// The inflater and resources are fetched once here, so each getView call only inflates and
		// looks up strings.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = context.getResources();
	}

	/**
	 * 等级 1、0、-1 对应的状态图标，其它等级返回 0
	 */
	private int getLevelIcon(int level) {
		// Paired with applyLevelColor, a level of 1 gives an orange icon with red text, 0 gives a
		// green icon with 0xFF049032 text, and -1 gives a gray icon with gray text. Any other
		// level passes 0 as the icon id and leaves the text in its layout colour.
		return level == 1 ? R.drawable.state_icon_orange
				: level == 0 ? R.drawable.state_icon_green : level == -1 ? R.drawable.state_icon_gray
						: 0;
	}

	/**
	 * 按等级设置文字颜色，其它等级不改变颜色
	 */
	private void applyLevelColor(TextView textView, int value) {
		// getView inflates a fresh item on every call, so leaving the default case untouched shows
		// the colour from the item layout, never one left over from an earlier cell.
		switch (value) {
		case -1:
			textView.setTextColor(Color.GRAY);
			break;
		case 0:
			textView.setTextColor(0xFF049032);
			break;
		case 1:
			textView.setTextColor(Color.RED);
			break;
		default:
			break;
		}
	}
	

	@Override
	public int getCount() {
		// The count depends only on the series name, not on mode or style: the two named series
		// get 15 cells and every other series gets 14. For example, seriesName "秦" gives positions
		// 0 to 14. A null seriesName throws NullPointerException here.
		return (seriesName.equals("秦") || seriesName
				.equals("唐"))?15:14;
	}

	@Override
	public Object getItem(int position) {
		// No per-cell objects back this grid, so code that needs a cell's state must read the
		// level arrays by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position; cells have no separate key.
		return position;
	}
	
	/**
	 * All five inputs are replaced before notifyDataSetChanged runs. The redraw it triggers, which
	 * re-queries getCount and rebuilds the visible cells, therefore sees the new mode together
	 * with the new arrays.
	 */
	public void update(String seriesName, int mode, int style, int[] defaultLevels, int[] levels){
		this.seriesName = seriesName;
		this.mode = mode;
		this.style = style;
		this.defaultLevels = defaultLevels;
		this.levels = levels;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a new item on every call and ignores convertView, so no icon, text or colour
		// from another cell can carry over. This is why getLevelIcon and applyLevelColor can fall
		// back to layout defaults for unknown levels.
		View v = inflater.inflate(R.layout.car_model_grid_item, null);
		// The holder only groups the three looked-up views for this call. It is not stored on the
		// view, so every call repeats the findViewById lookups.
		ModelViewHolder holder = new ModelViewHolder(this);
		holder.titleView = (TextView) v.findViewById(R.id.text_view);
		holder.statusIcon = (ImageView) v.findViewById(R.id.default_icon);
		holder.modelImage = (ImageView) v.findViewById(R.id.directive_icon);
		// Scratch holder for a title string looked up in the cases below.
		String str = null;
		// Mode 2 shows remote command cells; any other mode shows vehicle system cells.
		if (mode == 2) {
			// Style 1 adds the raise-windows cell at position 8, so every command after it sits
			// one position higher than in the other style. For example, the full-close sunroof
			// cell is position 10 and reads levels[10] with style 1, but is position 9 and reads
			// levels[9] otherwise. The caller's levels layout must therefore follow the style.
			if (style == 1) {
				switch (position) {
				// 信标大灯指令 
				case 0:
					holder.titleView
							.setText(getString(R.string.beacon_headlight_command));
					holder.modelImage.setImageResource(R.drawable.model_beacon);
					// In both mode-2 branches the same level drives the icon and the title colour,
					// so the cell for the command at position p is fully described by levels[p].
					holder.statusIcon.setImageResource(getLevelIcon(levels[0]));
					applyLevelColor(holder.titleView, levels[0]);
					break;
				// 寻车指令
				case 1:
					// Within each case, setting the picture, the title, the icon and the colour
					// are independent calls, so their order does not matter.
					holder.modelImage.setImageResource(R.drawable.item_find_car);
					holder.titleView
							.setText(getString(R.string.model_find_car_command));
					holder.statusIcon.setImageResource(getLevelIcon(levels[1]));
					applyLevelColor(holder.titleView, levels[1]);
					break;
				// 远程控制空调
				case 2:
					str = getString(R.string.vehicle_info_air_control);
					holder.modelImage.setImageResource(R.drawable.model_air_control);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[2]));
					applyLevelColor(holder.titleView, levels[2]);
					break;
				// 唤醒指令
				case 3:
					str = getString(R.string.vehicle_state_awaken_command);
					holder.titleView.setText(str);
					holder.modelImage
							.setImageResource(R.drawable.model_awaken_command);
					holder.statusIcon.setImageResource(getLevelIcon(levels[3]));
					applyLevelColor(holder.titleView, levels[3]);
					break;
				// 自定义指令
				case 4:
					str = getString(R.string.vehicle_state_custom_command);
					holder.modelImage
							.setImageResource(R.drawable.model_customize_command);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[4]));
					applyLevelColor(holder.titleView, levels[4]);
					break;
				// 请求车辆参数 
				case 5:
					str = getString(R.string.send_commands_request_car_params);
					holder.modelImage.setImageResource(R.drawable.model_request_car_params);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[5]));
					applyLevelColor(holder.titleView, levels[5]);
					break;
				// OTA升级
				case 6:
					str = getString(R.string.vehicle_state_ota_upgrade);
					holder.modelImage
							.setImageResource(R.drawable.model_ota_upgrade);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[6]));
					applyLevelColor(holder.titleView, levels[6]);
					break;
				// 远程解锁
				case 7:
					str = getString(R.string.vehicle_state_remote_unlock);
					holder.modelImage
							.setImageResource(R.drawable.model_remote_unlocking);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[7]));
					applyLevelColor(holder.titleView, levels[7]);
					break;
				// 远程升窗
				case 8:
					str = getString(R.string.vehicle_state_auto_close_windows);
					holder.modelImage
							.setImageResource(R.drawable.model_open_close_window);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[8]));
					applyLevelColor(holder.titleView, levels[8]);
					break;
				// 远程落窗
				case 9:
					str = getString(R.string.vehicle_state_auto_open_windows);
					holder.modelImage
							.setImageResource(R.drawable.model_auto_open_window);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[9]));
					applyLevelColor(holder.titleView, levels[9]);
					break;
				// 天窗全关
				case 10:
					str = getString(R.string.vehicle_state_full_close_sunroof);
					holder.modelImage
							.setImageResource(R.drawable.model_sun_roof);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[10]));
					applyLevelColor(holder.titleView, levels[10]);
					break;
				// 天窗半关
				case 11:
					str = getString(R.string.vehicle_state_half_close_sunroof);
					holder.modelImage
							.setImageResource(R.drawable.model_auto_half_close_sun_roof);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[11]));
					applyLevelColor(holder.titleView, levels[11]);
					break;
				// 天窗全开
				case 12:
					str = getString(R.string.vehicle_state_full_open_sunroof);
					holder.modelImage
							.setImageResource(R.drawable.model_auto_full_open_sun_roof);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[12]));
					applyLevelColor(holder.titleView, levels[12]);
					break;
				// 闭锁请求
				case 13:
					str = getString(R.string.vehicle_state_lock_requet);
					holder.titleView.setText(str);
					holder.modelImage
							.setImageResource(R.drawable.model_lock_request);
					holder.statusIcon.setImageResource(getLevelIcon(levels[13]));
					applyLevelColor(holder.titleView, levels[13]);
					break;
				// 重新加载
				case 14:
					// This case is reached only when getCount returns 15, which happens for the
					// two named series.
					str = getString(R.string.vehicle_state_reboot_vehicle);
					holder.modelImage
							.setImageResource(R.drawable.model_vehicle_reboot);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[14]));
					applyLevelColor(holder.titleView, levels[14]);
					break;
				}
			}else{
				// The same commands without raise-windows: 14 cells at positions 0 to 13.
				switch (position) {
				// 信标大灯指令 
				case 0:
					holder.titleView
							.setText(getString(R.string.beacon_headlight_command));
					holder.modelImage.setImageResource(R.drawable.model_beacon);
					holder.statusIcon.setImageResource(getLevelIcon(levels[0]));
					applyLevelColor(holder.titleView, levels[0]);
					break;
				// 寻车指令
				case 1:
					holder.modelImage.setImageResource(R.drawable.item_find_car);
					holder.titleView
							.setText(getString(R.string.model_find_car_command));
					holder.statusIcon.setImageResource(getLevelIcon(levels[1]));
					applyLevelColor(holder.titleView, levels[1]);
					break;
				// 远程控制空调
				case 2:
					str = getString(R.string.vehicle_info_air_control);
					holder.modelImage.setImageResource(R.drawable.model_air_control);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[2]));
					applyLevelColor(holder.titleView, levels[2]);
					break;
				// 唤醒指令
				case 3:
					str = getString(R.string.vehicle_state_awaken_command);
					holder.titleView.setText(str);
					holder.modelImage
							.setImageResource(R.drawable.model_awaken_command);
					holder.statusIcon.setImageResource(getLevelIcon(levels[3]));
					applyLevelColor(holder.titleView, levels[3]);
					break;
				// 自定义指令
				case 4:
					str = getString(R.string.vehicle_state_custom_command);
					holder.modelImage
							.setImageResource(R.drawable.model_customize_command);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[4]));
					applyLevelColor(holder.titleView, levels[4]);
					break;
				// 请求车辆参数 
				case 5:
					str = getString(R.string.send_commands_request_car_params);
					holder.modelImage.setImageResource(R.drawable.model_request_car_params);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[5]));
					applyLevelColor(holder.titleView, levels[5]);
					break;
				// OTA升级
				case 6:
					str = getString(R.string.vehicle_state_ota_upgrade);
					holder.modelImage
							.setImageResource(R.drawable.model_ota_upgrade);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[6]));
					applyLevelColor(holder.titleView, levels[6]);
					break;
				// 远程解锁
				case 7:
					str = getString(R.string.vehicle_state_remote_unlock);
					holder.modelImage
							.setImageResource(R.drawable.model_remote_unlocking);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[7]));
					applyLevelColor(holder.titleView, levels[7]);
					break;
				// 远程落窗
				case 8:
					str = getString(R.string.vehicle_state_auto_open_windows);
					holder.modelImage
							.setImageResource(R.drawable.model_auto_open_window);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[8]));
					applyLevelColor(holder.titleView, levels[8]);
					break;
				// 天窗全关
				case 9:
					str = getString(R.string.vehicle_state_full_close_sunroof);
					holder.modelImage
							.setImageResource(R.drawable.model_sun_roof);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[9]));
					applyLevelColor(holder.titleView, levels[9]);
					break;
				// 天窗半关
				case 10:
					str = getString(R.string.vehicle_state_half_close_sunroof);
					holder.modelImage
							.setImageResource(R.drawable.model_auto_half_close_sun_roof);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[10]));
					applyLevelColor(holder.titleView, levels[10]);
					break;
				// 天窗全开
				case 11:
					str = getString(R.string.vehicle_state_full_open_sunroof);
					holder.modelImage
							.setImageResource(R.drawable.model_auto_full_open_sun_roof);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[11]));
					applyLevelColor(holder.titleView, levels[11]);
					break;
				// 闭锁请求
				case 12:
					str = getString(R.string.vehicle_state_lock_requet);
					holder.titleView.setText(str);
					holder.modelImage
							.setImageResource(R.drawable.model_lock_request);
					holder.statusIcon.setImageResource(getLevelIcon(levels[12]));
					applyLevelColor(holder.titleView, levels[12]);
					break;
				// 重新加载
				case 13:
					str = getString(R.string.vehicle_state_reboot_vehicle);
					holder.modelImage
					.setImageResource(R.drawable.model_vehicle_reboot);
					holder.titleView.setText(str);
					holder.statusIcon.setImageResource(getLevelIcon(levels[13]));
					applyLevelColor(holder.titleView, levels[13]);
					break;
				}
			}
		} else {
			// 图标取默认等级，文字颜色取当前等级
			switch (position) {
			case 0:
				holder.titleView
						.setText(getString(R.string.engine));
				holder.modelImage.setImageResource(R.drawable.engine);
				// The icon and the title colour come from different arrays, so they can disagree.
				// For example, defaultLevels[0] = 0 with levels[0] = 1 shows a green icon beside a
				// red engine title.
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[0]));
				applyLevelColor(holder.titleView, levels[0]);
				break;
			// 寻车指令 
			case 1:
				holder.modelImage.setImageResource(R.drawable.car_find_bmp);
				holder.titleView
						.setText(getString(R.string.brake_system));
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[1]));
				applyLevelColor(holder.titleView, levels[1]);
				break;
			case 2:
				str = getString(R.string.eleControlled);
				holder.titleView.setText(str);
				holder.modelImage
						.setImageResource(R.drawable.electronically_controlled_brake);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[2]));
				applyLevelColor(holder.titleView, levels[2]);
				break;
			case 3:
				str = getString(R.string.abs);
				holder.modelImage
						.setImageResource(R.drawable.abs_indicator);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[3]));
				applyLevelColor(holder.titleView, levels[3]);
				break;
			case 4:
				str = getString(R.string.srs);
				holder.modelImage
						.setImageResource(R.drawable.srs);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[4]));
				applyLevelColor(holder.titleView, levels[4]);
				break;
			case 5:
				str = getString(R.string.tyre);
				holder.modelImage
						.setImageResource(R.drawable.tire);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[5]));
				applyLevelColor(holder.titleView, levels[5]);
				break;
			case 6:
				str = getString(R.string.tyre_pressure);
				holder.modelImage
						.setImageResource(R.drawable.tire_pressure);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[6]));
				applyLevelColor(holder.titleView, levels[6]);
				break;
			// 天窗全关
			case 7:
				str = getString(R.string.esc);
				holder.modelImage
						.setImageResource(R.drawable.model_full_close_sun_roof);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[7]));
				applyLevelColor(holder.titleView, levels[7]);
				break;
			case 8:
				str = getString(R.string.eps);
				holder.modelImage
						.setImageResource(R.drawable.eps);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[8]));
				applyLevelColor(holder.titleView, levels[8]);
				break;
			case 9:
				str = getString(R.string.svs);
				holder.modelImage
						.setImageResource(R.drawable.svs);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[9]));
				applyLevelColor(holder.titleView, levels[9]);
				break;
			case 10:
				str = getString(R.string.dashboard);
				holder.modelImage.setImageResource(R.drawable.dashboard);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[10]));
				applyLevelColor(holder.titleView, levels[10]);
				break;
			// 开启警灯
			case 11:
				str = getString(R.string.vehicle_state_open_lights);
				holder.modelImage.setImageResource(R.drawable.model_light_on);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[11]));
				applyLevelColor(holder.titleView, levels[11]);
				break;
			// 关闭警灯
			case 12:
				str = getString(R.string.vehicle_state_close_lights);
				holder.modelImage.setImageResource(R.drawable.model_light_off);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[12]));
				applyLevelColor(holder.titleView, levels[12]);
				break;
			case 13:
				str = getString(R.string.charge_system);
				holder.modelImage
						.setImageResource(R.drawable.charging_system);
				holder.titleView.setText(str);
				holder.statusIcon.setImageResource(getLevelIcon(defaultLevels[13]));
				applyLevelColor(holder.titleView, levels[13]);
				break;
			}
		}

		// A position with no matching case still returns the freshly inflated item, showing only
		// the layout's defaults.
		return v;
	}

	/**
	 * 获取字符串
	 */
	private String getString(int id) {
		// Strings resolve through the resources of the constructor's context, so they follow that
		// context's configuration, such as its locale.
		return resources.getString(id);
	}

}
