/*
 * Clears the whole bulletin selection and leaves select-all mode. It relabels the secondary button
 * and rebinds it to the activity's secondaryClickListener, resets the delete button to its plain,
 * disabled label, and redraws the list.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class DeselectAllListener implements View.OnClickListener {
    final Settings_Notice notice;

    DeselectAllListener(Settings_Notice notice) {
        this.notice = notice;
    }

    public void onClick(View v) {
        notice.isReady = false;
        notice.secondaryButton.setText(notice.getString(R.string.txt_sub_rbShowall));
        // This pairs with SelectAllListener, which binds tertiaryClickListener, so the same button
        // changes handlers each time the mode changes.
        notice.secondaryButton.setOnClickListener(notice.secondaryClickListener);
        notice.allBulletins.clear();
        if (notice.allBulletins.size() != 0) {
            notice.tertiaryButton.setText(notice.getString(R.string.txt_sub_rbCollapseAll) + "(" + notice.allBulletins.size() + ")");
            notice.tertiaryButton.setEnabled(true);
            notice.tertiaryButton.setTextColor(-16777216);
        } else {
            // With no ids selected, the button carries no count suffix and is greyed with the
            // pressed colour.
            notice.tertiaryButton.setText(notice.getString(R.string.txt_sub_rbCollapseAll));
            notice.tertiaryButton.setEnabled(false);
            notice.tertiaryButton.setTextColor(notice.getResources().getColor(R.color.pressed));
        }
        System.out.println("全不选后已选数量为" + notice.allBulletins.size());
        notice.showBulletinsFromDb(notice.isLoading, notice.isReady);
    }
}
