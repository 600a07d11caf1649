/*
 * Routes taps on the Bydi_About settings list by row position: 0 Settings_About, 1 version check,
 * 2 Settings_Help, 3 Settings_Privacy, 4 Setting_FeedBack, and 5 a call dialog. Privacy and
 * feedback receive the extras bundle given at construction, and privacy is replaced by
 * showGuestRestriction when AppConfig.tabCount is 1.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	final Bydi_About bydiAbout;
	private final Bundle extras;
	SettingsItemClickListener(Bydi_About about, Bundle bundle) {
		bydiAbout = about;
		extras = bundle;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch(position) {
		case 0:
			// intent is declared in case 0 but stays in scope for the later cases, which assign it
			// afresh because the whole switch is one block.
			Intent intent = new Intent();
			intent.setClass(bydiAbout, Settings_About.class);
			bydiAbout.startActivity(intent);
			break;
		case 1:
			bydiAbout.startVersionCheck();
			break;
		case 2:
			intent = new Intent();
			intent.setClass(bydiAbout, Settings_Help.class);
			bydiAbout.startActivity(intent);
			break;
		case 3:
			if (AppConfig.tabCount == 1) {
				bydiAbout.showGuestRestriction();
			}
			else {
				intent = new Intent();
				intent.setClass(bydiAbout, Settings_Privacy.class);
				intent.putExtras(extras);
				bydiAbout.startActivity(intent);
			}
			break;
		case 4:
			intent = new Intent();
			intent.setClass(bydiAbout, Setting_FeedBack.class);
			intent.putExtras(extras);
			bydiAbout.startActivity(intent);
			break;
		case 5:
			// Shows the number as text with a back button (CallCancelListener) and a call button
			// (CallConfirmListener); positions above 5 match no case and do nothing.
			AlertDialog.Builder builder = new AlertDialog.Builder(bydiAbout);
			builder.setTitle(R.string.app_name);
			builder.setMessage("4000-000-000");
			builder.setIcon(R.drawable.custom_dialog_icon);
			builder.setNegativeButton(bydiAbout.getString(R.string.button_back), new CallCancelListener(this));
			builder.setNeutralButton(bydiAbout.getString(R.string.menu_call), new CallConfirmListener(this));
			builder.show();
		}
	}
}
