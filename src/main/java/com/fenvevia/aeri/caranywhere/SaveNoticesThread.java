/*
 * Fetches notices for the user and language on a background thread and stores each one through the
 * notice database helper, as a message row tagged with the user and language code. Every path that
 * gets a response then sends message 0 to the owner's handler so the list is redrawn; a non-zero
 * response code also posts an error dialog. Exceptions are only printed, and then no message is
 * sent.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.ContentValues;

import com.fenvevia.aeri.caranywhere.model.VersionInfo;
import com.fenvevia.aeri.caranywhere.energy.NoticeDbHelper;

import java.util.List;

class SaveNoticesThread extends Thread {
	final Settings_Notice owner;
	private final NoticeDbHelper dao;
	
	SaveNoticesThread(Settings_Notice owner, NoticeDbHelper dao) {
		this.owner = owner;
		this.dao = dao;
	}

	@SuppressWarnings({ "unchecked"})
	@Override
	public void run() {
		try {
			owner.fetchBulletinList(owner.userId, owner.language);
			if (owner.responseCode == 0) {
				if (owner.bulletins != null && owner.bulletins.size() != 0) {
					for(VersionInfo bulletin : (List<VersionInfo>) owner.bulletins) {
						ContentValues messageValues = new ContentValues();
						// Columns come from VersionInfo getters: version code as message ID,
						// release note as publish time, download URL as content, version name as
						// title.
						messageValues.put("messageid", Integer.valueOf(bulletin.getVersionCode()));
						messageValues.put("publishTime", bulletin.getReleaseNote());
						messageValues.put("content", bulletin.getDownloadUrl());
						messageValues.put("title", bulletin.getVersionName());
						messageValues.put("user", String.valueOf(owner.userId));
						messageValues.put("language", owner.langCode);
						dao.insertMessage(messageValues);
					}
					owner.handler.sendEmptyMessage(0);
				} else {
					owner.handler.sendEmptyMessage(0);
				}
			} else {
				owner.handler.sendEmptyMessage(0);
				// The dialog can only be shown on the UI thread.
				owner.handler.post(new Runnable() {
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(owner);
						builder.setMessage(R.string.null_pointer);
						builder.setIcon(R.drawable.ic_launcher2);
						builder.setTitle(owner.getString(R.string.error));
						builder.setNegativeButton(owner.getString(R.string.cancel), new NoticeDialogDismissListener(SaveNoticesThread.this));
						builder.show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
