/*
 * Writes each checkbox toggle into the adapter's shared checkedStates map, under the row position
 * fixed when the listener was made. CheckableListAdapter.getView reads that map back to restore
 * the box when the row is rebuilt.
 */
package com.fenvevia.aeri.caranywhere.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final int position;
	final CheckableListAdapter adapter;

    CheckChangeListener(CheckableListAdapter checkableListAdapter, int position) {
    	this.adapter = checkableListAdapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
        	adapter.checkedStates.put(position, true);
        } else if (!isChecked) {
        	adapter.checkedStates.put(position, false);
        }
    }

}
