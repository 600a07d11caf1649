/*
 * Clears AppConfig.retryCount, the message count that MessageCountThread stores, then opens
 * Settings_Notice with the extras given at construction; NoticeOpenClickListener does the same two
 * steps in reverse order.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class NoticeSettingsClickListener implements View.OnClickListener {
    final RmtOperateCloud cloud;
    private final Bundle extras;

    NoticeSettingsClickListener(RmtOperateCloud cloud, Bundle extras) {
        this.cloud = cloud;
        this.extras = extras;
    }

    @Override
    public void onClick(View v) {
        AppConfig.retryCount=0;
        Intent in = new Intent();
        in.setClass(cloud, Settings_Notice.class);
        in.putExtras(extras);
        cloud.startActivity(in);
    }
}
