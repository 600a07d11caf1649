/*
 * Supplies a fixed six-row settings menu whose rows are decided entirely by position: the title,
 * the arrow visibility and, on two rows, a subtitle. Each call inflates a fresh row and fills a
 * new MenuViewHolder. The mode from the constructor only decides whether the arrow shows on the
 * About row.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenvevia.aeri.caranywhere.R;
import com.fenvevia.aeri.caranywhere.config.AppVersion;

public class MenuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context = null;
	private int mode = -1;

	public MenuAdapter(Context context, int mode)
	{ 
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mode = mode;
	}
	
	@Override
	public int getCount() {
		// The row count is fixed at six, matching switch cases 0 to 5.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// There is no backing data, so every item is null and every id below is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored: each call inflates a new view, and the holder is never stored as
		// a tag, so no row is recycled.
		View v = inflater.inflate(R.layout.menu_setting_item_one, null);

		MenuViewHolder holder = new MenuViewHolder(this);
		holder.title = (TextView)v.findViewById(R.id.menu_setting_item_one_title);
		holder.icon = (ImageView)v.findViewById(R.id.arrow_image_view);
		holder.subtitle = (TextView)v.findViewById(R.id.menu_setting_item_one_subtitle);

		switch (position)
		{
			case 0:
				holder.title.setText(R.string.change_password);
				holder.icon.setVisibility(View.GONE);
				break;
			case 1:
			{
				holder.title.setText(R.string.about);
				// Mode 1 shows the arrow on the About item
				if (mode == 1){
					holder.icon.setVisibility(View.VISIBLE);
				} else {
					holder.icon.setVisibility(View.GONE);
				}
				String appVersionName = AppVersion.getVersionName(context);
				// The subtitle is the current_version text followed directly by the version name
				// from AppVersion, with no separator added.
				holder.subtitle.setText(context.getString(R.string.current_version) + appVersionName);
				break;
			}
			case 2:
				holder.title.setText(R.string.history_review);
				holder.icon.setVisibility(View.GONE);
				break;
			case 3:
				holder.title.setText(R.string.setting_power_voice);
				holder.icon.setVisibility(View.GONE);
				break;
			case 4:
				holder.title.setText(R.string.setting_clear_image);
				holder.icon.setVisibility(View.GONE);
				break;
			case 5:
				holder.title.setText(R.string.setting_delete_account);
				holder.icon.setVisibility(View.GONE);
				// Only rows 1 and 5 set a subtitle; every other row keeps whatever subtitle the
				// layout declares.
				holder.subtitle.setText(R.string.setting_delete_account_text);
				break;
		}
		return v;
	}

}
