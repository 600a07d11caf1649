package com.fenvevia.aeri.caranywhere.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.AppConfig;
import com.fenvevia.aeri.caranywhere.R;
import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Lists vehicles stored as ScreenConfig items. Each row shows a masked plate followed by an
 * ordinal label picked by getOffsetX, from 0 to 3. Below it comes the given prefix followed by a
 * masked VIN from getLabel. The plate is checked against the R.array.plate prefix list and a
 * character pattern before masking; one that fails shows the fixed text 临牌 instead.
 */
public class PlateListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList items;
    private int selectedIndex;
    private String title;
    private String prefix;
	private Context context;

	public PlateListAdapter(Context context, ArrayList items, String title, String prefix) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // The selected row is read from AppConfig.carIndex once, at construction; later changes
        // there are not reflected.
        this.selectedIndex = AppConfig.carIndex;
        this.title = title;
        this.prefix = prefix;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

	/**
	 * Needs exactly 7 characters. The first must appear in one of the plate array entries, and the
	 * other six must be one uppercase letter, four letters or digits, then a letter, digit or 警.
	 * For example, 湘A0228警 passes if 湘 is in the array.
	 */
	private boolean isValidPlate(String id) {
		//车牌格式： 湘A0228警	吉京718港	湘A*****字头不对，长度规定
		if(id == null || id.length() != 7)
			return false;
		String pre = id.substring(0,1);
		String remain = id.substring(1, 7);
		String[] prefixes = context.getResources().getStringArray(R.array.plate);
		boolean bl = false;
		for(int i = 0; i < prefixes.length; i++)
		{
			// indexOf matches anywhere in an entry, so one entry can list several prefix
			// characters.
			if (prefixes[i].indexOf(pre) != -1)
			{
				bl = true;
				break;
			}
		}

		if(!bl)
			return false;
		// The pattern matches 1 + 4 + 1 = 6 characters, the length of the substring taken from
		// index 1 to 7.
		Pattern p = Pattern.compile("[A-Z][A-Za-z0-9]"+"{4}"+"[A-Za-z0-9警]");

		return p.matcher(remain).matches();
	}

	private String maskPlate(String title) {
		//车牌格式： 湘A0228警	吉京718港	湘A*****字头不对，长度规定
		if(!isValidPlate(title))
			return "临牌";
		// Keeps the first two and last two characters, so 湘A0228警 becomes 湘A***8警.
		return title.substring(0,2) + "***" + title.substring(5,7);
	}

	private String maskVin(String vin) {
		// Keeps characters 11 to 16 after eleven asterisks; a VIN shorter than 17 characters
		// is shown as asterisks only.
		if (vin == null || vin.length() < 17)
			return "***********";
		// For a string longer than 17 characters, everything after index 16 is dropped.
		return "***********" + vin.substring(11,17);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = this.inflater;
        View view = inflater.inflate(R.layout.plate_item, null);
        // assign data to hold
        PlateViewHolder holder = new PlateViewHolder(this);
        holder.nameView = (TextView) view.findViewById(R.id.textView1);
        holder.selectedIcon = (ImageView) view.findViewById(R.id.imageView1);
        holder.numberView = (TextView) view.findViewById(R.id.textView2);
        // With an empty list getCount is 0; the guard also returns an empty row if getView is
        // still called.
        if (items.size() != 0) {
            // An offsetX outside 0 to 3 sets no name text, so the layout's own text stays.
            if(((ScreenConfig) items.get(position)).getOffsetX() == 0)
            	holder.nameView.setText(maskPlate(((ScreenConfig) items.get(position)).getTitle()) + context.getString(R.string.first_car));
            else if (((ScreenConfig) items.get(position)).getOffsetX() == 1)
				holder.nameView.setText(maskPlate(((ScreenConfig) items.get(position)).getTitle()) + context.getString(R.string.second_car));
            else if (((ScreenConfig) items.get(position)).getOffsetX() == 2)
				holder.nameView.setText(maskPlate(((ScreenConfig) items.get(position)).getTitle()) + context.getString(R.string.third_car));
            else if (((ScreenConfig) items.get(position)).getOffsetX() == 3)
				holder.nameView.setText(maskPlate(((ScreenConfig) items.get(position)).getTitle()) + context.getString(R.string.forth_car));
            // carIndex is compared directly with the row position, so it is treated as an index
            // into items.
            if (selectedIndex == position) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
            // prefix is prepended unchanged; a null prefix would show as the text null.
            holder.numberView.setText(prefix+maskVin(((ScreenConfig) items.get(position)).getLabel()));
        }
        return view;
    }
}
