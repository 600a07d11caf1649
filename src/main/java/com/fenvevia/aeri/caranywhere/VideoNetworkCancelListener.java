/*
 * Cancel button of the mobile-network confirmation. It is empty, so declining only closes the
 * dialog and nothing is played.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.DialogInterface;

//当前为2G/3G网络，确定继续播放
class VideoNetworkCancelListener implements DialogInterface.OnClickListener {

	final VideoItemClickListener activity;

	VideoNetworkCancelListener(VideoItemClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
