/*
 * Runs the account and security screens through Robolectric against StandInServer: activation,
 * phone binding, changing and resetting the control password, password mode, gesture lock, plate,
 * switching car, guest refusals and re-login. Each test logs in through RunApp, usually opens a
 * settings row, works the screen, and reads the server's car record (pin, opened, phone, codes,
 * misses) to see what the app sent. @Before clears the three accounts' pins, misses and codes, so
 * that each test starts from the same state on the shared server. The helpers poll the main looper
 * because the app's requests run on other threads; next and dialog wait for the activity or dialog
 * that results.
 */
package com.fenvevia.aeri.caranywhere;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenvevia.aeri.caranywhere.energy.*;
import com.fenvevia.aeri.caranywhere.view.LockPatternView;

import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** Activation, phone, control password, password mode, gesture lock, plate, switching car, re-login. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

	/**
	 * Accounts used by these tests: one with a car not yet activated, one with a secured car, and
	 * one with two cars.
	 */
	static final String NEW_CAR = "13900000009", SECURE = "13600000019", TWO_CARS = "13500000029";
	StandInServer server;

	@Before
	public void reset() {
		server = StandInServer.startUnlessRunning();
		AppConfig.isLoading = false; // left by an unlocked LockActivity for the remote tab's next resume
		for (String user : new String[] { NEW_CAR, SECURE, TWO_CARS }) {
			// Each car of the three accounts loses its pin, its miss count and the codes sent to
			// it, so codes left by an earlier test cannot satisfy a containsKey wait.
			for (StandInServer.Car car : server.accounts.get(user).cars) {
				car.pin = null;
				car.misses = 0;
				car.codes.clear();
			}
		}
		// The opened count is reset so that activation can be checked to reach exactly 1.
		car(NEW_CAR).opened = 0;
		// The plate is restored because plateShownAfterRestart changes it.
		car(SECURE).plate = "粤B90019";
	}

	StandInServer.Car car(String user) {
		return server.accounts.get(user).cars.get(0);
	}

	/** Idles the main looper while the app's threads talk to the stand-in, until the condition holds. */
	static void until(BooleanSupplier condition) throws Exception {
		boolean held = condition.getAsBoolean();
		for (int i = 0; i < 400 && !held; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
			held = condition.getAsBoolean();
		}
		assertTrue(held);
	}

	/** Opens the activity that the app started next; it must be of the given class. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// A one-element array lets the lambda keep the intent it polled, since
		// getNextStartedActivity removes it from the shadow's queue.
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return type.cast(RunApp.start(next[0]));
	}

	/** Types into the fields: id, text, id, text... */
	static void type(Activity a, Object... idText) {
		for (int i = 0; i < idText.length; i += 2) {
			((EditText) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
		}
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The dialog that the screen shows next (not a progress spinner, not `before`). */
	static AlertDialog dialog(AlertDialog... before) throws Exception {
		// Spinners are skipped, as is the dialog passed in, so a second dialog can be awaited
		// after the first. When null is passed, any showing dialog qualifies.
		until(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && !(d instanceof ProgressDialog) && (before.length == 0 || d != before[0]);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Logs in and opens settings row `row` (1 phone, 2 control password, 3 reset, 4 mode, 5 gesture). */
	static <T extends Activity> T settingsRow(String user, int row, Class<T> type) throws Exception {
		// The row is passed as both the position and the id of the click.
		MySettings settings = settings(user);
		settings.getListView().performItemClick(null, row, row);
		return next(settings, type);
	}

	static MySettings settings(String user) throws Exception {
		return (MySettings) tab((TabActivity) RunApp.login(user), 3);
	}

	/** Shows tab `index` (0 remote .. 3 settings) and returns its activity. */
	static Activity tab(TabActivity tabs, int index) {
		AppConfig.tabHost.setCurrentTab(index);
		ShadowLooper.idleMainLooper();
		// Tab activities are registered as "tab1" to "tab4", which is the index plus one.
		return tabs.getLocalActivityManager().getActivity("tab" + (index + 1));
	}

	/** Draws through the cells (0..8, row by row) with the finger. */
	static void draw(Activity a, int... cells) {
		LockPatternView view = (LockPatternView) a.findViewById(R.id.pattern_view);
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < cells.length; i++) {
			// Cell c lies in column c%3 and row c/3, and is touched at the centre of its third.
			// For example, cell 5 gives x = 2.5·w/3 and y = 1.5·h/3.
			x = (cells[i] % 3 + 0.5f) * view.getWidth() / 3;
			y = (cells[i] / 3 + 0.5f) * view.getHeight() / 3;
			// The first cell gets ACTION_DOWN and later cells ACTION_MOVE; the ACTION_UP below is
			// sent at the last point.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/** The gesture lock on with the pattern 0-4-8, as LockSetupActivity saves it. */
	static void savePattern(Activity a) {
		// Cells (0,0), (1,1) and (2,2) make up the pattern 0-4-8. A "gesturepassword" value of 0
		// means on, as the on/off assertions below show.
		carPrefs(a).edit().putString("choosePattern", LockPatternView.patternToString(java.util.Arrays.asList(
				LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2)))).putInt("gesturepassword", 0).commit();
	}

	static SharedPreferences carPrefs(Activity a) {
		// The preferences file is named after the label of the car currently chosen.
		return a.getSharedPreferences(AppConfig.cars.get(AppConfig.carIndex).getLabel(), 0);
	}

	@Test
	public void activationFromLogin() throws Exception {
		IServiceNew service = (IServiceNew) RunApp.login(NEW_CAR);
		click(service, R.id.IService_activation);
		ActivationNew activation = next(service, ActivationNew.class);
		click(activation, R.id.btnActivate);
		// After sending, the button is disabled and shows a countdown.
		until(() -> !activation.btnActivate.isEnabled() && activation.btnActivate.getText().toString().endsWith("秒后重新获取"));
		// The activation code is stored under key "1" in the car's codes.
		until(() -> car(NEW_CAR).codes.containsKey("1"));
		type(activation, R.id.txtUserId, car(NEW_CAR).codes.get("1"), R.id.txtPassword, "246810", R.id.txtConfirm, "246810");
		click(activation, R.id.StartService);
		next(activation, TabManager.class);
		assertEquals(1, car(NEW_CAR).opened);
		assertEquals("246810", car(NEW_CAR).pin);

		// the old style (primary host -> IService): the activation code that came with the car
		IService old = (IService) RunApp.login("13400000039");
		type(old, R.id.IService_command, "135790");
		click(old, R.id.IService_submit);
		next(old, TabManager.class);
		assertEquals(1, car("13400000039").opened);
	}

	@Test
	public void activationRulesAndWrongCode() throws Exception {
		IServiceNew service = (IServiceNew) RunApp.login(NEW_CAR);
		click(service, R.id.IService_activation);
		ActivationNew activation = next(service, ActivationNew.class);
		// Each row holds the code, the password, the confirmation and the expected toast. The
		// checks run in order: empty code, code length, password length, mismatch.
		String[][] cases = { { "", "", "", "请输入激活码" }, { "123", "", "", "激活码为6位数字" }, { "123456", "12345", "12345", "密码为6位数字" },
				{ "123456", "123456", "654321", "两次输入的密码不一致" } };
		for (String[] c : cases) {
			type(activation, R.id.txtUserId, c[0], R.id.txtPassword, c[1], R.id.txtConfirm, c[2]);
			click(activation, R.id.StartService);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		click(activation, R.id.btnActivate);
		until(() -> car(NEW_CAR).codes.containsKey("1"));
		// Picks a six-digit code that is sure to differ from the one sent.
		String wrong = car(NEW_CAR).codes.get("1").equals("000000") ? "000001" : "000000";
		// The password field keeps "123456" from the last case, so only the code and the
		// confirmation are typed.
		type(activation, R.id.txtUserId, wrong, R.id.txtConfirm, "123456");
		click(activation, R.id.StartService);
		assertEquals("验证码错误", message(dialog()));
		assertEquals(0, car(NEW_CAR).opened);
	}

	@Test
	public void bindPhone() throws Exception {
		PhoneNumber phone = settingsRow(SECURE, 1, PhoneNumber.class);
		type(phone, R.id.p_editText3, "13912345678");
		click(phone, R.id.p_send);
		// Codes for binding a phone are stored under "4:" followed by the number.
		until(() -> car(SECURE).codes.containsKey("4:13912345678"));
		type(phone, R.id.p_editText1, "zhang", R.id.p_editText2, car(SECURE).codes.get("4:13912345678"), R.id.p_editText4, "123456");
		click(phone, R.id.p_button2);
		assertEquals("手机号码绑定成功", message(dialog()));
		assertEquals("13912345678", car(SECURE).phone);
		// The service stores the name in upper case.
		assertEquals("ZHANG", car(SECURE).phoneName);
	}

	@Test
	public void changeControlPassword() throws Exception {
		UserPassword screen = settingsRow(SECURE, 2, UserPassword.class);
		type(screen, R.id.old_password, "123456", R.id.new_password, "654321", R.id.confirm_new_password, "654321");
		click(screen, R.id.confirm);
		assertEquals("密码修改成功", message(dialog()));
		assertEquals("654321", car(SECURE).pin);
	}

	@Test
	public void controlPasswordRulesAndTriesLeft() throws Exception {
		UserPassword screen = settingsRow(SECURE, 2, UserPassword.class);
		type(screen, R.id.old_password, "111111", R.id.new_password, "65432");
		click(screen, R.id.confirm);
		assertEquals("密码应为6位数字", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.new_password, "654321", R.id.confirm_new_password, "654320");
		click(screen, R.id.confirm);
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.confirm_new_password, "654321");
		click(screen, R.id.confirm);
		AlertDialog first = dialog();
		assertEquals("原密码错误", message(first));
		// The negative button only dismisses the dialog. The second try then reports the tries
		// left in a new dialog, which dialog(first) waits for.
		press(first, DialogInterface.BUTTON_NEGATIVE);
		click(screen, R.id.confirm);
		assertEquals("密码错误，您今天还有3次机会", message(dialog(first)));
		// Neither wrong try changes the stored pin.
		assertEquals("123456", car(SECURE).pin);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void resetControlPassword() throws Exception {
		Settings_forget screen = settingsRow(SECURE, 3, Settings_forget.class);
		click(screen, R.id.pin_verification_button);
		until(() -> car(SECURE).codes.containsKey("2"));
		// The VIN is typed in lower case and still accepted.
		type(screen, R.id.pin_input1, "lgxc16df0e0000019", R.id.pin_input2, car(SECURE).codes.get("2"), R.id.pin_input3, "112233", R.id.pin_input4, "112233");
		click(screen, R.id.btn_il_left);
		assertEquals("新密码已发送到您绑定的手机，请注意查收", message(dialog()));
		assertEquals("112233", car(SECURE).pin);
	}

	@Test
	public void passwordModeReadByRemoteTab() throws Exception {
		ListActivity mode = settingsRow(SECURE, 4, Settings_ChoosePassword.class);
		mode.getListView().performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		press(dialog(), DialogInterface.BUTTON_NEUTRAL);
		// The mode chosen in row 1 is stored in the "settings" preferences, which the remote tab
		// reads when a command is sent.
		assertEquals(1, mode.getSharedPreferences("settings", 0).getInt("choosepassword1019", 0));
		// The tab host's context is the TabActivity.
		RmtOperateCloud remote = (RmtOperateCloud) tab((TabActivity) AppConfig.tabHost.getContext(), 0);
		click(remote, R.id.operate);
		assertEquals(1, remote.passwordFlag);
	}

	@Test
	public void gestureLockOnThenAskedBeforeCommands() throws Exception {
		GesturePassWord gesture = settingsRow(SECURE, 5, GesturePassWord.class);
		click(gesture, R.id.setting_gesturePV_layout);
		AlertDialog ask = dialog();
		((EditText) ask.findViewById(R.id.passWord)).setText("123456");
		press(ask, DialogInterface.BUTTON_POSITIVE);
		LockSetupActivity setup = next(gesture, LockSetupActivity.class);
		// The pattern is drawn twice, each time confirmed with the right button.
		draw(setup, 0, 1, 2, 5, 8);
		click(setup, R.id.right_btn);
		draw(setup, 0, 1, 2, 5, 8);
		click(setup, R.id.right_btn);
		assertTrue(setup.isFinishing());
		SharedPreferences prefs = carPrefs(setup);
		assertEquals(0, prefs.getInt("gesturepassword", 1));
		// The stored control password is encrypted, and it decrypts back to what was typed.
		assertEquals("123456", AesCrypto.decrypt(prefs.getString("strpass", ""), "1234"));
		RmtOperateCloud remote = (RmtOperateCloud) tab((TabActivity) AppConfig.tabHost.getContext(), 0);
		// Switching tabs alone does not resume the remote tab, so onResume is called directly.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(remote); // back from the settings screens
		click(remote, R.id.operate);
		LockActivity lock = next(remote, LockActivity.class);
		draw(lock, 0, 1, 2, 5, 8);
		// Unlocking sets isLoading, which @Before clears for the next test.
		assertTrue(AppConfig.isLoading);
		assertTrue(lock.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(gesture);
		// A second click turns the lock off: the flag becomes 1 and the pattern is removed.
		click(gesture, R.id.setting_gesturePV_layout); // off
		assertEquals(1, prefs.getInt("gesturepassword", 0));
		assertNull(prefs.getString("choosePattern", null));
	}

	@Test
	public void patternMinimumMismatchAndFiveMisses() throws Exception {
		GesturePassWord gesture = settingsRow(SECURE, 5, GesturePassWord.class);
		// Started directly with a strpass extra, so setup does not need the password dialog.
		LockSetupActivity setup = (LockSetupActivity) RunApp.start(new Intent(gesture, LockSetupActivity.class).putExtra("strpass", "x"));
		// Four cells are refused, which keeps the confirm button disabled.
		draw(setup, 0, 1, 2, 5);
		assertEquals("至少连接5个点，请重新绘制", ShadowToast.getTextOfLatestToast());
		assertFalse(setup.findViewById(R.id.right_btn).isEnabled());
		draw(setup, 0, 1, 2, 5, 8);
		click(setup, R.id.right_btn);
		draw(setup, 0, 3, 6, 7, 8);
		assertEquals("密码不一致，请重新设置", ShadowToast.getTextOfLatestToast());
		assertFalse(setup.findViewById(R.id.right_btn).isEnabled());
		savePattern(gesture);
		LockActivity lock = (LockActivity) RunApp.start(new Intent(gesture, LockActivity.class).putExtra("USERID", 1019));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// The drawn 0-1-2-5-8 does not match the saved 0-4-8. Each miss toasts the tries left, 4
		// down to 1, with a space on each side, and no dialog appears.
		for (int i = 0; i < 4; i++) {
			draw(lock, 0, 1, 2, 5, 8);
			assertTrue(ShadowToast.getTextOfLatestToast().contains(" " + (4 - i) + " "));
		}
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
		draw(lock, 0, 1, 2, 5, 8);
		// The fifth miss brings up the reset dialog. Its positive button clears the pattern and
		// turns the lock off.
		AlertDialog resetDialog = dialog(before);
		assertEquals("手势密码已失效，请重新登录后设置", message(resetDialog));
		press(resetDialog, DialogInterface.BUTTON_POSITIVE);
		assertNull(carPrefs(gesture).getString("choosePattern", null));
		assertEquals(1, carPrefs(gesture).getInt("gesturepassword", 0));
	}

	@Test
	public void forgottenPatternPasswordCheckedAtStandIn() throws Exception {
		GesturePassWord gesture = settingsRow(SECURE, 5, GesturePassWord.class);
		savePattern(gesture);
		LockActivity lock = (LockActivity) RunApp.start(new Intent(gesture, LockActivity.class).putExtra("USERID", 1019));
		AlertDialog wrong = null;
		// The first round sends a wrong password and the second the right one. On the first round
		// dialog(null) accepts any showing dialog.
		for (String password : new String[] { "111111", "123456" }) {
			click(lock, R.id.lock_left_btn);
			AlertDialog ask = dialog(wrong);
			((EditText) ask.findViewById(R.id.editTextPassWord)).setText(password);
			press(ask, DialogInterface.BUTTON_POSITIVE);
			if (wrong == null) {
				wrong = dialog(ask);
				assertEquals("密码错误，请重新输入", message(wrong));
				// One miss is counted at the service.
				assertEquals(4, StandInAccount.TRIES - car(SECURE).misses);
			}
		}
		// The right password opens setup, carrying the encrypted password.
		LockSetupActivity setup = next(lock, LockSetupActivity.class);
		assertEquals("123456", AesCrypto.decrypt(setup.getIntent().getStringExtra("strpass"), "1234"));
		assertNull(carPrefs(gesture).getString("choosePattern", null));
	}

	@Test
	public void plateShownAfterRestart() throws Exception {
		MySettings settings = settings(SECURE);
		click(settings, R.id.main_account);
		UserPIN pin = next(settings, UserPIN.class);
		// The province comes from grid item 1 and the number is typed in lower case. The result is
		// saved as "津A12345", as the assertions below show.
		click(pin, R.id.empty);
		((GridView) pin.provinceDialog.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
		type(pin, R.id.new_pin, "a12345", R.id.confirm_password, "123456");
		click(pin, R.id.confirm);
		assertEquals("车牌号码设置成功", message(dialog()));
		assertEquals("车牌号码：津A12345", ((TextView) pin.findViewById(R.id.account)).getText().toString());
		assertEquals("津A12345", car(SECURE).plate);
		// A fresh login shows the new plate masked.
		assertEquals("津A***45", ((TextView) settings(SECURE).findViewById(R.id.main_account)).getText().toString());
	}

	@Test
	public void switchCarFromSettings() throws Exception {
		ChooseCar choose = (ChooseCar) RunApp.login(TWO_CARS);
		((ListView) choose.findViewById(R.id.choose_car)).performItemClick(null, 0, 0);
		TabManager tabs = (TabManager) RunApp.follow(choose);
		MySettings settings = (MySettings) tab(tabs, 3);
		click(settings, R.id.switch_account);
		Switch_Car switcher = next(settings, Switch_Car.class);
		// The switcher lists both cars; choosing row 1 finishes it and sets carIndex to 1.
		assertEquals(2, switcher.getListAdapter().getCount());
		switcher.getListView().performItemClick(null, 1, 1);
		assertTrue(switcher.isFinishing());
		assertEquals(1, AppConfig.carIndex);
		tab(tabs, 0);
		assertTrue(((TextView) tabs.findViewById(R.id.home_title)).getText().toString().endsWith("粤B***30"));
	}

	@Test
	public void guestIsRefusedAccountScreens() throws Exception {
		// The register link's dialog, confirmed, enters as a guest, which leaves one tab.
		Activity login = RunApp.follow(RunApp.launch());
		click(login, R.id.tvPasswordRegister);
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		MySettings settings = (MySettings) tab((TabActivity) RunApp.follow(login), 3);
		assertEquals(1, AppConfig.tabCount);
		int toasts = ShadowToast.shownToastCount();
		click(settings, R.id.main_account);
		// Together with the account click, these three rows make the four refusals. Each shows a
		// toast and starts no activity.
		for (int row = 1; row <= 3; row++) {
			settings.getListView().performItemClick(null, row, row);
		}
		ShadowLooper.idleMainLooper();
		assertEquals(toasts + 4, ShadowToast.shownToastCount());
		assertEquals("游客不能使用该功能", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void reloginWhenSignedInElsewhere() throws Exception {
		UserPassword screen = settingsRow(SECURE, 2, UserPassword.class);
		// Logs the same account in from another device id, so the app's next request gets the
		// signed-in-elsewhere answer.
		byte[] otherPhone = MessageDigest.getInstance("MD5").digest("860000000000999".getBytes());
		new WebServiceClient().authenticationLogin("mobile", "123456", otherPhone, SECURE, StandInServer.digest("123456"), "100", AppConfig.loadKey());
		type(screen, R.id.old_password, "123456", R.id.new_password, "654321", R.id.confirm_new_password, "654321");
		click(screen, R.id.confirm);
		AlertDialog d = dialog();
		assertEquals("该账号已在其他设备登录，请重新登录", message(d));
		// The negative button returns to the login screen and finishes this one.
		press(d, DialogInterface.BUTTON_NEGATIVE);
		next(screen, LoginActivity.class);
		assertTrue(screen.isFinishing());
	}
}
