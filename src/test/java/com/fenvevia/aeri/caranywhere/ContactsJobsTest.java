package com.fenvevia.aeri.caranywhere;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.*;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;
import com.fenvevia.aeri.caranywhere.view.LockPatternView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The emergency contacts of CollisionWarning and LinkManActivity, from the login, with the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

	static final String USER = "18900000000", PIN = "123456"; // one car, 秦; the control password is the account's
	static final int OK = AlertDialog.BUTTON_POSITIVE;
	MySettings settings;
	ActivityController<CollisionWarning> controller;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the prompt sounds
		// These statics outlive a test, so they are reset here.
		AppConfig.isOffline = AppConfig.isLoading = false; // as at a fresh start
		StandInServer.Car car = car();
		car.linkMen[1] = new String[] { "车主", "本人", USER };
		car.linkMen[2] = null;
		// misses counts wrong PINs; received.remove lets a test prove that nothing was sent.
		car.misses = 0;
		car.pin = null;
		account().notify = 0;
		account().received.remove("SetNotifyLinkMan");
	}

	// job 1: settings tab, first row, the PIN dialog, the two contacts from the stand-in
	@Test
	public void contactsAreReadWithThePinAndShown() throws Exception {
		car().linkMen[2] = new String[] { "李四", "朋友", "13900002222" };
		CollisionWarning w = open(PIN);
		assertEquals("本人", text(w, R.id.lockNickname));
		assertEquals("车主", text(w, R.id.lockTextLabel));
		assertEquals(USER, text(w, R.id.lockPhone1));
		assertEquals("朋友", text(w, R.id.lockDividerLabel2));
		assertEquals("李四", text(w, R.id.lockTextLabel3));
		assertEquals("13900002222", text(w, R.id.lockPhone2));
		assertEquals(View.VISIBLE, w.findViewById(R.id.lockLayout3).getVisibility());
		// With contact 2 present, its row shows and the add label is hidden.
		assertEquals(View.GONE, w.findViewById(R.id.lockDividerLabel1).getVisibility());
	}

	// job 1: with a gesture lock the lock screen asks, and the saved control password reads the contacts
	@Test
	public void gestureLockOpensTheContactsWithTheSavedPin() throws Exception {
		settings = settings();
		String pattern = "012";
		// With a gesture pattern and a saved control password under the car's vin, no PIN dialog
		// appears and LockActivity starts instead.
		settings.getSharedPreferences(car().vin, 0).edit().putInt("gesturepassword", 0).putString("choosePattern", pattern)
				.putString("strpass", AesCrypto.encrypt(PIN, "1234")).commit();
		ShadowAlertDialog.reset();
		controller = Robolectric.buildActivity(CollisionWarning.class, openRow()).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		LockActivity lock = (LockActivity) RunApp.start(next());
		// Paused as if covered by the lock screen; the resume after the pattern is what reads the
		// contacts with the saved password.
		controller.pause();
		lock.onPatternDetected(LockPatternView.stringToPattern(pattern));
		assertTrue(lock.isFinishing());
		controller.resume();
		waitFor(() -> text(controller.get(), R.id.lockPhone1).equals(USER));
	}

	// job 2: add contact 2, edit it and contact 1 in LinkManActivity -> kept at the stand-in -> shown on return
	@Test
	public void contactsAddedAndEditedAreSavedAndShownOnReturn() throws Exception {
		CollisionWarning w = open(PIN);
		LinkManActivity editor = editor(w, R.id.lockDividerLabel1); // 添加联系人
		assertEquals(w.getString(R.string.link_fourth), text(editor, R.id.title_bar_tv));
		save(editor, "同事", "王五", "13900003333");
		assertArrayEquals(new String[] { "王五", "同事", "13900003333" }, car().linkMen[2]);
		assertEquals("王五", text(w, R.id.lockTextLabel3));

		// The shown name's text, not the add label, once contact 2 exists.
		editor = editor(w, R.id.lockTextLabel3); // the row of contact 2 as shown
		assertEquals("13900003333", text(editor, R.id.telephone));
		save(editor, "同事", "王五", "13900005555");
		assertEquals("13900005555", car().linkMen[2][2]);
		assertEquals("13900005555", text(w, R.id.lockPhone2));

		editor = editor(w, R.id.lockTextLabel);
		assertEquals(USER, text(editor, R.id.telephone));
		assertEquals("本人", text(editor, R.id.link_role));
		save(editor, "本人", "车主", "13900004444");
		assertEquals("13900004444", car().linkMen[1][2]);
		assertEquals("13900004444", text(w, R.id.lockPhone1));
	}

	// job 3: delete contact 2 after the confirmation
	@Test
	public void deletingContactTwoRemovesItAtTheStandInAndOnScreen() throws Exception {
		car().linkMen[2] = new String[] { "李四", "朋友", "13900002222" };
		CollisionWarning w = open(PIN);
		w.findViewById(R.id.validateButton).performClick();
		assertEquals(w.getString(R.string.password_notice_title), shadowOf(alert()).getTitle().toString());
		press(alert(), OK);
		waitFor(() -> w.findViewById(R.id.lockLayout3).getVisibility() == View.GONE);
		assertNull(car().linkMen[2]);
		assertEquals("", text(w, R.id.lockPhone2));
		assertEquals(View.VISIBLE, w.findViewById(R.id.lockDividerLabel1).getVisibility());
		assertEquals(View.GONE, w.findViewById(R.id.validateButton).getVisibility());
		assertEquals(USER, text(w, R.id.lockPhone1));
	}

	// job 4: the switch sends the new state once the numbers pass; the icon follows
	@Test
	public void notificationSwitchSendsTheStateToTheStandIn() throws Exception {
		CollisionWarning w = open(PIN);
		// webutton is shown while notify is 0, weboff while it is 1.
		assertEquals(R.drawable.webutton, icon(w)); // off, as the sign-in said
		w.findViewById(R.id.lockImage).performClick();
		waitFor(() -> account().notify == 1);
		waitFor(() -> icon(w) == R.drawable.weboff);
		w.findViewById(R.id.lockImage).performClick();
		waitFor(() -> account().notify == 0);
		waitFor(() -> icon(w) == R.drawable.webutton);
	}

	// job 5: Back keeps the state for the next opening
	@Test
	public void backSavesTheNotificationState() throws Exception {
		CollisionWarning w = open(PIN);
		w.findViewById(R.id.lockImage).performClick();
		waitFor(() -> w.isNotify == 1);
		w.findViewById(R.id.resumeButton).performClick();
		assertTrue(w.isFinishing());
		assertEquals(1, w.getSharedPreferences("settings", 0).getInt("isNotify", 0));
		// CollisionWarning is torn down before the settings tab resumes, so the row's next intent
		// carries the saved state.
		controller.pause().stop().destroy();
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings); // back on the settings tab
		assertEquals(1, openRow().getIntExtra("isNotify", 0));
	}

	// the number rule: 11 digits with a leading 1, for contact 1, contact 2 and the editor
	@Test
	public void badNumbersGetTheCodesMessagesAndNothingIsSent() throws Exception {
		// Not 11 digits with a leading 1, so the switch refuses for contact 1.
		car().linkMen[1][2] = "0755888866";
		CollisionWarning w = open(PIN);
		w.findViewById(R.id.lockImage).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(w.getString(R.string.warningPhoneControlWarning1), message());
		car().linkMen[1][2] = USER;
		// Eleven digits, but the leading 2 fails the rule for contact 2.
		car().linkMen[2] = new String[] { "李四", "朋友", "23900002222" };
		ShadowAlertDialog.reset();
		CollisionWarning w2 = reopen(PIN);
		w2.findViewById(R.id.lockImage).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(w.getString(R.string.warningPhoneControlWarning2), message());
		assertNull(account().received.get("SetNotifyLinkMan"));

		LinkManActivity editor = editor(w2, R.id.lockTextLabel);
		// Ten digits, then a leading 2: both are refused by the editor.
		for (String bad : new String[] { "1390000444", "23900004444" }) {
			fill(editor, "本人", "车主", bad);
			assertEquals(editor.getString(R.string.string_alert_forget_password_phone), message());
		}
		assertEquals(USER, car().linkMen[1][2]);
	}

	// error replies: wrong PIN (tries left), empty PIN, signed in on another device, no network
	@Test
	public void errorRepliesShowTheCodesMessages() throws Exception {
		CollisionWarning w = open("654321");
		assertEquals(w.getString(R.string.ranking_failed), shadowOf(alert()).getTitle().toString());
		assertEquals(w.getString(R.string.warn_abnormal_top), message()); // "c", 4 tries left
		assertEquals(1, car().misses);
		press(alert(), OK);
		assertTrue(w.isFinishing());

		controller = Robolectric.buildActivity(CollisionWarning.class, openRow()).setup();
		// OK with nothing typed gives a toast and no request.
		press(alert(), OK); // empty
		assertEquals(w.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast());

		CollisionWarning w2 = reopen(PIN);
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000002");
		LinkManActivity editor = editor(w2, R.id.lockDividerLabel1);
		fill(editor, "同事", "王五", "13900003333");
		waitFor(() -> alert() != null);
		assertEquals(editor.getString(R.string.linkman_info5), shadowOf(alert()).getTitle().toString());
		assertEquals(editor.getRoleName("d"), message());
		assertNull(car().linkMen[2]);
		ShadowAlertDialog.reset();
		w2.findViewById(R.id.lockImage).performClick();
		waitFor(() -> alert() != null);
		assertEquals(w2.getString(R.string.warn_asr_top), message()); // "d"
		assertEquals(0, account().notify);

		reopen(PIN); // the list itself: "d" asks to sign in again
		assertEquals(w.getString(R.string.login_again), message());
		press(alert(), OK);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

		// With no active network the list reports user_not_existed.
		shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		reopen(PIN);
		assertEquals(w.getString(R.string.user_not_existed), message());
	}

	// ---- helpers ----

	static StandInServer.Account account() {
		return StandInServer.startUnlessRunning().accounts.get(USER);
	}

	static StandInServer.Car car() {
		return account().cars.get(0);
	}

	// log in, open the settings tab
	static MySettings settings() throws Exception {
		TabActivity front = (TabActivity) RunApp.login(USER);
		// Tab index 3 is the one registered as "tab4".
		AppConfig.tabHost.setCurrentTab(3);
		ShadowLooper.idleMainLooper();
		// Drains intents already started, so later calls to next() see only new ones.
		next();
		return (MySettings) front.getLocalActivityManager().getActivity("tab4");
	}

	// the intent that the first row starts
	Intent openRow() {
		ListView list = settings.getListView();
		// Drained before the click, so the return value is the intent of the first row.
		next();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowLooper.idleMainLooper();
		return next();
	}

	CollisionWarning open(String pin) throws Exception {
		settings = settings();
		return reopen(pin);
	}

	// first row again, the PIN typed into its dialog, the reply handled
	CollisionWarning reopen(String pin) throws Exception {
		// Cleared so alert() finds this screen's PIN dialog and not an older one.
		ShadowAlertDialog.reset();
		controller = Robolectric.buildActivity(CollisionWarning.class, openRow()).setup();
		CollisionWarning w = controller.get();
		AlertDialog dialog = alert();
		assertEquals(w.getString(R.string.commandGesturePasswordText), shadowOf(dialog).getTitle().toString());
		((EditText) dialog.findViewById(R.id.password_edit)).setText(pin);
		press(dialog, OK);
		waitFor(() -> !w.progressDialog.isShowing());
		return w;
	}

	// a tap on a contact's text goes to the clickable row around it, which opens the editor (CollisionWarning pauses behind it)
	LinkManActivity editor(CollisionWarning w, int text) throws Exception {
		next();
		View row = w.findViewById(text);
		// Climbs from the text to its nearest clickable ancestor, the row whose click opens the
		// editor.
		while (!row.isClickable()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Intent intent = next();
		// Paused as the system would when the editor covers it; save() resumes it, and that reload
		// refreshes the shown contacts.
		controller.pause();
		return (LinkManActivity) RunApp.start(intent);
	}

	static void fill(LinkManActivity editor, String role, String name, String phone) {
		// Cleared so a later alert() finds only the reply to this save.
		ShadowAlertDialog.reset();
		((EditText) editor.findViewById(R.id.link_role)).setText(role);
		((EditText) editor.findViewById(R.id.link_name)).setText(name);
		((EditText) editor.findViewById(R.id.telephone)).setText(phone);
		editor.findViewById(R.id.title_bar_bn_save).performClick();
		ShadowLooper.idleMainLooper();
	}

	// save, confirm the success message, back to CollisionWarning, which reads the list again
	void save(LinkManActivity editor, String role, String name, String phone) throws Exception {
		fill(editor, role, name, phone);
		waitFor(() -> alert() != null);
		assertEquals(editor.getString(R.string.succTitle_set), shadowOf(alert()).getTitle().toString());
		press(alert(), OK);
		assertTrue(editor.isFinishing());
		controller.resume();
		waitFor(() -> !controller.get().progressDialog.isShowing());
	}

	static Intent next() {
		Intent last = null;
		// Takes every started intent and returns the last, or null if none.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int icon(CollisionWarning w) {
		return shadowOf(((ImageView) w.findViewById(R.id.lockImage)).getDrawable()).getCreatedFromResId();
	}

	static void press(AlertDialog dialog, int button) {
		// Reset before the click so that any dialog the click opens becomes the latest.
		ShadowAlertDialog.reset();
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static AlertDialog alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog is an AlertDialog too. It is hidden here so that waits and messages see
		// only reply dialogs.
		return dialog instanceof ProgressDialog ? null : dialog;
	}

	static String message() {
		return shadowOf(alert()).getMessage().toString();
	}

	// lets the app's worker threads talk to the stand-in until the condition holds (at most 10 s)
	static void waitFor(BooleanSupplier condition) throws Exception {
		// The looper runs before and after each sleep: first what is already posted, then replies
		// posted during the sleep. Unlike the appointment wait, this one fails if the condition
		// never holds.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}
}
