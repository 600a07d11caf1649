package com.fenvevia.aeri.caranywhere;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/**
 * The map (ShowMapView, opened by "locate" on the remote tab) and the trace-service privacy screen,
 * from the login, with the server stand-in (StandInMap, StandInRemote, StandInSettings) and the AMap stand-in.
 * Account 18900000000 (秦, primary host); control password = the account's password 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	static final String USER = "18900000000", PIN = "123456";
	/**
	 * The phone's own fix, used for compass mode and for sending a location.
	 */
	static final double PHONE_LAT = 22.5521, PHONE_LNG = 114.0702;

	StandInServer.Account account;
	StandInServer.Car car;
	/**
	 * The car's status holds lat and lng as integers in millionths of a degree. For example, lat +
	 * 5000 moves it 0.005° north.
	 */
	int lng, lat;

	@Before
	public void phoneAndCar() {
		// Robolectric's media player needs media info for every source the tab plays: 100 ms long,
		// with no prepare delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0)); // the tab's sounds
		ShowMapView.myLatLng = null; // a fresh process: no phone fix yet
		// Granted so the map can ask for the phone's location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		account = StandInServer.startUnlessRunning().accounts.get(USER);
		car = account.cars.get(0);
		// Saved so @After can put the car back; the server outlives the test.
		lng = car.status.get("lng");
		lat = car.status.get("lat");
	}

	@After
	public void restore() {
		// Undoes what the tests set on the shared account and car.
		account.gpsState = 0;
		car.misses = 0;
		car.status.put("lng", lng);
		car.status.put("lat", lat);
	}

	// job 1: locate opens the map at the car with the geocoder's address; refresh re-locates
	@Test
	public void carPositionWithAddressAndRefreshRelocates() throws Exception {
		ShowMapView map = map(USER);
		assertCar(map, lat / 1e6, lng / 1e6);
		car.status.put("lat", lat + 5000); // the car has moved
		map.findViewById(R.id.mapModeButton).performClick(); // refresh
		// The progress dialog closing marks the end of the locate reply.
		waitFor(() -> !map.progressDialog.isShowing());
		assertCar(map, (lat + 5000) / 1e6, lng / 1e6);
		// The camera follows the moved car.
		assertEquals((lat + 5000) / 1e6, map.aMap.getCameraTarget().latitude, 1e-9);
	}

	// job 2: compass mode: the phone, the line to the car, the distance; the map turns with the compass
	@Test
	public void phoneAndCarWithLineDistanceAndCompass() throws Exception {
		ShowMapView map = map(USER);
		phoneAt(map, PHONE_LAT, PHONE_LNG);
		SensorManager sensors = map.getSystemService(SensorManager.class);
		// The sensor exists before the zoom button enters compass mode, so the event sent below
		// reaches the map.
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(compass);
		map.zoomButton.performClick();
		ShadowLooper.idleMainLooper();
		assertMarker(marker(map, map.getString(R.string.user_current_position)), PHONE_LAT, PHONE_LNG, R.drawable.icon_user);
		// The first point is the car and the second is the phone.
		List<LatLng> line = map.aMap.getPolylines().get(0).getPoints();
		assertEquals(lat / 1e6, line.get(0).latitude, 1e-9);
		assertEquals(PHONE_LAT, line.get(1).latitude, 1e-9);
		String text = map.distanceText.getText().toString(); // 距离：1.6km
		double km = StandInMap.distanceKm(new double[] { lng / 1e6, lat / 1e6 }, new double[] { PHONE_LNG, PHONE_LAT });
		assertTrue(text, text.matches("距离：\\d+\\.\\dkm"));
		// The text is cut between the three-character prefix and "km", e.g. "距离：1.6km" gives 1.6.
		// The 0.06 tolerance covers rounding to one decimal.
		assertEquals(km, Double.parseDouble(text.substring(3, text.length() - 2)), 0.06);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass)
				.setValues(new float[] { 90, 0, 0 }).build());
		// The bearing follows the first sensor value, the azimuth.
		assertEquals(90, map.aMap.getBearing(), 0);
	}

	// job 3: a day's track with start and end markers; play moves a marker along it, stop holds it
	@Test
	public void drivingTrackOfADayPlaysAndStops() throws Exception {
		account.gpsState = 1; // the trace service is open
		ShowMapView map = map(USER);
		assertEquals(View.VISIBLE, map.routeToggleButton.getVisibility());
		map.routeToggleButton.performClick();
		// 1 day ago is yesterday.
		pickDay(map, 1);
		// On this path the progress dialog is set to null, not just hidden.
		waitFor(() -> map.progressDialog == null && !map.aMap.getPolylines().isEmpty());
		ShadowLooper.idleMainLooper();
		// Each point is {lng, lat, time in epoch seconds}.
		List<double[]> drive = StandInMap.points(car).subList(0, 8); // yesterday's drive
		List<LatLng> line = map.aMap.getPolylines().get(0).getPoints();
		assertEquals(8, line.size());
		assertEquals(drive.get(7)[1], line.get(7).latitude, 1e-6);
		assertMarker(marker(map, map.getString(R.string.share_start_title)), drive.get(0)[1], drive.get(0)[0], R.drawable.icon_car);
		assertMarker(marker(map, map.getString(R.string.share_terminal_title)), drive.get(7)[1], drive.get(7)[0], R.drawable.icon_stop);
		assertTrue(map.statusText.getText().toString().endsWith("km"));

		map.trackButton.performClick(); // play
		waitFor(() -> map.pointIndex >= 3);
		map.trackButton.performClick(); // stop
		int at = map.pointIndex;
		// Playback is stopped: across this wait and the looper run the index must stay where it
		// was.
		Thread.sleep(700);
		ShadowLooper.idleMainLooper();
		assertEquals(at, map.pointIndex);
		String time = new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date((long) drive.get(at)[2] * 1000));
		// The playback marker's title is time_title followed by the point's time as HH:mm:ss.
		assertMarker(marker(map, map.getString(R.string.time_title) + time), drive.get(at)[1], drive.get(at)[0], R.drawable.icon_gcoding);
	}

	// job 4: send the phone's place to a 秦; the latitude and longitude arrive as such
	@Test
	public void sendMyLocationToTheCar() throws Exception {
		ShowMapView map = map(USER);
		phoneAt(map, PHONE_LAT, PHONE_LNG);
		map.zoomButton.performClick();
		ShadowLooper.idleMainLooper();
		// The send button shows only for a 秦; a 唐 has it GONE.
		assertEquals(View.VISIBLE, map.cancelButton.getVisibility()); // a 秦
		map.cancelButton.performClick();
		assertTrue(message().contains(address(PHONE_LAT, PHONE_LNG)));
		press(DialogInterface.BUTTON_NEUTRAL);
		waitFor(() -> "位置发送成功".equals(message()));
		// Latitude and longitude arrive as Double.toString gives them, e.g. "22.5521".
		assertArrayEquals(new String[] { car.plate, address(PHONE_LAT, PHONE_LNG), "" + PHONE_LAT, "" + PHONE_LNG }, car.destination);
	}

	// job 5: zoom in and out; share: the screenshot file and the text go to the share intent
	@Test
	public void zoomAndShare() throws Exception {
		ShowMapView map = map(USER);
		float zoom = map.aMap.getZoom();
		map.findViewById(R.id.leftButton).performClick();
		// The left button zooms in by one level and the right button zooms out by one, so +1 − 1 −
		// 1 leaves the zoom at −1.
		assertEquals(zoom + 1, map.aMap.getZoom(), 0);
		map.findViewById(R.id.rightButton).performClick();
		map.findViewById(R.id.rightButton).performClick();
		assertEquals(zoom - 1, map.aMap.getZoom(), 0);
		map.findViewById(R.id.locateButton).performClick();
		ShadowLooper.idleMainLooper();
		Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("#远航云服务# 我的车辆位于" + address(lat / 1e6, lng / 1e6) + "；", send.getStringExtra(Intent.EXTRA_TEXT));
		File shot = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(ShowMapView.shareImagePath, shot.getPath());
		assertTrue(shot.length() > 0);
	}

	// job 6: Settings -> About -> Privacy -> trace row -> code (countdown), password and code -> switched
	@Test
	public void traceServiceSwitchedWithPasswordAndSmsCode() throws Exception {
		Settings_Privacy privacy = privacy();
		Privacy_MapWay way = openTraceRow(privacy);
		way.getRandomBtn.performClick();
		// The server keeps the issued code under key "3". The button stays disabled while it
		// counts down.
		waitFor(() -> car.codes.containsKey("3") && !way.getRandomBtn.isEnabled());
		assertTrue(way.getRandomBtn.getText().toString().startsWith("6")); // 60 s, 59 s...
		submit(way, PIN, car.codes.get("3"));
		waitFor(() -> "操作成功".equals(message()));
		assertEquals(1, account.gpsState);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(way.isFinishing());
		// Resuming makes the privacy screen read the trace state again.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(privacy);
		assertEquals(R.drawable.switch_on, shadowOf(privacy.statusIcon.getDrawable()).getCreatedFromResId());
	}

	// ---- rules and error paths ----

	// only a 4-field reply is a position: find car (3 fields) says so and leaves the marker; 0,0 is no position
	@Test
	public void fourFieldRule_findCarIsNoPosition_zeroPositionIsRefused() throws Exception {
		ShowMapView map = map(USER);
		int finds = car.status.get("finds");
		map.shareButton.performClick(); // find car (command 10)
		waitFor(() -> !map.progressDialog.isShowing());
		assertEquals(map.getString(R.string.map_findcarsuccinfo), message());
		assertEquals(finds + 1, (int) car.status.get("finds"));
		// A find-car reply does not move the marker.
		assertCar(map, lat / 1e6, lng / 1e6);
		car.status.put("lat", 0);
		car.status.put("lng", 0);
		map.findViewById(R.id.mapModeButton).performClick();
		waitFor(() -> !map.progressDialog.isShowing());
		assertEquals(map.getString(R.string.map_dialogmessage), message());
	}

	// track flags: no drive that day, a day out of the 30, service closed (retry opens it), another device (flag 1)
	@Test
	public void trackReplyFlags() throws Exception {
		account.gpsState = 1;
		ShowMapView map = map(USER);
		map.routeToggleButton.performClick();
		pickDay(map, 2);
		waitFor(() -> map.progressDialog == null);
		assertEquals(map.getString(R.string.no_location_notification), message());
		map.dateButton.performClick();
		// Checked with no waiting: this message is already shown when pickDay returns.
		pickDay(map, 40);
		assertEquals(map.getString(R.string.system_error), message());
		account.gpsState = 0; // closed meanwhile
		map.dateButton.performClick();
		pickDay(map, 3);
		waitFor(() -> map.getString(R.string.network_error_prompt).equals(message()));
		// Retry opens the service again and loads day 3's six points.
		press(DialogInterface.BUTTON_NEUTRAL); // retry
		waitFor(() -> !map.aMap.getPolylines().isEmpty());
		assertEquals(1, account.gpsState);
		assertEquals(6, map.aMap.getPolylines().get(0).getPoints().size());
		// A different device id gets the track reply flag that asks to log in again.
		shadowOf(map.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("860000000000002");
		map.dateButton.performClick();
		pickDay(map, 1);
		waitFor(() -> map.getString(R.string.logout_message).equals(message()));
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}

	// a backup-host car (思锐): the track request names the car as vin and goes to the backup host
	@Test
	public void trackOfABackupHostCar() throws Exception {
		StandInServer.Account two = StandInServer.startUnlessRunning().accounts.get("13800000000");
		two.gpsState = 1;
		try {
			ShowMapView map = map("13800000000", 1);
			map.routeToggleButton.performClick();
			pickDay(map, 1);
			waitFor(() -> !map.aMap.getPolylines().isEmpty());
			assertEquals(8, map.aMap.getPolylines().get(0).getPoints().size());
			// received records each request's fields by method name.
			assertTrue(two.received.get("AesGetGpsPointByImsiMd5AndTime").containsKey("vin"));
		} finally {
			two.gpsState = 0;
		}
	}

	// no phone fix: compass mode warns, sending says so; a 唐 is not offered the sending; a track request without network
	@Test
	public void noPhoneFix_modelsWithoutSending_trackWithoutNetwork() throws Exception {
		ShowMapView tang = map("13800000000", 0); // 唐
		tang.zoomButton.performClick();
		assertEquals(View.GONE, tang.cancelButton.getVisibility());
		account.gpsState = 1;
		ShowMapView map = map(USER);
		// With no fix since @Before, compass mode warns instead of drawing.
		map.zoomButton.performClick();
		assertEquals(map.getString(R.string.state_gps_invalid), message());
		map.cancelButton.performClick();
		assertEquals("无法获取位置信息", ShadowToast.getTextOfLatestToast());
		map.routeToggleButton.performClick();
		// Everything after stop is in try, so finally brings the server back.
		StandInServer.stop();
		try {
			pickDay(map, 1);
			waitFor(() -> map.getString(R.string.request_failed).equals(message()));
			assertFalse(map.progressDialog.isShowing());
		} finally {
			StandInServer.startUnlessRunning();
		}
	}

	// privacy: short password or code are stopped on the phone; a wrong password counts down; a wrong code
	@Test
	public void privacyInputChecksAndTriesLeft() throws Exception {
		Privacy_MapWay way = openTraceRow(privacy());
		String[] status = way.getResources().getStringArray(R.array.map_way_status);
		// Five digits are refused on the phone before anything is sent.
		submit(way, "12345", "123456");
		assertEquals("密码为6位数字", ShadowToast.getTextOfLatestToast());
		submit(way, PIN, "12345");
		assertEquals("手机验证码为6位数字", ShadowToast.getTextOfLatestToast());
		way.getRandomBtn.performClick();
		waitFor(() -> car.codes.containsKey("3"));
		String code = car.codes.get("3");
		submit(way, "000000", code);
		// The first wrong password leaves 4 tries, shown as status[2].
		waitFor(() -> status[2].equals(message())); // 4 left: the table's text
		submit(way, "000000", code);
		waitFor(() -> "密码错误，您今天还有3次机会".equals(message()));
		// The code sent is one that differs from the real code.
		submit(way, PIN, code.equals("000000") ? "111111" : "000000");
		// 'o' - 'a' is 14, the index of the wrong-code text.
		waitFor(() -> status['o' - 'a'].equals(message()));
		// None of the failed submits opened the service.
		assertEquals(0, account.gpsState);
	}

	// ---- helpers ----

	/** Logs in, locates the car from the remote tab with the PIN and opens the map that it starts. */
	static ShowMapView map(String user) throws Exception {
		return map(user, 0);
	}

	static ShowMapView map(String user, int car) throws Exception {
		Activity front = RunApp.login(user);
		if (front instanceof ChooseCar) {
			((ListView) front.findViewById(R.id.choose_car)).performItemClick(null, car, car);
			front = RunApp.follow(front);
		}
		((TabActivity) front).getTabHost().setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		RmtOperateCloud tab = (RmtOperateCloud) ((TabActivity) front).getLocalActivityManager().getCurrentActivity();
		tab.btnSlot6.performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pin_edit)).setText(PIN);
		press(DialogInterface.BUTTON_POSITIVE);
		// A one-element array lets the lambda keep the intent it took.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(tab).getNextStartedActivity()) != null);
		ShowMapView map = (ShowMapView) RunApp.start(started[0]);
		ShadowLooper.idleMainLooper();
		return map;
	}

	/** Logs in and opens Settings -> About menu -> Privacy. */
	static Settings_Privacy privacy() throws Exception {
		TabActivity tabs = (TabActivity) RunApp.login(USER);
		AppConfig.tabHost.setCurrentTab(3);
		ShadowLooper.idleMainLooper();
		// Drains intents left from the login, so the next call sees only what the button starts.
		next();
		tabs.getLocalActivityManager().getActivity("tab4").getParent().findViewById(R.id.bottom_right_button).performClick();
		ListView menu = (ListView) RunApp.start(next()).findViewById(R.id.updateList);
		// Row 3 of the About menu opens Privacy.
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		Settings_Privacy privacy = (Settings_Privacy) RunApp.start(next());
		waitFor(() -> !privacy.progressDialog.isShowing());
		return privacy;
	}

	static Privacy_MapWay openTraceRow(Settings_Privacy privacy) throws Exception {
		// btnMaxspeed is the trace-service row; it asks for confirmation first.
		privacy.findViewById(R.id.btnMaxspeed).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		return (Privacy_MapWay) RunApp.start(next());
	}

	static void submit(Privacy_MapWay way, String password, String code) {
		way.yuyinPassword.setText(password);
		way.yuyinPassword2.setText(code);
		way.findViewById(R.id.btn_confirm).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The phone's network fix. */
	static void phoneAt(Activity activity, double lat, double lng) {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(here);
		ShadowLooper.idleMainLooper();
	}

	/** Picks the day `daysAgo` in the map's date picker. */
	static void pickDay(ShowMapView map, int daysAgo) {
		// The route toggle or date button must have just opened the date picker.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -daysAgo);
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static Intent next() {
		Intent last = null;
		// Drains every started intent and returns the last one, or null if none. Earlier ones are
		// lost.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			last = i;
		}
		return last;
	}

	/** The address that the geocoder stand-in gives for a point. */
	static String address(double lat, double lng) {
		// Locale.US keeps '.' as the decimal point, with six decimals.
		return String.format(Locale.US, "北纬%.6f° 东经%.6f°", lat, lng);
	}

	static Marker marker(ShowMapView map, String title) {
		// Throws NoSuchElementException if no marker has that title.
		return map.aMap.getMarkers().stream().filter(m -> title.equals(m.getTitle())).findFirst().get();
	}

	/** The map shows one marker, the car's, with the address the geocoder gives for it. */
	static void assertCar(ShowMapView map, double lat, double lng) {
		assertEquals(1, map.aMap.getMarkers().size());
		assertMarker(map.aMap.getMarkers().get(0), lat, lng, R.drawable.icon_gcoding);
		assertEquals(address(lat, lng), map.aMap.getMarkers().get(0).getSnippet());
	}

	static void assertMarker(Marker marker, double lat, double lng, int icon) {
		assertEquals(lat, marker.getPosition().latitude, 1e-6);
		assertEquals(lng, marker.getPosition().longitude, 1e-6);
		assertEquals(icon, marker.getIcon().getResourceId());
	}

	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog with no message gives "null", not null.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		// Gives up after 100 × 100 ms = 10 s, and names the latest dialog's message in the
		// failure.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("waited 10 s; dialog: " + message(), i < 100);
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
	}
}
