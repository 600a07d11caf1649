/*
 * Positive button of the single-item delete dialog built in ItemLongClickListener: it removes the
 * long-pressed row's id from the in-memory list and from the database, then redraws the list.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.energy.NoticeDbHelper;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final ItemLongClickListener parent;
    private final View itemView;
    private final NoticeDbHelper store;

    DeleteConfirmListener2(ItemLongClickListener parent, View itemView, NoticeDbHelper store) {
        this.parent = parent;
        this.itemView = itemView;
        this.store = store;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The id is read from the item view itself, so it must hold a numeric count text.
        String bulletinIdText = ((TextView) this.itemView.findViewById(R.id.count)).getText().toString();
        // List.remove(Object) removes the first string equal to the id; an id that is not in the
        // list leaves the list unchanged.
        this.parent.notice.storedMessageIds.remove(bulletinIdText);
        // parseInt throws NumberFormatException if the text is not an integer; a text of "12"
        // deletes row 12.
        this.store.deleteMessage(Integer.parseInt(bulletinIdText));
        this.parent.notice.showBulletinsFromDb(this.parent.notice.isLoading, this.parent.notice.isReady);
    }
}
