/*
 * Drives the app under Robolectric from login to the settings tab and the about screen. Each test
 * clicks list rows and dialog buttons, then checks the intents started, the preferences written
 * and the dialogs shown. Screens that load data run worker threads against StandInServer. Some
 * tests change that server's account, car or version fields and set them back afterwards, so later
 * tests that fetch the same server see the original data. The helpers at the bottom do the shared
 * work: open drains pending started intents before a click so next returns only what that click
 * launched, and waitFor pumps the main looper while worker threads finish.
 */
package com.fenvevia.aeri.caranywhere;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenvevia.aeri.caranywhere.config.AppVersion;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** The settings tab and its screens, from the login, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	/**
	 * Default account for most tests; because it has a single car, settings ignores the car index
	 * for it.
	 */
	static final String USER = "18900000000"; // one car, 秦
	/**
	 * Alias for the positive button, passed to press.
	 */
	static final int OK = AlertDialog.BUTTON_POSITIVE;

	// jobs 1, 7, 10: the rows of a 秦, the toggles, the exit prompt
	@Test
	public void settingsListRowsOpenTheirScreensAndTogglesStay() throws Exception {
		MySettings s = settings(USER, 0);
		ListView list = s.getListView();
		// Thirteen rows: the eight common rows that rows checks, rows 8 to 11 for this model, and
		// the exit row at 12.
		assertEquals(13, list.getAdapter().getCount());
		// Hidden for a single-car account; the two-car account in the next test can click it.
		assertEquals(View.GONE, s.findViewById(R.id.switch_account).getVisibility());
		assertEquals(R.drawable.e6_on, image(list, 6));
		// Row 6 flips the "prompt" flag in the shared "settings" file from its default true to
		// false.
		click(list, 6);
		assertFalse(s.getSharedPreferences("settings", 0).getBoolean("prompt", true));
		click(list, 9);
		// Row 9 writes AC_ISCHOOSE to a preferences file named after the user id, so this choice
		// is kept per user, unlike "prompt".
		assertTrue(s.getSharedPreferences("" + s.userId, 0).getBoolean("AC_ISCHOOSE", false));
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(s); // read again from the preferences
		assertEquals(R.drawable.e6_off, image(s.getListView(), 6));
		assertEquals(R.drawable.e6_off, image(s.getListView(), 9)); // on = ask for the temperature at each start
		// Rows 8 to 11; the null at row 9 is the toggle row, which opens no screen and is skipped.
		rows(list, Temperature.class, null, AppList.class, VideoList.class);
		// Row 8 again, this time checking the KEY extra that the Temperature screen receives.
		assertEquals(2, open(list, 8).getIntExtra("KEY", 0));
		// Back on the settings tab does not leave; it raises a confirmation dialog instead.
		s.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(s.getString(R.string.str_popup_label), shadowOf(alert()).getTitle());
		// The button inside row 12's view is clicked, and confirming the dialog it raises starts
		// LoginActivity.
		list.getAdapter().getView(12, null, list).findViewById(R.id.button).performClick(); // the exit row
		press(alert(), OK);
		opens(LoginActivity.class, next());
	}

	// job 2 and the rows of 思锐 (second car of a two-car account)
	@Test
	public void headerAndTheRowsOfASecondModel() throws Exception {
		// This account has two cars, so login stops at ChooseCar and index 1 picks the second.
		MySettings s = settings("13800000000", 1);
		// Both header texts come from the selected car's account data.
		assertEquals("粤B***02", text(s, R.id.main_account));
		assertEquals(s.getString(R.string.str_account_label) + " ***********000003", text(s, R.id.car_number));
		s.findViewById(R.id.switch_account).performClick();
		opens(Switch_Car.class, next());
		s.findViewById(R.id.main_account).performClick();
		opens(UserPIN.class, next());
		// The button belongs to the tab host, so it is found through getParent.
		assertEquals(View.VISIBLE, s.getParent().findViewById(R.id.bottom_right_button).getVisibility()); // on this tab only
		opens(Bydi_About.class, open(s, R.id.bottom_right_button));
		ListView list = s.getListView();
		// Twelve rows: the eight common rows, then a tyre-unit row at 8 (null because it opens a
		// dialog), AppList, VideoList and the exit row.
		assertEquals(12, list.getAdapter().getCount());
		rows(list, null, AppList.class, VideoList.class);
		click(list, 8);
		// Picking item 1 of the single-choice dialog stores its index as tireunit.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		assertEquals(1, s.getSharedPreferences("settings", 0).getInt("tireunit", 0));
	}

	// the rows of an e6先行者; the notification row and the gesture row read their states (both off here)
	@Test
	public void rowsOfAnElectricCar() throws Exception {
		ListView list = settings("13700000000", 0).getListView();
		// Eleven rows: the eight common rows, AppList, VideoList and the exit row.
		assertEquals(11, list.getAdapter().getCount());
		rows(list, AppList.class, VideoList.class);
		// Rows 0 and 5 show their state as text in item_value rather than as an image.
		for (int row : new int[] { 0, 5 }) {
			assertEquals("已关闭", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.item_value)).getText().toString());
		}
	}

	// job 7: a car of type 1 (flags) has the tyre-unit row as well as the A/C rows
	@Test
	public void rowsOfACarOfTypeOne() throws Exception {
		// This car object is shared through the one running server, so the change is undone in
		// finally.
		StandInServer.Car car = account(USER).cars.get(0);
		car.carType = 1;
		try {
			ListView list = settings(USER, 0).getListView();
			// Fourteen rows: the common eight, then tyre unit (8), Temperature (9), another dialog
			// or toggle row (10), AppList, VideoList and exit.
			assertEquals(14, list.getAdapter().getCount());
			rows(list, null, Temperature.class, null, AppList.class, VideoList.class);
			click(list, 8);
			assertEquals(3, alert().getListView().getCount()); // kPa, psi, bar
		} finally {
			car.carType = 0;
		}
	}

	// job 3: the about menu
	@Test
	public void aboutMenuRowsOpenTheirScreens() throws Exception {
		ListView menu = menu(about());
		// Row 0 of the about menu is Settings_About; RunApp.start turns the intent into a running
		// activity.
		Settings_About info = (Settings_About) RunApp.start(open(menu, 0));
		// The about text ends with the installed version name.
		assertTrue(text(info, R.id.aboutbyd_content).endsWith(AppVersion.getVersionName(info)));
		Settings_Help help = (Settings_Help) RunApp.start(open(menu, 2));
		String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(AppConfig.helpUrl, url);
		// The help URL is fetched directly to check that the page it serves is the help page.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("使用帮助"));
		}
		// rows 3 and 4: the privacy and feedback tests
		click(menu, 5);
		// Row 5 shows the hotline number as the dialog message.
		assertEquals("4000-000-000", message());
		press(alert(), AlertDialog.BUTTON_NEUTRAL);
		Intent dial = next();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The neutral button starts a direct call with the dashes removed from the shown number.
		assertEquals("tel:4000000000", dial.getDataString());
	}

	// job 3 and the version rule: same version -> newest; newer -> arrow, update dialog, download
	@Test
	public void versionCheckSaysNewestOrDownloadsTheUpdate() throws Exception {
		// Marks external storage as mounted so the downloads below have somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Bydi_About about = about();
		ListView menu = menu(about);
		Settings_About info = (Settings_About) RunApp.start(open(menu, 0));
		info.findViewById(R.id.about_action_item_one).performClick();
		// Asserted straight after the click, with no waitFor.
		assertEquals(info.getString(R.string.strIsNew), message());
		click(menu, 1);
		// The about menu's own check goes through a worker thread, so its result dialog has to be
		// waited for.
		waitFor(() -> alert() != null);
		assertEquals(about.getString(R.string.uptodate), message());
		StandInServer server = StandInServer.startUnlessRunning();
		String current = server.versionCode;
		// One more than the installed code makes the server offer an update; the old value comes
		// back in finally.
		server.versionCode = String.valueOf(Integer.parseInt(current) + 1);
		try {
			click(menu, 1);
			waitFor(() -> alert() != null);
			assertEquals(about.getString(R.string.new_version), shadowOf(alert()).getTitle().toString());
			press(alert(), OK);
			// A one-slot array lets the lambda store the intent. Because next drains the queue,
			// the || short-circuit keeps the first intent it catches from being overwritten by a
			// later null poll.
			Intent[] install = new Intent[1];
			waitFor(() -> install[0] != null || (install[0] = next()) != null);
			assertEquals(100, about.checkDialog.getProgress());
			// The file is written in full, 64 KiB under AppUpdate.
			assertEquals(64 * 1024, new File(Environment.getExternalStorageDirectory(), "AppUpdate/caranywhere.apk").length());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			// A fresh about screen from the same intent shows the arrow on row 1 once a newer
			// version is known.
			ListView menu2 = menu((Bydi_About) RunApp.start(about.getIntent()));
			assertEquals(View.VISIBLE, menu2.getAdapter().getView(1, null, menu2).findViewById(R.id.arrow_image_view).getVisibility());

			// The Settings_About button offers the same update but saves it under a different
			// folder.
			info.findViewById(R.id.about_action_item_one).performClick();
			assertEquals(info.getString(R.string.strTitleUpdate), shadowOf(alert()).getTitle().toString());
			press(alert(), OK);
			waitFor(() -> !info.progressDialog.isShowing());
			assertEquals(64 * 1024, new File(Environment.getExternalStorageDirectory(), "BYDi/caranywhere.apk").length());
			assertNull(next()); // not signed as the app: no install
		} finally {
			server.versionCode = current;
		}
	}

	// job 3: privacy, the trace service state from the stand-in, opened with control password and SMS code
	@Test
	public void privacyTraceServiceIsOpenedWithPasswordAndSmsCode() throws Exception {
		StandInServer.Account account = account();
		// Row 3 of the about menu is the privacy screen; it loads the trace state with a progress
		// dialog shown.
		Settings_Privacy privacy = (Settings_Privacy) RunApp.start(open(menu(about()), 3));
		waitFor(() -> !privacy.progressDialog.isShowing());
		// The icon matches the account's gpsState of 0, the value the finally block restores.
		assertEquals(R.drawable.no, shadowOf(privacy.statusIcon.getDrawable()).getCreatedFromResId());
		privacy.findViewById(R.id.btnMaxspeed).performClick();
		press(alert(), OK);
		Privacy_MapWay way = (Privacy_MapWay) RunApp.start(next());
		way.findViewById(R.id.btn_next).performClick(); // get the SMS code
		StandInServer.Car car = account.cars.get(0);
		// The server keeps the SMS code on the car under the key "3".
		waitFor(() -> car.codes.containsKey("3"));
		try {
			// A wrong control password is tried first, so the error path runs before the success
			// path.
			way.yuyinPassword.setText("654321");
			way.yuyinPassword2.setText(car.codes.get("3"));
			way.findViewById(R.id.btn_confirm).performClick();
			waitFor(() -> alert() != null);
			assertEquals(Privacy_MapWay.status[2], message()); // 'c' with 4 tries left
			way.yuyinPassword.setText("123456");
			// Resetting clears the error dialog, so alert() stays null until the new reply
			// arrives.
			ShadowAlertDialog.reset();
			way.findViewById(R.id.btn_confirm).performClick();
			waitFor(() -> alert() != null);
			assertEquals("操作成功", message());
			// Success shows on both sides: the server's gpsState and the app's
			// AppConfig.selectedIndex.
			assertEquals(1, account.gpsState);
			assertEquals(1, AppConfig.selectedIndex);
		} finally {
			account.gpsState = 0;
		}
	}

	// job 4: counter, list, edit mode, long press; deleted notices stay deleted
	@Test
	public void noticesAreCountedListedAndStayDeleted() throws Exception {
		StandInServer.Account account = account();
		// The account's notices are copied and replaced by three known ones; the copy is added
		// back at the end.
		java.util.List<String[]> before = new java.util.ArrayList<String[]>(account.bulletins); // for the other tests
		account.bulletins.clear();
		for (int i = 1; i <= 3; i++) {
			// The dated notices let the order be checked: the newest, 通知3, comes first in the
			// list.
			StandInSettings.addNotice(account, "通知" + i, "内容" + i, "2026-12-0" + i + " 08:00:00");
		}
		// ShadowMediaPlayer needs media info for a source before it can play; this provider
		// returns an empty MediaInfo for any source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the new-message sound
		TabActivity tabs = (TabActivity) RunApp.login(USER);
		RmtOperateCloud remote = (RmtOperateCloud) tabs.getLocalActivityManager().getActivity("tab1");
		waitFor(() -> remote.tvMain.getVisibility() == View.VISIBLE);
		// The remote tab's counter shows the three unread notices and opens the list when clicked.
		assertEquals("3", remote.tvMain.getText().toString());
		remote.tvMain.performClick();
		Settings_Notice notice = (Settings_Notice) RunApp.start(next());
		ListView list = (ListView) notice.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("通知3", text(list.getAdapter().getView(0, null, list), R.id.title));
		notice.primaryButton.performClick();   // edit
		notice.secondaryButton.performClick(); // select all
		// Select all puts the count of selected notices, 3, in the delete button's label.
		assertTrue(notice.tertiaryButton.getText().toString().endsWith("(3)"));
		notice.secondaryButton.performClick(); // select none
		// With nothing selected, the delete button is disabled.
		assertFalse(notice.tertiaryButton.isEnabled());
		click(list, 0);
		assertTrue(notice.tertiaryButton.getText().toString().endsWith("(1)"));
		notice.tertiaryButton.performClick();  // delete selected
		assertEquals(2, list.getAdapter().getCount());
		notice.primaryButton.performClick();   // leave edit mode
		// Outside edit mode, a long press on row 0 asks before deleting that one notice.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		press(alert(), OK);
		assertEquals(1, list.getAdapter().getCount());

		ListView again = (ListView) RunApp.start(notice.getIntent()).findViewById(R.id.list);
		waitFor(() -> again.getAdapter() != null);
		assertEquals(1, again.getAdapter().getCount());
		// Row 0 was deleted twice (通知3, then 通知2), so only 通知1 is left, and the reopened screen
		// still shows that.
		assertEquals("通知1", text(again.getAdapter().getView(0, null, again), R.id.title));
		account.bulletins.addAll(before);
	}

	// job 5: feedback
	@Test
	public void feedbackIsCheckedSentAndKept() throws Exception {
		Setting_FeedBack feedback = (Setting_FeedBack) RunApp.start(open(menu(about()), 4));
		EditText input = (EditText) feedback.findViewById(R.id.feedback_input);
		// Three characters leave 297, so the counter shows 300 minus the text length.
		input.setText("太短了");
		assertEquals("297", text(feedback, R.id.header_text));
		feedback.findViewById(R.id.button_one).performClick();
		// Text this short is refused with a toast and nothing is sent.
		assertEquals(feedback.getString(R.string.feedback_dialog2), ShadowToast.getTextOfLatestToast());
		// Selects the feedback type that the server stores as "2".
		feedback.findViewById(R.id.button_mode_two).performClick();
		String text = "远程空调偶尔启动较慢，希望改进";
		input.setText(text);
		feedback.findViewById(R.id.button_one).performClick();
		waitFor(() -> alert() != null);
		assertEquals(feedback.getString(R.string.feedback_connection_dialog), message());
		// The server keeps each feedback as its type and its text; the newest entry is last.
		String[] kept = account().feedback.get(account().feedback.size() - 1);
		assertEquals("2", kept[0]);
		assertEquals(text, kept[1]);
	}

	// job 6: theme
	@Test
	public void themeChoiceReThemesTheTabHostAndScreens() throws Exception {
		MySettings s = settings(USER, 0);
		// Row 7 opens the theme list; choosing item 2 stores 2 under "theme".
		Setting_Theme theme = (Setting_Theme) RunApp.start(open(s.getListView(), 7));
		click(theme.getListView(), 2);
		assertEquals(2, theme.getSharedPreferences("settings", 0).getInt("theme", 0));
		assertEquals(2130837695, background(theme.findViewById(R.id.the_background)));
		TabManager tabs = (TabManager) s.getParent();
		// Restarting the tab host is what makes its header pick up the stored theme.
		InstrumentationRegistry.getInstrumentation().callActivityOnRestart(tabs);
		assertEquals(R.drawable.header_purple, background(tabs.findViewById(R.id.home_header_root)));
		// Screens opened afterwards, such as the about screen, use the theme's background too.
		assertEquals(R.drawable.c_bg, background(RunApp.start(open(s, R.id.bottom_right_button)).findViewById(R.id.show_all)));
	}

	// jobs 8, 9: apps and videos
	@Test
	public void appsAndVideosComeFromTheStandIn() throws Exception {
		MySettings s = settings(USER, 0);
		// Row 10 opens the app list, which fills in once the worker thread's reply arrives.
		ListView apps = (ListView) RunApp.start(open(s.getListView(), 10)).findViewById(R.id.listView0);
		waitFor(() -> apps.getAdapter() != null);
		assertEquals(StandInSettings.APPS.length, apps.getAdapter().getCount());
		View row = apps.getAdapter().getView(0, null, apps);
		assertEquals("车随行", text(row, R.id.d0_name));
		assertNotNull(((ImageView) row.findViewById(R.id.d0_pic)).getDrawable());
		// Clicking an app opens its page on the server with ACTION_VIEW.
		Intent link = open(apps, 0);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().endsWith("/settings/app/caranywhere.html"));

		VideoList videos = (VideoList) RunApp.start(open(s.getListView(), 11));
		ListView list = (ListView) videos.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(StandInSettings.VIDEOS.length, list.getAdapter().getCount());
		Videoweb web = (Videoweb) RunApp.start(open(list, 1));
		assertTrue(shadowOf((WebView) web.findViewById(R.id.myweb)).getLastLoadedUrl().endsWith("/settings/video/aircon.html"));
		// A mobile connection makes row 0 ask before playing, so its click starts nothing and open
		// returns null.
		shadowOf((ConnectivityManager) videos.getSystemService("connectivity")).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertNull(open(list, 0));
		assertEquals("当前为2G/3G网络，确定继续播放？", message());
		press(alert(), OK);
		// After OK the video screen starts with the video's title as an extra.
		assertEquals("新车功能介绍", next().getStringExtra("TITLE"));
	}

	// error paths: a user the service does not know
	@Test
	public void unknownUserGetsTheServersErrors() throws Exception {
		MySettings s = settings(USER, 0);
		// User id 4242 is not on the server, so each screen gets the server's error instead of
		// data.
		RunApp.start(open(s.getListView(), 10).putExtra("USERID", 4242));
		waitFor(() -> alert() != null);
		assertEquals("b", message());
		ShadowAlertDialog.reset();
		Setting_FeedBack feedback = (Setting_FeedBack) RunApp.start(new Intent(s, Setting_FeedBack.class).putExtra("USERID", 4242));
		((EditText) feedback.findViewById(R.id.feedback_input)).setText("这是一条足够长的意见反馈");
		feedback.findViewById(R.id.button_one).performClick();
		waitFor(() -> alert() != null);
		assertEquals(Setting_FeedBack.options[1], message());
		ShadowAlertDialog.reset();
		Activity notice = RunApp.start(new Intent(s, Settings_Notice.class).putExtra("USERID", 4242));
		waitFor(() -> alert() != null);
		assertEquals(notice.getString(R.string.null_pointer), message());
		// With no notices loaded, the screen shows the no-notice text.
		assertEquals(notice.getString(R.string.no_notice), text(notice, R.id.TextView_SetTheme));
	}

	// ---- helpers ----

	static StandInServer.Account account(String... user) {
		// With no argument this returns the default user's account from the one running server.
		return StandInServer.startUnlessRunning().accounts.get(user.length > 0 ? user[0] : USER);
	}

	// log in, pick car `car` when the account has several, open the settings tab
	static MySettings settings(String user, int car) throws Exception {
		// RunApp.login returns the activity that ends up in front.
		Activity front = RunApp.login(user);
		if (front instanceof ChooseCar) {
			click((ListView) front.findViewById(R.id.choose_car), car);
			// Follows on from ChooseCar to the tab activity that the chosen car opens.
			front = RunApp.follow(front);
		}
		// Tab index 3 is the child registered as "tab4".
		AppConfig.tabHost.setCurrentTab(3);
		ShadowLooper.idleMainLooper();
		// Drains the intents started while logging in, so later calls to next see only new ones.
		next();
		return (MySettings) ((TabActivity) front).getLocalActivityManager().getActivity("tab4");
	}

	static Bydi_About about() throws Exception {
		return (Bydi_About) RunApp.start(open(settings(USER, 0), R.id.bottom_right_button));
	}

	static ListView menu(Activity about) {
		return (ListView) about.findViewById(R.id.updateList);
	}

	// rows 0-7 are the same for every model, then the model's own rows
	static void rows(ListView list, Class<?>... more) {
		Class<?>[] first = { CollisionWarning.class, PhoneNumber.class, UserPassword.class, Settings_forget.class,
				Settings_ChoosePassword.class, GesturePassWord.class, null, Setting_Theme.class };
		for (int row = 0; row < first.length + more.length; row++) {
			Class<?> screen = row < first.length ? first[row] : more[row - first.length];
			if (screen != null) {
				opens(screen, open(list, row));
			}
		}
	}

	static void opens(Class<?> screen, Intent intent) {
		// Compares the target component's class name with the expected screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	static void click(ListView list, int position) {
		// Clears the recorded dialogs first, so alert() afterwards shows only what this click
		// raised.
		ShadowAlertDialog.reset();
		// The click is given a row view built by the adapter, and the looper is then run so posted
		// work is done.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	static Intent open(ListView list, int position) {
		// Discards earlier intents so the result comes from this click only; null if the click
		// started nothing.
		next();
		click(list, position);
		return next();
	}

	static Intent open(Activity activity, int button) {
		// These buttons sit in the tab host's window, so they are found through the parent
		// activity.
		activity.getParent().findViewById(button).performClick();
		return next();
	}

	static Intent next() {
		Intent last = null;
		// Drains the queue of started activities and keeps the last one, so earlier intents from
		// the same action are lost.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static int image(ListView list, int position) {
		// Gives the resource id that the row's status image was created from.
		ImageView view = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.status);
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static void press(AlertDialog dialog, int button) {
		// Same reset as in click, so a dialog raised by the press is not mistaken for the one just
		// pressed.
		ShadowAlertDialog.reset();
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static AlertDialog alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog is a subclass of AlertDialog; filtering it out makes waitFor(alert() !=
		// null) wait past a progress dialog to the real reply.
		return dialog instanceof ProgressDialog ? null : dialog;
	}

	static String message() {
		return shadowOf(alert()).getMessage().toString();
	}

	// lets the app's worker threads talk to the stand-in until the condition holds (at most 10 s)
	static void waitFor(BooleanSupplier condition) throws Exception {
		// Running the looper both before and after the sleep handles replies that workers post
		// during the sleep before the condition is checked again.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		// On timeout this fails the test.
		assertTrue(condition.getAsBoolean());
	}
}
