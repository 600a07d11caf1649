/*
 * Shows a car's last known status on pages you can swipe between: energy, tire pressure, doors and
 * a report list. Which pages appear depends on carType: 0 electric, 1 oil, 2 extend-electric. On
 * every resume, loadCarInfo picks the current car, and the hex form of vinBytes names two
 * SharedPreferences files. Then initViews builds the pages for that type, loadPreferences restores
 * the cached fields and refreshView writes them into the views. parseStatus turns a 64- or
 * 104-byte binary frame into the same fields, and savePreferences writes them back under the keys
 * loadPreferences reads. The numeric fields use -1 (batteryCost uses -100) as a no-data marker,
 * and the display code turns it into "--".
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.adapter.IconListAdapter;
import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;
import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * All decoded status lives in instance fields shared by the parser, the preference code and
 * refreshView. Dialogs, listener objects and the background task receive this activity so they can
 * call back into it, and some flags live in the static AppConfig.
 */
public class GasCarStatus extends Activity {

	/**
	 * Created once in onCreate and kept for the life of the activity.
	 */
	WebServiceClient webService;
	/**
	 * Status timestamp in seconds, since formatTime multiplies it by 1000; -1 means none.
	 * loadPreferences reads it from carPrefs and then overwrites it with the report file's copy.
	 */
	int updateTime;
	/**
	 * Copies the decoded fields into the views that initViews bound for the same type, so mode
	 * must equal carType. Mode 1 fills the oil, tire and door pages, mode 0 only the battery page,
	 * and mode 2 the battery page plus the oil, tire and door pages. Views of the other types are
	 * never bound, so a mode other than carType reaches fields that initViews left null. For modes
	 * 1 and 2 it then rebuilds the report list and counts errors and warnings.
	 */
	final void refreshView(int mode) { // 0-electric car, 1-oil car, 2-
		// extend-electric car

		configuration = getResources().getConfiguration();

		// oil car status
		if (mode == 1) {
			gasolineMeter.setRemainMiles(oilPercent);
			updateTimeText.setText(formatTime(updateTime));
			updateTimeText3.setText(formatTime(updateTime));
			// Here avgOilCost is shown as it is, and only exactly -1 becomes "--". Mode 2 instead
			// applies a 0..30 range check.
			avgOilCostText.setText(formatFloat(avgOilCost));

			oilPercentText.setText(formatInt(oilPercent) + "%");
			// Zero is treated like the -1 marker here, so a range of 0 also shows "--".
			if (evRange == 0 || evRange == -1) {
				evRangeText.setText("--");
			} else {
				evRangeText.setText(String.valueOf(evRange));
			}
			totalMileageText.setText(formatInt(totalNumber));
			updateTimeText2.setText(formatTime(updateTime));
			lfValueText.setText(formatTireValue(tireUnit, lfValue));
			rfValueText.setText(formatTireValue(tireUnit, rfValue));
			lrValueText.setText(formatTireValue(tireUnit, lrValue));
			rrValueText.setText(formatTireValue(tireUnit, rrValue));

			// time to update tire units
			updateTireTitles();

			// update tire states
			updateTireStates();
			// Door flags are single bits of frame byte 80 (1 open, 0 closed), or -1 from the
			// loadPreferences default. Only an open door makes its icon visible. Any other value
			// matches no case and leaves the text and icon as they were inflated.
			switch (lfDoor) {
			case 1:
				lfDoorText.setText(getString(R.string.text_open));
				lfDoorIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				lfDoorText.setText(getString(R.string.text_closed));
				lfDoorIcon.setVisibility(View.INVISIBLE);
				break;

			case -1:
				lfDoorText.setText("--");
				lfDoorIcon.setVisibility(View.INVISIBLE);
				break;
			}
			switch (rfDoor) {
			case 1:
				rfDoorText.setText(getString(R.string.text_open));
				rfDoorIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				rfDoorText.setText(getString(R.string.text_closed));
				rfDoorIcon.setVisibility(View.INVISIBLE);
				break;

			case -1:
				rfDoorText.setText("--");
				rfDoorIcon.setVisibility(View.INVISIBLE);
				break;
			}

			switch (lrDoor) {
			case 1:
				lrDoorText.setText(getString(R.string.text_open));
				lrDoorIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				lrDoorText.setText(getString(R.string.text_closed));
				lrDoorIcon.setVisibility(View.INVISIBLE);
				break;
			case -1:
				lrDoorText.setText("--");
				lrDoorIcon.setVisibility(View.INVISIBLE);
				break;
			}
			switch (rrDoor) {
			case 1:
				rrDoorText.setText(getString(R.string.text_open));
				rrDoorIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				rrDoorText.setText(getString(R.string.text_closed));
				rrDoorIcon.setVisibility(View.INVISIBLE);
				break;
			case -1:
				rrDoorText.setText("--");
				rrDoorIcon.setVisibility(View.INVISIBLE);
				break;
			}
			switch (trunkDoor) {
			case 1:
				trunkDoorText.setText(getString(R.string.text_open));
				trunkDoorIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				trunkDoorText.setText(getString(R.string.text_closed));
				trunkDoorIcon.setVisibility(View.INVISIBLE);
				break;
			case -1:
				trunkDoorText.setText("--");
				trunkDoorIcon.setVisibility(View.INVISIBLE);
				break;
			}

		} else if (mode == 0) {

			// Rounds batteryCost to one decimal, HALF_UP, through BigDecimal; for example 12.34f
			// gives 12.3. The BigDecimal is built from the float's exact binary value, so an
			// exactly representable 12.25f rounds up to 12.3.
			float k = batteryCost;
			BigDecimal f11 = new BigDecimal(k);
			// 保留一位小数点
			float k2 = f11.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

			int per = 0;// 电池电量占比（%）

			// A timeFlag of 1 (frame byte 48) marks charging. The charge text and icon appear, and
			// the meter shows electricRatio instead of columnRatio.
			if (timeFlag == 1) {
				chargeStateText.setVisibility(View.VISIBLE);
				chargeIcon.setVisibility(View.VISIBLE);
				cellMeter.setColumnRatio(electricRatio);
				// The cast truncates toward zero: 0.857 gives 85. The -1 no-data ratio gives -100,
				// which the check below turns into "--%".
				per = (int) (electricRatio * 100.0f);
				String chargeTxt;
				// A full battery shows the completed text. Otherwise the remaining time appears
				// only when hour is 0..254 and minute is 0..59. For example, 2 and 30 give "2",
				// the about text, "30" and the minutes-to-full text. Anything else, including the
				// -1 defaults, gives "--".
				if (per == 100) {
					chargeTxt = getString(R.string.gas_status_text_charging2);
				} else if (hour >= 0 && hour <= 254) {
					if (minute >= 0 && minute <= 59) {
						chargeTxt = String.valueOf(hour)
								+ getString(R.string.gas_status_text_charging_about)
								+ String.valueOf(minute)
								+ getString(R.string.gas_status_text_minute_from_full);
					} else {
						chargeTxt = "--";
					}
				} else {
					chargeTxt = "--";
				}
				chargeStateText.setText(chargeTxt);

			} else {
				chargeStateText.setVisibility(View.INVISIBLE);
				chargeIcon.setVisibility(View.INVISIBLE);
				cellMeter.setColumnRatio(columnRatio);
				per = (int) (columnRatio * 100.0f);
			}
			electricUpdateText.setText(formatTime(updateTime));
			// -100 comes from a stored ratio of -1, so an unknown level shows "--%" rather than a
			// negative percentage.
			if (per == -100) {
				batteryPercentText.setText("--%");
			} else {
				batteryPercentText.setText(String.valueOf(per) + "%");
			}
			evRangeText2.setText(formatInt(evRange));

			// A cost of zero or below, including the -100 preference default, shows "--".
			if (k2 <= 0) {
				powerConsumeText.setText("--");
			} else {
				powerConsumeText.setText(k2 + "");
			}
			totalMileageText2.setText(formatInt(totalNumber));
		}

		// extend-electric car updating status
		else if (mode == 2) {
			// Uses the same rounding and charging display as mode 0, but writes into the views
			// bound from the extend-electric rear page.
			float k = batteryCost;
			BigDecimal f11 = new BigDecimal(k);
			// 保留一位小数点
			float k2 = f11.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

			int per = 0;// 电池电量占比（%）
			// extend-electric car battery status

			if (timeFlag == 1) {
				chargeStateText.setVisibility(View.VISIBLE);
				chargeIcon.setVisibility(View.VISIBLE);
				cellMeter.setColumnRatio(electricRatio);
				per = (int) (electricRatio * 100.0f);

				String chargeTxt;
				if (per == 100) {
					chargeTxt = getString(R.string.gas_status_text_charging2);
				} else if (hour >= 0 && hour <= 254) {
					if (minute >= 0 && minute <= 59) {
						chargeTxt = String.valueOf(hour)
								+ getString(R.string.gas_status_text_charging_about)
								+ String.valueOf(minute)
								+ getString(R.string.gas_status_text_minute_from_full);
					} else {
						chargeTxt = "--";
					}
				} else {
					chargeTxt = "--";
				}
				chargeStateText.setText(chargeTxt);
			} else {
				chargeStateText.setVisibility(View.INVISIBLE);
				chargeIcon.setVisibility(View.INVISIBLE);
				cellMeter.setColumnRatio(columnRatio);
				per = (int) (columnRatio * 100.0f);
			}
			// On the extend-electric layout the energy timestamp goes to the rear page's text;
			// mode 0 uses electricUpdateText on the battery page.
			powerUpdateText.setText(formatTime(updateTime));
			if (per == -100) {
				batteryPercentText.setText("--%");
			} else {
				batteryPercentText.setText(String.valueOf(per) + "%");
			}
			// Accepts only -99.9..99.9, since k2 * 10 beyond ±999 shows "--". The -100 default
			// gives -1000 and is rejected. For carType 2 the decoder subtracts 999 from the raw
			// count, so a raw 1150 arrives here as 15.1 and is displayed.
			if (k2 * 10 > 999) {
				System.out.println("平均电耗=" + k2);
				powerConsumeText.setText("--");
			} else if (k2 * 10 < -999) {
				System.out.println("平均电耗=" + k2);
				powerConsumeText.setText("--");
			}

			else {

				powerConsumeText.setText(k2 + "");
			}

			// extend-electric car oil status
			gasolineMeter.setRemainMiles(oilPercent);
			updateTimeText3.setText(formatTime(updateTime));
			// Average oil use outside 0..30, including the -1 default, shows "--". Values inside
			// print with Java's float formatting, for example 6.5.
			if (avgOilCost > 30.0f || avgOilCost < 0) {
				avgOilCostText.setText("--");
			} else {
				avgOilCostText.setText(avgOilCost + "");
			}
			oilPercentText.setText(formatInt(oilPercent) + "%");
			if (evRange != 0) {
			}

			// Total range adds both range fields, and only a positive sum is shown. With both at
			// their -1 default the sum is -2, which gives "--".
			totalRange = evRange + evRangeSecond;

			if (totalRange > 0) {
				totalRangeText.setText(String.valueOf(totalRange));
			} else {
				totalRangeText.setText("--");
			}

			totalMileageText.setText(formatInt(totalNumber));
			updateTimeText2.setText(formatTime(updateTime));

			// extend-electric car tire status
			lfValueText.setText(formatTireValue(tireUnit, lfValue));
			rfValueText.setText(formatTireValue(tireUnit, rfValue));
			lrValueText.setText(formatTireValue(tireUnit, lrValue));
			rrValueText.setText(formatTireValue(tireUnit, rrValue));

			// time to update tire units
			updateTireTitles();

			// update tire states
			updateTireStates();

			// extend-electric car door status
			switch (lfDoor) {
			case 1:
				lfDoorText.setText(getString(R.string.text_open));
				lfDoorIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				lfDoorText.setText(getString(R.string.text_closed));
				lfDoorIcon.setVisibility(View.INVISIBLE);
				break;

			case -1:
				lfDoorText.setText("--");
				lfDoorIcon.setVisibility(View.INVISIBLE);
				break;
			}
			switch (rfDoor) {
			case 1:
				rfDoorText.setText(getString(R.string.text_open));
				rfDoorIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				rfDoorText.setText(getString(R.string.text_closed));
				rfDoorIcon.setVisibility(View.INVISIBLE);
				break;

			case -1:
				rfDoorText.setText("--");
				rfDoorIcon.setVisibility(View.INVISIBLE);
				break;
			}

			switch (lrDoor) {
			case 1:
				lrDoorText.setText(getString(R.string.text_open));
				lrDoorIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				lrDoorText.setText(getString(R.string.text_closed));
				lrDoorIcon.setVisibility(View.INVISIBLE);
				break;
			case -1:
				lrDoorText.setText("--");
				lrDoorIcon.setVisibility(View.INVISIBLE);
				break;
			}
			switch (rrDoor) {
			case 1:
				rrDoorText.setText(getString(R.string.text_open));
				rrDoorIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				rrDoorText.setText(getString(R.string.text_closed));
				rrDoorIcon.setVisibility(View.INVISIBLE);
				break;
			case -1:
				rrDoorText.setText("--");
				rrDoorIcon.setVisibility(View.INVISIBLE);
				break;
			}
			switch (trunkDoor) {
			case 1:
				trunkDoorText.setText(getString(R.string.text_open));
				trunkDoorIcon.setVisibility(View.VISIBLE);
				break;

			case 0:
				trunkDoorText.setText(getString(R.string.text_closed));
				trunkDoorIcon.setVisibility(View.INVISIBLE);
				break;
			case -1:
				trunkDoorText.setText("--");
				trunkDoorIcon.setVisibility(View.INVISIBLE);
				break;

			}
		}

		// Only the oil and extend-electric layouts have a report list. Mode 2 counts gbStatus (0
		// an error, 1 a warning); mode 1 counts basicStatus (0 an error, 1..3 a warning). The -1
		// unknown marker counts as neither. For example, a gbStatus with three 0s and two 1s
		// yields 3 errors and 2 warnings.
		if (mode != 0) {
			// updateAdapter rebuilds both status arrays before they are counted, so the summary
			// numbers match the list.
			updateAdapter();
			int errCount = 0;
			int warnCount = 0;
			if (mode == 2) {
				for (int i = 0; i < gbStatus.length; i++) {
					if (gbStatus[i] == 0) {
						errCount++;
					} else if (gbStatus[i] == 1) {
						warnCount++;
					}
				}
			} else if (mode == 1) {
				for (int i = 0; i < basicStatus.length; i++) {
					if (basicStatus[i] == 0) {
						errCount++;
					} else if (basicStatus[i] == 1 || basicStatus[i] == 2
							|| basicStatus[i] == 3) {
						warnCount++;
					}
				}
			}
			headerText.setText(getString(R.string.text_light_desc)
					+ formatTime(updateTime));
			summaryText.setText(getString(R.string.text_summary) + errCount
					+ getString(R.string.text_error) + warnCount
					+ getString(R.string.text_warning));
		}
	}

	/**
	 * Turns a pressure reading into text in the chosen unit. The raw value is used unchanged with
	 * the kPa suffix, so it is taken as kPa. -1 gives "--", and a unit index outside 0..2 returns
	 * a single space. For 250: unit 0 gives "250" plus the kPa suffix, unit 1 gives (int)(250 /
	 * 6.895) = 36 plus the psi suffix, and unit 2 gives "2.5" plus the bar suffix.
	 */
	private String formatTireValue(int tireUnit, int value) {
		String txt = " ";
		if (value == -1) {
			txt = "--";
		} else {
			switch (tireUnit) {
			case 0:
				txt = String.valueOf(value) + getString(R.string.kpa);
				break;
			case 1:
				txt = String.valueOf((int) (value / 6.895)) + getString(R.string.psi);
				break;
			case 2:
				// Bar keeps one truncated decimal, not a rounded one. 257 gives first 2 and second
				// (57 / 10) = 5, so "2.5".
				int first = value / 100;
				int second = (value % 100) / 10;
				txt = String.valueOf(first) + "." + String.valueOf(second)
						+ getString(R.string.bar);
				break;
			}
		}
		return txt;
	}

	/**
	 * Values are seconds, multiplied by 1000 into milliseconds for SimpleDateFormat. Languages
	 * other than zh take the en format, and -1 gives "--".
	 */
	private String formatTime(int time) {
		String formatTime = "";
		if (time == -1) {
			formatTime = "--";
		} else {

			// The language is read from the default locale on each call, so a locale change shows
			// up on the next refresh.
			String language = Locale.getDefault().getLanguage();
			if (language.equals("zh")) {
				// The 1000L operand makes the multiplication long, so second counts above about
				// 2.1 million do not overflow int.
				formatTime = isoFormat.format(updateTime * 1000L);
			} else {
				formatTime = usFormat.format(updateTime * 1000L);
			}
		}
		return formatTime;
	}

	/**
	 * Only exactly -1 becomes "--"; any other negative value prints as a number. The Float is
	 * unboxed for the comparison, so null input throws.
	 */
	private String formatFloat(Float value) {

		return value == -1 ? "--" : String.valueOf(value);
	}

	private String formatInt(int value) {

		return value == -1 ? "--" : String.valueOf(value);
	}

	/**
	 * Tire unit labels loaded from resources in onCreate.
	 */
	String[] unitNames = null;

	/**
	 * onResume shows this when AppConfig.pendingRequest is not 0; the single button's listener
	 * receives this activity.
	 */
	final void showErrorDialog() {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				GasCarStatus.this);
		builder.setMessage(getString(R.string.error_message_unknown));
		builder.setIcon(R.drawable.alarm);
		builder.setTitle(getString(R.string.text_onoff_tip));
		builder.setNegativeButton(getString(R.string.btn_ok),
				new DialogCloseListener(this));
		builder.show();
	}

	Dialog dialog;

	/**
	 * Inflates the account layout and hands that same view, with this activity, to the confirm
	 * listener. Any dialog still held in the field is dismissed first, so repeated resumes do not
	 * stack login dialogs.
	 */
	final void showLoginDialog() {

		View view = LayoutInflater.from(this).inflate(
				R.layout.car_account, null);
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(this).setIcon(R.drawable.alarm)
				.setTitle(getString(R.string.car_identify)).setView(view)
				.setPositiveButton(getString(R.string.btn_yes_tag),
						new PasswordInputConfirmListener(this, view)).create();

		dialog.show();

	}

	/**
	 * Static, so it outlives this activity instance. onResume passes it to downloadWithProgress
	 * once AppConfig.pinAccepted is true.
	 */
	static String password = "";
	static String zeroText = "0";
	static String oneText = "1";
	static String emptyText = "";
	/**
	 * formatTime uses the year-first pattern for zh and the month-first one for other languages.
	 * Both format in the default time zone.
	 */
	private SimpleDateFormat isoFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat usFormat = new SimpleDateFormat(
			"MM-dd-yyyy HH:mm:ss");
	/**
	 * Created and shown by downloadWithProgress; the cancel listener gets this activity.
	 */
	ProgressDialog progressDialog;
	MediaPlayer mediaPlayer = null;

	/**
	 * Read from the "prompt" setting in loadCarInfo; defaults to true.
	 */
	Boolean promptEnabled = false;
	/**
	 * Charge fraction shown while charging: the signed 16-bit word at frame bytes 49..50 times
	 * 0.001, so 857 gives 0.857. It is -1 when unknown.
	 */
	private float electricRatio;
	/**
	 * Raw frame byte 48; 1 selects the charging display in refreshView.
	 */
	private byte timeFlag;
	/**
	 * hour and minute are the signed frame bytes 51 and 52, or -1 from preferences. refreshView
	 * checks their ranges before showing the remaining time.
	 */
	private int hour;
	private int minute;
	/**
	 * Stored into the "settings" file under "number" by savePreferences.
	 */
	int number;
	int carNumber;
	int carType; // 0-electrical, 1-common
	// 2-extend-electric
	byte[] vinBytes;
	int userId;
	private float avgOilCost = -1;
	/**
	 * Oil level percentage from frame byte 46; -1 when unknown.
	 */
	private int oilPercent = -1;

	/**
	 * Battery fraction used when not charging: the 12-bit count at frame bytes 44..45 times 0.001,
	 * so 640 gives 0.64.
	 */
	private float columnRatio = -1;

	/**
	 * Range from the low 12 bits of frame bytes 35..36, at most 4095; -1 when unknown.
	 */
	private int evRange = -1;
	private int evRangeSecond = -1; // iEVRange1
	/**
	 * Odometer from 20 bits of frame bytes 41..43; -1 when unknown.
	 */
	private int totalNumber = -1;
	private static String prefsName;
	/**
	 * Per-car file named by the hex of vinBytes. It holds the energy, tire, door and driving
	 * values.
	 */
	private SharedPreferences carPrefs;
	SharedPreferences settingsPrefs;
	/**
	 * Same name plus "_report". It holds updateTime and the report bits.
	 */
	private SharedPreferences reportPrefs;
	private String reportPrefsName;
	private View gasView;
	private View oilView;
	private View batteryView;
	private View cellView;
	private View rearView;
	private View shareView;
	/**
	 * Page views in swipe order, rebuilt by initViews on each resume and handed to
	 * GuidePageAdapter.
	 */
	private ArrayList pages;
	private ViewGroup rootView;
	private ImageView dot;
	/**
	 * One dot per page for types 1 and 2; the dot at currentPage gets the selected drawable.
	 */
	ImageView[] indicators;
	private ViewGroup indicatorLayout;
	private ViewPager viewPager;
	/**
	 * Reset to 0 only in onCreate. It picks the pager's starting page and the share text section.
	 */
	int currentPage;
	private Button prevButton;
	private Button nextButton;
	private ImageView shareIcon;
	private ImageView batteryIcon;
	private ImageView gasIcon;
	// ui
	private ImageView oilIcon;
	private ImageView refreshIcon;
	private TextView shareText;
	private ImageView cellIcon;
	private ImageView rearIcon;
	private TextView headerText;
	private TextView summaryText;
	private CellMeter cellMeter;
	private GasolineMeter gasolineMeter;
	/**
	 * electricUpdateText exists only on the carType 0 page and powerUpdateText only on the carType
	 * 2 rear page.
	 */
	private TextView electricUpdateText;
	private TextView powerUpdateText;
	private TextView chargeStateText;
	private TextView batteryPercentText;
	private ListView listView;
	private TextView powerConsumeText;
	private TextView evRangeText2;
	private TextView totalMileageText2;
	private ImageView chargeIcon;
	private TextView totalRangeText;
	private TextView carShareText;
	private TextView oilPercentText;
	private TextView avgOilCostText;
	private TextView evRangeText;
	private TextView totalMileageText;
	private TextView updateTimeText;
	private ImageView lfDoorIcon;
	private TextView lfDoorText;
	private ImageView rfDoorIcon;
	private TextView rfDoorText;
	private ImageView lrDoorIcon;
	private TextView lrDoorText;
	private ImageView rrDoorIcon;
	private TextView rrDoorText;
	private TextView trunkDoorText;
	private ImageView trunkDoorIcon;
	private TextView timeText;
	private TextView oilTimeText;
	private TextView batteryTimeText;
	private TextView tireUnitText;
	private TextView tireUnitText2;
	private TextView updateTimeText2;
	private TextView lfValueText;
	private TextView rfValueText;
	private TextView lrValueText;
	private TextView rrValueText;
	private TextView lfStateText;
	private TextView rfStateText;
	private TextView lrStateText;
	private TextView rrStateText;
	private ImageView lfStateIcon;
	private ImageView rfStateIcon;
	private ImageView lrStateIcon;
	private ImageView rrStateIcon;
	private ImageView lfIcon;
	private ImageView rfIcon;
	private ImageView lrIcon;
	private ImageView rrIcon;
	private TextView updateTimeText3;
	RelativeLayout contentLayout;
	private int lfValue; // the tire values and states
	private int rfValue;
	private int lrValue;
	private int rrValue;
	private int lfState;
	private int rfState;
	private int lrState;
	private int rrState; // 0-nomal, 1-abnormal, 2-deflate
	private int lfDoor; // 0-closed, 1-open
	private int rfDoor;
	private int lrDoor;
	private int rrDoor;
	private int trunkDoor;
	private int vState;
	private int speed;
	private int waterTemperature;
	private int power;
	private int ps;
	private int totalEvLost;
	private int totalOilLost;
	private int driveOilLost;
	private int idleOilLost;

	/**
	 * Computed only by refreshView in mode 2, from evRange and evRangeSecond.
	 */
	private int totalRange = -1;
	/**
	 * Average energy use rounded to one decimal. It is -1 before decoding and -100 when
	 * preferences hold no value.
	 */
	private float batteryCost = -1;
	private Configuration configuration;
	/**
	 * Unit index from the "tireunit" setting. The default 0 selects the kPa case of
	 * formatTireValue and updateTireTitles.
	 */
	private int tireUnit = 0; // unit of tire pressure -bar

	int tickCount = 0;

	/**
	 * MD5 of the device identifier, computed in onCreate. imeiDigest stays null if that step
	 * throws.
	 */
	MessageDigest digest;
	byte[] imeiDigest;
	/**
	 * Resolved once when the activity object is constructed.
	 */
	String sdCardPath = Environment.getExternalStorageDirectory().getPath();
	String screenshotDir = sdCardPath + "/drawScreen";
	int screenshotIndex = 0;
	/**
	 * Built once from screenshotIndex's initial value, so it is "/a0.png". It begins with a slash
	 * because saveBitmap joins directory and name directly.
	 */
	String screenshotName = "/a" + screenshotIndex + ".png";
	private Thread workerThread = null;

	/**
	 * For carType 2, a mode code from bits 6..7 of frame byte 76: 1 or 2 for the two single-bit
	 * patterns, 3 otherwise. -1 when unknown.
	 */
	private int carHev = -1;
	/**
	 * Report bits for carTypes 0 and 1, one bit each from frame bytes 34, 73 and 74. -1 until
	 * decoded or loaded.
	 */
	private int basicEngine = -1;
	private int basicElecContolled = -1;
	private int basicBrakeSystem = -1;
	private int basicAbs = -1;
	private int basicSrs = -1;
	private int basicTyre = -1;
	private int basicTyrePressure = -1;
	private int basicEsp = -1;
	private int basicEps = -1;
	private int basicSvs = -1;
	private int basicDashboard = -1;
	private int basicOilPressure = -1;
	private int basicChargingSystem = -1;
	private int basicEnergy = -1;
	/**
	 * Snapshots filled by fillDataArrays: basicValues (7 slots) for types 0 and 1, hevValues (10
	 * slots) for type 2.
	 */
	int basicValues[] = new int[7];
	int hevValues[] = new int[10];
	/**
	 * Rebuilt by fillStatusArrays on each adapter update. refreshView counts entries in the one
	 * that matches the mode.
	 */
	private int[] gbStatus;
	private int[] basicStatus;
	/**
	 * Report bits for carType 2, one bit each from frame bytes 73..76, so 0 or 1; -1 when unknown.
	 */
	private int highVoltageSystem = -1;
	private int powerBattery = -1;
	private int chargingCabinet = -1;
	private int inCarCharger = -1;
	private int acChargingDevice = -1;
	private int chargingPlugConnection = -1;
	private int brakeSystem = -1;
	private int epsSystem = -1;
	private int tireSystem = -1;
	private int engineCoolantTemperature = -1;
	private int engineCoolantLevel = -1;
	private int engineOilPressure = -1;
	private int engineOilDetectionSystem = -1;
	private int tirePressure = -1;
	private int electronicallyControlledBrakeSystem = -1;
	private int absIndicator = -1;
	private int chargingSystem = -1;
	private int powerSupplySystem = -1;
	private int powerBatteryTemperature = -1;
	private int motorAndController = -1;
	private int motorCoolantTemperature = -1;
	private int lowVoltageBatterySystem = -1;
	private int vehicleNetwork = -1;
	private int engine = -1;
	private int srsIndicator = -1;
	private int espSystem = -1;
	private int connectEVPlugWhenIgnitionOn = -1;
	/**
	 * fuel and battery come from the 2-bit field in bits 6..7 of frame byte 36 for carType 2.
	 */
	private int fuel = -1;
	private int battery = -1;
	private int svsSystem = -1;
	private int okSystem = -1;
	Handler carHandler = new StatusMessageHandler(this);
	/**
	 * The current car's getPath() value. buildShareText compares it with brand names, and the
	 * empty default falls to its last template.
	 */
	private String carBrand = "";

	/**
	 * Setting pendingRequest to 100 makes onResume take the error-dialog branch while it keeps that
	 * value. Cancelling the spinner is handled by StatusCancelListener, and the download runs off the UI
	 * thread.
	 */
	void downloadWithProgress(String password) {
		AppConfig.pendingRequest = 100;
		final String TITLE = getString(R.string.page_search_car_message);
		final String MESSAGE = getString(R.string.page_search_car_message_more);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(TITLE);
		progressDialog.setMessage(MESSAGE);
		progressDialog.setIndeterminate(false);
		// Cancelable, so the back key dismisses the spinner and fires the cancel listener
		// registered below.
		progressDialog.setCancelable(true);
		progressDialog.show();

		progressDialog.setOnCancelListener(new StatusCancelListener(this));
		new Thread(new LoginRetryTask(this, password)).start();
	}

	// decodes a 64-byte or 104-byte status frame into the status fields
	void parseStatus(byte[] data) {
		// Formats to one decimal with US symbols so Float.valueOf can parse the text back; a comma
		// decimal separator would make it throw. Float.valueOf ignores the trailing space in the
		// pattern. For example, 15.3f gives "15.3 " and then 15.3, and 0.5f gives ".5 " and then
		// 0.5.
		DecimalFormat format = new DecimalFormat("###.0 ", new DecimalFormatSymbols(Locale.US));
		// The 64-byte frame carries tire, range, mileage, battery and charge data, but no doors,
		// report bits or average oil use. Those fields keep their previous values.
		if (data.length == 64) {
			// Holds decoded fields: 18 per tire block at indices 0..71, then frame-level fields
			// from index 72.
			short[] values = new short[82];
			// Four 8-byte tire blocks occupy frame bytes 0..31. In byte 0 of a block, the low
			// nibble is the position (0..3 select the lf, rf, lr and rr fields below), bit 4 is a
			// flag where 1 means no reading, and bits 5..7 are a further field. Byte 1 holds four
			// 2-bit fields; the one in bits 2..3 becomes the tire state.
			for (int i = 0; i < 4; i++) {
				values[i * 18 + 0] = (short) (data[i * 8 + 0] & 0xf);
				values[i * 18 + 1] = (short) (data[i * 8 + 0] >> 4 & 1);
				values[i * 18 + 2] = (short) (data[i * 8 + 0] >> 5 & 7);
				values[i * 18 + 3] = (short) (data[i * 8 + 1] & 3);
				values[i * 18 + 4] = (short) (data[i * 8 + 1] >> 2 & 3);
				values[i * 18 + 5] = (short) (data[i * 8 + 1] >> 4 & 3);
				values[i * 18 + 6] = (short) (data[i * 8 + 1] >> 6 & 3);
				// Words are little-endian. The high byte is put first into the big-endian
				// ByteBuffer, so getShort yields byte 3 << 8 | byte 2. For example, block bytes
				// 0xFA and 0x10 give 0x10FA: the low 12 bits, 250, are the pressure and the top
				// nibble, 1, goes to the next slot.
				ByteBuffer pressureBuffer = ByteBuffer.allocate(2);
				pressureBuffer.put(data[i * 8 + 3]);
				pressureBuffer.put(data[i * 8 + 2]);
				((Buffer) pressureBuffer).flip();
				short pressureWord = pressureBuffer.getShort();
				values[i * 18 + 7] = (short) (pressureWord & 0xfff);
				values[i * 18 + 8] = (short) (pressureWord >> 12 & 0xf);
				ByteBuffer secondBuffer = ByteBuffer.allocate(2);
				secondBuffer.put(data[i * 8 + 5]);
				secondBuffer.put(data[i * 8 + 4]);
				((Buffer) secondBuffer).flip();
				short secondWord = secondBuffer.getShort();
				values[i * 18 + 9] = (short) (secondWord & 0xfff);
				values[i * 18 + 10] = (short) (secondWord >> 12 & 0xf);
				// Block byte 6 is stored signed, so raw values above 127 become negative.
				values[i * 18 + 11] = data[i * 8 + 6];
				// Block byte 7 splits into four single bits and two 2-bit fields.
				values[i * 18 + 12] = (short) (data[i * 8 + 7] & 1);
				values[i * 18 + 13] = (short) (data[i * 8 + 7] >> 1 & 1);
				values[i * 18 + 14] = (short) (data[i * 8 + 7] >> 2 & 1);
				values[i * 18 + 15] = (short) (data[i * 8 + 7] >> 3 & 1);
				values[i * 18 + 16] = (short) (data[i * 8 + 7] >> 4 & 3);
				values[i * 18 + 17] = (short) (data[i * 8 + 7] >> 6 & 3);
			}
			// Frame-level fields start at byte 32; this one is stored as a signed byte.
			values[72] = data[32];
			ByteBuffer headerBuffer = ByteBuffer.allocate(2);
			headerBuffer.put(data[34]);
			headerBuffer.put(data[33]);
			((Buffer) headerBuffer).flip();
			short headerWord = headerBuffer.getShort();
			values[73] = (short) (headerWord & 0xfff);
			values[74] = (short) (headerWord >> 12 & 0xf);
			// Range: bytes 35..36 as a little-endian word. The low 12 bits become evRange, and the
			// top nibble goes to values[76].
			ByteBuffer rangeBuffer = ByteBuffer.allocate(2);
			rangeBuffer.put(data[36]);
			rangeBuffer.put(data[35]);
			((Buffer) rangeBuffer).flip();
			short rangeWord = rangeBuffer.getShort();
			values[75] = (short) (rangeWord & 0xfff);
			values[76] = (short) (rangeWord >> 12 & 0xf);
			// In the 64-byte layout the cost is the low 9 bits times 0.1, so a raw 153 gives 15.3.
			// The upper 7 bits go to values[78].
			ByteBuffer costBuffer = ByteBuffer.allocate(2);
			costBuffer.put(data[38]);
			costBuffer.put(data[37]);
			((Buffer) costBuffer).flip();
			short costWord = costBuffer.getShort();
			values[77] = (short) (costWord & 0x1ff);
			values[78] = (short) (costWord >> 9 & 0x7f);
			values[79] = data[39];
			// The little-endian bytes 41..43 go behind a leading zero byte to form a big-endian
			// int. Masking to 20 bits caps it at 1048575. For example, 0x10, 0x27, 0x00 give
			// 0x2710 = 10000.
			ByteBuffer mileageBuffer = ByteBuffer.allocate(4);
			mileageBuffer.put((byte) 0);
			mileageBuffer.put(data[43]);
			mileageBuffer.put(data[42]);
			mileageBuffer.put(data[41]);
			((Buffer) mileageBuffer).flip();
			int totalMileage = mileageBuffer.getInt() & 0xfffff;
			ByteBuffer ratioBuffer = ByteBuffer.allocate(2);
			ratioBuffer.put(data[45]);
			ratioBuffer.put(data[44]);
			((Buffer) ratioBuffer).flip();
			short rawColumnRatio = (short) (ratioBuffer.getShort() & 0xfff);
			// The byte is stored signed in this layout; the 104-byte layout masks it to 0..255.
			values[80] = data[46];
			// Single-byte buffers only copy the byte. The value stays signed, so 0xFF becomes -1,
			// which refreshView treats as unknown.
			ByteBuffer flagBuffer = ByteBuffer.allocate(1);
			flagBuffer.put(data[48]);
			((Buffer) flagBuffer).flip();
			timeFlag = flagBuffer.get();
			// The charge word is taken as a full signed 16-bit value with no mask, then scaled by
			// 0.001 below.
			ByteBuffer electricBuffer = ByteBuffer.allocate(2);
			electricBuffer.put(data[50]);
			electricBuffer.put(data[49]);
			((Buffer) electricBuffer).flip();
			values[81] = electricBuffer.getShort();
			ByteBuffer hourBuffer = ByteBuffer.allocate(1);
			hourBuffer.put(data[51]);
			((Buffer) hourBuffer).flip();
			hour = hourBuffer.get();
			ByteBuffer minuteBuffer = ByteBuffer.allocate(1);
			minuteBuffer.put(data[52]);
			((Buffer) minuteBuffer).flip();
			minute = minuteBuffer.get();
			// Raw counts become fractions here: 640 gives 0.64.
			columnRatio = rawColumnRatio * 0.001F;
			evRange = values[75];
			batteryCost = Float.valueOf(format.format(values[77] * 0.1F));
			oilPercent = values[80];
			totalNumber = totalMileage;
			electricRatio = values[81] * 0.001F;
			// The short frame has none of the driving values, so they are set to -1 before
			// fillDataArrays snapshots them.
			vState = -1;
			speed = -1;
			waterTemperature = -1;
			power = -1;
			totalOilLost = -1;
			driveOilLost = -1;
			idleOilLost = -1;
			fillDataArrays();
			// Each block carries its own position in its low nibble, so blocks may arrive in any
			// order. A set bit 4 resets that tire's value and state to -1, and a position above 3
			// is ignored. The break inside each if leaves the switch once a reading is stored.
			for (int tire = 0; tire < 4; tire++) {
				switch (values[tire * 18 + 0]) {
				case 0:
					if (values[tire * 18 + 1] == 0) {
						lfValue = values[tire * 18 + 7];
						lfState = values[tire * 18 + 4];
						break;
					}
					if (values[tire * 18 + 1] == 1) {
						lfValue = -1;
						lfState = -1;
					}
					break;
				case 1:
					if (values[tire * 18 + 1] == 0) {
						rfValue = values[tire * 18 + 7];
						rfState = values[tire * 18 + 4];
						break;
					}
					if (values[tire * 18 + 1] == 1) {
						rfValue = -1;
						rfState = -1;
					}
					break;
				case 2:
					if (values[tire * 18 + 1] == 0) {
						lrValue = values[tire * 18 + 7];
						lrState = values[tire * 18 + 4];
						break;
					}
					if (values[tire * 18 + 1] == 1) {
						lrValue = -1;
						lrState = -1;
					}
					break;
				case 3:
					if (values[tire * 18 + 1] == 0) {
						rrValue = values[tire * 18 + 7];
						rrState = values[tire * 18 + 4];
						break;
					}
					if (values[tire * 18 + 1] == 1) {
						rrValue = -1;
						rrState = -1;
					}
					break;
				default:
					break;
				}
			}
			return;
		}
		// The 104-byte frame repeats the first 53 bytes of the short layout, except that the cost
		// field depends on carType. It adds driving data (bytes 57..62), oil figures (65..71),
		// report bits (73..76) and door and other bit fields (80..87).
		if (data.length == 104) {
			// Bit fields unpacked from bytes 80..87.
			byte[] flags = new byte[35];
			short[] values = new short[87];
			for (int i = 0; i < 4; i++) {
				values[i * 18 + 0] = (short) (data[i * 8 + 0] & 0xf);
				values[i * 18 + 1] = (short) (data[i * 8 + 0] >> 4 & 1);
				values[i * 18 + 2] = (short) (data[i * 8 + 0] >> 5 & 7);
				values[i * 18 + 3] = (short) (data[i * 8 + 1] & 3);
				values[i * 18 + 4] = (short) (data[i * 8 + 1] >> 2 & 3);
				values[i * 18 + 5] = (short) (data[i * 8 + 1] >> 4 & 3);
				values[i * 18 + 6] = (short) (data[i * 8 + 1] >> 6 & 3);
				ByteBuffer pressureBuffer = ByteBuffer.allocate(2);
				pressureBuffer.put(data[i * 8 + 3]);
				pressureBuffer.put(data[i * 8 + 2]);
				((Buffer) pressureBuffer).flip();
				short pressureWord = pressureBuffer.getShort();
				values[i * 18 + 7] = (short) (pressureWord & 0xfff);
				values[i * 18 + 8] = (short) (pressureWord >> 12 & 0xf);
				ByteBuffer secondBuffer = ByteBuffer.allocate(2);
				secondBuffer.put(data[i * 8 + 5]);
				secondBuffer.put(data[i * 8 + 4]);
				((Buffer) secondBuffer).flip();
				short secondWord = secondBuffer.getShort();
				values[i * 18 + 9] = (short) (secondWord & 0xfff);
				values[i * 18 + 10] = (short) (secondWord >> 12 & 0xf);
				values[i * 18 + 11] = data[i * 8 + 6];
				values[i * 18 + 12] = (short) (data[i * 8 + 7] & 1);
				values[i * 18 + 13] = (short) (data[i * 8 + 7] >> 1 & 1);
				values[i * 18 + 14] = (short) (data[i * 8 + 7] >> 2 & 1);
				values[i * 18 + 15] = (short) (data[i * 8 + 7] >> 3 & 1);
				values[i * 18 + 16] = (short) (data[i * 8 + 7] >> 4 & 3);
				values[i * 18 + 17] = (short) (data[i * 8 + 7] >> 6 & 3);
			}
			values[72] = data[32];
			ByteBuffer headerBuffer = ByteBuffer.allocate(2);
			headerBuffer.put(data[34]);
			headerBuffer.put(data[33]);
			((Buffer) headerBuffer).flip();
			short headerWord = headerBuffer.getShort();
			values[73] = (short) (headerWord & 0xfff);
			values[74] = (short) (headerWord >> 12 & 0xf);
			ByteBuffer rangeBuffer = ByteBuffer.allocate(2);
			rangeBuffer.put(data[36]);
			rangeBuffer.put(data[35]);
			((Buffer) rangeBuffer).flip();
			short rangeWord = rangeBuffer.getShort();
			values[75] = (short) (rangeWord & 0xfff);
			values[76] = (short) (rangeWord >> 12 & 0xf);
			short rawEvLost = 0;
			// carType 0 reads a 10-bit cost, so a raw 153 gives 15.3, with a 7-bit field above it.
			// For types other than 0 and 2, batteryCost keeps its previous value.
			if (carType == 0) {
				ByteBuffer costBuffer = ByteBuffer.allocate(2);
				costBuffer.put(data[38]);
				costBuffer.put(data[37]);
				((Buffer) costBuffer).flip();
				short costWord = costBuffer.getShort();
				values[77] = (short) (costWord & 0x3ff);
				values[78] = (short) (costWord >> 10 & 0x7f);
				values[79] = data[39];
				batteryCost = Float.valueOf(format.format(values[77] * 0.1F));
			} else if (carType == 2) {
				ByteBuffer costBuffer = ByteBuffer.allocate(2);
				costBuffer.put(data[38]);
				costBuffer.put(data[37]);
				((Buffer) costBuffer).flip();
				values[77] = (short) (costBuffer.getShort() & 0xfff);
				batteryCost = Float.valueOf(format.format((values[77] - 999) * 0.1F));
				ByteBuffer evLostBuffer = ByteBuffer.allocate(2);
				evLostBuffer.put(data[39]);
				evLostBuffer.put(data[38]);
				((Buffer) evLostBuffer).flip();
				rawEvLost = (short) (evLostBuffer.getShort() >> 4 & 0xfff);
			}
			ByteBuffer mileageBuffer = ByteBuffer.allocate(4);
			mileageBuffer.put((byte) 0);
			mileageBuffer.put(data[43]);
			mileageBuffer.put(data[42]);
			mileageBuffer.put(data[41]);
			((Buffer) mileageBuffer).flip();
			int totalMileage = mileageBuffer.getInt() & 0xfffff;
			ByteBuffer ratioBuffer = ByteBuffer.allocate(2);
			ratioBuffer.put(data[45]);
			ratioBuffer.put(data[44]);
			((Buffer) ratioBuffer).flip();
			short rawColumnRatio = (short) (ratioBuffer.getShort() & 0xfff);
			// Masked to 0..255 here, so 0xC8 reads as 200.
			values[80] = (short) (data[46] & 0xff);
			ByteBuffer flagBuffer = ByteBuffer.allocate(1);
			flagBuffer.put(data[48]);
			((Buffer) flagBuffer).flip();
			timeFlag = flagBuffer.get();
			ByteBuffer electricBuffer = ByteBuffer.allocate(2);
			electricBuffer.put(data[50]);
			electricBuffer.put(data[49]);
			((Buffer) electricBuffer).flip();
			values[81] = electricBuffer.getShort();
			ByteBuffer hourBuffer = ByteBuffer.allocate(1);
			hourBuffer.put(data[51]);
			((Buffer) hourBuffer).flip();
			hour = hourBuffer.get();
			ByteBuffer minuteBuffer = ByteBuffer.allocate(1);
			minuteBuffer.put(data[52]);
			((Buffer) minuteBuffer).flip();
			minute = minuteBuffer.get();
			// Byte 57 becomes driveOilLost and is kept signed. The low 9 bits of bytes 58..59
			// become idleOilLost. Bytes 60..62 are read unsigned: byte 60 becomes speed and byte
			// 62 waterTemperature.
			values[82] = data[57];
			ByteBuffer idleBuffer = ByteBuffer.allocate(2);
			idleBuffer.put(data[59]);
			idleBuffer.put(data[58]);
			((Buffer) idleBuffer).flip();
			values[83] = (short) (idleBuffer.getShort() & 0x1ff);
			values[84] = (short) (data[60] & 0xff);
			values[85] = (short) (data[61] & 0xff);
			values[86] = (short) (data[62] & 0xff);
			short rawPs = 0;
			short rawSecondRange = 0;
			// Only carType 2 fills rawPs, rawSecondRange and hevBits. For other types ps and
			// evRangeSecond become 0, and carHev is left alone.
			byte[] hevBits = new byte[2];
			short rawAvgOilCost;
			short rawOilLost;
			if (carType == 2) {
				// The 4-byte buffer receives only two bytes; flip limits it to those, so getShort
				// reads byte 66 << 8 | byte 65. Average oil use is the low 9 bits times 0.1: a raw
				// 65 gives 6.5. The oil total uses bytes 67..68 the same way.
				ByteBuffer avgOilBuffer = ByteBuffer.allocate(4);
				avgOilBuffer.put(data[66]);
				avgOilBuffer.put(data[65]);
				((Buffer) avgOilBuffer).flip();
				rawAvgOilCost = (short) (avgOilBuffer.getShort() & 0x1ff);
				ByteBuffer oilLostBuffer = ByteBuffer.allocate(4);
				oilLostBuffer.put(data[68]);
				oilLostBuffer.put(data[67]);
				((Buffer) oilLostBuffer).flip();
				rawOilLost = (short) (oilLostBuffer.getShort() & 0x1ff);
				ByteBuffer psBuffer = ByteBuffer.allocate(2);
				psBuffer.put(data[70]);
				psBuffer.put(data[69]);
				((Buffer) psBuffer).flip();
				// rawPs is bits 2..10 of the word from bytes 69..70. rawSecondRange is bits 3..11
				// of the word from bytes 70..71, so byte 70 feeds both.
				rawPs = (short) (psBuffer.getShort() >> 2 & 0x1ff);
				ByteBuffer secondRangeBuffer = ByteBuffer.allocate(2);
				secondRangeBuffer.put(data[71]);
				secondRangeBuffer.put(data[70]);
				((Buffer) secondRangeBuffer).flip();
				rawSecondRange = (short) (secondRangeBuffer.getShort() >> 3 & 0x1ff);
				// Bits 6 and 7 of byte 76 select carHev below. For carType 2, the lower bits of
				// that byte are report bits.
				hevBits[0] = (byte) (data[76] >> 6 & 1);
				hevBits[1] = (byte) (data[76] >> 7 & 1);
			} else {
				ByteBuffer avgOilBuffer = ByteBuffer.allocate(4);
				avgOilBuffer.put(data[66]);
				avgOilBuffer.put(data[65]);
				((Buffer) avgOilBuffer).flip();
				rawAvgOilCost = (short) (avgOilBuffer.getShort() & 0x1ff);
				ByteBuffer oilLostBuffer = ByteBuffer.allocate(4);
				oilLostBuffer.put(data[68]);
				oilLostBuffer.put(data[67]);
				((Buffer) oilLostBuffer).flip();
				rawOilLost = (short) (oilLostBuffer.getShort() & 0x1ff);
			}
			// Doors are bits 0..4 of byte 80 (1 open). flags[21] (byte 84 bits 2..4) becomes power
			// and flags[22] (bits 5..7) becomes vState.
			flags[0] = (byte) (data[80] & 1);
			flags[1] = (byte) (data[80] >> 1 & 1);
			flags[2] = (byte) (data[80] >> 2 & 1);
			flags[3] = (byte) (data[80] >> 3 & 1);
			flags[4] = (byte) (data[80] >> 4 & 1);
			flags[5] = (byte) (data[80] >> 5 & 1);
			flags[6] = (byte) (data[80] >> 6 & 1);
			flags[7] = (byte) (data[80] >> 7 & 1);
			flags[8] = (byte) (data[81] & 1);
			flags[9] = (byte) (data[81] >> 1 & 1);
			flags[10] = (byte) (data[81] >> 2 & 6);
			flags[11] = (byte) (data[81] >> 4 & 0xf);
			flags[12] = (byte) (data[82] & 0xf);
			flags[13] = (byte) (data[82] >> 4 & 1);
			flags[14] = (byte) (data[82] >> 5 & 3);
			flags[15] = (byte) (data[82] >> 7 & 1);
			flags[16] = (byte) (data[83] & 0xf);
			flags[17] = (byte) (data[83] >> 4 & 3);
			flags[18] = (byte) (data[83] >> 6 & 1);
			flags[19] = (byte) (data[83] >> 7 & 1);
			flags[20] = (byte) (data[84] & 3);
			flags[21] = (byte) (data[84] >> 2 & 7);
			flags[22] = (byte) (data[84] >> 5 & 7);
			flags[23] = (byte) (data[85] & 3);
			flags[24] = (byte) (data[85] >> 2 & 1);
			flags[25] = (byte) (data[85] >> 3 & 3);
			flags[26] = (byte) (data[85] >> 5 & 1);
			flags[27] = (byte) (data[85] >> 6 & 3);
			flags[28] = (byte) (data[86] & 3);
			flags[29] = (byte) (data[86] >> 2 & 3);
			flags[30] = (byte) (data[86] >> 4 & 1);
			flags[31] = (byte) (data[86] >> 5 & 1);
			flags[32] = (byte) (data[86] >> 6 & 1);
			flags[33] = (byte) (data[86] >> 7 & 1);
			flags[34] = (byte) (data[87] & 0xff);
			columnRatio = rawColumnRatio * 0.001F;
			evRange = values[75];
			oilPercent = values[80];
			avgOilCost = Float.valueOf(format.format(rawAvgOilCost * 0.1F));
			totalNumber = totalMileage;
			electricRatio = values[81] * 0.001F;
			vState = flags[22];
			speed = values[84];
			waterTemperature = values[86];
			power = flags[21];
			totalOilLost = rawOilLost;
			totalEvLost = rawEvLost;
			ps = rawPs;
			evRangeSecond = rawSecondRange;
			driveOilLost = values[82];
			idleOilLost = values[83];
			// Bit 6 set alone gives 1, bit 7 set alone gives 2, and both set or both clear give 3.
			if (carType == 2) {
				if (hevBits[0] == 1 && hevBits[1] == 0) {
					carHev = 1;
				} else if (hevBits[0] == 0 && hevBits[1] == 1) {
					carHev = 2;
				} else {
					carHev = 3;
				}
			}
			// Runs after every driving field, including carHev, is assigned, so the snapshot
			// arrays match the fields.
			fillDataArrays();
			lfDoor = flags[0];
			rfDoor = flags[1];
			lrDoor = flags[2];
			rrDoor = flags[3];
			trunkDoor = flags[4];
			for (int tire = 0; tire < 4; tire++) {
				switch (values[tire * 18 + 0]) {
				case 0:
					if (values[tire * 18 + 1] == 0) {
						lfValue = values[tire * 18 + 7];
						lfState = values[tire * 18 + 4];
						break;
					}
					if (values[tire * 18 + 1] == 1) {
						lfValue = -1;
						lfState = -1;
					}
					break;
				case 1:
					if (values[tire * 18 + 1] == 0) {
						rfValue = values[tire * 18 + 7];
						rfState = values[tire * 18 + 4];
						break;
					}
					if (values[tire * 18 + 1] == 1) {
						rfValue = -1;
						rfState = -1;
					}
					break;
				case 2:
					if (values[tire * 18 + 1] == 0) {
						lrValue = values[tire * 18 + 7];
						lrState = values[tire * 18 + 4];
						break;
					}
					if (values[tire * 18 + 1] == 1) {
						lrValue = -1;
						lrState = -1;
					}
					break;
				case 3:
					if (values[tire * 18 + 1] == 0) {
						rrValue = values[tire * 18 + 7];
						rrState = values[tire * 18 + 4];
						break;
					}
					if (values[tire * 18 + 1] == 1) {
						rrValue = -1;
						rrState = -1;
					}
					break;
				default:
					break;
				}
			}
			if (data.length != 64 && data.length == 104) {
				// carType 2 reads one bit per system from bytes 73..76, then derives fuel and
				// battery and returns. The basic report fields below are left as they were.
				if (carType == 2) {
					engineOilPressure = data[73] >> 1 & 1;
					brakeSystem = data[73] >> 2 & 1;
					chargingSystem = data[73] >> 3 & 1;
					engine = data[73] >> 4 & 1;
					absIndicator = data[73] >> 5 & 1;
					espSystem = data[73] >> 6 & 1;
					tireSystem = data[73] >> 7 & 1;
					engineCoolantTemperature = data[74] & 1;
					electronicallyControlledBrakeSystem = data[74] >> 1 & 1;
					srsIndicator = data[74] >> 2 & 1;
					epsSystem = data[74] >> 3 & 1;
					tirePressure = data[74] >> 4 & 1;
					svsSystem = data[74] >> 5 & 1;
					motorAndController = data[74] >> 6 & 1;
					powerBattery = data[74] >> 7 & 1;
					powerBatteryTemperature = data[75] & 1;
					powerSupplySystem = data[75] >> 1 & 1;
					okSystem = data[75] >> 2 & 1;
					highVoltageSystem = data[75] >> 3 & 1;
					chargingCabinet = data[75] >> 4 & 1;
					inCarCharger = data[75] >> 5 & 1;
					acChargingDevice = data[75] >> 6 & 1;
					chargingPlugConnection = data[75] >> 7 & 1;
					engineCoolantLevel = data[76] & 1;
					engineOilDetectionSystem = data[76] >> 1 & 1;
					motorCoolantTemperature = data[76] >> 2 & 1;
					lowVoltageBatterySystem = data[76] >> 3 & 1;
					vehicleNetwork = data[76] >> 4 & 1;
					connectEVPlugWhenIgnitionOn = data[76] >> 5 & 1;
					// Bits 6..7 of byte 36, which also form the upper half of the range word's top
					// nibble. 1 sets fuel only, 2 battery only, 3 both and 0 neither. All four
					// values are handled, so both fields are always set here.
					int lowLevelBits = data[36] >> 6 & 3;
					if (lowLevelBits == 1) {
						fuel = 1;
						battery = 0;
						return;
					}
					if (lowLevelBits == 2) {
						fuel = 0;
						battery = 1;
						return;
					}
					if (lowLevelBits == 3) {
						fuel = 1;
						battery = 1;
						return;
					}
					if (lowLevelBits == 0) {
						fuel = 0;
						battery = 0;
					}
					return;
				}
				// For carType 0 and 1 the fault bits are read from bytes 34, 73 and 74.
				basicEnergy = data[34] >> 6 & 1;
				basicDashboard = data[73] & 1;
				basicOilPressure = data[73] >> 1 & 1;
				basicBrakeSystem = data[73] >> 2 & 1;
				basicChargingSystem = data[73] >> 3 & 1;
				basicEngine = data[73] >> 4 & 1;
				basicAbs = data[73] >> 5 & 1;
				basicEsp = data[73] >> 6 & 1;
				basicTyre = data[73] >> 7 & 1;
				engineCoolantTemperature = data[74] & 1;
				basicElecContolled = data[74] >> 1 & 1;
				basicSrs = data[74] >> 2 & 1;
				basicEps = data[74] >> 3 & 1;
				basicTyrePressure = data[74] >> 4 & 1;
				basicSvs = data[74] >> 5 & 1;
			}
			return;
		}
	}

	/**
	 * Reads the entry selected by AppConfig.carIndex from cars. carType and vinBytes must
	 * be set before onResume builds the preference file names from them.
	 */
	private void loadCarInfo() {
		// Re-reads AppConfig.cars at AppConfig.carIndex on every call, so choosing another car
		// takes effect on the next resume. carType comes from the entry's getSortOrder value.
		carBrand = AppConfig.cars.get(AppConfig.carIndex)
				.getPath();
		carType = AppConfig.cars.get(AppConfig.carIndex)
				.getSortOrder();
		vinBytes = AppConfig.cars.get(AppConfig.carIndex)
				.getUrl().getBytes();
		promptEnabled = settingsPrefs.getBoolean("prompt", true);
		tireUnit = settingsPrefs.getInt("tireunit", 0);
	}

	/**
	 * The two buttons are looked up by initViews on the parent activity. This must run after
	 * initViews, or on the first resume the button fields are still null.
	 */
	private void bindListeners() {
		prevButton.setOnClickListener(new SaveScreenshotClickListener(this));
		nextButton.setOnClickListener(new ToggleStatusClickListener(this));
	}

	/**
	 * Rebuilds the status arrays, then gives the adapter gbStatus for carType 2 or basicStatus
	 * otherwise, together with carType.
	 */
	private void updateAdapter() {
		fillStatusArrays();
		if (carType == 2) {
			IconListAdapter iconAdapter = new IconListAdapter(this, gbStatus, carType);
			listView.setAdapter(iconAdapter);
		} else {
			IconListAdapter iconAdapter = new IconListAdapter(this, basicStatus, carType);
			listView.setAdapter(iconAdapter);
		}
	}

	/**
	 * Rebuilds the whole layout on every resume. It inflates the root and six page layouts, adds
	 * the ones for carType to pages, and binds the view fields that refreshView and buildShareText
	 * use. Types 1 and 2 also get dot indicators, the report page and click listeners; type 0 gets
	 * only the battery page. Fields for pages that were not added stay null.
	 */
	private void initViews() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		rootView = (ViewGroup) inflater.inflate(R.layout.activity_gas_car_status,
				null);
		setContentView(rootView);

		// All six layouts are inflated for every type; only those added to pages are shown.
		gasView = inflater.inflate(R.layout.tab_gas_card, null);
		oilView = inflater.inflate(R.layout.textlayout, null);
		batteryView = inflater.inflate(R.layout.tab_gas_card2, null);
		cellView = inflater.inflate(R.layout.tab_cell_car_content, null);
		rearView = inflater.inflate(R.layout.tab_rear_card, null);
		shareView = inflater.inflate(R.layout.tab_gb_card, null);
		pages = new ArrayList();
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		// These buttons live in the parent activity's layout, so this activity must run embedded
		// in a parent; getParent() returns null otherwise.
		prevButton = (Button) getParent().findViewById(R.id.home_confirm);
		nextButton = (Button) getParent().findViewById(R.id.home_refresh);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		// cell car
		if (carType == 0) {
			pages.add(cellView);
			cellMeter = (CellMeter) cellView.findViewById(R.id.batterygl);
			cellMeter.setColumnRatio(0.0f);
			electricUpdateText = (TextView) cellView.findViewById(R.id.time_tv);
			chargeStateText = (TextView) cellView
					.findViewById(R.id.ele_charge_state_text);
			chargeStateText.setVisibility(View.INVISIBLE);
			batteryPercentText = (TextView) cellView
					.findViewById(R.id.ele_battery_percent);
			powerConsumeText = (TextView) cellView.findViewById(R.id.mean_powerc_c_tv);
			evRangeText2 = (TextView) cellView.findViewById(R.id.surplus_num_tv);
			totalMileageText2 = (TextView) cellView.findViewById(R.id.mileage_num_tv);
			chargeIcon = (ImageView) cellView.findViewById(R.id.ele_charge_icon);
			chargeIcon.setVisibility(View.INVISIBLE);
			cellIcon = (ImageView) cellView.findViewById(R.id.choice_other);
			cellIcon.setOnClickListener(new RefreshCarStatusListener(this));
		}
		else if (carType == 1) {
			pages.add(gasView);
			pages.add(oilView);
			pages.add(batteryView);
			pages.add(shareView);
			refreshIcon = (ImageView) shareView.findViewById(R.id.ranger);
			headerText = (TextView) shareView.findViewById(R.id.head_text);
			listView = (ListView) shareView.findViewById(R.id.report_list);
			summaryText = (TextView) shareView.findViewById(R.id.tv_normal_num);
			shareText = (TextView) shareView.findViewById(R.id.btn_right);
			shareText.setOnClickListener(new RefreshClickListener(this));

			prevButton.setVisibility(View.VISIBLE);
			refreshIcon.setVisibility(View.GONE);

			// pageControl circle
			indicators = new ImageView[pages.size()];
			indicatorLayout = (ViewGroup) rootView.findViewById(R.id.dots_layout);
			for (int i = 0; i < pages.size(); i++) {
				dot = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(10, 0, 10, 0);
				dot.setLayoutParams(params);
				indicators[i] = dot;
				if (i == currentPage) {
					indicators[i].setBackgroundResource(R.drawable.show_dot_select);
				} else {
					indicators[i].setBackgroundResource(R.drawable.show_dot_normal);
				}

				indicatorLayout.addView(indicators[i]);
			}

			timeText = (TextView) gasView.findViewById(R.id.timer_tv);
			timeText.setOnClickListener(new RefreshStatusListener(this));

			oilTimeText = (TextView) oilView.findViewById(R.id.pro_modal);
			oilTimeText.setOnClickListener(new ReloadCarStatusListener(this));
			batteryTimeText = (TextView) batteryView
					.findViewById(R.id.battery_card_time_text);
			batteryTimeText.setOnClickListener(new ReloadStatusListener(this));

			gasolineMeter = (GasolineMeter) gasView.findViewById(R.id.gasoline_meter);
			updateTimeText = (TextView) gasView.findViewById(R.id.gas_update_text);
			oilPercentText = (TextView) gasView.findViewById(R.id.gas_percent); // 汽油剩下占比

			avgOilCostText = (TextView) gasView
					.findViewById(R.id.gas_aver_consume_text_a);
			evRangeText = (TextView) gasView.findViewById(R.id.ev_range_text);
			totalMileageText = (TextView) gasView
					.findViewById(R.id.total_mileage_text);// 公里总里程

			// tires updating layout
			tireUnitText = (TextView) oilView.findViewById(R.id.tire_unit_text);
			tireUnitText2 = (TextView) oilView.findViewById(R.id.tire_unit_text2);
			updateTimeText2 = (TextView) oilView
					.findViewById(R.id.time_text2x);
			lfValueText = (TextView) oilView.findViewById(R.id.lf_value_text);
			lrValueText = (TextView) oilView.findViewById(R.id.lr_value_text);
			rfValueText = (TextView) oilView.findViewById(R.id.rf_value_text);
			rrValueText = (TextView) oilView.findViewById(R.id.rr_value_text);
			lfStateText = (TextView) oilView.findViewById(R.id.lf_state_text);
			rfStateText = (TextView) oilView.findViewById(R.id.rf_state_text);
			lrStateText = (TextView) oilView.findViewById(R.id.lr_state_text);
			rrStateText = (TextView) oilView.findViewById(R.id.rr_state_text);
			lfStateIcon = (ImageView) oilView.findViewById(R.id.lf_state_icon);
			lrStateIcon = (ImageView) oilView.findViewById(R.id.lr_state_icon);
			rfStateIcon = (ImageView) oilView.findViewById(R.id.rf_state_icon);
			rrStateIcon = (ImageView) oilView.findViewById(R.id.rr_state_icon);
			lfIcon = (ImageView) oilView.findViewById(R.id.lf_icon);
			lrIcon = (ImageView) oilView.findViewById(R.id.lr_icon);
			rfIcon = (ImageView) oilView.findViewById(R.id.rf_icon);
			rrIcon = (ImageView) oilView.findViewById(R.id.rr_icon);

			updateTimeText3 = (TextView) batteryView.findViewById(R.id.time_text3);
			lfDoorText = (TextView) batteryView.findViewById(R.id.ld_text);
			lrDoorText = (TextView) batteryView.findViewById(R.id.lr_text);
			rfDoorText = (TextView) batteryView.findViewById(R.id.rd_text);
			rrDoorText = (TextView) batteryView.findViewById(R.id.rf_text);
			trunkDoorText = (TextView) batteryView.findViewById(R.id.tr_text);
			lfDoorIcon = (ImageView) batteryView.findViewById(R.id.ld_icon);
			lrDoorIcon = (ImageView) batteryView.findViewById(R.id.img_leftdoor2);
			rfDoorIcon = (ImageView) batteryView.findViewById(R.id.rd_icon);
			rrDoorIcon = (ImageView) batteryView.findViewById(R.id.img_rightdoor2);
			trunkDoorIcon = (ImageView) batteryView.findViewById(R.id.tr_icon);

			// gasIcon/oilIcon/batteryIcon/shareIcon
			gasIcon = (ImageView) gasView.findViewById(R.id.gas_refresh);
			gasIcon.setOnClickListener(new DetailStatusListener(this));

			oilIcon = (ImageView) oilView.findViewById(R.id.tire_fresh);
			oilIcon.setOnClickListener(new OpenMoreArrayListener(this));

			batteryIcon = (ImageView) batteryView
					.findViewById(R.id.bat_refresh_ImageView);
			batteryIcon.setOnClickListener(new OpenMoreStatusClickListener(this));

			shareIcon = (ImageView) shareView.findViewById(R.id.imageView_up5);
			shareIcon.setOnClickListener(new OpenMoreStatusFromBarListener(this));
		}
		else if (carType == 2) {
			pages.add(rearView);
			pages.add(oilView);
			pages.add(batteryView);

			pages.add(shareView);
			refreshIcon = (ImageView) shareView.findViewById(R.id.ranger);
			headerText = (TextView) shareView.findViewById(R.id.head_text);
			listView = (ListView) shareView.findViewById(R.id.report_list);
			summaryText = (TextView) shareView.findViewById(R.id.tv_normal_num);
			shareText = (TextView) shareView.findViewById(R.id.btn_right);
			shareText.setOnClickListener(new RetryCarStatusListener(this));
			prevButton.setVisibility(View.VISIBLE);
			refreshIcon.setVisibility(View.GONE);

			// pageControl
			indicators = new ImageView[pages.size()];
			indicatorLayout = (ViewGroup) rootView.findViewById(R.id.dots_layout);
			for (int i = 0; i < pages.size(); i++) {
				dot = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(10, 0, 10, 0);
				dot.setLayoutParams(params);
				indicators[i] = dot;
				if (i == currentPage) {
					indicators[i].setBackgroundResource(R.drawable.show_dot_select);
				} else {
					indicators[i].setBackgroundResource(R.drawable.show_dot_normal);
				}

				indicatorLayout.addView(indicators[i]);
			}

			// On the extend-electric layout the rear page replaces the oil card, so its own text
			// view gets the retry listener.
			carShareText = (TextView) rearView.findViewById(R.id.backright_text1);
			carShareText.setOnClickListener(new RetryStatusListener(this));

			oilTimeText = (TextView) oilView.findViewById(R.id.pro_modal);
			oilTimeText.setOnClickListener(new UpdateCarStatusListener(this));
			batteryTimeText = (TextView) batteryView
					.findViewById(R.id.battery_card_time_text);
			batteryTimeText.setOnClickListener(new UpdateStatusListener(this));
			powerUpdateText = (TextView) rearView.findViewById(R.id.time_text);

			cellMeter = (CellMeter) rearView.findViewById(R.id.cell_meter);
			cellMeter.setColumnRatio(0.0f);
			chargeStateText = (TextView) rearView.findViewById(R.id.charge_state_text);
			chargeStateText.setVisibility(View.INVISIBLE);
			batteryPercentText = (TextView) rearView
					.findViewById(R.id.gb_coulombPercent);
			powerConsumeText = (TextView) rearView.findViewById(R.id.power_consume_t);
			totalRangeText = (TextView) rearView.findViewById(R.id.range_sum_text);
			// cell meter icon
			chargeIcon = (ImageView) rearView.findViewById(R.id.gb_batteryState);
			chargeIcon.setVisibility(View.INVISIBLE);

			gasolineMeter = (GasolineMeter) rearView.findViewById(R.id.gb_gasView);
			oilPercentText = (TextView) rearView.findViewById(R.id.gb_oilLeft);
			avgOilCostText = (TextView) rearView
					.findViewById(R.id.gas_aver_consume_text);
			totalMileageText = (TextView) rearView
					.findViewById(R.id.total_mileage_text_1);

			// tires updating layout
			tireUnitText = (TextView) oilView.findViewById(R.id.tire_unit_text);
			tireUnitText2 = (TextView) oilView.findViewById(R.id.tire_unit_text2);
			updateTimeText2 = (TextView) oilView
					.findViewById(R.id.time_text2x);
			lfValueText = (TextView) oilView.findViewById(R.id.lf_value_text);
			lrValueText = (TextView) oilView.findViewById(R.id.lr_value_text);
			rfValueText = (TextView) oilView.findViewById(R.id.rf_value_text);
			rrValueText = (TextView) oilView.findViewById(R.id.rr_value_text);
			lfStateText = (TextView) oilView.findViewById(R.id.lf_state_text);
			rfStateText = (TextView) oilView.findViewById(R.id.rf_state_text);
			lrStateText = (TextView) oilView.findViewById(R.id.lr_state_text);
			rrStateText = (TextView) oilView.findViewById(R.id.rr_state_text);

			lfStateIcon = (ImageView) oilView.findViewById(R.id.lf_state_icon);
			lrStateIcon = (ImageView) oilView.findViewById(R.id.lr_state_icon);
			rfStateIcon = (ImageView) oilView.findViewById(R.id.rf_state_icon);
			rrStateIcon = (ImageView) oilView.findViewById(R.id.rr_state_icon);
			lfIcon = (ImageView) oilView.findViewById(R.id.lf_icon);
			lrIcon = (ImageView) oilView.findViewById(R.id.lr_icon);
			rfIcon = (ImageView) oilView.findViewById(R.id.rf_icon);
			rrIcon = (ImageView) oilView.findViewById(R.id.rr_icon);

			updateTimeText3 = (TextView) batteryView.findViewById(R.id.time_text3);
			lfDoorText = (TextView) batteryView.findViewById(R.id.ld_text);
			lrDoorText = (TextView) batteryView.findViewById(R.id.lr_text);
			rfDoorText = (TextView) batteryView.findViewById(R.id.rd_text);
			rrDoorText = (TextView) batteryView.findViewById(R.id.rf_text);
			trunkDoorText = (TextView) batteryView.findViewById(R.id.tr_text);
			lfDoorIcon = (ImageView) batteryView.findViewById(R.id.ld_icon);
			lrDoorIcon = (ImageView) batteryView.findViewById(R.id.img_leftdoor2);
			rfDoorIcon = (ImageView) batteryView.findViewById(R.id.rd_icon);
			rrDoorIcon = (ImageView) batteryView.findViewById(R.id.img_rightdoor2);
			trunkDoorIcon = (ImageView) batteryView.findViewById(R.id.tr_icon);

			// rearIcon/oilIcon/batteryIcon/shareIcon
			rearIcon = (ImageView) rearView.findViewById(R.id.refresh_rear_imageView);
			rearIcon.setOnClickListener(new OpenMoreStatusFromPanelListener(this));

			oilIcon = (ImageView) oilView.findViewById(R.id.tire_fresh);
			oilIcon.setOnClickListener(new OpenMoreStatusListener(this));

			batteryIcon = (ImageView) batteryView
					.findViewById(R.id.bat_refresh_ImageView);
			batteryIcon.setOnClickListener(new ShowMoreStatusListener(this));

			shareIcon = (ImageView) shareView.findViewById(R.id.imageView_up5);
			shareIcon.setOnClickListener(new ViewMoreStatusListener(this));
		}

		// The pager gets the freshly built page list and opens on currentPage.
		viewPager.setAdapter(new GuidePageAdapter(pages));
		viewPager.setCurrentItem(currentPage);
		viewPager.setOnPageChangeListener(new StatusPagerChangeListener(this));

	}

	/**
	 * Allocates both arrays fresh on each call and fills only the one for the current carType; the
	 * other stays all zeros. The slot order is the order the adapter receives.
	 */
	private void fillStatusArrays() {
		gbStatus = new int[16];
		basicStatus = new int[14];
		if (carType == 2) {
			gbStatus[0] = powerBattery;
			gbStatus[1] = inCarCharger;
			gbStatus[2] = powerSupplySystem;
			gbStatus[3] = chargingPlugConnection;
			gbStatus[4] = brakeSystem;
			gbStatus[5] = epsSystem;
			gbStatus[6] = engineCoolantTemperature;

			gbStatus[7] = engineOilPressure;
			gbStatus[8] = tirePressure;
			gbStatus[9] = electronicallyControlledBrakeSystem;
			gbStatus[10] = absIndicator;
			gbStatus[11] = engine;
			gbStatus[12] = srsIndicator;
			gbStatus[13] = espSystem;
			gbStatus[14] = svsSystem;
			gbStatus[15] = okSystem;

		} else {

			basicStatus[0] = basicEngine;
			basicStatus[1] = basicBrakeSystem;
			basicStatus[2] = basicElecContolled;
			basicStatus[3] = basicAbs;
			basicStatus[4] = basicSrs;
			basicStatus[5] = basicTyre;
			basicStatus[6] = basicTyrePressure;
			basicStatus[7] = basicEsp;
			basicStatus[8] = basicEps;
			basicStatus[9] = basicSvs;
			basicStatus[10] = basicDashboard;
			// Slot 11 takes the coolant temperature fault bit.
			basicStatus[11] = engineCoolantTemperature;
			basicStatus[12] = basicOilPressure;
			basicStatus[13] = basicChargingSystem;
		}
	}

	/**
	 * Restores cached status; a missing key yields -1, except batteryCost, which yields -100.
	 * Car-level values come from carPrefs, and report bits and updateTime from reportPrefs, so the
	 * report file's updateTime replaces the one read first. Keys must match savePreferences
	 * exactly; renaming one side loses the cached value.
	 */
	final void loadPreferences() {
		lfValue = carPrefs.getInt("LFvalue", -1);
		rfValue = carPrefs.getInt("RFvalue", -1);
		lrValue = carPrefs.getInt("LRvalue", -1);
		rrValue = carPrefs.getInt("RRvalue", -1);
		lfState = carPrefs.getInt("LFstate", -1);
		rfState = carPrefs.getInt("RFstate", -1);
		lrState = carPrefs.getInt("LRstate", -1);
		rrState = carPrefs.getInt("RRstate", -1);
		avgOilCost = carPrefs.getFloat("fAvgOilCost", -1);
		oilPercent = carPrefs.getInt("fOilPercent", -1); // 占比
		updateTime = carPrefs.getInt("updateTime", -1);
		if (carType == 2) {
			evRange = carPrefs.getInt("iEVRange", -1);
			evRangeSecond = carPrefs.getInt("iEVRange1", -1);

		} else {
			evRange = carPrefs.getInt("iEVRange", -1);
		}
		totalNumber = carPrefs.getInt("iTotalNumber", -1);
		vState = carPrefs.getInt("v_state", -1);
		speed = carPrefs.getInt("speed", -1);
		waterTemperature = carPrefs.getInt("water_temperature", -1);
		power = carPrefs.getInt("power", -1);
		ps = carPrefs.getInt("ps", -1);
		carHev = carPrefs.getInt("carHEV", -1);
		totalEvLost = carPrefs.getInt("total_EVLost", -1);
		totalOilLost = carPrefs.getInt("total_oilLost", -1);
		driveOilLost = carPrefs.getInt("drive_oilLost", -1);
		idleOilLost = carPrefs.getInt("idle_oilLost", -1);
		// The driving values are snapshotted into the type's array as soon as they are loaded.
		fillDataArrays();

		// cell
		columnRatio = carPrefs.getFloat("fColumnRatio", -1);
		electricRatio = carPrefs.getFloat("elefl", -1);

		hour = carPrefs.getInt("hourbyte", -1);
		minute = carPrefs.getInt("minbyte", -1);
		// refreshView shows the -100 default as "--" in both battery layouts: mode 0 rejects
		// values at or below 0, and mode 2 rejects values below -99.9.
		batteryCost = carPrefs.getFloat("fBatteryCost", -100);

		lfDoor = carPrefs.getInt("LF_doorS", -1);
		rfDoor = carPrefs.getInt("RF_doorS", -1);
		lrDoor = carPrefs.getInt("LR_doorS", -1);
		rrDoor = carPrefs.getInt("RR_doorS", -1);
		trunkDoor = carPrefs.getInt("trunk_doorS", -1);

		Log.e("获取车况数据存储文件内容+取出时间",
				updateTime + "mPreferences");

		if (carType == 2) {
			updateTime = reportPrefs.getInt("updateTime", -1);
			highVoltageSystem = reportPrefs.getInt("gb_highVoltageSystem", -1);
			powerBattery = reportPrefs.getInt("gb_PowerBattery", -1);
			chargingCabinet = reportPrefs.getInt("gb_ChargingCabinet", -1);
			inCarCharger = reportPrefs.getInt("gb_In_carCharger", -1);
			acChargingDevice = reportPrefs.getInt("gb_AC_ChargingDevice", -1);
			chargingPlugConnection = reportPrefs.getInt(
					"gb_ChargingPlugConnection", -1);
			brakeSystem = reportPrefs.getInt("gb_BrakeSystem", -1);
			epsSystem = reportPrefs.getInt("gb_EPSSystem", -1);
			tireSystem = reportPrefs.getInt("gb_TireSystem", -1);
			engineCoolantTemperature = reportPrefs.getInt(
					"gb_EngineCoolantTemperature", -1);
			engineCoolantLevel = reportPrefs
					.getInt("gb_EngineCoolantLevel", -1);
			engineOilPressure = reportPrefs.getInt("gb_EngineOilPressure", -1);
			engineOilDetectionSystem = reportPrefs.getInt(
					"gb_EngineOilDetectionSystem", -1);
			tirePressure = reportPrefs.getInt("gb_TirePressure", -1);
			electronicallyControlledBrakeSystem = reportPrefs.getInt(
					"gb_ElectronicallyControlledBrakeSystem", -1);
			absIndicator = reportPrefs.getInt("gb_ABSIndicator", -1);
			chargingSystem = reportPrefs.getInt("gb_ChargingSystem", -1);
			powerSupplySystem = reportPrefs.getInt("gb_PowerSupplySystem", -1);
			powerBatteryTemperature = reportPrefs.getInt(
					"gb_PowerBatteryTemperature", -1);
			motorAndController = reportPrefs
					.getInt("gb_MotorAndController", -1);
			motorCoolantTemperature = reportPrefs.getInt(
					"gb_MotorCoolantTemperature", -1);
			lowVoltageBatterySystem = reportPrefs.getInt(
					"gb_LowVoltageBatterySystem", -1);
			vehicleNetwork = reportPrefs.getInt("gb_VehicleNetwork", -1);
			engine = reportPrefs.getInt("gb_Engine", -1);
			srsIndicator = reportPrefs.getInt("gb_SRSIndicator", -1);
			espSystem = reportPrefs.getInt("gb_ESPSystem", -1);
			connectEVPlugWhenIgnitionOn = reportPrefs.getInt(
					"gb_ConnectEVPlugWhenIgnitionOn", -1);
			fuel = reportPrefs.getInt("gb_Fuel", -1);
			battery = reportPrefs.getInt("gb_Battery", -1);
			svsSystem = reportPrefs.getInt("gb_SVSSystem", -1);
			okSystem = reportPrefs.getInt("gb_OKSystem", -1);

			Log.e("获取车况数据存储文件内容+取出时间",
					updateTime + "preferences");
		} else {
			updateTime = reportPrefs.getInt("updateTime", -1);
			basicEngine = reportPrefs.getInt("engine", -1);
			basicBrakeSystem = reportPrefs.getInt("brake_system", -1);
			basicElecContolled = reportPrefs.getInt("eleControlled", -1);
			basicAbs = reportPrefs.getInt("abs", -1);
			basicSrs = reportPrefs.getInt("srs", -1);
			basicTyre = reportPrefs.getInt("tyre", -1);
			basicTyrePressure = reportPrefs.getInt("tyrePressure", -1);
			basicEsp = reportPrefs.getInt("esp", -1);
			basicEps = reportPrefs.getInt("eps", -1);
			basicSvs = reportPrefs.getInt("svs", -1);
			basicDashboard = reportPrefs.getInt("dashboard", -1);
			// Here the report file's "water_temperature" key holds the coolant report bit, while
			// the same key in carPrefs holds waterTemperature. They are separate files, so the two
			// do not collide.
			engineCoolantTemperature = reportPrefs.getInt("water_temperature", -1);
			basicOilPressure = reportPrefs.getInt("engine_oil_pressure", -1);
			basicChargingSystem = reportPrefs.getInt("charging_system", -1);
			basicEnergy = reportPrefs.getInt("energy", -1);

			Log.e("获取车况数据存储文件内容+取出时间",
					updateTime + "preferences");
		}

	}

	/**
	 * Copies the driving values into the fixed-size arrays, so it must run after those fields
	 * change. hevValues also holds ps, carHev and totalEvLost, which basicValues lacks.
	 */
	private void fillDataArrays() {
		if (carType == 2) {
			hevValues[0] = vState;
			hevValues[1] = speed;
			hevValues[2] = waterTemperature;
			hevValues[3] = power;
			hevValues[4] = ps;
			hevValues[5] = carHev;
			hevValues[6] = totalEvLost;
			hevValues[7] = totalOilLost;
			hevValues[8] = driveOilLost;
			hevValues[9] = idleOilLost;
		} else {
			basicValues[0] = vState;
			basicValues[1] = speed;
			basicValues[2] = waterTemperature;
			basicValues[3] = power;
			basicValues[4] = totalOilLost;
			basicValues[5] = driveOilLost;
			basicValues[6] = idleOilLost;
		}
	}

	/**
	 * Writes every field under the keys loadPreferences reads. Each put is its own edit and
	 * commit, and commit writes synchronously, so this does one disk write per key on the calling
	 * thread.
	 */
	final void savePreferences() {
		carPrefs.edit().putInt("LFvalue", lfValue).commit();
		carPrefs.edit().putInt("RFvalue", rfValue).commit();
		carPrefs.edit().putInt("LRvalue", lrValue).commit();
		carPrefs.edit().putInt("RRvalue", rrValue).commit();

		carPrefs.edit().putInt("LFstate", lfState).commit();
		carPrefs.edit().putInt("RFstate", rfState).commit();
		carPrefs.edit().putInt("LRstate", lrState).commit();
		carPrefs.edit().putInt("RRstate", rrState).commit();

		carPrefs.edit().putFloat("fAvgOilCost", avgOilCost).commit();

		carPrefs.edit().putInt("fOilPercent", oilPercent).commit();
		carPrefs.edit().putInt("updateTime", updateTime).commit();
		if (carType == 2) {
			carPrefs.edit().putInt("iEVRange", evRange).commit();
			carPrefs.edit().putInt("iEVRange1", evRangeSecond).commit();

		} else {
			carPrefs.edit().putInt("iEVRange", evRange).commit();
		}

		carPrefs.edit().putInt("iTotalNumber", totalNumber).commit();

		// cell
		carPrefs.edit().putFloat("fColumnRatio", columnRatio).commit();

		carPrefs.edit().putFloat("elefl", electricRatio).commit();
		carPrefs.edit().putInt("hourbyte", (int) hour).commit();
		carPrefs.edit().putInt("minbyte", (int) minute).commit();

		carPrefs.edit().putFloat("fBatteryCost", batteryCost).commit();

		carPrefs.edit().putInt("v_state", vState).commit();
		carPrefs.edit().putInt("speed", speed).commit();
		carPrefs.edit().putInt("water_temperature", waterTemperature).commit();
		carPrefs.edit().putInt("power", power).commit();
		carPrefs.edit().putInt("ps", ps).commit();
		carPrefs.edit().putInt("carHEV", carHev).commit();
		carPrefs.edit().putInt("total_EVLost", totalEvLost).commit();
		carPrefs.edit().putInt("total_oilLost", totalOilLost).commit();
		carPrefs.edit().putInt("drive_oilLost", driveOilLost).commit();
		carPrefs.edit().putInt("idle_oilLost", idleOilLost).commit();

		carPrefs.edit().putInt("LF_doorS", lfDoor).commit();
		carPrefs.edit().putInt("RF_doorS", rfDoor).commit();
		carPrefs.edit().putInt("LR_doorS", lrDoor).commit();
		carPrefs.edit().putInt("RR_doorS", rrDoor).commit();
		carPrefs.edit().putInt("trunk_doorS", trunkDoor).commit();

		// number goes to the shared "settings" file, not the per-car one.
		settingsPrefs.edit().putInt("number", number).commit();
		Log.e("车况数据存入文件+存入时间",
				updateTime + "mPreferences");
		// The report file's key set depends on carType, matching the branch loadPreferences uses.
		if (carType == 2) {

			reportPrefs.edit().putInt("updateTime", updateTime).commit();
			reportPrefs.edit().putInt("gb_highVoltageSystem", highVoltageSystem)
					.commit();
			reportPrefs.edit().putInt("gb_PowerBattery", powerBattery).commit();
			reportPrefs.edit().putInt("gb_ChargingCabinet", chargingCabinet)
					.commit();
			reportPrefs.edit().putInt("gb_In_carCharger", inCarCharger)
					.commit();
			reportPrefs.edit().putInt("gb_AC_ChargingDevice", acChargingDevice)
					.commit();
			reportPrefs.edit()
					.putInt("gb_ChargingPlugConnection", chargingPlugConnection)
					.commit();
			reportPrefs.edit().putInt("gb_BrakeSystem", brakeSystem).commit();
			reportPrefs.edit().putInt("gb_EPSSystem", epsSystem).commit();
			reportPrefs.edit().putInt("gb_TireSystem", tireSystem).commit();
			reportPrefs
					.edit()
					.putInt("gb_EngineCoolantTemperature",
							engineCoolantTemperature).commit();
			reportPrefs.edit()
					.putInt("gb_EngineCoolantLevel", engineCoolantLevel)
					.commit();
			reportPrefs.edit()
					.putInt("gb_EngineOilPressure", engineOilPressure).commit();
			reportPrefs.edit()
					.putInt("gb_EngineOilDetectionSystem",
							engineOilDetectionSystem).commit();
			reportPrefs.edit().putInt("gb_TirePressure", tirePressure).commit();
			reportPrefs
					.edit()
					.putInt("gb_ElectronicallyControlledBrakeSystem",
							electronicallyControlledBrakeSystem).commit();

			reportPrefs.edit().putInt("gb_ABSIndicator", absIndicator).commit();
			reportPrefs.edit().putInt("gb_ChargingSystem", chargingSystem)
					.commit();
			reportPrefs.edit()
					.putInt("gb_PowerSupplySystem", powerSupplySystem).commit();
			reportPrefs.edit()
					.putInt("gb_PowerBatteryTemperature",
							powerBatteryTemperature).commit();
			reportPrefs.edit().putInt("gb_MotorAndController", motorAndController)
			.commit();
			reportPrefs.edit()
					.putInt("gb_MotorCoolantTemperature",
							motorCoolantTemperature).commit();
			reportPrefs.edit()
					.putInt("gb_LowVoltageBatterySystem",
							lowVoltageBatterySystem).commit();
			reportPrefs.edit().putInt("gb_VehicleNetwork", vehicleNetwork)
			.commit();
			reportPrefs.edit().putInt("gb_Engine", engine).commit();
			reportPrefs.edit().putInt("gb_SRSIndicator", srsIndicator).commit();
			reportPrefs.edit().putInt("gb_ESPSystem", espSystem).commit();
			reportPrefs
					.edit()
					.putInt("gb_ConnectEVPlugWhenIgnitionOn",
							connectEVPlugWhenIgnitionOn).commit();
			reportPrefs.edit().putInt("gb_Fuel", fuel).commit();
			reportPrefs.edit().putInt("gb_Battery", battery).commit();
			reportPrefs.edit().putInt("gb_SVSSystem", svsSystem).commit();
			reportPrefs.edit().putInt("gb_OKSystem", okSystem).commit();

			settingsPrefs.edit().putInt("number", number).commit();
			Log.e("车况数据存入文件+存入时间",
					updateTime + "preferences");
		} else {

			reportPrefs.edit().putInt("updateTime", updateTime).commit();
			reportPrefs.edit().putInt("engine", basicEngine).commit();
			reportPrefs.edit().putInt("brake_system", basicBrakeSystem).commit();
			reportPrefs.edit().putInt("eleControlled", basicElecContolled)
					.commit();
			reportPrefs.edit().putInt("abs", basicAbs).commit();
			reportPrefs.edit().putInt("srs", basicSrs).commit();
			reportPrefs.edit().putInt("tyre", basicTyre).commit();
			reportPrefs.edit().putInt("tyrePressure", basicTyrePressure).commit();
			reportPrefs.edit().putInt("esp", basicEsp).commit();
			reportPrefs.edit().putInt("eps", basicEps).commit();
			reportPrefs.edit().putInt("svs", basicSvs).commit();
			reportPrefs.edit().putInt("dashboard", basicDashboard).commit();
			reportPrefs.edit().putInt("water_temperature", engineCoolantTemperature)
					.commit();
			reportPrefs.edit().putInt("engine_oil_pressure", basicOilPressure)
					.commit();
			reportPrefs.edit().putInt("charging_system", basicChargingSystem)
					.commit();
			reportPrefs.edit().putInt("energy", basicEnergy).commit();
			settingsPrefs.edit().putInt("number", number).commit();

			Log.e("车况数据存入文件+存入时间",
					updateTime + "preferences");
		}

	}

	/*
	 * update tire states
	 */
	private void updateTireStates() {
		// State codes come from a 2-bit field or the -1 default. 0 is normal (green), 1 abnormal
		// (red), 2 loss (red) and -1 unknown (gray). A value of 3 matches no case and leaves the
		// inflated images in place.
		switch (lfState) {
		case 0:
			lfStateText.setText(R.string.normal_text);
			lfStateIcon.setImageResource(R.drawable.left_green);
			lfIcon.setImageResource(R.drawable.left_front_green);
			break;

		case 1:
			lfStateText.setText(R.string.abnormal_text);
			lfStateIcon.setImageResource(R.drawable.left_red);
			lfIcon.setImageResource(R.drawable.left_front_red);
			break;

		case 2:
			lfStateText.setText(R.string.loss_text);
			lfStateIcon.setImageResource(R.drawable.left_red);
			lfIcon.setImageResource(R.drawable.left_front_red);
			break;

		case -1:
			lfStateText.setText("--");
			lfStateIcon.setImageResource(R.drawable.left_gray);
			lfIcon.setImageResource(R.drawable.left_front_gray);
			break;
		}
		switch (rfState) {
		case 0:
			rfStateText.setText(R.string.normal_text);
			rfStateIcon.setImageResource(R.drawable.right_green);
			rfIcon.setImageResource(R.drawable.right_front_green);
			break;

		case 1:
			rfStateText.setText(R.string.abnormal_text);
			rfStateIcon.setImageResource(R.drawable.right_red);
			rfIcon.setImageResource(R.drawable.right_front_red);
			break;

		case 2:
			rfStateText.setText(R.string.loss_text);
			rfStateIcon.setImageResource(R.drawable.right_red);
			rfIcon.setImageResource(R.drawable.right_front_red);
			break;

		case -1:
			rfStateText.setText("--");
			rfStateIcon.setImageResource(R.drawable.right_gray);
			rfIcon.setImageResource(R.drawable.right_front_gray);
			break;
		}
		switch (lrState) {
		case 0:
			lrStateText.setText(R.string.normal_text);
			lrStateIcon.setImageResource(R.drawable.left_green);
			lrIcon.setImageResource(R.drawable.left_behind_green);
			break;

		case 1:
			lrStateText.setText(R.string.abnormal_text);
			lrStateIcon.setImageResource(R.drawable.left_red);
			lrIcon.setImageResource(R.drawable.left_behind_red);
			break;

		case 2:
			lrStateText.setText(R.string.loss_text);
			lrStateIcon.setImageResource(R.drawable.left_red);
			lrIcon.setImageResource(R.drawable.left_behind_red);
			break;

		case -1:
			lrStateText.setText("--");
			lrStateIcon.setImageResource(R.drawable.left_gray);
			lrIcon.setImageResource(R.drawable.left_behind_gray);
			break;
		}
		switch (rrState) {
		case 0:
			rrStateText.setText(R.string.normal_text);
			rrStateIcon.setImageResource(R.drawable.right_green);
			rrIcon.setImageResource(R.drawable.right_behind_green);
			break;

		case 1:
			rrStateText.setText(R.string.abnormal_text);
			rrStateIcon.setImageResource(R.drawable.right_red);
			rrIcon.setImageResource(R.drawable.right_behind_red);
			break;

		case 2:
			rrStateText.setText(R.string.loss_text);
			rrStateIcon.setImageResource(R.drawable.right_red);
			rrIcon.setImageResource(R.drawable.right_behind_red);
			break;

		case -1:
			rrStateText.setText("--");
			rrStateIcon.setImageResource(R.drawable.right_gray);
			rrIcon.setImageResource(R.drawable.right_behind_gray);
			break;
		}
	}

	/**
	 * The unit index follows the "tireunit" setting: 0, 1 and 2 match the kPa, psi and bar cases
	 * in formatTireValue.
	 */
	private void updateTireTitles() {
		switch (tireUnit) {
		case 0:
			tireUnitText.setText(R.string.tprefval);
			tireUnitText2.setText(R.string.tprefval);
			break;
		case 1:
			tireUnitText.setText(R.string.tprefval_psi);
			tireUnitText2.setText(R.string.tprefval_psi);
			break;
		case 2:
			tireUnitText.setText(R.string.tprefval_bar);
			tireUnitText2.setText(R.string.tprefval_bar);
			break;
		}
	}

	/**
	 * Registers this activity in AppConfig.activityStack and reads the user id from the starting
	 * Intent, whose extras must be present. It also opens the "settings" file that loadCarInfo and
	 * savePreferences use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.activityStack.add(GasCarStatus.this);
		unitNames = getResources().getStringArray(R.array.tire_unit_items);
		userId = getIntent().getExtras().getInt("USERID");

		settingsPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);

		try {

			// getDeviceId needs the phone-state permission. Any exception, including a missing
			// permission or a null id, is caught and leaves imeiDigest null.
			String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
					.getDeviceId();
			digest = MessageDigest.getInstance("MD5");
			imeiDigest = digest.digest(imei.getBytes());
		} catch (Exception ex) {
			Log.i("imeiMD5", "imei error");
		}
		// currentPage is reset only here, so later resumes keep the page it holds.
		currentPage = 0;
		webService = new WebServiceClient();
		Log.i("GasCarStatus", "GasCarStatus onCreate()" + ".....");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.i("GasCarStatus", "GasCarStatus onDestroy().........");
	}

	/**
	 * Back asks for confirmation instead of finishing. Returning true consumes the key so the
	 * default back handling does not run; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(GasCarStatus.this)
					.setIcon(R.drawable.home_alert)
					.setTitle(getString(R.string.user_backr_confirm_title))
					.setNegativeButton(getString(R.string.btn_no),
							new DialogCancelListener(this))
					.setPositiveButton(getString(R.string.btn_ok),
							new ExitAppClickListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.i("GasCarStatus", "GasCarStatus onPause().........");
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		Log.i("GasCarStatus", "GasCarStatus onRestart().........");
	}

	/**
	 * Rebuilds and redraws on every resume, in an order the code depends on. loadCarInfo sets
	 * carType and vinBytes, which name the preference files and choose the layout. initViews must
	 * create the views before loadPreferences' values are drawn by refreshView.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		loadCarInfo();
		prefsName = NativeCrypto.bytesToHexString(vinBytes);
		reportPrefsName = NativeCrypto.bytesToHexString(vinBytes)+"_report";
		carPrefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		reportPrefs = getSharedPreferences(reportPrefsName, Context.MODE_PRIVATE);
		initViews();
		
		bindListeners();

		loadPreferences();

		refreshView(carType);

		Log.i("GasCarStatus", "GasCarStatus onResume().........车况是否更新:"
				+ AppConfig.viewState + "上一页面是否更多页:" + AppConfig.isBound + "车况密码是否曾输入正确过:"
				+ AppConfig.pinAccepted);

		// Nothing more happens when the previous screen set isBound, or when the PIN was accepted
		// and viewState is non-zero. Otherwise, with pendingRequest at 0, the user is asked for
		// the PIN, or the status is downloaded with the stored password if the PIN was accepted
		// before. A non-zero pendingRequest (downloadWithProgress sets 100) shows the error dialog
		// instead. viewState then becomes 1, so a later resume with an accepted PIN skips this
		// block.
		if (AppConfig.isBound
				|| (AppConfig.pinAccepted && AppConfig.viewState != 0)) {
		} else {

			if (AppConfig.pendingRequest == 0) {

				if (AppConfig.pinAccepted == false) {
					showLoginDialog();
				} else {
					downloadWithProgress(password);
				}
			}

			else {
				showErrorDialog();
			}

			AppConfig.viewState = 1;
		}
		// isBound is cleared on every resume, so one set value skips the checks only once.
		AppConfig.isBound = false;
	}

	@Override
	protected void onStart() {
		super.onStart();

		Log.i("GasCarStatus", "GasCarStatus onStart().........");
	}

	@Override
	protected void onStop() {
		super.onStop();

		Log.i("GasCarStatus", "GasCarStatus onStop().........");
	}

	// 截屏
	public Bitmap captureView(View v) {
		v.buildDrawingCache();
		v.setDrawingCacheEnabled(true);

		return v.getDrawingCache();
	}

	/*
	 * builds the share text for a page: 0 - energy, 1 - tires, 2 - doors, 3 - report
	 */
	public String buildShareText(int currentTab) {
		// The brand picks the template and the page index picks the section. Two brand names
		// select a template that combines battery, oil and total range, and a third selects an
		// oil-only one; in both, an index outside 0..3 yields "". Any other brand, including the
		// empty default, gets the battery-only text whatever the index.
		String text = "";
		if (carBrand.equals("秦") || carBrand.equals("唐")) {
			if (currentTab == 0) {
				text = "#示例云服务# 我的秦，电量："
						+ batteryPercentText.getText() + "，油量："
						+ oilPercentText.getText() + "，最近百km能耗："
						+ powerConsumeText.getText() + "度+"
						+ avgOilCostText.getText() + "L，总续航："
						+ totalRangeText.getText() + "公里；总里程："
						+ totalMileageText.getText() + "公里；";

			} else if (currentTab == 2) {
				text = "#示例云服务# 我的秦，左前门："
						+ lfDoorText.getText() + "，右前门："
						+ rfDoorText.getText() + "，左后门："
						+ lrDoorText.getText() + "，右后门："
						+ rrDoorText.getText() + "，后备箱："
						+ trunkDoorText.getText() + "；";

			} else if (currentTab == 1) {
				text = "#示例云服务# 我的秦，左前胎压："
						+ lfStateText.getText() + "，右前胎压："
						+ rfStateText.getText() + "，左后胎压："
						+ lrStateText.getText() + "，右后胎压："
						+ rrStateText.getText() + "；";

			} else if (currentTab == 3) {
				text = "#示例云服务# 我的秦，" + summaryText.getText() + "；";

			}
		} else if (carBrand.equals("思锐")) {

			if (currentTab == 0) {
				text = "#示例云服务# 我的思锐，油量："
						+ oilPercentText.getText() + "，续航："
						+ evRangeText.getText() + "公里，最近百km油耗："
						+ avgOilCostText.getText() + "L，总里程："
						+ totalMileageText.getText() + "公里；";

			} else if (currentTab == 2) {
				text = "#示例云服务# 我的思锐，左前门："
						+ lfDoorText.getText() + "，右前门："
						+ rfDoorText.getText() + "，左后门："
						+ lrDoorText.getText() + "，右后门："
						+ rrDoorText.getText() + "，后备箱："
						+ trunkDoorText.getText() + "；";

			} else if (currentTab == 1) {
				text = "#示例云服务# 我的思锐，左前胎压："
						+ lfStateText.getText() + "，右前胎压："
						+ rfStateText.getText() + "，左后胎压："
						+ lrStateText.getText() + "，右后胎压："
						+ rrStateText.getText() + "；";

			} else if (currentTab == 3) {
				text = "#示例云服务# 我的思锐，" + summaryText.getText() + "；";

			}
		} else {
			text = "#示例云服务# 我的e6，电量："
					+ batteryPercentText.getText() + "，电耗："
					+ powerConsumeText.getText() + "度/百公里，续航："
					+ evRangeText2.getText() + "公里，总里程："
					+ totalMileageText2.getText() + "公里；";
		}
		return text;

	}

	/**
	 * A notice dialog with one button whose listener receives this activity.
	 */
	public void showNoticeDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.wifi_noconnected_tip));
		builder.setIcon(R.drawable.alarm);
		builder.setTitle(getResources().getString(R.string.error_connect_network_retry));

		builder.setNegativeButton(getString(R.string.btn_ok),
				new DialogIgnoreListener(this));

		builder.show();

	}

	/**
	 * Creates the directory if needed, then writes path + picName as PNG, so picName must begin
	 * with a separator (screenshotName does). PNG is lossless, so the quality value 90 has no
	 * effect. Write errors are only logged.
	 */
	public void saveBitmap(Bitmap bm, String path, String picName) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}

		try {
			FileOutputStream out = new FileOutputStream(path + picName);
			if (out != null) {
				bm.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("第一个错误", "fileException");
		} catch (IOException e) {
			Log.e("第二个错误", "Ioexception");
			e.printStackTrace();
		}

	}

	/**
	 * Sends the image file and the share text for currentPage through a chooser. The text reads
	 * the views' current contents, so it reflects the last refreshView.
	 */
	public void shareFile(File path) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*"); // 图片分享
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
		share.putExtra(Intent.EXTRA_TEXT, buildShareText(currentPage));
		startActivity(Intent.createChooser(share, "分享"));

	}
}
