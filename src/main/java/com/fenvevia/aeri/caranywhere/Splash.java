/*
 * Stores the app password in NativeCrypto from a string resource before anything else, shows the
 * splash layout, and after one second runs SplashLaunchRunnable with this activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;

public class Splash extends Activity {

	private final int delayMillis = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NativeCrypto.setAppPassword(getResources().getString(R.string.A0));
		this.setContentView(R.layout.splash);

		new Handler().postDelayed(new SplashLaunchRunnable(this), 1000);
	}

}
