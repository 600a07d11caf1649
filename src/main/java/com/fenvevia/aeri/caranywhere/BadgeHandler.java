/*
 * Keeps the badge in RmtOperateCloud.tvMain in step with cloud.messageCount each time a message
 * with what 0 or 1 reaches it.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows cloud.messageCount in tvMain: visible with the number when non-zero, INVISIBLE (4) when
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
            // The count is read when the message is handled, not when it was posted, so a change
            // made before delivery is what gets shown.
            if (this.cloud.messageCount != 0) {
                this.cloud.tvMain.setVisibility(View.VISIBLE);
                this.cloud.tvMain.setText(new StringBuilder(String.valueOf(this.cloud.messageCount)).toString());
                // Returning here skips the hide below; a count of 3, for example, shows the text
                // "3".
                return;
            }
            this.cloud.tvMain.setVisibility(View.INVISIBLE);
        } else if (message.what == 1) {
            if (this.cloud.messageCount != 0) {
                this.cloud.tvMain.setVisibility(View.VISIBLE);
                this.cloud.tvMain.setText(new StringBuilder(String.valueOf(this.cloud.messageCount)).toString());
                return;
            }
            this.cloud.tvMain.setVisibility(View.INVISIBLE);
        }
    }
}
