package com.fenvevia.aeri.caranywhere.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.R;

/**
 * Fixed four-row list. Each row gets its own icon drawable, m0 to m3, and label string, ta, tb, tc
 * and t6. The check icon shows only on the row whose position equals selected, so a selected value
 * outside 0 to 3 leaves every check icon invisible. getView inflates menu_item again on every call
 * and ignores convertView.
 */
public class OptionListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private int selected;

    public OptionListAdapter(Context context, int selected) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.selected = selected;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getView's switch. A position with no case
        // would show the layout's default icon and label.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        // Returns an Integer position rather than a model object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.menu_item, null);
        // assign data to hold
        OptionViewHolder holder = new OptionViewHolder(this);
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.checkIcon = (ImageView) view.findViewById(R.id.imageView3);
        holder.label = (TextView) view.findViewById(R.id.label);
        switch (position) {
            case 0:
                holder.icon.setImageResource(R.drawable.m0);
                holder.label.setText(context.getString(R.string.ta));
                // Each case repeats this test against its own position. For example, selected 2
                // shows the mark on row 2 only.
                if (selected == 0) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
                break;

            case 1:
                holder.icon.setImageResource(R.drawable.m1);
                holder.label.setText(context.getString(R.string.tb));
                if (selected == 1) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
                break;

            case 2:
                holder.icon.setImageResource(R.drawable.m2);
                holder.label.setText(context.getString(R.string.tc));
                if (selected == 2) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
                break;

            case 3:
                holder.icon.setImageResource(R.drawable.m3);
                holder.label.setText(context.getString(R.string.t6));
                if (selected == 3) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
                break;
        }
        return view;

    }
}
