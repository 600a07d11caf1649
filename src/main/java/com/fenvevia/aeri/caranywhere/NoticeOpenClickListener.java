/*
 * Opens the Settings_Notice screen with the extras passed at construction, then sets
 * AppConfig.retryCount, where MessageCountThread keeps the fetched message count, back to zero.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class NoticeOpenClickListener implements View.OnClickListener {

	final RmtOperateCloud cloud;
	private final Bundle extras;

	NoticeOpenClickListener(RmtOperateCloud rmtOperateCloud, Bundle extras) {
		cloud = rmtOperateCloud;
		this.extras = extras;
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent();
		in.setClass(cloud, Settings_Notice.class);
		in.putExtras(extras);
		cloud.startActivity(in);
		AppConfig.retryCount=0;
	}
}
