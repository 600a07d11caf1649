/*
 * Handles the reset message from StateWaitThread on the handler's looper; message 0 calls the
 * layout's resetPosition.
 */
package com.fenvevia.aeri.caranywhere.view.refreshLayout;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final PullDownToRefreshLayout layout;

	RefreshHandler(PullDownToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		msg.getData();
		switch (msg.what) {
		case 0: {
			layout.resetPosition();
			break;
		}
		}
	}
}
