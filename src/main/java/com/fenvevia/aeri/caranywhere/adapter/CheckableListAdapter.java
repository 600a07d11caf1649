/*
 * Shows MenuItem rows with a title, detail, time and count, plus a checkbox that may be hidden.
 * Check state lives in checkedStates, a map from row position to Boolean. The constructor fills
 * the map once with true or false for every position, according to selectAll. CheckChangeListener
 * writes to it on each toggle, and getView reads it to set the box. Each getView call inflates a
 * new row and ignores convertView.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.R;
import com.fenvevia.aeri.caranywhere.model.MenuItem;

import java.util.HashMap;
import java.util.List;

public class CheckableListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List items;
    /**
     * Public so that CheckChangeListener can write to it. Its keys are Integer positions from 0 to
     * items.size() minus 1, as present at construction.
     */
    public HashMap checkedStates;
    private Boolean checkable;
    private Boolean selectAll;

    public CheckableListAdapter(Context context, List items, Boolean checkable, Boolean selectAll) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.checkable = checkable;
        this.selectAll = selectAll;
        initCheckedStates();
    }

    private void initCheckedStates() {
        // selectAll is unboxed here, so a null Boolean throws. Both branches replace the map and
        // give every current position the same value.
        if (this.selectAll) {
            checkedStates = new HashMap();
            for (int i=0; i<items.size(); i++) {
                checkedStates.put(i, true);
            }
        } else {
            checkedStates = new HashMap();
            for (int i=0; i<items.size(); i++) {
                checkedStates.put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the MenuItem.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = this.inflater;
        View view = inflater.inflate(R.layout.checkable_menu_item, null);
        // assign data to hold
        CheckableViewHolder holder = new CheckableViewHolder(this);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.detailView = (TextView) view.findViewById(R.id.detail);
        holder.timeView = (TextView) view.findViewById(R.id.time);
        holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        holder.countView = (TextView) view.findViewById(R.id.count);
        // The listener is attached before setChecked below. Restoring a true state on the fresh,
        // unchecked box therefore fires it, and it writes the same true back.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this,position));

        holder.titleView.setText(((MenuItem)items.get(position)).getTitle());
        holder.detailView.setText(((MenuItem)items.get(position)).getDetail());
        holder.timeView.setText(((MenuItem)items.get(position)).getTime());
        holder.countView.setText(String.valueOf(((MenuItem)items.get(position)).getCount()));
        if (this.checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Needs a map entry for this position. Entries exist only for positions present when
            // the adapter was built, and a missing one is null, which fails on unboxing.
            holder.checkBox.setChecked((Boolean) checkedStates.get(position));
        } else {
            // INVISIBLE rather than GONE, so the row keeps the checkbox's space.
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        return view;
    }

}
