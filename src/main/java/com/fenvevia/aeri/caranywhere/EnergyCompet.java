/*
 * Shows a user's results in an energy-saving competition period, plus a ranked list of
 * participants. onCreate applies the saved theme, reads the launch extras into string fields,
 * fills the views and starts a pull-to-refresh. The load methods query EnergyCostClient, store the
 * replies in the shared fields periodResult, personalResult and groupList, and then post a code to
 * mainHandler. refreshResultViews turns those fields into display strings, using -10000 for
 * "missing" and "--" as the placeholder, and passes them to fillHeaderViews and updateRankList.
 * ShareSDK callbacks go through UIHandler to handleMessage, which shows a notification and cancels
 * it later.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.fenvevia.aeri.caranywhere.adapter.ItemListAdapter;
import com.fenvevia.aeri.caranywhere.model2.Geofence;
import com.fenvevia.aeri.caranywhere.model2.Route;
import com.fenvevia.aeri.caranywhere.model2.TimeWindow;
import com.fenvevia.aeri.caranywhere.energy.EnergyCostClient;
import com.fenvevia.aeri.caranywhere.energy.SoundPlayer;
import com.fenvevia.aeri.caranywhere.view.CmptListViewItem;
import com.fenvevia.aeri.caranywhere.view.MileageProgressBar;
import com.fenvevia.aeri.caranywhere.view.ScrollListener;
import com.fenvevia.aeri.caranywhere.view.SuspendScrollView;
import com.fenvevia.aeri.caranywhere.view.refreshLayout.PullDownToRefreshLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EnergyCompet extends Activity implements Handler.Callback, PlatformActionListener, ScrollListener {
	/**
	 * Period number as text; it is sent to the server as the period key and shown in the headers,
	 * and refreshResultViews replaces it with the server's code.
	 */
	String periodNoText;
	private SuspendScrollView scrollView;
	RelativeLayout contentLayout;
	RelativeLayout rankLayout;
	RelativeLayout summaryLayout;
	private RelativeLayout statCell1;
	private RelativeLayout statCell2;
	private RelativeLayout statCell3;
	private TextView titleText;
	private Button shareButton;
	private TextView periodLabelText;
	private TextView periodTimeText;
	private ImageView backImage;
	TextView userCountText;
	private ImageView rankBadge;
	private TextView statusText;
	TextView mileageText;
	MileageProgressBar mileageProgress;
	private TextView startMileageText;
	private TextView totalMileageText;
	private TextView energyCostText;
	private TextView costText;
	private TextView periodDescText;
	private TextView rankingText;
	private CmptListViewItem summaryItem;
	private TextView headerTitleText;
	private ListView rankList;
	private RelativeLayout listContainer;
	private RelativeLayout emptyLayout;
	private TextView bottomHintText;
	/**
	 * Read from the "settings" preferences; it indexes the four-entry theme arrays, so it must
	 * stay within 0..3.
	 */
	private int theme;
	/**
	 * Reloaded from the "prompt" preference on every onResume.
	 */
	boolean promptShown;
	private ItemListAdapter rankAdapter;
	/**
	 * Written by the load methods and read by refreshResultViews; personalResult is set to null
	 * when the reply holds no personal data.
	 */
	TimeWindow periodResult;
	Geofence personalResult;
	List groupList;
	AlertDialog dialog1;
	AlertDialog dialog2;
	EnergyCompetHandler mainHandler;
	/**
	 * Holds at most one running ticker thread, because fillHeaderViews stops the old one before it
	 * creates a new one.
	 */
	private ProgressTicker scrollAnimator;
	String userId;
	String version;
	String autoStyle;
	String vin;
	String carLicense;
	/**
	 * 0 shows only the no-rank badge; 1 fills the personal statistics and picks mileage and rank
	 * badges.
	 */
	int joinTab;
	/**
	 * Values 1, 2 and 3 choose the status, description and share texts; 3 also skips the personal
	 * extras.
	 */
	int periodNo;
	/**
	 * Placeholder values, shown until the extras or a server reply replace them.
	 */
	private String startMileage = "--km";
	private String totalMileage = "--km";
	private String matchMileage = "--";
	private String energyCost = "--";
	private String cost = "--";
	private String ranking = "--";
	private String sumUserText = "--人";
	String timeText = "-- 至 --";
	private int pictureIndex = 0;
	/**
	 * Computed once at construction from pictureIndex 0, so it is "/a0.png", and later changes to
	 * pictureIndex do not change it.
	 */
	String pictureName = "/a" + pictureIndex + ".png";
	PullDownToRefreshLayout refreshLayout;
	boolean progressRunning = true;
	private boolean firstScroll = true;
	SoundPlayer shareHelper = new SoundPlayer();
	private int[] themeBackgroundIds = { R.drawable.bg_intro, R.drawable.bg_day, R.drawable.bg_night,
			R.drawable.bg_parking };
	private int[] themeButtonIds = { R.drawable.button_blue, R.drawable.button_green, R.drawable.button_red,
			R.drawable.button_purple };

	/**
	 * Original top of summaryLayout, captured on the first scroll callback.
	 */
	private int layoutTopOffset;
	public static String shareContent;
	String storagePath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Computed at construction from the external storage path; saveBitmap creates it if it is
	 * missing.
	 */
	String drawScreenDir = storagePath + "/drawScreen";
	int pendingCount;
	/**
	 * Codes for messages routed through UIHandler to handleMessage: 2 carries a share result in
	 * arg1, and 3 cancels the notification whose id is in arg1.
	 */
	private static final int MSG_DELAY_CANCEL = 3;
	private static final int MSG_SHOW_TOAST = 1;
	private static final int MSG_ACTION_CALLBACK = 2;

	@Override
	public void onCancel(Platform platform, int action) {
		// Hands the callback to UIHandler so that handleMessage deals with it; arg1 3 marks a
		// cancelled share.
		Message msg = new Message();
		msg.what = MSG_ACTION_CALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// arg1 1 marks a completed share; the result map is not used.
		Message msg = new Message();
		msg.what = MSG_ACTION_CALLBACK;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView adds content, or Android
		// throws; setFeatureInt can only run after that.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.energy_compet_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_progress_small);
		ShareSDK.initSDK(this);
		SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
		// The theme must be read before initViews, which uses it to index the background and
		// button arrays.
		theme = preferences.getInt("theme", 0);
		initViews();
		// Runs after initViews because it ends in updatePeriodTitle, which writes to views found
		// there.
		readIntentExtras();
		adjustStatWidths();
		// The handler and adapter must exist before the refresh starts, because the loaders post
		// to mainHandler and the rank list is filled through rankAdapter.
		mainHandler = new EnergyCompetHandler(this);
		rankAdapter = new ItemListAdapter(this);
		rankList.setAdapter(rankAdapter);
		refreshLayout.triggerRefreshAsync();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the initSDK call in onCreate.
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = MSG_ACTION_CALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		// Unlike the other callbacks, obj carries the throwable, not the platform; arg1 2 marks a
		// failure.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Read again on each resume so that a change made while the activity was paused is picked
		// up.
		promptShown = preferences.getBoolean("prompt", false);
	}

	private void fillHeaderViews() {
		periodLabelText.setText(periodNoText);
		periodTimeText.setText(timeText);
		userCountText.setText(sumUserText);
		String strA = getString(R.string.com_headerTitle);
		// When periodNo is below 1, strB stays null and StringBuilder appends the text "null".
		String strB = null;
		if (periodNo > 1) {
			strB = getString(R.string.com_headerTitle2);
		} else if (periodNo == 1) {
			strB = getString(R.string.com_headerTitle1);
		}
		headerTitleText.setText(new StringBuilder(strA).append(periodNoText).append(strB).toString());
		if (joinTab == 0) {
			rankBadge.setBackgroundResource(R.drawable.rank_no);
			rankBadge.setVisibility(View.VISIBLE);
		} else if (joinTab == 1) {
			// The text views are set before the mileage check, so the "--" reset below affects the
			// ranking parse and later calls, not what is shown now.
			startMileageText.setText(startMileage);
			totalMileageText.setText(totalMileage);
			energyCostText.setText(energyCost);
			costText.setText(cost);
			rankingText.setText(ranking);
			rankBadge.setVisibility(View.GONE);
			// A non-numeric value such as "--" parses to -10000, which also falls into the
			// under-10 branch. For example, "150" gets the mileage badge, while "5" clears energy
			// cost, cost and ranking.
			int intMatchMileage = parseIntOrDefault(matchMileage);
			if (intMatchMileage > 100) {
				rankBadge.setBackgroundResource(R.drawable.mileage);
				rankBadge.setVisibility(View.VISIBLE);
			} else if (intMatchMileage < 10) {
				energyCost = "--";
				cost = "--";
				ranking = "--";
			}
			// After a reset, ranking is "--" and parses to -10000, so no rank badge is chosen. For
			// example, ranking "1" with periodNo 1 shows rank_1st instead of the mileage badge.
			int intRanking = parseIntOrDefault(ranking);
			// Rank badges are skipped for period 2.
			if (periodNo != 2) {
				if (intRanking == 3) {
					rankBadge.setBackgroundResource(R.drawable.rank_3rd);
					rankBadge.setVisibility(View.VISIBLE);
				} else if (intRanking == 2) {
					rankBadge.setBackgroundResource(R.drawable.rank_2nd);
					rankBadge.setVisibility(View.VISIBLE);
				} else if (intRanking == 1) {
					rankBadge.setBackgroundResource(R.drawable.rank_1st);
					rankBadge.setVisibility(View.VISIBLE);
				}
			}

			// Mileage of 10 or more is shown by a ticker thread, which is stopped and replaced on
			// each call. Smaller or missing values are written straight into mileageText.
			if ((-10000 != intMatchMileage) && (intMatchMileage >= 10)) {
				stopScrollAnimator();
				scrollAnimator = new ProgressTicker(this, intMatchMileage);
				scrollAnimator.startRunning();
				scrollAnimator.start();
			} else {
				mileageText.setText(matchMileage);
			}

		}
	}

	private int parseIntOrDefault(String txt) {
		// Returned for null or non-numeric text, since Integer.parseInt throws in both cases;
		// callers compare against -10000.
		int retValue = -10000;
		try {
			retValue = Integer.parseInt(txt);
		} catch (Exception e) {
			Log.e("ee", "" + Log.getStackTraceString(e));
		}
		return retValue;
	}

	/**
	 * Waits until the ticker thread is no longer alive. The caller therefore never starts a new
	 * ticker while the old one still runs.
	 */
	private void stopScrollAnimator() {
		if (null != scrollAnimator) {
			if (scrollAnimator.isAlive()) {
				scrollAnimator.stopRunning();
				try {
					scrollAnimator.join();
				} catch (InterruptedException e) {
					// Restores the interrupt flag that join cleared, so the caller can still see
					// the interruption.
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	final void refreshResultViews() {
		// Status texts depend only on periodNo, so they are refreshed before the server fields.
		updatePeriodTitle();

		String strA = getString(R.string.com_people);
		String strB = getString(R.string.com_range);

		if (null != periodResult) {
			{
				if (periodResult.getCode() != -10000) {
					periodNoText = periodResult.getCode() + "";
				} else {
					periodNoText = "--";
				}
				if (periodResult.getStatus() != -10000) {
					sumUserText = new StringBuilder(String.valueOf(periodResult.getStatus())).append(strA).toString();
				} else {
					sumUserText = ("--" + strA);
				}

				// Times are in seconds; formatDateTime multiplies them by 1000.
				long tmpMis = periodResult.getStartTime();
				long tmpMie = periodResult.getEndTime();
				String strTimeB = "--";
				String strTimeE = "--";
				if (tmpMis != -10000) {
					strTimeB = formatDateTime(tmpMis);
				}
				if (tmpMie != -10000) {
					String tmpTimeF = formatDateTime(tmpMie);
					// Keeps only the month-day part before the space and appends 24:00, so the
					// range is shown as ending at the end of that day.
					strTimeE = new StringBuilder(tmpTimeF.substring(0, tmpTimeF.indexOf(" "))).append(" ")
							.append("24:00").toString();
				}
				timeText = new StringBuilder(strTimeB).append(" ").append(strB).append(" ").append(strTimeE).toString();
			}
		} else {
			Log.e("periodno", "" + periodNo);
			// Without a header reply, periods 1 and 3 keep the values from the launch extras; any
			// other period falls back to placeholders.
			if ((1 == periodNo) || (3 == periodNo)) {
			} else {
				periodNoText = "--";
				sumUserText = ("--" + strA);
				timeText = "-- " + strB + " --";
			}
		}
		// A null personalResult leaves the previous personal strings as they were, whether from
		// the extras or an earlier refresh.
		if (null != personalResult) {
			if (personalResult.getDefaultLevel() != -10000) {
				matchMileage = "" + personalResult.getDefaultLevel();
			} else {
				matchMileage = "--";
			}
			if (personalResult.getMinLevel() != -10000) {
				startMileage = personalResult.getMinLevel() + "km";
			} else {
				startMileage = "--km";
			}
			if (personalResult.getMaxLevel() != -10000) {
				totalMileage = personalResult.getMaxLevel() + "km";
			} else {
				totalMileage = "--km";
			}

			if (personalResult.getAltitude() != -10000) {
				cost = "" + personalResult.getAltitude();
			} else {
				cost = "--";
			}
			if (personalResult.getPriority() != -10000) {
				ranking = "" + personalResult.getPriority();
			} else {
				ranking = "--";
			}
			// The two values are joined as "a+b" with two decimals each; for example, 3.456 and
			// 1.2 give "3.46+1.20". buildShareText splits this string at the "+".
			double hyctTmp = personalResult.getLatitude();
			double feiyouTmp = personalResult.getLongitude();
			String strJYC = "--";
			String strFY = "--";
			if (hyctTmp != -10000) {
				strJYC = formatTwoDecimals(hyctTmp);
			}
			if (feiyouTmp != -10000) {
				strFY = formatTwoDecimals(feiyouTmp);
			}
			energyCost = new StringBuilder(strJYC).append("+").append(strFY).toString();
		}
		fillHeaderViews();
		updateRankList();
	}

	private void updateRankList() {

		// A null list shows the empty view. A non-null empty list hides it but leaves the
		// adapter's earlier items in place.
		if (null == groupList) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			if (groupList.size() > 0) {
				rankAdapter.setItems(groupList, vin, (int) headerTitleText.getTextSize());
			}
			adjustListHeight();
		}
	}

	private void adjustListHeight() {
		int totalHeight = 0;
		// Builds a fresh view for every item and adds up its default height. For example, 5 items
		// of 80 px with a 2 px divider give 400 + 2*4 = 408 px.
		for (int i = 0; i < rankAdapter.getCount(); i++) {
			View listItem = rankAdapter.getView(i, null, rankList);
			totalHeight += ((CmptListViewItem) listItem).getDefaultHeight();
		}
		Log.e("totalHeight", "" + totalHeight);

		ViewGroup.LayoutParams params = rankList.getLayoutParams();
		// An explicit height lays out every row at once, so the list's full length is available to
		// the surrounding layout.
		params.height = totalHeight + rankList.getDividerHeight() * (rankAdapter.getCount() - 1);
		rankList.setLayoutParams(params);
		rankList.setFocusable(false);
		rankList.setFocusableInTouchMode(false);
		// Focus moves to the container, so the list does not take focus when its height changes.
		listContainer.setFocusable(true);
		listContainer.setFocusableInTouchMode(true);
		listContainer.requestFocus();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.categoryTitle);
		titleText.setText(R.string.com_categoryTitle);
		RelativeLayout tmpLayout = (RelativeLayout) findViewById(R.id.categoryLayout);
		// Both arrays have four entries, and theme picks the background and button style.
		tmpLayout.setBackgroundResource(themeBackgroundIds[theme]);
		Button shutdownButton = (Button) findViewById(R.id.shutdownButton);
		shutdownButton.setBackgroundResource(themeButtonIds[theme]);
		shutdownButton.requestFocus();
		shutdownButton.setOnClickListener(new EnergyCompetCloseListener(this));
		shareButton = (Button) findViewById(R.id.shareButton);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setText(R.string.com_share);
		shareButton.setBackgroundResource(themeButtonIds[theme]);
		shareButton.requestFocus();
		shareButton.setOnClickListener(new EnergyCompetShareListener(this));
		scrollView = (SuspendScrollView) findViewById(R.id.scrollView);
		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		summaryLayout = (RelativeLayout) findViewById(R.id.summaryLayout);
		rankLayout = (RelativeLayout) findViewById(R.id.rankLayout);
		scrollView.setOnScrollListener(this);
		statCell1 = (RelativeLayout) findViewById(R.id.statCell1);
		statCell2 = (RelativeLayout) findViewById(R.id.statCell2);
		statCell3 = (RelativeLayout) findViewById(R.id.statCell3);
		periodLabelText = (TextView) findViewById(R.id.periodLabel);
		periodTimeText = (TextView) findViewById(R.id.periodTime);
		backImage = (ImageView) findViewById(R.id.period_backBtn);
		backImage.setOnClickListener(new EnergyCompetJoinListener(this));
		statusText = (TextView) findViewById(R.id.periodStatus);
		userCountText = (TextView) findViewById(R.id.userCount);
		rankBadge = (ImageView) findViewById(R.id.rankBadge);
		mileageText = (TextView) findViewById(R.id.matchResultTxt);
		mileageProgress = (MileageProgressBar) findViewById(R.id.ballIndicator);
		startMileageText = (TextView) findViewById(R.id.statCellTxt2);
		totalMileageText = (TextView) findViewById(R.id.statCellTxt4);
		energyCostText = (TextView) findViewById(R.id.statCellTxt6);
		costText = (TextView) findViewById(R.id.statCellTxt8);
		periodDescText = (TextView) findViewById(R.id.periodDesc);
		rankingText = (TextView) findViewById(R.id.statCellTxt10);
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/ShiShangZhongHeiJianTi.ttf");
		mileageText.setTypeface(face);
		energyCostText.setTypeface(face);
		costText.setTypeface(face);
		rankingText.setTypeface(face);
		headerTitleText = (TextView) findViewById(R.id.headerTitle);
		summaryItem = (CmptListViewItem) findViewById(R.id.summaryItem);
		summaryItem.setBackgroundColor(0xFFD3E6DB);
		// The summary row text is 2 px smaller than the header in Chinese locales and 4 px smaller
		// otherwise.
		if (isChineseLocale()) {
			summaryItem.setTextSize((int) headerTitleText.getTextSize() - 2);
		} else {
			summaryItem.setTextSize((int) headerTitleText.getTextSize() - 4);
		}
		rankList = (ListView) findViewById(R.id.matchList);
		listContainer = (RelativeLayout) findViewById(R.id.listContainer);
		refreshLayout = (PullDownToRefreshLayout) findViewById(R.id.refresh_root);
		// The refresh listener is the entry point for loading data; onCreate triggers it with
		// triggerRefreshAsync.
		refreshLayout.setRefreshListener(new EnergyCompetRefreshListener(this), 1);
		bottomHintText = (TextView) findViewById(R.id.matchDesc);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
	}

	private boolean isChineseLocale() {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		String language = config.locale.getLanguage();
		// Tests the language code of the current configuration locale, such as "zh".
		if (language.endsWith("zh")) {
			return true;
		} else {
			return false;
		}
	}

	private void updatePeriodTitle() {
		// Any periodNo other than 1, 2 or 3 leaves these three texts unchanged.
		if (periodNo == 3) {
			statusText.setText(R.string.com_status_start);
			periodDescText.setText(R.string.com_nextSegmentDescription);
			bottomHintText.setText(R.string.com_future_match);
		} else if (periodNo == 2) {
			statusText.setText(R.string.com_status_inProgress);
			periodDescText.setText(R.string.com_nextSegmentDescription);
			bottomHintText.setText(R.string.com_won_period_match);
		} else if (periodNo == 1) {
			statusText.setText(R.string.com_status_preWeek);
			periodDescText.setText(R.string.com_actPeriodDescription);
			bottomHintText.setText(R.string.com_won_period_match);
		}
	}

	private void readIntentExtras() {
		// The launching intent must carry extras, because every field below is read from this
		// bundle without a null check.
		Bundle bundle = this.getIntent().getExtras();
		autoStyle = bundle.getString("autoStyle");
		vin = bundle.getString("vin");
		carLicense = bundle.getString("carLicense");
		joinTab = bundle.getInt("joinTab");
		periodNo = bundle.getInt("periodno");
		periodNoText = bundle.getString("periodNo");
		sumUserText = bundle.getString("sumUser") + getString(R.string.com_people);
		timeText = bundle.getString("time");
		version = bundle.getString("version");
		userId = bundle.getString("userID");
		Log.e("periodno", periodNo + "");
		Log.e("matchMileage", matchMileage + "");

		// Personal figures are taken only when the user has joined and the period is not 3;
		// otherwise the "--" defaults stay.
		if (periodNo != 3) {
			if (joinTab == 1) {
				startMileage = bundle.getString("startMileage");
				totalMileage = bundle.getString("totalMileage");
				matchMileage = bundle.getString("matchMileage");
				Log.e("matchMileage", matchMileage + "");
				energyCost = bundle.getString("energyCost");
				cost = bundle.getString("cost");
				ranking = bundle.getString("ranking");
			}
		}
		updatePeriodTitle();
	}

	private void adjustStatWidths() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Each of the three cells gets a third of the screen width; for example, 1080 px gives 360
		// px per cell.
		int statWidth = screenWidth / 3;
		// The parent must be a LinearLayout for this cast, and all three cells share this one
		// params object.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statCell1.getLayoutParams();
		params.width = statWidth;
		statCell1.setLayoutParams(params);
		statCell2.setLayoutParams(params);
		statCell3.setLayoutParams(params);
	}

	final void loadPersonalData(PullDownToRefreshLayout layout) {
		EnergyCostClient dataClient = new EnergyCostClient();
		// The local variable shadows the field, which is why the fields below are written through
		// this.
		Route personalResult = dataClient.queryEnergyInfoDetail(this, vin, autoStyle, periodNoText, 1, 30, userId, version);
		// The refresh state is set to 3 before the reply is checked, so it is set for every
		// outcome.
		layout.state = 3;

		Log.e("periodno", "" + periodNo);
		Message msg = new Message();
		msg.what = MSG_SHOW_TOAST;
		Bundle bundle = new Bundle();
		// Checks run in order: no reply, then not running, then selected, then the offset code.
		// Each failure sends MSG_SHOW_TOAST with an "errorInfo" string to mainHandler.
		if (null == personalResult) {
			bundle.putString("errorInfo", getString(R.string.error_net_errorReasonNoConnectionText));
			msg.setData(bundle);
			mainHandler.sendMessage(msg);
		} else {
			if (!personalResult.isRunning()) {
				bundle.putString("errorInfo", getString(R.string.error_net_noInternet));
				msg.setData(bundle);
				mainHandler.sendMessage(msg);
			} else if (personalResult.isSelected()) {
				bundle.putString("errorInfo", getString(R.string.error_net_timeoutText));
				msg.setData(bundle);
				mainHandler.sendMessage(msg);
			} else {
				int resultTmp = personalResult.getOffset();
				if (resultTmp == -1) {
					bundle.putString("errorInfo", getString(R.string.error_net_errorText));
					msg.setData(bundle);
					mainHandler.sendMessage(msg);
				} else if (resultTmp == 12) {
					Log.e("没有参加本周比赛", "没有参加本周比赛");
					periodResult = personalResult.getHead();
					this.personalResult = null;
					groupList = personalResult.getItems();
					mainHandler.sendEmptyMessage(0);
				} else if (resultTmp == 29) {
					Log.e("本周个人数据异常", "本周个人数据异常");
					periodResult = personalResult.getHead();
					this.personalResult = null;
					groupList = personalResult.getItems();
					mainHandler.sendEmptyMessage(0);
				} else if (resultTmp == 6) {
					Log.e("手机验证不成功", "手机验证不成功");
				} else if (resultTmp == 0) {
					periodResult = personalResult.getHead();
					this.personalResult = personalResult.getTail();
					groupList = personalResult.getItems();
					// Posted only after all three fields are set, so the handler sees one
					// consistent reply.
					mainHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	final Bitmap captureScreen(Context context, RelativeLayout top, RelativeLayout bottom, RelativeLayout list) {
		Bitmap listbitmap = null;
		if (list != null) {
			Bitmap b = null;
			for (int i = 0; i < list.getChildCount(); i++) {
				View view = list.getChildAt(i);
				// For a ListView, every adapter item is rendered, not just the visible rows. Items
				// are measured without constraints and stacked top to bottom in one bitmap.
				if (view.getClass() == ListView.class) {
					ListView lv = (ListView) view;
					ListAdapter adapter = lv.getAdapter();
					final int itemCount = adapter.getCount();
					Bitmap c = null;
					int h = 0;
					if (itemCount > 0) {
						Canvas canvas = null;
						List<View> itemViews = new ArrayList<View>(itemCount);

						for (int itemPos = 0; itemPos < itemCount; itemPos++) {
							View item = adapter.getView(itemPos, null, lv);
							itemViews.add(item);
							item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
									View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
							h += item.getMeasuredHeight();
						}
						c = Bitmap.createBitmap(lv.getWidth(), h, Bitmap.Config.RGB_565);
						canvas = new Canvas(c);
						int top2 = 0;
						for (int i2 = 0; i2 < itemCount; i2++) {
							View item = itemViews.get(i2);
							Bitmap itemb = Bitmap.createBitmap(item.getMeasuredWidth(), item.getMeasuredHeight(),
									Bitmap.Config.RGB_565);
							item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
							item.draw(new Canvas(itemb));
							canvas.drawBitmap(itemb, 0, top2, null);
							top2 += item.getMeasuredHeight();
						}
						listbitmap = c;
						// Stops at the first non-empty ListView; an empty one lets the loop go on.
						break;
					}
				} else {
					// Children other than ListView are drawn at their current size, and each one
					// replaces listbitmap.
					b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
					view.draw(new Canvas(b));
					listbitmap = b;
				}
			}
		}

		Bitmap _topbitmap = null;
		if (top != null) {
			_topbitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.RGB_565);
			top.draw(new Canvas(_topbitmap));
		}

		Bitmap _bottombitmap = null;
		if (bottom != null) {
			_bottombitmap = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.RGB_565);
			bottom.draw(new Canvas(_bottombitmap));
		}
		// The output takes the top view's width and stacks top, bottom and list snapshots. For
		// example, heights of 200, 300 and 1500 give a 2000 px image. All three bitmaps must be
		// non-null at this point. RGB_565 drops alpha.
		Bitmap bitmap3 = Bitmap.createBitmap(_topbitmap.getWidth(),
				_topbitmap.getHeight() + _bottombitmap.getHeight() + listbitmap.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas3 = new Canvas(bitmap3);
		canvas3.drawBitmap(_topbitmap, 0, 0, null);
		canvas3.drawBitmap(_bottombitmap, 0, _topbitmap.getHeight(), null);
		canvas3.drawBitmap(listbitmap, 0, _topbitmap.getHeight() + _bottombitmap.getHeight(), null);
		return bitmap3;
	}

	private String formatTwoDecimals(double number) {
		return String.format("%.2f", number);
	}

	private String formatDateTime(long timeStamp) {
		// Converts seconds to milliseconds and formats as month-day hour:minute in the default
		// time zone.
		timeStamp = timeStamp * 1000;
		Date date = new Date(timeStamp);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(date);
	}

	private void showShareNotification(long delay, String text) {
		try {
			Context _context = getApplicationContext();
			NotificationManager manager = (NotificationManager) _context.getSystemService(NOTIFICATION_SERVICE);
			int id = (int) 165191050;
			// A fixed id means each new notification replaces the previous one.
			manager.cancel(id);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(
					com.fenvevia.aeri.caranywhere.R.drawable.ic_demo_launcher_notification, text, when);
			CharSequence contentTitle = "sharesdk test";
			CharSequence contentText = text;
			Intent notificationIntent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(_context, 0, notificationIntent, 0);

			notification.setLatestEventInfo(_context, contentTitle, contentText, contentIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			manager.notify(id, notification);
			// With a positive delay, MSG_DELAY_CANCEL makes handleMessage cancel this id later;
			// the share callbacks pass 2000 ms.
			if (delay > 0) {
				Message msg = new Message();
				msg.what = MSG_DELAY_CANCEL;
				msg.obj = manager;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, delay, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String buildShareText() {
		String retValue = "";
		String stringA = "--";
		String stringB = "--";
		// The "a+b" form built in refreshResultViews is split into its two energy figures; "--"
		// leaves both as "--".
		if (!energyCost.equals("--")) {
			stringA = energyCost.substring(0, energyCost.indexOf("+"));
			stringB = energyCost.substring(energyCost.indexOf("+") + 1);
		}
		// The text depends on periodNo; any value other than 1, 2 or 3 returns an empty string.
		if (periodNo == 3) {
			retValue = "#激秦夏日，挑战你的节能底线#秦节能大赛”第" + periodNoText + "波儿“进入倒计时...";
		} else if (periodNo == 2) {
			retValue = "#激秦夏日，挑战你的节能底线#秦节能大赛”第" + periodNoText + "波儿“进行中。我的参赛里程：" + matchMileage + "公里，能耗："
					+ stringA + "度+" + stringB + "升，费用：￥" + cost + "，预排名：" + ranking + "。";
		} else if (periodNo == 1) {
			retValue = "#激秦夏日，挑战你的节能底线#秦节能大赛”第" + periodNoText + "波儿“榜单已揭晓。我的参赛里程：" + matchMileage + "公里，能耗："
					+ stringA + "度+" + stringB + "升，费用：￥" + cost + "，最终排名：" + ranking + "。";
		}
		return retValue;
	}

	@Override
	public void onScrolled(int scrollY) {
		int top = rankLayout.getTop();
		// Lays rankLayout out again at its own top, so it keeps its place while summaryLayout is
		// moved.
		rankLayout.layout(0, top, rankLayout.getWidth(), rankLayout.getHeight() + top);
		if (firstScroll) {
			// Read on the first callback only, so it relies on summaryLayout not having moved
			// before then.
			layoutTopOffset = summaryLayout.getTop();
			firstScroll = false;
		}
		// Keep the summary bar pinned at the top once it has been scrolled past its original position
		int max = Math.max(scrollY, layoutTopOffset);
		summaryLayout.layout(0, max, summaryLayout.getWidth(), summaryLayout.getHeight() + max);
		summaryLayout.bringToFront();
	}

	/**
	 * Static access path that lets other classes in the package reach the private loader.
	 */
	static void requestPeriodData(EnergyCompet compet, PullDownToRefreshLayout layout) {
		compet.loadPeriodData(layout);
	}

	private void loadPeriodData(PullDownToRefreshLayout layout) {
		EnergyCostClient dataClient = new EnergyCostClient();
		Route periodResult = dataClient.queryEnergyCostRanking(this, autoStyle, periodNoText, 1, 30, userId, version);
		layout.state = 3;
		Log.e("state", "" + layout.state);

		Message msg = new Message();
		msg.what = MSG_SHOW_TOAST;
		Bundle bundle = new Bundle();
		if (null == periodResult) {
			bundle.putString("errorInfo", getString(R.string.error_net_errorReasonNoConnectionText));
			msg.setData(bundle);
			mainHandler.sendMessage(msg);
		} else {
			if (!periodResult.isRunning()) {
				bundle.putString("errorInfo", getString(R.string.error_net_noInternet));
				msg.setData(bundle);
				mainHandler.sendMessage(msg);
			} else if (periodResult.isSelected()) {
				bundle.putString("errorInfo", getString(R.string.error_net_timeoutText));
				msg.setData(bundle);
				mainHandler.sendMessage(msg);
			} else {
				// A visible reply with total 0 stores the list and posts 2. A visible reply with
				// any other total does nothing, total 6 only logs, and every other case sends an
				// error toast.
				if (periodResult.isVisible()) {
					if (periodResult.getTotal() == 0) {
						groupList = periodResult.getItems();
						mainHandler.sendEmptyMessage(2);
					}

				} else if (periodResult.getTotal() == 6) {
					Log.e("手机验证不成功", "手机验证不成功");
				} else {
					bundle.putString("errorInfo", getString(R.string.error_net_errorText));
					msg.setData(bundle);
					mainHandler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only messages sent through UIHandler arrive here; returning false does not mark them as
		// handled.
		switch (msg.what) {
		case 1: {
			Toast.makeText(EnergyCompet.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			// arg1 was set by the callback: 1 means complete, 2 error and 3 cancel.
			switch (msg.arg1) {
			case 1: {
				showShareNotification(2000, "分享完成");
			}
				break;
			case 2: {
				showShareNotification(2000, "分享失败");
			}
				break;
			case 3: {
				showShareNotification(2000, "取消分享");
			}
				break;
			}
		}
			break;
		case MSG_DELAY_CANCEL: {
			NotificationManager manager = (NotificationManager) msg.obj;
			if (manager != null) {
				manager.cancel(msg.arg1);
			}
		}
			break;
		}
		return false;
	}

	public void saveBitmap(Bitmap bitmap, String path, String picName) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		FileOutputStream fileOutputStream = null;
		try {
			// The name is appended directly to path, so picName must start with a separator, as
			// pictureName does. PNG is lossless, so the quality value 90 has no effect.
			fileOutputStream = new FileOutputStream(path + picName);
			if (fileOutputStream != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
				fileOutputStream = null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("第一个错误", "fileException");
		} catch (IOException e) {
			Log.e("第二个错误", "Ioexception");
			e.printStackTrace();
		}
	}
}
