/*
 * Opens the tapped entry of the app recommendation list by passing its link to whatever activity
 * views that URI.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

// app点击列表跳转事件
class AppItemClickListener implements AdapterView.OnItemClickListener {

	final AppList activity;

	AppItemClickListener(AppList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position must follow the order of the items in appCatalog, which AppListLoadThread
		// fills. The item's serial field is parsed as the URI.
		Uri uri = Uri.parse(activity.appCatalog.getItems().get(position).getSerial());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);  
        activity.startActivity(it);
	}

}
