/*
 * Toggles the selection of a notice row while the notice screen is in selection mode. The row's
 * message ID is added to or removed from the owner's selected list. The size of that list then
 * drives the delete button, which shows a count when enabled and goes gray when disabled, and the
 * select-all button, which becomes unselect with the other listener once every stored row is
 * selected.
 */
package com.fenvevia.aeri.caranywhere;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	final Settings_Notice owner;
	NoticeItemClickListener(Settings_Notice owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Outside selection mode clicks are ignored.
		if (owner.hasLoaded) {
			CheckBox selectedCheckBox = (CheckBox) view.findViewById(R.id.checkBox);
			//通过位置拿到Bulletin的ID
			String messageIdstr = owner.storedMessageIds.get(position).toString();
			if (selectedCheckBox.isChecked()) {
				selectedCheckBox.setChecked(false);
				owner.allBulletins.remove(messageIdstr);
			} else if(!selectedCheckBox.isChecked()) {
				selectedCheckBox.setChecked(true);
				owner.allBulletins.add(messageIdstr);
			}
			// Example: with 5 stored notices and 3 selected, delete shows (3) and the second
			// button offers select all; selecting the other 2 switches it to unselect.
			owner.pendingIndex = owner.allBulletins.size();
			if (owner.pendingIndex != 0) {
				owner.tertiaryButton.setEnabled(true);
				owner.tertiaryButton.setTextColor(Color.BLACK);
				owner.tertiaryButton.setText(owner.getString(R.string.notice_delete) + "(" + owner.pendingIndex + ")");
			}
			else if (owner.pendingIndex == 0) {
				owner.tertiaryButton.setEnabled(false);
				owner.tertiaryButton.setTextColor(owner.getResources().getColor(R.color.gray));
				owner.tertiaryButton.setText(owner.getString(R.string.notice_delete));
			}
			if (owner.pendingIndex == owner.storedMessageIds.size()) {
				owner.secondaryButton.setText(owner.getString(R.string.notice_unselect));
				owner.secondaryButton.setOnClickListener(owner.tertiaryClickListener);
			} else if (owner.pendingIndex != owner.storedMessageIds.size()) {
				owner.secondaryButton.setText(owner.getString(R.string.notice_select_all));
				owner.secondaryButton.setOnClickListener(owner.secondaryClickListener);
			}
			System.out.println("点击checkbox后已选数量为" + owner.pendingIndex);
		}
	}
}
