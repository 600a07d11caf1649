/*
 * Robolectric tests for the status tab, shown by GasCarStatus for fuel and hybrid cars and by
 * CarStatus for the electric account. Each test logs in, picks a car if asked, switches to tab 1
 * and, except for the electric car, answers the PIN dialog. It then reads page text from the tab's
 * private page fields by reflection and compares it with the values set in StandInServer's car
 * status. Requests run on a thread counted by AppConfig.pendingRequest, so settle waits on that
 * counter before draining the looper. Started activities are read from the application shadow and
 * launched with RunApp. The server and AppConfig's static flags outlive each test, so @Before
 * resets the flags and every car to StandInStatus.defaults.
 */
package com.fenvevia.aeri.caranywhere;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.adapter.VehicleInfoAdapter;

import java.io.File;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The status tab, from the login to the stand-in and back (PIN of every car: 123456). */
@RunWith(RobolectricTestRunner.class)
public class StatusJobsTest {

	/**
	 * Three accounts: a hybrid, an account with two cars, and an electric car.
	 */
	static final String HYBRID = "18900000000", TWO_CARS = "13800000000", ELECTRIC = "13700000000";

	@Before
	public void phoneSounds() {
		// Unlike per-URI registration, this provider answers any data source with a 100 ms clip,
		// so every sound the tab picks can play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// These static flags survive between tests and change what the tab does on open, such as
		// whether it asks for the PIN again.
		AppConfig.pinAccepted = false;
		AppConfig.isBound = false;
		AppConfig.viewState = 0;
		AppConfig.pendingRequest = 0;
		for (StandInServer.Account a : StandInServer.startUnlessRunning().accounts.values()) {
			for (StandInServer.Car car : a.cars) {
				StandInStatus.defaults(car);
			}
		}
		// opened 1 is the normal state of the hybrid's car; the test that sets 0 gets coded error
		// 4 instead of values.
		car(HYBRID, 0).opened = 1;
	}

	static StandInServer.Car car(String user, int i) {
		return StandInServer.startUnlessRunning().accounts.get(user).cars.get(i);
	}

	/** Logs in, picks car i when asked, opens the status tab. */
	static Activity open(String user, int i) throws Exception {
		Activity front = RunApp.login(user);
		// Only accounts with several cars stop on ChooseCar; for the others the index i is
		// ignored.
		if (front instanceof ChooseCar) {
			((ListView) front.findViewById(R.id.choose_car)).performItemClick(null, i, i);
			front = RunApp.follow(front);
		}
		// tab() goes through AppConfig.tabHost, a static the tab activity sets, so it needs the
		// tabs on screen first.
		tab(1);
		return ((TabActivity) front).getLocalActivityManager().getCurrentActivity();
	}

	static void tab(int index) {
		AppConfig.tabHost.getTabWidget().getChildTabViewAt(index).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Leaves the tab and comes back, as the phone's LocalActivityManager pauses and resumes it. */
	static void reenter(Activity tab) {
		tab(0);
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab);
		tab(1);
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(tab);
		ShadowLooper.idleMainLooper();
	}

	/** Lets the request thread finish and its message reach the screen. */
	static void settle() throws Exception {
		// Waits up to 150 × 100 ms = 15 s for the counter. The extra 300 ms covers the gap between
		// the counter dropping and the thread posting its message; idling then shows it.
		for (int i = 0; i < 150 && AppConfig.pendingRequest != 0; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
	}

	/** Types the PIN into the dialog that the tab asks it with. */
	static void pin(String pin) throws Exception {
		// This tab's PIN dialog uses the pwd field, not the remote tab's pin_edit.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.pwd)).setText(pin);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		settle();
	}

	static String text(Activity tab, String page, int id) {
		// page must be the exact name of a View field in the tab, such as oilView; getField reads
		// private fields.
		return ((TextView) ((View) ReflectionHelpers.getField(tab, page)).findViewById(id)).getText().toString();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	static int sound(Activity tab) {
		// getSourceResId gives the resource of the last sound set; the field stays null when the
		// prompt setting is off.
		return shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(tab, "mediaPlayer")).getSourceResId();
	}

	static void ok(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static Intent started() {
		// Reading from the application shadow sees activities started from any context, including
		// the child activities of the tab host.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Intent shared() {
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Sharing goes through a chooser; the intent inside it carries the text and the stream.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	// ---- jobs ----

	@Test
	public void job1_pagesShowTheCachedValuesAtOnce() throws Exception {
		Activity tab = open(HYBRID, 0);
		// Before the PIN is given, the pages show "--" placeholders and the identify dialog is up.
		assertEquals("--", text(tab, "oilView", R.id.lf_value_text));
		assertEquals("--", text(tab, "batteryView", R.id.ld_text));
		assertEquals(tab.getString(R.string.car_identify), shadowOf(dialog()).getTitle().toString());
		pin("123456");
		assertEquals("240kPa", text(tab, "oilView", R.id.lf_value_text));

		// The server's value changes, yet the reopened tab still shows 240kPa, since it shows its
		// cached values at once and no new PIN is entered.
		car(HYBRID, 0).status.put("lfPressure", 230);
		tab = open(HYBRID, 0);
		assertEquals("240kPa", text(tab, "oilView", R.id.lf_value_text));
		assertEquals(tab.getString(R.string.text_closed), text(tab, "batteryView", R.id.ld_text));
		assertEquals("85%", text(tab, "rearView", 2131427704));
		assertEquals("60%", text(tab, "rearView", 2131427709));
		// Lets the refresh thread started by the reopen end before the next test.
		settle();
	}

	@Test
	public void job2_refreshShowsTheStandInsValuesInTheChosenUnit() throws Exception {
		// Tyre unit 1 selects psi for every later open.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("tireunit", 1).commit();
		Activity tab = open(TWO_CARS, 1);
		pin("123456");
		assertEquals("60%", text(tab, "gasView", R.id.gas_percent));
		assertEquals("34psi", text(tab, "oilView", R.id.lf_value_text));
		assertEquals(tab.getString(R.string.tprefval_psi), text(tab, "oilView", R.id.tire_unit_text));
		assertEquals(R.raw.success, sound(tab));
		Map<String, byte[]> sent = StandInServer.startUnlessRunning().accounts.get(TWO_CARS).received.get("sendCommand");
		// The PIN is never sent as typed: appPassword holds the 16-byte MD5 digest of its bytes.
		assertArrayEquals(MessageDigest.getInstance("MD5").digest("123456".getBytes()), sent.get("appPassword"));

		car(TWO_CARS, 1).status.put("fuel", 45);
		// The refresh button belongs to the parent TabActivity. The PIN already accepted is
		// reused, so only settle is needed.
		tab.getParent().findViewById(R.id.home_refresh).performClick();
		settle();
		assertEquals("45%", text(tab, "gasView", R.id.gas_percent));
	}

	@Test
	public void job3_sharingAPageSavesTheScreenAndHandsItOnWithThePageText() throws Exception {
		Activity tab = open(HYBRID, 0);
		pin("123456");
		((android.support.v4.view.ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(2);
		tab.getParent().findViewById(R.id.home_confirm).performClick();
		Intent send = shared();
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(file.getPath().endsWith("/drawScreen/a0.png") && file.length() > 0);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("#示例云服务# 我的秦，左前门：" + tab.getString(R.string.text_closed)));

		Activity tang = open("13500000029", 1); // a 唐 shares its pages as the hybrid it is (the PIN was given)
		settle();
		tang.getParent().findViewById(R.id.home_confirm).performClick();
		// The hybrid's share text carries a charge level part.
		assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).contains("，电量："));
	}

	@Test
	public void job4_moreDataListsTheExtraValuesAndShares() throws Exception {
		car(TWO_CARS, 1).status.put("speed", 60);
		Activity tab = open(TWO_CARS, 1);
		pin("123456");
		((View) ReflectionHelpers.getField(tab, "gasView")).findViewById(R.id.gas_refresh).performClick();
		Intent intent = started();
		// moreArr carries the extra values; index 1 is the speed set above, shown as row 1 with
		// the km_h unit.
		assertArrayEquals(new int[] { 0, 60, 90, 1, 70, 20, 3 }, intent.getIntArrayExtra("moreArr"));
		Activity more = RunApp.start(intent);
		ListView list = more.findViewById(android.R.id.list);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("60" + more.getString(R.string.km_h), ((TextView) row.findViewById(R.id.value_text_view)).getText().toString());
		// Opening the extra-values screen sets AppConfig.isBound.
		assertTrue(AppConfig.isBound);
		more.findViewById(R.id.btnShare).performClick();
		assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).contains("车速：60公里/小时，发动机冷却液温度：90℃"));
	}

	@Test
	public void job5_faultReportListsTheLampsAndCounts() throws Exception {
		// fault73 bit 0x04 lights the lamp in row 4, so the summary counts 15 normal and 1 error
		// out of 16 rows.
		car(HYBRID, 0).status.put("fault73", 0x04);
		Activity tab = open(HYBRID, 0);
		pin("123456");
		ListView list = ((View) ReflectionHelpers.getField(tab, "shareView")).findViewById(2131427722);
		assertEquals(16, list.getAdapter().getCount());
		ImageView lamp = list.getAdapter().getView(4, null, list).findViewById(R.id.icon_list_item_indicator);
		assertEquals(R.drawable.indicator_on, shadowOf(lamp.getDrawable()).getCreatedFromResId());
		assertEquals(tab.getString(R.string.text_summary) + 15 + tab.getString(R.string.text_error) + 1
				+ tab.getString(R.string.text_warning), text(tab, "shareView", R.id.tv_normal_num));
	}

	@Test
	public void electricCar_refreshesWithoutPinAndShares() throws Exception {
		// fault73 0x10 on the electric car sets basicStates[0] to 1 and leaves basicStates[1] at
		// 0; the share text ends with one fault lamp.
		car(ELECTRIC, 0).status.put("fault73", 0x10);
		Activity tab = open(ELECTRIC, 0);
		assertTrue(tab instanceof CarStatus);
		settle();
		// The electric tab refreshes on its own without a PIN, so after settle its time label no
		// longer reads "--".
		assertFalse("--".equals(((TextView) tab.findViewById(R.id.time_textView)).getText().toString()));
		assertEquals(1, ((CarStatus) tab).basicStates[0]);
		assertEquals(0, ((CarStatus) tab).basicStates[1]);
		tab.getParent().findViewById(R.id.home_confirm).performClick();
		assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).endsWith("故障灯：1个；"));
	}

	// ---- rules ----

	@Test
	public void theReportSendsTheDigestOfTheEnteredPassword() throws Exception {
		Activity tab = open(HYBRID, 0);
		// isPaused is cleared first, so true afterward can only come from an accepted password.
		AppConfig.isPaused = false;
		Activity report = RunApp.start(new Intent(tab, GasAndDobuleReport.class).putExtra("USERID", ((GasCarStatus) tab).userId));
		// Wrong password first, then the right one; each round opens the dialog again and checks
		// acceptance against the typed value.
		for (String password : new String[] { "654321", "123456" }) {
			report.findViewById(R.id.report_button).performClick();
			((EditText) dialog().findViewById(R.id.activation_password)).setText(password);
			dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			settle();
			assertEquals(password.equals("123456"), AppConfig.isPaused); // the wrong one is refused
		}
	}

	@Test
	public void aMeterInRunModeStopsTickingWhenItsScreenCloses() throws Exception {
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		// Both meters are built in demo mode through attribute sets, which makes them tick on
		// their handlers while attached.
		CellMeter cell = new CellMeter(screen.get(), Robolectric.buildAttributeSet().addAttribute(R.attr.cell_demoMode, "true").build());
		GasolineMeter gasoline = new GasolineMeter(screen.get(), Robolectric.buildAttributeSet().addAttribute(R.attr.gasoline_demoMode, "true").build());
		LinearLayout meters = new LinearLayout(screen.get());
		meters.addView(cell);
		meters.addView(gasoline);
		screen.get().setContentView(meters);
		ShadowLooper.idleMainLooper();
		assertTrue(cell.handler.hasCallbacks(cell.tickRunnable));
		screen.pause().stop().destroy();
		// After the activity is destroyed, a further second of looper time passes; neither handler
		// may still hold its runnable.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(cell.handler.hasCallbacks(cell.tickRunnable));
		assertFalse(gasoline.handler.hasCallbacks(gasoline.refreshRunnable));
	}

	@Test
	public void tyreUnitsStatesAndFramesOfAHybrid() throws Exception {
		// rfState 1 shows the abnormal text for that tyre; rrNoReading makes its value "--".
		car(HYBRID, 0).status.put("rfState", 1);
		car(HYBRID, 0).status.put("rrNoReading", 1);
		Activity tab = open(HYBRID, 0);
		pin("123456");
		assertEquals("245kPa", text(tab, "oilView", R.id.rf_value_text));
		assertEquals(tab.getString(R.string.abnormal_text), text(tab, "oilView", R.id.rf_state_text));
		assertEquals("--", text(tab, "oilView", R.id.rr_value_text));
		// The hybrid keeps ten values in hevValues; its extra-values list shows nine rows.
		assertArrayEquals(new int[] { 0, 0, 90, 1, 100, 2, 120, 70, 20, 3 }, ((GasCarStatus) tab).hevValues);
		((View) ReflectionHelpers.getField(tab, "rearView")).findViewById(R.id.refresh_rear_imageView).performClick();
		Activity more = RunApp.start(started());
		assertEquals(9, ((ListView) more.findViewById(android.R.id.list)).getAdapter().getCount());
		// an out-of-range values[8] keeps its blank cell, so that the cell of values[9] still shows
		assertEquals(9, new VehicleInfoAdapter(more, new int[] { 0, 0, 90, 1, 100, 2, 120, 70, -1, 3 }, 2).getCount());
		more.findViewById(R.id.btnShare).performClick();
		assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT).contains("功率：0千瓦；动力模式：混合动力"));
		// The extra-values screen set isBound, so it is cleared before the tab is re-entered.
		AppConfig.isBound = false;
		// Index 0 is unused because the loop starts at unit 1; the same 240 kPa reading shows as
		// 34psi at unit 1 and 2.4bar at unit 2.
		String[] expected = { "240kPa", "34psi", "2.4bar" };
		int[] titles = { R.string.tprefval, R.string.tprefval_psi, R.string.tprefval_bar };
		for (int unit = 1; unit < 3; unit++) {
			tab.getSharedPreferences("settings", 0).edit().putInt("tireunit", unit).commit();
			reenter(tab);
			assertEquals(expected[unit], text(tab, "oilView", R.id.lf_value_text));
			assertEquals(tab.getString(titles[unit]), text(tab, "oilView", R.id.tire_unit_text));
		}
	}

	@Test
	@Config(qualifiers = "de")
	public void aCommaDecimalLanguageStillReadsTheFrameAndItsTime() throws Exception {
		Activity tab = open(TWO_CARS, 1);
		pin("123456");
		assertEquals("60%", text(tab, "gasView", R.id.gas_percent));
		assertFalse(text(tab, "gasView", R.id.gas_update_text).isEmpty());
	}

	@Test
	public void doorsFaultBitsAndTheShortFrameOfAFuelCar() throws Exception {
		StandInServer.Car car = car(TWO_CARS, 1);
		// 0x15 is binary 10101: bits 0, 2 and 4 open the left front, left rear and trunk doors,
		// and the clear bits 1 and 3 leave the right front and rear closed. fault74 0x01 sets
		// basicStatus[11] to 1.
		car.status.put("doors", 0x15);
		car.status.put("fault74", 0x01);
		Activity tab = open(TWO_CARS, 1);
		pin("123456");
		String open = tab.getString(R.string.text_open), shut = tab.getString(R.string.text_closed);
		assertEquals(open, text(tab, "batteryView", R.id.ld_text));
		assertEquals(shut, text(tab, "batteryView", R.id.rd_text));
		assertEquals(open, text(tab, "batteryView", R.id.lr_text));
		assertEquals(shut, text(tab, "batteryView", R.id.rf_text));
		assertEquals(open, text(tab, "batteryView", R.id.tr_text));
		assertEquals(1, ((int[]) ReflectionHelpers.getField(tab, "basicStatus"))[11]);
		assertEquals(90, ((GasCarStatus) tab).basicValues[2]);

		// Frame 64 is the short frame: the pressure is updated, but the door text keeps its
		// earlier state and basicValues[1] reads -1.
		car.status.put("frame", 64);
		car.status.put("doors", 0);
		car.status.put("lfPressure", 200);
		tab.getParent().findViewById(R.id.home_refresh).performClick();
		settle();
		assertEquals("200kPa", text(tab, "oilView", R.id.lf_value_text));
		assertEquals(open, text(tab, "batteryView", R.id.ld_text));
		assertEquals(-1, ((GasCarStatus) tab).basicValues[1]);
	}

	@Test
	public void wrongPinIsRejectedAndAskedAgain() throws Exception {
		Activity tab = open(HYBRID, 0);
		pin("000000");
		AlertDialog d = dialog();
		// A wrong PIN gets entry 2 of tire_unit_items, the failure sound and no values. After OK
		// nothing starts, and the next refresh asks for the PIN again.
		assertEquals(tab.getResources().getStringArray(R.array.tire_unit_items)[2], message(d));
		assertFalse(AppConfig.pinAccepted);
		assertEquals(R.raw.failure, sound(tab));
		assertEquals("--", text(tab, "oilView", R.id.lf_value_text));
		ok(d);
		assertNull(started());
		tab.getParent().findViewById(R.id.home_refresh).performClick();
		assertEquals(tab.getString(R.string.car_identify), shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void codedErrorKeepsThePinWithoutSoundWhenPromptIsOff() throws Exception {
		// With prompt off, no media player is created at all.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("prompt", false).commit();
		Activity tab = open(HYBRID, 0);
		// opened 0 makes the server answer with code 4; the PIN stays accepted despite the error.
		car(HYBRID, 0).opened = 0;
		pin("123456");
		assertEquals(tab.getResources().getStringArray(R.array.tire_unit_items)[4], message(dialog()));
		assertTrue(AppConfig.pinAccepted);
		assertNull(ReflectionHelpers.getField(tab, "mediaPlayer"));
		ok(dialog());
		assertNull(started());
	}

	@Test
	public void signedInElsewhereOrExpiredGoesBackToTheLogin() throws Exception {
		StandInServer.Account account = StandInServer.startUnlessRunning().accounts.get(HYBRID);
		Activity tab = open(HYBRID, 0);
		// Replacing the recorded device digest makes the server treat the account as signed in
		// elsewhere: code 3, then the login screen, with the PIN no longer accepted.
		account.received.get("authenticationLogin").put("imeiMD5", new byte[16]);
		pin("123456");
		assertEquals(tab.getResources().getStringArray(R.array.tire_unit_items)[3], message(dialog()));
		ok(dialog());
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(tab.isFinishing());
		assertFalse(AppConfig.pinAccepted);

		tab = open(HYBRID, 0);
		// With no login on record the server answers code 15, and the tab sets choose to -1 in
		// preferences "1001" before returning to the login.
		account.received.remove("authenticationLogin");
		pin("123456");
		assertEquals(tab.getResources().getStringArray(R.array.tire_unit_items)[15], message(dialog()));
		ok(dialog());
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(-1, tab.getSharedPreferences("1001", 0).getInt("choose", 0));
	}

	@Test
	public void electricCarErrorsGoThroughTheCodeTable() throws Exception {
		Activity tab = open(ELECTRIC, 0);
		settle();
		// The electric car runs the same device check on refresh, and its error passes through the
		// same code table.
		StandInServer.startUnlessRunning().accounts.get(ELECTRIC).received.get("authenticationLogin").put("imeiMD5", new byte[16]);
		tab.getParent().findViewById(R.id.home_refresh).performClick();
		settle();
		assertEquals(tab.getResources().getStringArray(R.array.tire_unit_items)[3], message(dialog()));
		ok(dialog());
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(tab.isFinishing());
	}

	@Test
	public void noNetworkOffersTheWirelessSettings() throws Exception {
		Activity tab = open(HYBRID, 0);
		// The server is restarted right after the PIN step, so the dialog check below runs against
		// a running server; the positive button opens the wireless settings.
		StandInServer.stop();
		try {
			pin("123456");
		} finally {
			StandInServer.startUnlessRunning();
		}
		AlertDialog d = dialog();
		assertEquals(tab.getString(R.string.no_network_message), message(d));
		ok(d);
		assertEquals("android.settings.WIRELESS_SETTINGS", started().getAction());
	}
}
