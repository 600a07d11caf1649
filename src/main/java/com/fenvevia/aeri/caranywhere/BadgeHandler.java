package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;

/**
 * Shows cloud.badgeCount in badgeView: visible with the number when non-zero, INVISIBLE (4) when
 * zero; messages 0 and 1 act the same.
 */
class BadgeHandler extends Handler {
    final RmtOperateCloud cloud;

    BadgeHandler(RmtOperateCloud cloud_ref) {
        this.cloud = cloud_ref;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            if (this.cloud.badgeCount != 0) {
                this.cloud.badgeView.setVisibility(0);
                this.cloud.badgeView.setText(new StringBuilder(String.valueOf(this.cloud.badgeCount)).toString());
                return;
            }
            this.cloud.badgeView.setVisibility(4);
        } else if (message.what == 1) {
            if (this.cloud.badgeCount != 0) {
                this.cloud.badgeView.setVisibility(0);
                this.cloud.badgeView.setText(new StringBuilder(String.valueOf(this.cloud.badgeCount)).toString());
                return;
            }
            this.cloud.badgeView.setVisibility(4);
        }
    }
}
