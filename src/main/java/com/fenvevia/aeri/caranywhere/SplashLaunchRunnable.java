/*
 * Opens LoginActivity from the splash screen and finishes the splash, so Back does not return to
 * it.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Intent;

class SplashLaunchRunnable implements Runnable {
    final Splash splash;

    SplashLaunchRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent mainIntent = new Intent(this.splash, LoginActivity.class);
        this.splash.startActivity(mainIntent);
        this.splash.finish();
    }
}
