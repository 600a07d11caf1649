/*
 * Plays one of two bundled raw sounds on the music stream; each call creates a fresh MediaPlayer
 * that releases itself when playback completes.
 */
package com.fenvevia.aeri.caranywhere.energy;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.fenvevia.aeri.caranywhere.R;

public class SoundPlayer {
	private MediaPlayer mPlayer;

	/**
	 * Releasing in the completion callback frees each player without the caller having to track
	 * it; afterwards mPlayer still refers to the released instance.
	 */
	private static void releaseOnCompletion(MediaPlayer player) {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
	}



	public void playTone(Context context) {
		mPlayer = MediaPlayer.create(context, R.raw.soundok);
		releaseOnCompletion(mPlayer);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.start();

	}

	public void playAlertTone(Context context) {
		mPlayer = MediaPlayer.create(context, R.raw.alert);
		releaseOnCompletion(mPlayer);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.start();

	}

}
