/*
 * Drives the booking screens under Robolectric against StandInServer, seeding the bookings of
 * account 18900000000's first car and checking both what the screens show and what the server list
 * holds afterwards. Each test logs in through RunApp and reaches the list through bookingSlot,
 * which types the PIN and starts whatever activity the remote tab launches. App work runs on
 * worker threads that post back to the main looper, so waitFor alternates sleeping and idling that
 * looper until a condition holds. Bookings must be seeded before openList, because the list is
 * read when it opens.
 */
package com.fenvevia.aeri.caranywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Service appointments, from the remote tab's booking slot (PIN -> PasswordSetThread ->
 * Appointment): the list, making one (MakeAppointment), deleting one (long press) and the history page
 * (HistoryBooking), against the stand-in's bookings (StandInBooking). PIN = the account's password.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {

	/**
	 * The server's live list, shared across tests: each entry is {id, time in epoch seconds, A/C
	 * value}; as the asserts show, value 8 shows as 24℃, 9 as 25℃, 17 as HI and 0 as the
	 * not_modify text.
	 */
	private List<int[]> bookings;

	@Before
	public void clearBookings() {
		// the phone plays the app's prompt sounds (R.raw.*): a short clip for every source
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// bookingSlot waits for this to be 0, so a value left over from an earlier test would make
		// that wait run its full 5 s.
		AppConfig.pendingNotify = 0; // no remote command under way, as at the app's start (statics outlive a test)
		// startUnlessRunning reuses one server for the whole run, so clearing here is what gives
		// each test an empty booking list.
		bookings = StandInServer.startUnlessRunning().accounts.get("18900000000").cars.get(0).bookings;
		bookings.clear();
	}

	/** From the tab screen: presses the remote tab's booking slot, types the PIN; the list when it opens. */
	private static Activity bookingSlot(Activity tabs, String pin) throws Exception {
		Activity cloud = ((TabActivity) tabs).getLocalActivityManager().getCurrentActivity();
		// Pressing this view on the remote tab opens the dialog whose pin_edit field takes the
		// PIN.
		cloud.findViewById(R.id.logout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.pin_edit)).setText(pin);
		pressed(dialog, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> AppConfig.pendingNotify == 0); // the remote tab's handler has answered
		// No started activity means the PIN was refused; the remote tab itself is returned so a
		// caller can check its class and its error dialog.
		Intent next = shadowOf(cloud).getNextStartedActivity();
		return next == null ? cloud : loaded(RunApp.start(next));
	}

	/** Lets the app's worker threads answer on the main looper until done (at most 5 s). */
	private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		// 100 rounds of 50 ms cap the wait at 5 s; nothing is asserted here, so an unmet condition
		// just falls through to the caller's asserts. Sleeping before idling gives worker threads
		// time to post their results.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The list once its query has answered. */
	private static Activity loaded(Activity activity) throws Exception {
		// Only Appointment has a query progress dialog to wait for; any other activity is returned
		// at once.
		if (activity instanceof Appointment) {
			waitFor(() -> !((Appointment) activity).progressDialog.isShowing());
		}
		return activity;
	}

	private static Activity openList() throws Exception {
		return bookingSlot(RunApp.login("18900000000"), "123456");
	}

	/** What row i of the appointment list shows: time, A/C. */
	private static String row(Activity list, int i) {
		ListView rows = (ListView) list.findViewById(R.id.appointmentList);
		// A null convertView makes the adapter build a fresh row from its current data, whether or
		// not the ListView has laid it out.
		android.view.View v = rows.getAdapter().getView(i, null, rows);
		// For a booking at 8:07 on 5 March with value 9 this gives "3-5  8:07 | 25℃".
		return ((TextView) v.findViewById(R.id.d_2_desc)).getText() + " | " + ((TextView) v.findViewById(R.id.d_2_temp)).getText();
	}

	private static int rowCount(Activity list) {
		return ((ListView) list.findViewById(R.id.appointmentList)).getAdapter().getCount();
	}

	/** Back on the list after another screen closed: it resumes and reloads. */
	private static void backTo(Activity list) throws Exception {
		// Calling onResume directly re-runs the list's reload; loaded then waits for that query's
		// progress dialog to close.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
		loaded(list);
	}

	private static int seconds(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so the result is a whole minute in the local
		// zone, matching what the pickers can express; months are zero-based, so Calendar.MARCH
		// shows as "3-".
		c.clear();
		c.set(year, month, day, hour, minute);
		return (int) (c.getTimeInMillis() / 1000L);
	}

	private static String get(String url) throws Exception {
		// try-with-resources closes the connection even when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void pressed(AlertDialog dialog, int button) {
		// Idling runs the click handlers the dialog posted before the caller checks the result.
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void bookingSlotListsTheCarsAppointments() throws Exception {
		bookings.add(new int[] { 901, seconds(2027, Calendar.MARCH, 5, 8, 7), 9 });
		bookings.add(new int[] { 902, seconds(2027, Calendar.MARCH, 6, 18, 30), 17 });
		Activity list = openList();
		assertEquals(Appointment.class, list.getClass());
		assertEquals(2, rowCount(list));
		assertEquals("3-5  8:07 | 25℃", row(list, 0));
		assertEquals("3-6  18:30 | HI", row(list, 1));
		// The emptyList view holds the serviceList text even while rows are present.
		assertEquals(list.getString(R.string.serviceList), ((TextView) list.findViewById(R.id.emptyList)).getText().toString());
	}

	@Test
	@Config(qualifiers = "de")
	public void aLanguageOtherThanChineseOrEnglishShowsTheTimes() throws Exception {
		bookings.add(new int[] { 901, seconds(2027, Calendar.MARCH, 5, 8, 7), 9 });
		// Under a German locale the rows keep the same month-day and time format.
		assertEquals("3-5  8:07 | 25℃", row(openList(), 0));
	}

	@Test
	public void makeTwoAppointmentsAndSeeThemListed() throws Exception {
		Activity list = openList();
		assertEquals(0, rowCount(list));
		// the A/C setting as Temperature saves it: 24 ℃
		list.getSharedPreferences("1001", 0).edit().putInt("AC_TEMPERATURE", 8).commit();
		for (int n = 0; n < 2; n++) {
			list.findViewById(R.id.btnRefresh).performClick();
			Intent next = shadowOf(list).getNextStartedActivity();
			assertEquals(MakeAppointment.class.getName(), next.getComponent().getClassName());
			MakeAppointment make = (MakeAppointment) RunApp.start(next);
			DatePicker date = make.findViewById(R.id.applyDate);
			TimePicker time = make.findViewById(R.id.applyTime);
			// the pickers show now + 30 min (to the minute)
			Calendar shown = Calendar.getInstance();
			shown.clear();
			shown.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getCurrentHour(), time.getCurrentMinute());
			// The pickers are cut to the minute, so early is normally the seconds past the minute
			// plus a little; for example now 10:14:40 with pickers at 10:44 gives 40000. The
			// 120000 bound allows for the clock passing a minute between opening the screen and
			// this line.
			long early = System.currentTimeMillis() + 30 * 60000L - shown.getTimeInMillis();
			assertTrue(String.valueOf(early), early >= 0 && early < 120000);
			// 秦: the temperature button shows the saved setting and opens Temperature (KEY 2)
			TextView temp = make.findViewById(R.id.btnTemp);
			assertEquals("24℃", temp.getText().toString());
			temp.performClick();
			Intent t = shadowOf(make).getNextStartedActivity();
			assertEquals(Temperature.class.getName(), t.getComponent().getClassName());
			assertEquals(2, t.getIntExtra("KEY", 0));
			// The second booking moves one day ahead, and shown is moved with it so it stays the
			// expected time asserted below.
			if (n == 1) { // the second one a day later
				shown.add(Calendar.DAY_OF_MONTH, 1);
				date.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
			}
			make.findViewById(R.id.btnReserveConfirm).performClick();
			waitFor(() -> !make.progressDialog.isShowing());
			AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(make.getString(R.string.prompt_message_submit_success), shadowOf(done).getMessage().toString());
			// Dismissing the success dialog with the negative button finishes MakeAppointment.
			pressed(done, DialogInterface.BUTTON_NEGATIVE);
			assertTrue(make.isFinishing());
			assertEquals(n + 1, bookings.size());
			assertEquals(shown.getTimeInMillis() / 1000L, bookings.get(n)[1]);
			assertEquals(8, bookings.get(n)[2]);
			// Resuming the list reloads it so the next round and the final count read the server's
			// bookings.
			backTo(list);
		}
		assertEquals(2, rowCount(list));
		assertTrue(row(list, 1), row(list, 1).endsWith(" | 24℃"));
	}

	@Test
	public void longPressDeletesAnAppointment() throws Exception {
		bookings.add(new int[] { 911, seconds(2027, Calendar.MARCH, 5, 8, 7), 9 });
		bookings.add(new int[] { 912, seconds(2027, Calendar.MARCH, 6, 9, 0), 0 });
		Activity list = openList();
		ListView rows = list.findViewById(R.id.appointmentList);
		// Calls the long-press listener directly, with a null row view, for position 0, the first
		// booking, 911.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.delete_prompt), shadowOf(confirm).getMessage().toString());
		// In this confirmation dialog the neutral button performs the deletion.
		pressed(confirm, DialogInterface.BUTTON_NEUTRAL);
		loaded(list);
		assertEquals(1, bookings.size());
		assertEquals(912, bookings.get(0)[0]);
		assertEquals(1, rowCount(list));
		// Value 0 shows the not_modify text where a temperature would be.
		assertEquals("3-6  9:00 | " + list.getString(R.string.not_modify), row(list, 0));
	}

	@Test
	public void historyPageInTheWebViewAndReload() throws Exception {
		bookings.add(new int[] { 921, seconds(2027, Calendar.MARCH, 5, 8, 7), 8 });
		Activity list = openList();
		// btnDelete opens the history page on this screen.
		list.findViewById(R.id.btnDelete).performClick();
		Activity history = RunApp.start(shadowOf(list).getNextStartedActivity());
		WebView web = history.findViewById(R.id.history_webview);
		// The URL is set only after a worker thread answers, so the test waits until the WebView
		// has loaded one.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(HistoryBooking.class, history.getClass());
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://" + AppConfig.serverHost("x") + ":8012/phone_web/BookingResultList/BookingResultListWithTemper.aspx?appName="));
		// The page is fetched over HTTP from the server, where the seeded value 8 appears as 24℃.
		String page = get(url);
		assertTrue(page, page.contains("<td>2027-03-05 08:07</td><td>24℃</td>"));
		// about:blank marks the page as replaced; pressing root_button_left must load the same
		// history URL again.
		web.loadUrl("about:blank");
		history.findViewById(R.id.root_button_left).performClick();
		waitFor(() -> !"about:blank".equals(shadowOf(web).getLastLoadedUrl()));
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void theCodesLimitsGiveItsMessages() throws Exception {
		// more than 6 bookings: no new one
		for (int i = 0; i < 7; i++) {
			// Seven bookings, 931 to 937 on 5 to 11 March at 8:00.
			bookings.add(new int[] { 931 + i, seconds(2027, Calendar.MARCH, 5 + i, 8, 0), 0 });
		}
		Activity list = openList();
		list.findViewById(R.id.btnRefresh).performClick();
		// With seven bookings the add button starts nothing and shows the success_book_deletion
		// toast instead.
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals(list.getString(R.string.success_book_deletion), ShadowToast.getTextOfLatestToast());
		// a time less than 5 minutes ahead is refused before anything is sent
		bookings.remove(6);
		backTo(list);
		list.findViewById(R.id.btnRefresh).performClick();
		MakeAppointment make = (MakeAppointment) RunApp.start(shadowOf(list).getNextStartedActivity());
		Calendar now = Calendar.getInstance();
		((TimePicker) make.findViewById(R.id.applyTime)).setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
		((TimePicker) make.findViewById(R.id.applyTime)).setCurrentMinute(now.get(Calendar.MINUTE));
		((DatePicker) make.findViewById(R.id.applyDate)).updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		// A time set to the current minute is under 5 minutes ahead, so saving is refused with a
		// toast.
		make.findViewById(R.id.btnReserveConfirm).performClick();
		assertEquals(make.getString(R.string.saveFailed), ShadowToast.getTextOfLatestToast());
		// A null progressDialog shows no request was started, and the server still holds six
		// bookings.
		assertNull(make.progressDialog);
		assertEquals(6, bookings.size());
	}

	@Test
	public void guestCannotBook() throws Exception {
		// Goes from launch to the login screen; tvPasswordRegister and its dialog's positive
		// button lead into the tabs without the account.
		Activity login = RunApp.follow(RunApp.launch());
		login.findViewById(R.id.tvPasswordRegister).performClick();
		pressed(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Activity list = bookingSlot(RunApp.follow(login), "123456");
		list.findViewById(R.id.btnRefresh).performClick();
		// For this entry the add button starts nothing and shows fail_book_deletion.
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals(list.getString(R.string.fail_book_deletion), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverErrorsAreShown() throws Exception {
		// a wrong PIN at the booking slot: the remote tab says so, no list opens
		Activity tabs = RunApp.login("18900000000");
		// A wrong PIN starts no activity, so bookingSlot returns the remote tab with the server's
		// message in a dialog.
		Activity cloud = bookingSlot(tabs, "654321");
		assertEquals(RmtOperateCloud.class, cloud.getClass());
		assertEquals("密码错误，请重新输入", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// a booking that the stand-in no longer has: its message, the row stays
		bookings.add(new int[] { 941, seconds(2027, Calendar.MARCH, 5, 8, 7), 9 });
		Activity list = bookingSlot(tabs, "123456");
		// The list already shows booking 941; clearing it on the server makes the delete ask for
		// an id the server no longer has.
		bookings.clear();
		ListView rows = list.findViewById(R.id.appointmentList);
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		pressed(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		loaded(list);
		assertEquals("数据不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After the failed delete the list still shows its one row.
		assertEquals(1, rowCount(list));
	}
}
