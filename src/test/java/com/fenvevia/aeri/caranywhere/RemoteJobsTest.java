/*
 * Robolectric tests that drive the remote-control tab (RmtOperateCloud) from login to the
 * command's result. Each test opens tab 1 through RunApp and clicks a command button. It then
 * answers the PIN or pattern step and waits until AppConfig.pendingNotify drops to 0, which marks
 * the end of the command thread. Last, it reads the latest AlertDialog. The assertions check both
 * the screen and the per-account state held by StandInServer: the first car's status map, its miss
 * counter and the requests recorded by operation name. That server and AppConfig's static fields
 * outlive each test, so @Before puts the first car back into a lockable state and registers the
 * sounds the tab plays.
 */
package com.fenvevia.aeri.caranywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;
import com.fenvevia.aeri.caranywhere.view.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The remote tab's jobs from the app's start, against the server stand-in (StandInRemote).
 * Accounts: 18900000000 (秦 on the primary host), 13700000000 (e6, electric: no find-car); PIN = the
 * account's password 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteJobsTest {

	/**
	 * USER's first car is the one most tests command; PIN equals the account password, so the
	 * server accepts it.
	 */
	static final String USER = "18900000000", PIN = "123456";

	/** The phone's media (the app's sounds play); the car parked and closed, no PIN misses on record. */
	@Before
	public void phoneAndCar() {
		// One running StandInServer serves every test, so its car state carries over; a lock only
		// succeeds with the doors closed, as the door-open test shows by failing with doors set to
		// 1.
		car(USER).status.put("doors", 0);
		car(USER).status.put("speed", 0);
		// misses counts wrong PINs; left over from another test it would change the text of the
		// next reply.
		car(USER).misses = 0;
		// Each raw sound is registered under its android.resource URI (package name plus resource
		// id). MediaInfo(100, 0) gives a 100 ms clip with no preparation delay, so the tab's
		// player can start at once and isPlaying can be asserted.
		for (int raw : new int[] { R.raw.start, R.raw.stop, R.raw.air, R.raw.seat, R.raw.error, R.raw.message }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ RuntimeEnvironment.getApplication().getPackageName() + "/" + raw), new ShadowMediaPlayer.MediaInfo(100, 0));
		}
	}

	@Test
	public void lockWithTypedPinThenUnlockWithRememberedPin() throws Exception {
		RmtOperateCloud tab = remoteTab(USER);
		// Key is "choosepassword" followed by the user id; the value 1 makes the next command
		// offer the remembered PIN instead of the entry field, as the unlock below shows.
		tab.getSharedPreferences("settings", 0).edit().putInt("choosepassword" + tab.userId, 1).commit(); // remember the PIN
		tab.btnSlot0.performClick();
		typePin(PIN);
		// While the command runs, the button stays disabled and its label shows the locking text;
		// the button is enabled again once the result dialog appears.
		assertFalse(tab.btnSlot0.isEnabled());
		assertEquals(tab.getString(R.string.locking), ((TextView) tab.findViewById(R.id.label0)).getText().toString());
		AlertDialog done = awaitResult();
		assertEquals("车门已成功上锁", message(done));
		assertTrue(tab.player.isPlaying());
		// The server's vehicleState reads 2 after a lock and 0 after an unlock.
		assertEquals(2, (int) car(USER).status.get("vehicleState"));
		assertTrue(tab.btnSlot0.isEnabled());

		tab.btnSlot1.performClick(); // the remembered PIN is offered instead of the entry field
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tab.getString(R.string.cancelpassword), message(offer));
		// The neutral button of the offer sends the remembered PIN, so no typePin call follows.
		click(offer, DialogInterface.BUTTON_NEUTRAL);
		assertEquals("车门已成功解锁", message(awaitResult()));
		assertEquals(0, (int) car(USER).status.get("vehicleState"));
	}

	@Test
	public void lockOnTheBackupHostCarThroughThePatternLock() throws Exception {
		// This account has two cars, so login stops on the car chooser rather than on the tabs.
		Activity choose = RunApp.login("13800000000");
		StandInServer.Car car = account("13800000000").cars.get(1); // 粤B20002 思锐, backup host
		car.status.put("vehicleState", 0);
		// the pattern lock as LockSetupActivity saves it for this car, with the PIN it was given
		List<LockPatternView.Cell> pattern = Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1),
				LockPatternView.Cell.of(2, 2), LockPatternView.Cell.of(2, 1));
		// The pattern settings live in preferences named by the car's VIN: the pattern string,
		// gesturepassword 0 and the PIN encrypted with AesCrypto. They must be written before the
		// car is picked so the tab finds them.
		choose.getSharedPreferences(car.vin, 0).edit().putString("choosePattern", LockPatternView.patternToString(pattern))
				.putInt("gesturepassword", 0).putString("strpass", AesCrypto.encrypt(PIN, "1234")).commit();
		((ListView) choose.findViewById(R.id.choose_car)).performItemClick(null, 1, 1);
		RmtOperateCloud tab = tab(RunApp.follow(choose));
		tab.btnSlot0.performClick();
		// With a pattern saved, the lock button starts LockActivity instead of showing the PIN
		// dialog; Robolectric only records the intent, so RunApp.start launches it.
		LockActivity lock = (LockActivity) RunApp.start(shadowOf(tab).getNextStartedActivity());
		lock.onPatternDetected(new ArrayList<LockPatternView.Cell>(pattern)); // the user draws the pattern
		assertTrue(lock.isFinishing());
		// The result is awaited only after onResume runs on the tab, the way it would when
		// LockActivity closes and the tab comes back to the front.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab); // back on the tab
		assertEquals("车门已成功上锁", message(awaitResult()));
		assertEquals(2, (int) car.status.get("vehicleState"));
		// Commands for this backup-host car go out as remoteControlWithConditionByVin with a vin
		// field, not as remoteControlWithCondition.
		assertTrue(received("13800000000", "remoteControlWithConditionByVin").containsKey("vin"));
	}

	@Test
	public void airConditioningRunsAtTheTemperatureChosenOnTheDial() throws Exception {
		RmtOperateCloud tab = remoteTab(USER);
		tab.btnSlot4.performClick(); // 秦: the dial opens first, the PIN dialog waits behind it
		Temperature dial = (Temperature) RunApp.start(shadowOf(tab).getNextStartedActivity());
		drag(dial.rotatView, 0, 90); // a quarter turn: 19 ℃ (index 3)
		((CheckBox) dial.findViewById(R.id.choose)).performClick(); // don't ask again
		// The pause gives the dial's TemperatureReaderThread time to post its reading; draining
		// the main looper then applies it to the min_temp label.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertEquals("19", ((TextView) dial.findViewById(R.id.min_temp)).getText().toString());
		dial.findViewById(R.id.confirm).performClick();
		// Every live thread is scanned. Each TemperatureReaderThread is given up to 1 s to end
		// after confirm, and must then be dead.
		for (Thread reader : Thread.getAllStackTraces().keySet()) { // the dial's reader ends with it
			if (reader instanceof TemperatureReaderThread) {
				reader.join(1000);
				assertFalse(reader.isAlive());
			}
		}
		// The dial stores the index, not the degrees, under AC_TEMPERATURE in preferences named by
		// the user id. For example, a quarter turn gives index 3, shown as 19 ℃ and sent as
		// temperature "3".
		assertEquals(3, tab.getSharedPreferences(String.valueOf(tab.userId), 0).getInt("AC_TEMPERATURE", 0));
		typePin(PIN);
		// The result text is the current_temperature string, then "19℃", then optionNames[2].
		assertEquals(tab.getString(R.string.current_temperature) + "19℃" + RmtOperateCloud.optionNames[2], message(awaitResult()));
		assertEquals("3", StandInServer.str(received(USER, "remoteControlWithCondition"), "temperature"));
		assertEquals(1, (int) car(USER).status.get("acOn"));

		// acTemperature is cleared first, so a 3 afterwards can only come from the second command.
		car(USER).status.put("acTemperature", 0);
		tab.btnSlot4.performClick(); // the choice is kept: straight to the PIN, at the saved temperature
		// null here proves no dial was started this time.
		assertEquals(null, shadowOf(tab).getNextStartedActivity());
		typePin(PIN);
		awaitResult();
		assertEquals(3, (int) car(USER).status.get("acTemperature"));
	}

	@Test
	public void locateOpensTheMapAtTheCarsPosition() throws Exception {
		RmtOperateCloud tab = remoteTab(USER);
		tab.btnSlot6.performClick();
		typePin(PIN);
		// awaitStarted takes the intent started once the command ends; locate answers with the map
		// screen, not a dialog.
		Intent map = awaitStarted(tab);
		assertEquals(ShowMapView.class.getName(), map.getComponent().getClassName());
		StandInServer.Car car = car(USER);
		// MapWay carries the raw integer coordinates as "0,lng,lat,0". ShowMapView divides each by
		// 1e6, so a stored lat of 22543210 becomes 22.54321 degrees.
		assertEquals("0," + car.status.get("lng") + "," + car.status.get("lat") + ",0", map.getStringExtra("MapWay"));
		ShowMapView view = (ShowMapView) RunApp.start(map);
		assertEquals(car.status.get("lat") / 1e6, view.carPoint.getLatitude(), 1e-9);
		assertEquals(car.status.get("lng") / 1e6, view.carPoint.getLongitude(), 1e-9);
	}

	@Test
	public void findCarAndBookingAsTheModelOffersThem() throws Exception {
		RmtOperateCloud tab = remoteTab(USER);
		// The find counter is read first, so the check works whatever earlier tests left behind.
		int finds = car(USER).status.get("finds");
		assertEquals(View.VISIBLE, tab.btnSlot9.getVisibility());
		tab.btnSlot9.performClick();
		typePin(PIN);
		assertEquals("寻车指令执行成功，车辆正在闪灯鸣笛", message(awaitResult()));
		assertEquals(finds + 1, (int) car(USER).status.get("finds"));

		tab.btnSlot10.performClick();
		typePin(PIN);
		Intent list = awaitStarted(tab);
		assertEquals(Appointment.class.getName(), list.getComponent().getClassName());
		// Booking opens Appointment and hands it the typed PIN as the PASS extra.
		assertEquals(PIN, list.getStringExtra("PASS"));

		RmtOperateCloud electric = remoteTab("13700000000"); // sortOrder 0: no find-car
		// The find-car button is hidden with INVISIBLE, not GONE, so it still takes its place in
		// the layout.
		assertEquals(View.INVISIBLE, electric.btnSlot9.getVisibility());
	}

	@Test
	public void unreadCounterOnTheTabOpensTheNotices() throws Exception {
		// The notice is added before login, so the tab's counter already includes it; the expected
		// count is the account's bulletin list size.
		StandInSettings.addNotice(account(USER), "保养提醒", "距下次保养还有500公里", "2026-12-14 08:00:00");
		RmtOperateCloud tab = remoteTab(USER);
		int unread = account(USER).bulletins.size();
		assertEquals(View.VISIBLE, tab.tvMain.getVisibility());
		assertEquals(String.valueOf(unread), tab.tvMain.getText().toString());
		tab.tvMain.performClick();
		assertEquals(Settings_Notice.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, AppConfig.retryCount);
	}

	@Test
	public void trialModeFakesTheCommandOnThePhone() throws Exception {
		// launch, then follow to the login screen; tvPasswordRegister asks to use the trial
		// account and the positive button confirms.
		Activity login = RunApp.follow(RunApp.launch());
		login.findViewById(R.id.tvPasswordRegister).performClick(); // 体验账号
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		RmtOperateCloud tab = tab(RunApp.follow(login));
		// The map recorded for this operation before the commands is compared by identity at the
		// end.
		Map<String, byte[]> before = received(USER, "remoteControlWithCondition");
		tab.btnSlot0.performClick();
		// In trial mode the PIN is checked on the phone: a wrong one yields optionvalues[2] with
		// no request sent.
		typePin("654321");
		assertEquals(tab.getResources().getStringArray(R.array.optionvalues)[2], message(awaitResult()));
		tab.btnSlot0.performClick();
		typePin(PIN);
		assertEquals("车门已成功上锁", message(awaitResult()));
		assertSame(before, received(USER, "remoteControlWithCondition")); // nothing reached the car
	}

	@Test
	public void commandWhileAnotherRunsIsRefused_backAsksBeforeExit() throws Exception {
		RmtOperateCloud tab = remoteTab(USER);
		tab.btnSlot0.performClick();
		typePin(PIN);
		// A second command while the first is pending is refused with premature_alert. Dismissing
		// it leaves the first command running to its own result.
		tab.btnSlot1.performClick();
		AlertDialog premature = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tab.getString(R.string.premature_alert), message(premature));
		click(premature, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("车门已成功上锁", message(awaitResult()));

		// onKeyDown returns true, so the back key is consumed and an exit question is shown
		// instead of finishing the activity.
		assertTrue(tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tab.getString(R.string.areyousureestop), shadowOf(exit).getTitle().toString());
		click(exit, DialogInterface.BUTTON_NEGATIVE); // "no": the app stays
		assertFalse(exit.isShowing());
		assertFalse(tab.isFinishing());
	}

	// ---- rules and error paths ----

	@Test
	public void wrongPinGetsTheServersReplyWithTheTriesLeft() throws Exception {
		// Misses are counted per account across commands. The first wrong PIN gets the table text
		// optionvalues[2]; later ones get the server's own text with the tries left: 3, then 2,
		// even through the locate path.
		RmtOperateCloud tab = remoteTab(USER);
		String[] codes = tab.getResources().getStringArray(R.array.optionvalues);
		int state = car(USER).status.get("vehicleState");
		tab.btnSlot0.performClick();
		typePin("000000");
		assertEquals(codes[2], message(awaitResult())); // 4 left: the table's text
		tab.btnSlot0.performClick();
		typePin("000000");
		assertEquals("密码错误，您今天还有3次机会", message(awaitResult()));
		tab.btnSlot6.performClick(); // the locate path reads the same reply
		typePin("111111");
		assertEquals("密码错误，您今天还有2次机会", message(awaitResult()));
		assertEquals(state, (int) car(USER).status.get("vehicleState"));
		tab.btnSlot0.performClick();
		typePin(PIN); // the right PIN clears the misses
		assertEquals("车门已成功上锁", message(awaitResult()));
		// A correct PIN resets the server's miss count to 0 as well as locking.
		assertEquals(0, car(USER).misses);
	}

	@Test
	public void pollEndState_lockWithADoorOpenFailsAtTheCar() throws Exception {
		RmtOperateCloud tab = remoteTab(USER);
		StandInServer.Car car = car(USER);
		car.status.put("vehicleState", 0);
		car.status.put("doors", 1); // the car stands unlocked with a door open
		// The finally restores the closed door even if an assertion fails, since the shared car
		// state would break later lock tests.
		try {
			tab.btnSlot0.performClick();
			typePin(PIN);
			AlertDialog failed = awaitResult();
			assertEquals(tab.getString(R.string.remote_failed), shadowOf(failed).getTitle().toString());
			assertEquals("上锁失败，请检查车门是否关好", message(failed));
			assertEquals(0, (int) car.status.get("vehicleState"));
		} finally {
			car.status.put("doors", 0);
		}
	}

	@Test
	public void reLoginCodeTakesTheUserBackToTheLogin() throws Exception {
		RmtOperateCloud tab = remoteTab(USER);
		// the account signed in on another phone since
		shadowOf((android.telephony.TelephonyManager) tab.getSystemService("phone")).setDeviceId("860000000000002");
		tab.btnSlot1.performClick();
		typePin(PIN);
		AlertDialog relogin = awaitResult();
		assertEquals(tab.getResources().getStringArray(R.array.optionvalues)[3], message(relogin));
		// The negative button of the re-login dialog starts LoginActivity and finishes the tab.
		click(relogin, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tab.isFinishing());
	}

	@Test
	public void commandTheCarNeverAnswersEndsInNotExecuted() throws Exception {
		RmtOperateCloud tab = remoteTab(USER);
		int state = car(USER).status.get("vehicleState");
		car(USER).status.put("asleep", 1); // the car out of reach: the command waits, unanswered
		try {
			tab.btnSlot0.performClick();
			typePin(PIN);
			// awaitResult gives up after 10 s, but the app keeps polling the unanswered command
			// for 90 s. This loop first waits up to 100 s (1000 × 100 ms), draining the looper
			// each time.
			for (int i = 0; i < 1000 && AppConfig.pendingNotify != 0; i++) { // the app polls for 90 s
				Thread.sleep(100);
				ShadowLooper.idleMainLooper();
			}
			AlertDialog timeout = awaitResult();
			assertEquals(tab.getString(R.string.remote_failed), shadowOf(timeout).getTitle().toString());
			assertEquals("上锁指令未执行", message(timeout));
			assertEquals(state, (int) car(USER).status.get("vehicleState"));
		} finally {
			car(USER).status.put("asleep", 0);
		}
	}

	@Test
	public void noNetworkOffersTheWirelessSettings() throws Exception {
		RmtOperateCloud tab = remoteTab(USER);
		// With the server stopped the request cannot connect; the finally starts it again for the
		// tests that follow.
		StandInServer.stop();
		try {
			tab.btnSlot0.performClick();
			typePin(PIN);
			AlertDialog offline = awaitResult();
			assertEquals(tab.getString(R.string.network_error), message(offline));
			// The positive button of the network dialog is labelled with the setting string.
			assertEquals(tab.getString(R.string.setting), offline.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		} finally {
			StandInServer.startUnlessRunning();
		}
	}

	// ---- helpers ----

	/** Logs in and opens the remote tab (tab 1). */
	static RmtOperateCloud remoteTab(String user) throws Exception {
		// Only for single-car accounts: RunApp.login must land on the TabActivity, or the cast in
		// tab fails.
		return tab(RunApp.login(user));
	}

	static RmtOperateCloud tab(Activity front) {
		((TabActivity) front).getTabHost().setCurrentTab(1);
		// Draining the looper lets the tab host create and resume the child activity before it is
		// fetched.
		ShadowLooper.idleMainLooper();
		return (RmtOperateCloud) ((TabActivity) front).getLocalActivityManager().getCurrentActivity();
	}

	/** Types the PIN into the PIN dialog and presses OK. */
	static void typePin(String pin) {
		// Assumes the PIN dialog is the latest dialog shown; a command that opens something else
		// first breaks the cast chain.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.pin_edit)).setText(pin);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs what the click posted, such as dismissing the dialog and starting the
		// command thread.
		ShadowLooper.idleMainLooper();
	}

	/** Waits for the command to end (pendingNotify cleared); the dialog it shows. */
	static AlertDialog awaitResult() throws Exception {
		// The loop waits up to 100 × 100 ms = 10 s, draining the looper each round so the result
		// posted by the command thread is shown. The returned dialog is the latest one, which may
		// be an older dialog if the command showed none.
		for (int i = 0; i < 100 && AppConfig.pendingNotify != 0; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("the command did not end", 0, AppConfig.pendingNotify);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static Intent awaitStarted(Activity activity) throws Exception {
		awaitResult();
		// Returns null when nothing was started; each call consumes one recorded intent.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String message(AlertDialog dialog) {
		// String.valueOf turns a missing message into the text "null", so the equality fails
		// instead of throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	/** A finger turning the dial between two angles (degrees, clockwise). */
	static void drag(RotatView dial, double from, double to) {
		// Touch points lie on a circle of radius 100 around (centerX, centerX), so the dial is
		// taken as square. Because screen y grows downward, angles run clockwise: 0° gives (c+100,
		// c) and 90° gives (c, c+100). Down, move and up follow 50 ms apart.
		float r = 100, c = dial.centerX;
		long t = SystemClock.uptimeMillis();
		float[] x = { c + (float) (r * Math.cos(Math.toRadians(from))), c + (float) (r * Math.cos(Math.toRadians(to))) };
		float[] y = { c + (float) (r * Math.sin(Math.toRadians(from))), c + (float) (r * Math.sin(Math.toRadians(to))) };
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x[0], y[0], 0));
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x[1], y[1], 0));
		dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x[1], y[1], 0));
	}

	static StandInServer.Account account(String user) {
		// Reuses the running server, starting one only if none runs, so all helpers see the same
		// account objects.
		return StandInServer.startUnlessRunning().accounts.get(user);
	}

	static StandInServer.Car car(String user) {
		return account(user).cars.get(0);
	}

	static Map<String, byte[]> received(String user, String operation) {
		// Maps each field name to its raw bytes for the last request of that operation; null if
		// the operation never arrived.
		return account(user).received.get(operation);
	}
}
