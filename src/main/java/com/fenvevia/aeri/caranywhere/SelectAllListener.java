/*
 * Selects every stored bulletin and enters select-all mode. It relabels the secondary button,
 * binds it to the activity's tertiaryClickListener, and copies each id from storedMessageIds into
 * allBulletins. It then sets the delete button's label, state and colour from the count and
 * redraws the list.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
    final Settings_Notice notice;

    SelectAllListener(Settings_Notice notice) {
        this.notice = notice;
    }

    public void onClick(View v) {
        notice.isReady = true;
        notice.secondaryButton.setText(notice.getString(R.string.txt_sub_rbExpandAll));
        notice.secondaryButton.setOnClickListener(notice.tertiaryClickListener);
        // Clearing first keeps ids from an earlier partial selection from being added twice.
        notice.allBulletins.clear();
        for (int i = 0; i < notice.storedMessageIds.size(); i++) {
            notice.allBulletins.add((String) notice.storedMessageIds.get(i));
        }
        if (notice.allBulletins.size() != 0) {
            // With 5 ids the label gets "(5)" appended and the button is enabled in -16777216,
            // which is 0xFF000000, opaque black; with none it is greyed and disabled.
            notice.tertiaryButton.setText(notice.getString(R.string.txt_sub_rbCollapseAll) + "(" + notice.allBulletins.size() + ")");
            notice.tertiaryButton.setEnabled(true);
            notice.tertiaryButton.setTextColor(-16777216);
        } else {
            notice.tertiaryButton.setText(notice.getString(R.string.txt_sub_rbCollapseAll));
            notice.tertiaryButton.setEnabled(false);
            notice.tertiaryButton.setTextColor(notice.getResources().getColor(R.color.pressed));
        }
        System.out.println("全选后已选数量为" + notice.allBulletins.size());
        notice.showBulletinsFromDb(notice.isLoading, notice.isReady);
    }
}
