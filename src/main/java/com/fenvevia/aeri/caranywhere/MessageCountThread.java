/*
 * Fetches the message count for the user and account from the web service on its own thread, so
 * the network call stays off the UI thread.
 */
package com.fenvevia.aeri.caranywhere;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

class MessageCountThread extends Thread {

	final RmtOperateCloud	cloud;

	MessageCountThread(RmtOperateCloud rmtOperateCloud) {
		cloud = rmtOperateCloud;

	}

	@Override
	public void run() {
		
		WebServiceClient proxy = new WebServiceClient();
		cloud.messageCountText = proxy.getCountByUserIdAes(cloud.userId,cloud.accountId);

		// 判断查询到的消息数量值是否为0，加以处理
		if (cloud.messageCountText != null) {
			// A null reply skips all of this; a non-zero count is copied to retryCount, sounded if
			// promptEnabled is set, and signalled to uiHandler as message 0.
			cloud.messageCount = Integer
					.parseInt(cloud.messageCountText);
			System.out.println("消息数量大于0播放声音" + cloud.messageCount);

			if (cloud.messageCount != 0) {
				// 新消息
				AppConfig.retryCount = cloud.messageCount;
				if (cloud.promptEnabled) {
					cloud.player = MediaPlayer.create(
							cloud, R.raw.message);
					cloud.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					cloud.player.start();
				}
				cloud.uiHandler.sendEmptyMessage(0);
			}
		}
	}
}
