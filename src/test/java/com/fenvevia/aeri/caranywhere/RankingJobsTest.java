/*
 * Drives the ranking tab, the rank list, the energy competition list, the period detail and the
 * join screen through Robolectric, against the energy service that StandInServer runs, and checks
 * what each screen shows. Each test logs in through RunApp, switches the tab host to the ranking
 * tab and waits for the app's worker threads to post their results before it reads views and
 * activity fields. To provoke other answers, tests change the server's car, period and price data
 * in place, then put the old values back in finally blocks so later tests see the base data. The
 * @After method joins the animation threads so their posts land in the test that started them.
 */
package com.fenvevia.aeri.caranywhere;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.fenvevia.aeri.caranywhere.StandInServer.Car;
import com.fenvevia.aeri.caranywhere.model.MeasurementStats;
import com.fenvevia.aeri.caranywhere.model2.Geofence;
import com.fenvevia.aeri.caranywhere.view.WheelView;

import java.io.File;
import java.util.*;
import java.util.function.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Ranking tab, ranking list, energy competition and joining it, against the cost ranking stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {
	/**
	 * A VIN the service does not know. Tests put it on a car to get the -1 answer, then restore
	 * the real VIN.
	 */
	static final String NO_VIN = "LGXC16DF0E9999999";

	/**
	 * Reuses a running server when there is one, so edits made here reach the same data the app's
	 * requests read.
	 */
	static StandInEnergy energy() {
		return StandInEnergy.of(StandInServer.startUnlessRunning());
	}

	/**
	 * Polls at most 120 times, 50 ms apart (about 6 s), idling the main looper each round so
	 * posted UI work runs. Then it waits and idles once more, and only fails if the condition is
	 * still false.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		Thread.sleep(100); // the worker posts right after it sets what done() reads
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	/** The ring and mileage animations end in this test, not in the next one. */
	@After
	public void settle() throws Exception {
		// Scans every live thread for one whose class name ends in ".ProgressThread" or
		// ".ProgressTicker", and waits at most 3 s for each.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().matches(".*\\.(ProgressThread|ProgressTicker)")) {
				t.join(3000);
			}
		}
		// Runs whatever the joined threads posted before they ended.
		ShadowLooper.idleMainLooper();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Arguments come in pairs of view id and expected text. The comparison uses Object equality,
	 * so each expected value must be a String.
	 */
	static void shows(Activity a, Object... idText) {
		for (int i = 0; i < idText.length; i += 2) {
			assertEquals(idText[i + 1], text(a, (Integer) idText[i]));
		}
	}

	static void gone(Activity a, int id) {
		assertEquals(View.GONE, a.findViewById(id).getVisibility());
	}

	/**
	 * A single idle only runs what the click posted to the main looper. Results that come from
	 * worker threads still need waitFor.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The down and up events share one point and zero timestamps; x and y are in the view's own
	 * coordinates.
	 */
	static void tap(View v, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Tab 2 is the ranking tab; its activity is taken from the TabActivity's LocalActivityManager.
	 * The wait also ends on an error dialog or a cleared firstLoad, so error and no-data cases
	 * return too.
	 */
	static RankingActivity ranking(Activity tabs) throws Exception {
		AppConfig.tabHost.setCurrentTab(2);
		RankingActivity rank = (RankingActivity) ((TabActivity) tabs).getLocalActivityManager().getCurrentActivity();
		waitFor(() -> rank.primaryStats != null || rank.errorDialog != null || !rank.firstLoad);
		return rank;
	}

	static RankingActivity ranking(String user) throws Exception {
		return ranking(RunApp.login(user));
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Class<T> type) throws Exception {
		// Reads the application's queue of started intents, so it finds an activity started from
		// any screen. It checks the class first, then builds and sets the activity up through
		// RunApp.start.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return (T) RunApp.start(intent);
	}

	/**
	 * Takes a Supplier because the dialog field is only assigned later, when the worker's post
	 * runs.
	 */
	static String shown(Supplier<AlertDialog> d) throws Exception {
		waitFor(() -> d.get() != null && d.get().isShowing());
		return shadowOf(d.get()).getMessage().toString();
	}

	/** The share stand-in got the saved screenshot */
	static void sharedImage(String path) {
		// The started activity wraps the ACTION_SEND in EXTRA_INTENT. Its stream URI must point to
		// the screenshot path, and the file there must not be empty.
		Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(path, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(new File(path).length() > 0);
	}

	@Test
	public void rankingTabShowsTheCarsFiguresAndPercentBeaten() throws Exception {
		RankingActivity rank = ranking("18900000000");
		String[] labels = rank.getResources().getStringArray(R.array.percent_rank_label);
		// 秦, hybrid: kWh + L per 100 km, cost at the base prices, recent and cumulative
		shows(rank, R.id.tv_ranking_header, "秦 粤B***01", R.id.tv_rank_primary_avg, "(12.5", R.id.tv_rank_primary_max, "3.2",
				R.id.tv_rank_primary_cost, "￥31.34", R.id.tv_rank_secondary_avg, "(13.1", R.id.tv_rank_secondary_max, "3.6",
				R.id.tv_rank_secondary_cost, "￥34.68", R.id.tv_rank_percent_label, labels[3]);
		// 3rd of the 5 秦 with figures: (5-3)/(5-1) = 50 % beaten, both rings
		assertEquals(50, rank.primaryPercent);
		assertEquals(50, rank.secondaryPercent);
		// Compared within 0.01 because the curve holds floats.
		assertEquals(31.35f, rank.oilPerCurve[0], 0.01f);
		assertFalse(rank.curveValids[3]); // not driven that day

		// the header refresh reads what the service holds now: best of 5 (100 %), then worst (0 %)
		Car car = energy().car("粤B10001");
		// The original figures are kept here and restored in finally, even if an assertion fails.
		double[] recent = car.energy.recent;
		try {
			// Each row is the recent average, the recent maximum, the expected percent and the
			// label index. 9.0/2.0 is the best of 5 and gives 100 with label 0; 30.0/9.0 is the
			// worst and gives 0 with label 4.
			for (double[] f : new double[][] { { 9.0, 2.0, 100, 0 }, { 30.0, 9.0, 0, 4 } }) {
				car.energy.recent = new double[] { f[0], f[1] };
				// The refresh button sits in the parent TabActivity's layout, so it is looked up
				// through getParent().
				rank.getParent().findViewById(R.id.home_refresh).performClick();
				// The average is shown as "(" plus the value, so for 9.0 the wait matches "(9.0".
				waitFor(() -> text(rank, R.id.tv_rank_primary_avg).equals("(" + f[0]));
				assertEquals((int) f[2], rank.primaryPercent);
				shows(rank, R.id.tv_rank_percent_label, labels[(int) f[3]]);
			}
		} finally {
			car.energy.recent = recent;
		}
	}

	@Test
	public void electricAndFuelCarsShowTheirOwnFigures() throws Exception {
		RankingActivity e6 = ranking("13700000000");
		// Display mode 0 hides the max and compare rows. The fuel car below has mode 1, which
		// hides the average row instead.
		assertEquals(0, e6.displayMode);
		shows(e6, R.id.tv_rank_primary_avg, "19.5", R.id.tv_rank_primary_cost, "￥11.70");
		gone(e6, R.id.tv_rank_primary_max); // kWh only
		gone(e6, R.id.rl_rank_compare);
		assertEquals(50, e6.primaryPercent); // 2nd of the 3 e6先行者 (18.2 < 19.5 < 21.4)

		Activity choose = RunApp.login("13800000000");
		((ListView) choose.findViewById(R.id.choose_car)).performItemClick(null, 1, 1); // 粤B20002 思锐
		RankingActivity fuel = ranking(RunApp.follow(choose));
		assertEquals(1, fuel.displayMode);
		shows(fuel, R.id.tv_rank_primary_max, "7.8", R.id.tv_rank_secondary_max, "8.1");
		gone(fuel, R.id.tv_rank_primary_avg);
		// 2nd of 3 思锐, recent (7.1 < 7.8 < 8.5) and cumulative (7.6 < 8.1 < 8.3)
		assertEquals(50, fuel.primaryPercent);
		assertEquals(50, fuel.secondaryPercent);
	}

	@Test
	public void rankingErrorsShowTheCodesMessages() throws Exception {
		Car car = energy().car("粤B10001");
		car.rankingLimit = 0; // no ranking for the car: the message, no call
		RankingActivity rank;
		// The limit is restored as soon as ranking() returns, because the error comes from that
		// first load.
		try {
			rank = ranking("18900000000");
		} finally {
			car.rankingLimit = 1;
		}
		// The expected message is the two string resources with the masked plate between them.
		assertEquals(rank.getString(R.string.no_rank_error) + "粤B***01" + rank.getString(R.string.no_rank_error2), shown(() -> rank.errorDialog));

		double[] recent = car.energy.recent;
		String vin = car.vin;
		car.energy.recent = null; // 5: the service has no figures: cleared, no message
		try {
			RankingActivity r = ranking("18900000000");
			shows(r, R.id.tv_rank_primary_max, "--");
			assertNull(r.primaryStats);
			car.vin = NO_VIN; // -1: a VIN the service doesn't know
			// A refresh with the unknown VIN brings up the error dialog for code -1.
			r.getParent().findViewById(R.id.home_refresh).performClick();
			assertEquals(r.getString(R.string.err_A_0001), shown(() -> r.errorDialog));
		} finally {
			car.energy.recent = recent;
			car.vin = vin;
		}
	}

	@Test
	public void basePricesAreShownSavedAndShownAgain() throws Exception {
		RankingActivity rank = ranking("18900000000");
		click(rank, R.id.imgBtn_rank_options);
		// The options dialog shows the saved price first, then the service's answer; 7.45 is the
		// service's base oil price.
		waitFor(() -> "7.45".equals(rank.priceView.getOilPrice()));
		assertEquals("0.6", rank.priceView.getElecPrice());
		assertTrue(rank.rankDialog.isShowing());
		// The answer is also stored in the "basePriceData" preferences, which the next opening
		// shows before the service replies.
		assertEquals("7.45", rank.getSharedPreferences("basePriceData", 0).getString("oilPrice", null));

		// Element 0 of the service's price list is the oil row, and index 1 holds its price.
		Object[] oil = energy().prices.get(0);
		oil[1] = 7.8;
		try {
			rank.rankDialog.dismiss();
			rank.findViewById(R.id.imgBtn_rank_options).performClick();
			assertEquals("7.45", rank.priceView.getOilPrice()); // the saved one until the service answers
			waitFor(() -> "7.8".equals(rank.priceView.getOilPrice()));
			// Once the new price arrives it replaces the saved one.
			assertEquals("7.8", rank.getSharedPreferences("basePriceData", 0).getString("oilPrice", null));
		} finally {
			oil[1] = 7.45;
		}
	}

	@Test
	public void shareSavesTheScreenshotAndReportsTheResult() throws Exception {
		RankingActivity rank = ranking("18900000000");
		// The confirm button in the parent layout starts the share, which saves a1.png in
		// screenDir.
		rank.getParent().findViewById(R.id.home_confirm).performClick();
		sharedImage(rank.screenDir + "/a1.png");
		ShadowLooper.idleMainLooper();
		// After idling, a notification must be posted under this id.
		assertNotNull(shadowOf((NotificationManager) rank.getSystemService(Activity.NOTIFICATION_SERVICE)).getNotification(165191050));
	}

	@Test
	public void rankListShowsTheSeriesTogglesPicksAnotherSeriesSharesAndCloses() throws Exception {
		RankingActivity rank = ranking("18900000000");
		click(rank, R.id.btn_list_button);
		RankListActivity list = next(RankListActivity.class);
		// Waits until the adapter holds all 5 rows of the 秦 series.
		waitFor(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() == 5);
		assertTrue(list.leftFocus);
		assertEquals("粤A11111", ((MeasurementStats) list.listView.getAdapter().getItem(0)).getUnit());
		assertEquals(3, list.rankingData.getStats().getSampleCount()); // own row

		tap(list.rankingView, list.rankingView.getWidth() * 0.9f, 5); // the cumulative side
		assertFalse(list.leftFocus);
		// On the cumulative side, the adapter's first row is the first archived sample.
		assertEquals(list.rankingData.getArchivedSamples().get(0), list.listView.getAdapter().getItem(0));

		click(list, R.id.titlebar); // series picker; 思锐 is row 3 of 5
		WheelView wheel = (WheelView) list.popupWindow.getContentView();
		// The wheel has 5 rows of height H/5, so y = 2.5·H/5 is the centre of the third row, which
		// is 思锐.
		tap(wheel, 10, wheel.getDefaultHeight() / 5f * 2.5f);
		assertEquals(CarModel.siRui, list.vehicleInfo);
		// Waits until the reloaded ranking data's first sample is labelled 思锐, showing the series
		// change reached the list.
		waitFor(() -> list.rankingData != null && "思锐".equals(((MeasurementStats) list.rankingData.getSamples().get(0)).getLabel()));
		assertEquals(3, list.listView.getAdapter().getCount());

		// The down button shares the list's screenshot and the top button finishes the list.
		click(list, R.id.downButton);
		sharedImage(list.screenshotDir + "/a1.png");
		click(list, R.id.topButton);
		assertTrue(list.isFinishing());
		// The action button opens the list on the cumulative side, so leftFocus is false.
		click(rank, R.id.btn_action_button);
		assertFalse(next(RankListActivity.class).leftFocus);
	}

	static ActivityController<EnergyCompetList> competitions(RankingActivity rank) throws Exception {
		AppConfig.isEnabled = true; // as at the app's start (an earlier test's list consumed it)
		click(rank, R.id.rl_rank_choose_compitition);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Built here directly rather than through RunApp.start, so that the controller is returned
		// for pause and resume later.
		ActivityController<EnergyCompetList> c = Robolectric.buildActivity(EnergyCompetList.class, intent).setup();
		// Ends on either the first slot being filled or an error dialog.
		waitFor(() -> c.get().firstSlot != null || c.get().dialog != null);
		return c;
	}

	@Test
	public void competitionListShowsTheThreePeriodsAndRefreshes() throws Exception {
		EnergyCompetList list = competitions(ranking("18900000000")).get();
		// next period (3): nobody joined yet: subscribe label and the image
		shows(list, R.id.first_value_text, "3", R.id.first_detail_text, "0",
				R.id.first_subscribe_button, list.getString(R.string.el_cmpt3_btntxt1));
		// Checks only the shape "MM-dd 00:00 至 MM-dd 24:00", so the test does not depend on
		// today's date.
		assertTrue(text(list, R.id.first_date_text).matches("\\d\\d-\\d\\d 00:00 至 \\d\\d-\\d\\d 24:00"));
		// The image loads separately from the texts, so it gets its own wait.
		waitFor(() -> list.image1 != null);
		// current (2) and last (1), joined: mileage, kWh+L and rank instead of the image
		shows(list, R.id.second_value_text, "2", R.id.second_detail_text, "4", R.id.second_sub_value, "210",
				R.id.second_sub_range, "21.00+5.10", R.id.second_sub_count, "3", R.id.third_value_text, "1",
				R.id.third_detail_text, "5", R.id.third_sub_value, "380", R.id.third_sub_count, "2");
		gone(list, R.id.third_image);

		Car rival = energy().car("粤A11111");
		rival.energy.joined.put(3, null); // another car joins the next period
		try {
			// Clicking share reloads the list here, as the wait on the changed joined count below
			// shows.
			click(list, R.id.share);
			waitFor(() -> text(list, R.id.first_detail_text).equals("1"));
		} finally {
			rival.energy.joined.remove(3);
		}
	}

	@Test
	public void periodDetailShowsHeaderMileageStatsBadgesRankingRefreshesAndShares() throws Exception {
		EnergyCompetList list = competitions(ranking("18900000000")).get();
		click(list, R.id.second_panel);
		EnergyCompet current = next(EnergyCompet.class);
		// The result text counts up through an animation, so the test waits until it reaches 210.
		waitFor(() -> text(current, R.id.matchResultTxt).equals("210")); // counted up
		shows(current, R.id.periodLabel, "2", R.id.userCount, "4人参赛", R.id.statCellTxt2, "10580km", R.id.statCellTxt4, "10790km",
				R.id.statCellTxt6, "21.00+5.10", R.id.statCellTxt8, "50.6", R.id.statCellTxt10, "3");
		// The badge drawable is identified by the resource id that the shadow records.
		assertEquals(R.drawable.mileage, shadowOf(current.findViewById(R.id.rankBadge).getBackground()).getCreatedFromResId());
		assertEquals(4, current.groupList.size());
		// Nulled so that the wait below can only pass on the list that the pull-down refresh
		// loads.
		current.groupList = null;
		current.refreshLayout.triggerRefreshAsync(); // pull down
		waitFor(() -> current.groupList != null && current.groupList.size() == 4);
		click(current, R.id.shareButton);
		sharedImage(current.drawScreenDir + "/a1.png");

		click(list, R.id.third_panel); // last period: final ranking, 2nd place badge
		EnergyCompet last = next(EnergyCompet.class);
		waitFor(() -> last.groupList != null);
		assertEquals(5, last.groupList.size());
		// The first group entry of the last period is the leading car.
		assertEquals("粤A11111", ((Geofence) last.groupList.get(0)).getAddress());
		assertEquals(R.drawable.rank_2nd, shadowOf(last.findViewById(R.id.rankBadge).getBackground()).getCreatedFromResId());
	}

	@Test
	public void joiningTheNextPeriodIsRecordedAndShown() throws Exception {
		Car car = energy().car("粤B10001");
		try {
			ActivityController<EnergyCompetList> c = competitions(ranking("18900000000"));
			click(c.get(), R.id.first_panel);
			JoinEnergyCmpt join = next(JoinEnergyCmpt.class);
			// The page host comes from the caranywhere.server property that RunApp.launch sets, on
			// port 8300.
			String url = "http://" + System.getProperty("caranywhere.server") + ":8300/JoinNotice.htm";
			assertEquals(url, shadowOf(join.webView).getLastLoadedUrl());
			click(join, R.id.join_btn);
			assertEquals("恭喜您，车辆粤B10001报名成功，您是第1位参赛者", shown(() -> join.warningDialog));
			assertTrue(car.energy.joined.containsKey(3));
			// The positive button opens the period detail for period 3 on join tab 1.
			join.warningDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			EnergyCompet compet = next(EnergyCompet.class);
			assertEquals(1, compet.joinTab);
			shows(compet, R.id.periodLabel, "3");

			// Pausing and resuming makes the list reload, so the slot index rises to 1 joined car.
			c.pause().resume(); // back on the list
			waitFor(() -> c.get().firstSlot.getIndex() == 1);
			shows(c.get(), R.id.first_subscribe_button, c.get().getString(R.string.el_cmpt3_btntxt2), R.id.first_detail_text, "1");
		} finally {
			car.energy.joined.remove(3);
		}
	}

	@Test
	public void competitionFailCodesShowWhatTheCodeSets() throws Exception {
		StandInEnergy e = energy();
		Car car = e.car("粤B10001");
		String vin = car.vin;
		double[] current = car.energy.joined.get(2);
		// A copy of the periods list, so the removals below can be undone.
		List<StandInEnergy.Period> periods = new ArrayList<StandInEnergy.Period>(e.periods);
		try {
			EnergyCompetList list = competitions(ranking("18900000000")).get();
			e.periods.remove(e.period("秦", 1)); // 11: next and current
			click(list, R.id.share);
			// Without period 1 the third slot is dropped and its panel hidden.
			waitFor(() -> list.thirdSlot == null);
			gone(list, R.id.third_panel);
			e.periods.remove(e.period("秦", 2)); // 10: next only
			click(list, R.id.share);
			waitFor(() -> list.secondSlot == null);
			gone(list, R.id.second_panel);
			e.periods.remove(e.period("秦", 3)); // 9: none
			click(list, R.id.share);
			assertEquals("无期别信息", shown(() -> list.dialog));
			list.dialog.dismiss();
			// The periods are restored before the VIN test, so that only the unknown VIN causes
			// that failure.
			e.periods.clear();
			e.periods.addAll(periods);
			car.vin = NO_VIN; // -1
			click(list, R.id.share);
			assertEquals(list.getString(R.string.rankList_info3), shown(() -> list.dialog));
			car.vin = vin;
			click(list, R.id.share);
			// With the real VIN back, the third slot returns.
			waitFor(() -> list.thirdSlot != null);

			car.energy.joined.remove(2); // 12: not in the current period: its data, none of the car's
			click(list, R.id.second_panel);
			EnergyCompet notJoined = next(EnergyCompet.class);
			waitFor(() -> notJoined.groupList != null);
			// No personal result is set, while the group list still loads.
			assertNull(notJoined.personalResult);
			assertEquals(3, notJoined.groupList.size());
			shows(notJoined, R.id.userCount, "3人参赛");
			car.energy.joined.put(2, null); // 29: joined, no figures of the car
			click(list, R.id.second_panel);
			EnergyCompet noFigures = next(EnergyCompet.class);
			waitFor(() -> noFigures.groupList != null);
			assertNull(noFigures.personalResult);
			shows(noFigures, R.id.userCount, "4人参赛");
			car.vin = NO_VIN; // -1
			// A refresh with the unknown VIN shows the network error text in dialog1.
			noFigures.refreshLayout.triggerRefreshAsync();
			assertEquals(noFigures.getString(R.string.error_net_errorText), shown(() -> noFigures.dialog1));
		} finally {
			car.vin = vin;
			car.energy.joined.put(2, current);
			e.periods.clear();
			e.periods.addAll(periods);
		}
	}

	@Test
	public void joinIsRefusedForAJoinedPlateOrCar() throws Exception {
		Car car = energy().car("粤B10001"), rival = energy().car("粤A11111");
		try {
			click(competitions(ranking("18900000000")).get(), R.id.first_panel);
			JoinEnergyCmpt join = next(JoinEnergyCmpt.class);
			rival.plate = car.plate; // 15: the plate joined (on another car)
			rival.energy.joined.put(3, null);
			click(join, R.id.join_btn);
			assertEquals("车辆粤B10001已报名参加本期比赛", shown(() -> join.errorDialog));
			// For code 15 the positive button only closes the dialog; the join screen stays open.
			join.errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(join.errorDialog.isShowing());
			rival.energy.joined.remove(3);
			car.energy.joined.put(3, null); // 14: this car joined (on another phone)
			click(join, R.id.join_btn);
			assertEquals(join.getString(R.string.join_energy_cost_current_vehicle_already), shown(() -> join.errorDialog));
			join.errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			// For code 14 the positive button opens the period 3 detail instead.
			assertEquals(3, next(EnergyCompet.class).periodNo);
		} finally {
			rival.plate = "粤A11111";
			rival.energy.joined.remove(3);
			car.energy.joined.remove(3);
		}
	}
}
