/*
 * Fixed two-row list. Row 0 shows the command-mode label and row 1 the status-mode label. The
 * check icon is visible only on the row whose position equals the mode given to the constructor;
 * for example, mode 1 marks row 1 only, and a mode other than 0 or 1 marks neither. Each getView
 * call inflates a new menu_item view and ignores convertView.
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

public class ModeListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private int mode;

    public ModeListAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Must match the cases in getView's switch. A position with no case would keep the
        // layout's default label and icon state.
        return 2;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not a data object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = this.inflater;
        View view = inflater.inflate(R.layout.menu_item, null);
        // assign data to hold
        ModeViewHolder holder = new ModeViewHolder(this);
        holder.checkIcon = (ImageView) view.findViewById(R.id.imageView3);
        holder.label = (TextView) view.findViewById(R.id.label);
        switch (position) {
            case 0:
                holder.label.setText(context.getString(R.string.button_text_command_mode));
                if (mode == 0) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }

                break;

            case 1:
                holder.label.setText(context.getString(R.string.button_text_status_mode));
                if (mode == 1) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }

                break;
        }
        return view;

    }
}
