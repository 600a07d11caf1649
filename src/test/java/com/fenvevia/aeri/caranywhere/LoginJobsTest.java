/*
 * Drives the app under Robolectric from launch through the login screen, the car choice and the
 * tab host, and checks screens, dialogs, toasts and the requests StandInServer records. The
 * helpers wrap the repeated steps. loginScreen follows RunApp from launch, and press types an
 * account, clicks login and returns the latest dialog. tab clicks a strip entry and idles the main
 * looper, and started takes the next intent from the front tab or the tab host. Tests that change
 * server state (versionCode, a car's opened value, whether the server runs) put it back in finally
 * blocks, so later tests see the original values even when an assertion fails.
 */
package com.fenvevia.aeri.caranywhere;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Log in, choose a car and use the main tab host, from the app's start with the server
 * stand-in. Accounts: 18900000000 (the trial account, one car) and 13800000000 (two cars), the
 * password the app sends is 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * Both are keys into StandInServer's accounts map; a number missing from that map, as in
	 * anUnknownAccountGetsTheBadLoginDialog, is refused at login.
	 */
	static final String TRIAL = "18900000000", TWO_CARS = "13800000000";

	/** From the start to the login screen. */
	private static LoginActivity loginScreen() throws Exception {
		// The cast holds even when the server offers a newer version, because the login screen
		// still comes up with the offer dialog over it.
		return (LoginActivity) RunApp.follow(RunApp.launch());
	}

	/** Types the account, presses the login button; returns what the spinner was. */
	private static Dialog press(LoginActivity login, String user) {
		((EditText) login.findViewById(R.id.etLogin)).setText(user);
		login.findViewById(R.id.buttonLogin).performClick();
		// Whatever dialog came last is returned, so callers check its type rather than assume it
		// is the login spinner.
		return ShadowDialog.getLatestDialog();
	}

	/** Presses a tab of the tab strip. */
	private static TabManager tab(TabManager tabs, int index) {
		tabs.tabWidget.getChildTabViewAt(index).performClick();
		// Idling runs the tab change and the child activity's start before the index is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(index, AppConfig.tabHost.getCurrentTab());
		return tabs;
	}

	private static Activity front(TabManager tabs) {
		// This is the activity shown in the selected tab, so header buttons and list clicks are
		// checked against it.
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	/** The activity that a tab (or the tab host for it) started last. */
	private static Intent started(TabManager tabs) {
		Intent child = shadowOf(front(tabs)).getNextStartedActivity();
		// Robolectric's getNextStartedActivity consumes the intent it returns, so a second call
		// yields the next intent or null; asking the tab first and the host second covers buttons
		// handled by either.
		return child != null ? child : shadowOf(tabs).getNextStartedActivity();
	}

	/** Presses a dialog button; its listener runs on the main looper. */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// The button's listener may post work, and idling lets that work run before the caller
		// asserts.
		ShadowLooper.idleMainLooper();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// ---- job 1 ----

	@Test
	public void loginShowsTheSpinnerThenTheTabsWithTheRemoteTabInFront() throws Exception {
		LoginActivity login = loginScreen();
		// Clearing the recorded requests makes the authenticationLogin entry read below belong to
		// this login.
		StandInServer.startUnlessRunning().accounts.get(TRIAL).received.clear();
		Dialog spinner = press(login, TRIAL);
		// The spinner is already showing when the click returns, while the request is still
		// outstanding.
		assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
		TabManager tabs = (TabManager) RunApp.follow(login);
		assertFalse(spinner.isShowing());
		assertEquals(0, AppConfig.tabHost.getCurrentTab());
		assertTrue(front(tabs) instanceof RmtOperateCloud);
		assertEquals(tabs.getString(R.string.subTitleRmtOperate), tabs.titleView.getText().toString());
		// press never types a password, so the app supplies one, and it arrives as
		// StandInServer.digest("123456") rather than the plain digits.
		assertEquals(StandInServer.digest("123456"), StandInServer.str(StandInServer.startUnlessRunning()
				.accounts.get(TRIAL).received.get("authenticationLogin"), "password"));
	}

	// ---- job 2 ----

	@Test
	public void severalCarsAreListedAndTheChoiceIsKeptForTheNextLogin() throws Exception {
		ChooseCar choose = (ChooseCar) RunApp.login(TWO_CARS);
		ListView list = (ListView) choose.findViewById(R.id.choose_car);
		assertEquals(2, list.getAdapter().getCount());
		// Passing a null convertView builds row 1, the second car, fresh from the adapter.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("粤B***02" + choose.getString(R.string.chooseCarState2), ((TextView) row.findViewById(R.id.carstate_id)).getText().toString());
		assertEquals(choose.getString(R.string.linkVinShow) + "***********000003", ((TextView) row.findViewById(R.id.carvin_id)).getText().toString());

		// Position 1 and id 1 select the second car; follow then leads to the tab host, whose
		// title carries that car's plate.
		list.performItemClick(row, 1, 1);
		TabManager tabs = (TabManager) RunApp.follow(choose);
		assertEquals(1, AppConfig.carIndex);
		assertEquals(tabs.getString(R.string.subTitleRmtOperate) + "-粤B***02", tabs.titleView.getText().toString());

		// the next start goes past the choice to the tabs, with the same car
		AppConfig.carIndex = 0;
		// With a saved choice, login skips ChooseCar and lands on the tab host directly.
		assertTrue(RunApp.login(TWO_CARS) instanceof TabManager);
		assertEquals(1, AppConfig.carIndex);
	}

	// ---- job 3 ----

	@Test
	public void theFourTabsOpenFromTheStripWithTheirHeaderAndButtons() throws Exception {
		TabManager tabs = (TabManager) RunApp.login(TRIAL);

		tab(tabs, 1);
		assertTrue(front(tabs) instanceof GasCarStatus);
		assertEquals(tabs.getString(R.string.subTitleRtstatus), tabs.titleView.getText().toString());
		assertTrue(tabs.leftButton.isShown() && tabs.rightButton.isShown() && !tabs.bottomLeftButton.isShown());
		// On the status tab the left header button shares: a chooser intent wrapping an
		// ACTION_SEND intent.
		tabs.leftButton.performClick();
		Intent share = started(tabs);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		tab(tabs, 2);
		assertTrue(front(tabs) instanceof RankingActivity);
		assertEquals(tabs.getString(R.string.subTitleStatusLog), tabs.titleView.getText().toString());
		assertTrue(tabs.leftButton.isShown() && tabs.rightButton.isShown());

		tab(tabs, 3);
		assertTrue(front(tabs) instanceof MySettings);
		assertEquals(tabs.getString(R.string.subTitleSetting), tabs.titleView.getText().toString());
		// The header buttons differ per tab: here the bottom-right button shows and the left one
		// is hidden.
		assertTrue(tabs.bottomRightButton.isShown() && !tabs.leftButton.isShown());
		tabs.bottomRightButton.performClick();
		assertEquals(Bydi_About.class.getName(), started(tabs).getComponent().getClassName());

		tab(tabs, 0);
		assertTrue(front(tabs) instanceof RmtOperateCloud);
		assertEquals(tabs.getString(R.string.subTitleRmtOperate), tabs.titleView.getText().toString());
		assertTrue(tabs.bottomLeftButton.isShown() && !tabs.leftButton.isShown());
		tabs.bottomLeftButton.performClick();
		assertEquals(Settings_Notice.class.getName(), started(tabs).getComponent().getClassName());
	}

	// ---- job 4 ----

	@Test
	public void trialLoginReachesTheTabsAndStaysATrial() throws Exception {
		LoginActivity login = loginScreen();
		StandInServer.startUnlessRunning().accounts.get(TRIAL).received.clear();
		// The click on tvPasswordRegister shows the trial prompt, and confirming it logs in
		// without going through press.
		login.findViewById(R.id.tvPasswordRegister).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.prompt_message_trial_account), shadowOf(prompt).getMessage().toString());
		click(prompt, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		TabManager tabs = (TabManager) RunApp.follow(login);
		// The check that tabCount is 1 tells this login apart from the two-car login.
		assertEquals(1, AppConfig.tabCount);
		assertNotNull(StandInServer.startUnlessRunning().accounts.get(TRIAL).received.get("authenticationLogin"));

		// a trial may not bind a phone (settings row 1)
		MySettings settings = (MySettings) front(tab(tabs, 3));
		// A null view is enough, because the settings list acts on position 1 alone.
		settings.getListView().performItemClick(null, 1, 1);
		assertEquals("游客不能使用该功能", ShadowToast.getTextOfLatestToast());
		// The refusal is only a toast: neither the tab nor the host starts an activity.
		assertNull(started(tabs));
	}

	// ---- job 5 ----

	@Test
	public void aNewerVersionIsOfferedAndDownloadedWithProgress() throws Exception {
		StandInServer server = StandInServer.startUnlessRunning();
		String own = server.versionCode;
		// A versionCode of "2" makes the app offer an update as soon as it starts.
		server.versionCode = "2";
		try {
			// The download is written under external storage, so storage is reported as mounted.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			LoginActivity login = loginScreen();
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(login.getString(R.string.VersionTitle), shadowOf(offer).getTitle().toString());
			click(offer, DialogInterface.BUTTON_POSITIVE);
			// the progress dialog shows until the download ends (which may be at once)
			Dialog progress = ShadowDialog.getLatestDialog();
			// Membership in the shown dialogs is checked rather than isShowing, because the
			// download may already have ended and dismissed the dialog.
			assertTrue(progress instanceof ProgressDialog && ShadowDialog.getShownDialogs().contains(progress));
			assertEquals(login.getString(R.string.title_downloading), shadowOf(progress).getTitle().toString());
			// the download thread ends by starting the installer
			for (int i = 0; i < 50 && shadowOf(login).peekNextStartedActivity() == null; i++) {
				Thread.sleep(100);
			}
			// Idling runs what the download thread posted to the main looper, which is the
			// dismissal and the final progress of 100.
			ShadowLooper.idleMainLooper();
			assertFalse(progress.isShowing());
			assertEquals(100, ((ProgressDialog) progress).getProgress());
			File apk = new File(new File(Environment.getExternalStorageDirectory(), "BYDi"), "caranywhere.apk");
			// The saved file must match, byte for byte, what login.downloadUrl serves.
			try (java.io.InputStream served = new java.net.URL(login.downloadUrl).openStream()) {
				assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
			}
			Intent install = shadowOf(login).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(apk.getPath(), install.getData().getPath());
		} finally {
			server.versionCode = own;
		}
	}

	@Test
	public void cancellingTheUpdateGoesOnToLogin() throws Exception {
		StandInServer server = StandInServer.startUnlessRunning();
		String own = server.versionCode;
		server.versionCode = "2";
		try {
			LoginActivity login = loginScreen();
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			// Cancelling only closes the offer; the login that follows proceeds as usual.
			click(offer, DialogInterface.BUTTON_NEGATIVE);
			assertFalse(offer.isShowing());
			press(login, TRIAL);
			assertTrue(RunApp.follow(login) instanceof TabManager);
		} finally {
			server.versionCode = own;
		}
	}

	// ---- job 6 ----

	@Test
	public void backOnTheLoginScreenAsksToExit() throws Exception {
		LoginActivity login = loginScreen();
		// A return of true means the back key was consumed and does not close the screen.
		assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.strExitCurrentApp), shadowOf(ask).getTitle().toString());
		Button confirm = ask.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(login.getString(R.string.strConfirm), confirm.getText().toString());
		// the confirm button exits through ExitAppListener2 (System.exit, not called here)
		Object alert = ReflectionHelpers.getField(ask, "mAlert");
		assertTrue(((android.os.Message) ReflectionHelpers.getField(alert, "mButtonPositiveMessage")).obj instanceof ExitAppListener2);
		// The negative button only dismisses the dialog, and the login screen stays open.
		click(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing());
		assertFalse(login.isFinishing());
	}

	// ---- job 7 ----

	@Test
	public void theUserNameIsRememberedForTheNextStart() throws Exception {
		LoginActivity first = loginScreen();
		assertEquals("", text(first, R.id.etLogin));
		press(first, TRIAL);
		assertTrue(RunApp.follow(first) instanceof TabManager);
		// A fresh start after a successful login fills etLogin with the last account.
		assertEquals(TRIAL, text(loginScreen(), R.id.etLogin));
	}

	// ---- the guide pages: the key shows until this version's guide has been seen ----

	@Test
	public void theKeyOpensTheGuideOnceForThisVersion() throws Exception {
		LoginActivity first = loginScreen();
		View key = first.findViewById(R.id.loginshowkey);
		assertEquals(View.VISIBLE, key.getVisibility());
		key.performClick();
		// RunApp.start creates the activity from the intent that the key click started.
		Cueingo guide = (Cueingo) RunApp.start(shadowOf(first).getNextStartedActivity());
		for (int page = 1; page <= 5; page++) { // a right-to-left fling per page, and one past the last
			// The pointer moves from x 300 to x 50 with velocity -2000, a leftward fling.
			guide.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0),
					MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 100, 0), -2000, 0);
		}
		assertTrue(guide.isFinishing());
		// After the guide has been seen, a new start hides the key.
		assertEquals(View.INVISIBLE, loginScreen().findViewById(R.id.loginshowkey).getVisibility());
	}

	// ---- error paths ----

	@Test
	public void anEmptyNameIsWarnedAndNothingIsSent() throws Exception {
		LoginActivity login = loginScreen();
		// A name made only of spaces gets the same warning, and loadingDialog staying null shows
		// that no request was started.
		press(login, "   ");
		assertEquals(login.getString(R.string.warn_no_username), ShadowToast.getTextOfLatestToast());
		assertNull(login.loadingDialog);
		assertTrue(RunApp.follow(login) instanceof LoginActivity);
	}

	@Test
	public void anUnknownAccountGetsTheBadLoginDialog() throws Exception {
		LoginActivity login = loginScreen();
		// This number is not a key in the accounts map, so the server refuses it and the app shows
		// the bad-login dialog.
		Dialog spinner = press(login, "19900000000");
		assertTrue(RunApp.follow(login) instanceof LoginActivity);
		assertFalse(spinner.isShowing());
		assertEquals(login.getString(R.string.warn_username_password_incorrect),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aBlockedCarIsRefusedAtLoginAndInTheCarChoice() throws Exception {
		StandInServer server = StandInServer.startUnlessRunning();
		StandInServer.Car trialCar = server.accounts.get(TRIAL).cars.get(0), second = server.accounts.get(TWO_CARS).cars.get(1);
		// Both cars are given opened = 2 for this test, and the finally block sets them back to 1.
		trialCar.opened = 2;
		second.opened = 2;
		try {
			// With its only car blocked, the trial login stays on the login screen with the no-car
			// warning.
			LoginActivity login = (LoginActivity) RunApp.login(TRIAL);
			assertEquals(login.getString(R.string.warn_no_car_info), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

			ChooseCar choose = (ChooseCar) RunApp.login(TWO_CARS);
			ListView list = (ListView) choose.findViewById(R.id.choose_car);
			assertEquals("粤B***02" + choose.getString(R.string.chooseCarState3),
					((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.carstate_id)).getText().toString());
			// Choosing the blocked row shows login_car_no, and the car choice stays in front.
			list.performItemClick(null, 1, 1);
			assertEquals(choose.getString(R.string.login_car_no), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertTrue(RunApp.follow(choose) instanceof ChooseCar);
		} finally {
			trialCar.opened = 1;
			second.opened = 1;
		}
	}

	@Test
	public void aStoppedServerGetsTheNetworkDialog() throws Exception {
		LoginActivity login = loginScreen();
		// With the server stopped the request fails; restarting it in finally keeps it available
		// to later tests.
		StandInServer.stop();
		try {
			press(login, TRIAL);
			assertTrue(RunApp.follow(login) instanceof LoginActivity);
		} finally {
			StandInServer.startUnlessRunning();
		}
		// The network dialog is read after the restart, since restarting the server does not
		// dismiss it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.warn_network_unavailable), shadowOf(dialog).getMessage().toString());
		assertEquals(login.getString(R.string.btn_label_set_network), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
