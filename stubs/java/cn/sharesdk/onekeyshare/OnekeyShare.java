// Stand-in for ShareSDK's one-step share (cn.sharesdk.onekeyshare.OnekeyShare), a social sharing
// service: show() hands the title, text and image to Android's ACTION_SEND share intent and reports
// the outcome to the Context when it is a PlatformActionListener.
package cn.sharesdk.onekeyshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
	// Action code passed to the listener; the app only carries it along (msg.arg2).
	private static final int ACTION_SHARE = 1;

	private int notificationIcon;
	private String notificationTitle;
	private String title;
	private String text;
	private String imagePath;
	private boolean silent;

	/* The callers post their own result notices (handleMessage what 2), so this one is only kept. */
	public void setNotification(int icon, String title) {
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/* Silent: straight to the share intent; otherwise through the chooser titled with the share's title. */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (imagePath != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			send.setType("text/plain");
		}
		PlatformActionListener listener = context instanceof PlatformActionListener
				? (PlatformActionListener) context : null;
		try {
			context.startActivity(silent ? send : Intent.createChooser(send, title));
		} catch (ActivityNotFoundException e) {
			if (listener != null) {
				listener.onError(null, ACTION_SHARE, e);
			}
			return;
		}
		if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("title", title);
			res.put("text", text);
			res.put("imagePath", imagePath);
			listener.onComplete(null, ACTION_SHARE, res);
		}
	}
}
