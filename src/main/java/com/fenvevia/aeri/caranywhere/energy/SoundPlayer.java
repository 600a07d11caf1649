package com.fenvevia.aeri.caranywhere.energy;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.fenvevia.aeri.caranywhere.R;

public class SoundPlayer {
	private MediaPlayer mPlayer;



	public void playTone(Context context) {
		// MediaPlayer.create returns null if the resource cannot be prepared; the next line would
		// then throw NullPointerException.
		mPlayer = MediaPlayer.create(context, R.raw.soundok);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.start();

	}

	public void playAlertTone(Context context) {
		mPlayer = MediaPlayer.create(context, R.raw.alert);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.start();

	}

}
