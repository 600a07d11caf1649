package com.fenvevia.aeri.caranywhere;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the app as a phone would: the server stand-in (unless one runs), then the launcher activity
 * from the manifest, following each activity that the front one starts. Prints the front activity and
 * saves a screenshot of it. Run with: mvn -B test -Dtest=RunApp; with -Dcaranywhere.account=ACCOUNT it
 * also logs in with that account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void start() throws Exception {
		String account = System.getProperty("caranywhere.account");
		// With an account, login runs the launch itself, so the app is started exactly once either
		// way.
		Activity front = account == null ? follow(launch()) : login(account);
		System.out.println("Front activity: " + front.getClass().getName() + " \"" + front.getTitle() + "\"");
		System.out.println("Screenshot: " + screenshot(front.getWindow(), "start"));
		// A dialog draws in its own window and is missing from the activity screenshot, so it gets
		// its own file.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: \"" + shadowOf(dialog).getTitle() + "\", screenshot: " + screenshot(dialog.getWindow(), "dialog"));
		}
	}

	/** What a phone has: the phone-state permission, a device and subscriber id, a connected network, sound. */
	static void phone() {
		Application app = RuntimeEnvironment.getApplication();
		// Every sound source gets empty media info, so the app's sounds can be prepared and played
		// under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460000000000001");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Starts the server stand-in and the launcher activity. */
	static Activity launch() throws Exception {
		// A server given on the command line wins; otherwise the app is pointed at the local host
		// before anything reads the property.
		System.setProperty("caranywhere.server", System.getProperty("caranywhere.server", "127.0.0.1"));
		// The server has to be up before the launcher activity sends its first request.
		StandInServer.startUnlessRunning();
		phone();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/** Types the account on the login screen, presses the login button and follows to the next screen. */
	static Activity login(String user) throws Exception {
		Activity login = follow(launch());
		((android.widget.EditText) login.findViewById(R.id.etLogin)).setText(user);
		login.findViewById(R.id.buttonLogin).performClick();
		return follow(login);
	}

	static Activity start(Intent intent) throws Exception {
		// The intent must name its component; an implicit intent fails here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets the main looper run and opens each activity that the front one starts. */
	static Activity follow(Activity front) throws Exception {
		// Ends only after ten rounds in a row with no new activity. Each started screen resets the
		// count, so a chain of screens is followed to its end, at a cost of at least 3 s.
		for (int quiet = 0; quiet < 10; quiet++) {
			// Advances the clock 2 s for delayed messages, sleeps so worker threads get real time,
			// then runs what they posted.
			ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
			Thread.sleep(300);
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(front).getNextStartedActivity();
			// Intents without a component, such as a dial, are not followed.
			if (next != null && next.getComponent() != null) {
				front = start(next);
				quiet = 0;
			}
		}
		return front;
	}

	static File screenshot(Activity activity, String name) throws Exception {
		return screenshot(activity.getWindow(), name);
	}

	static File screenshot(android.view.Window window, String name) throws Exception {
		View root = window.getDecorView();
		// Before layout the decor view can be 0 wide or high, and a bitmap needs at least 1×1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory; each name overwrites its earlier file.
		File file = new File("target", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsoluteFile();
	}
}
