/*
 * Deletes every selected bulletin. Each id in the selection list is removed from the database and
 * from the stored-id list. The selection is then cleared, the delete button is reset and disabled,
 * and the list is redrawn out of select-all mode.
 */
package com.fenvevia.aeri.caranywhere;

import android.view.View;

import com.fenvevia.aeri.caranywhere.energy.NoticeDbHelper;

class DeleteSelectedListener implements View.OnClickListener {
    final Settings_Notice notice;
    private final NoticeDbHelper store;

    DeleteSelectedListener(Settings_Notice notice, NoticeDbHelper store) {
        this.notice = notice;
        this.store = store;
    }

    public void onClick(View v) {
        notice.isReady = false;
        int length = notice.allBulletins.size();
        System.out.println("点击删除时已选数量为" + notice.allBulletins.size());
        // The selection is copied into an array, and the loop walks that array while it removes
        // ids from storedMessageIds.
        String[] mArrayString = (String[]) notice.allBulletins.toArray(new String[length]);
        for (int i = 0; i < mArrayString.length; i++) {
            // Each id must parse as an int; otherwise NumberFormatException stops the loop part
            // way, after the earlier ids are already deleted.
            this.store.deleteMessage(Integer.parseInt(mArrayString[i]));
            notice.storedMessageIds.remove(mArrayString[i]);
        }
        notice.allBulletins.clear();
        notice.tertiaryButton.setText(notice.getString(R.string.txt_sub_rbCollapseAll));
        notice.tertiaryButton.setEnabled(false);
        notice.tertiaryButton.setTextColor(notice.getResources().getColor(R.color.pressed));
        notice.showBulletinsFromDb(notice.isLoading, notice.isReady);
    }
}
