package com.fenvevia.aeri.caranywhere.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.R;
import com.fenvevia.aeri.caranywhere.model.MenuBuilder;
import com.fenvevia.aeri.caranywhere.model.StatusItem;

/**
 * Adapter over the item list of a MenuBuilder, read through getItems on every call. Each row is a
 * new status_item showing the StatusItem's title and subtitle. Type 1 sets the wife_off icon, type
 * 0 sets locked2, and any other type keeps the layout's default image.
 */
public class StatusListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private MenuBuilder items;

    public  StatusListAdapter(Context context, MenuBuilder items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.getItems().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the StatusItem itself, unlike the adapters here that return the position.
        return items.getItems().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = this.inflater;
        View view = inflater.inflate(R.layout.status_item, null);
        // assign data to hold
        StatusViewHolder holder = new StatusViewHolder(this);
        holder.titleView = (TextView) view.findViewById(R.id.textView2);
        holder.icon = (ImageView) view.findViewById(R.id.imageView3);
        holder.subtitleView = (TextView) view.findViewById(R.id.textView3);
        // The holder is set as the view's tag, but getView never reads a tag back from
        // convertView, so every row is still inflated and looked up afresh.
        view.setTag(holder);
        holder.titleView.setText(((StatusItem) items.getItems().get(position)).title);
        holder.subtitleView.setText(((StatusItem) items.getItems().get(position)).subtitle);
        if (((StatusItem) items.getItems().get(position)).type == 1) {
            holder.icon.setImageResource(R.drawable.wife_off);
        } else if (((StatusItem) items.getItems().get(position)).type == 0) {
            holder.icon.setImageResource(R.drawable.locked2);
        }
        return view;

    }
}
