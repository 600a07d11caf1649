// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK), a social sharing service.
// The stand-in keeps no session or account, so there is nothing to open or close.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
