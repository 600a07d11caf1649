/*
 * An Android screen that shows how the car at AppConfig.carIndex in AppConfig.cars ranks on fuel
 * and electricity use, and lets the user share that result. onCreate and onResume read that car's
 * ScreenConfig. refreshDisplay then runs applyState, updateCarDisplay and updateViews to fill the
 * views from the stats, curve arrays and percent fields that resetState clears. A pull-down
 * refresh calls startRefresh, which either posts an error to rankingHandler or starts a
 * LoadRankingThread. ShareSDK callbacks are passed through UIHandler to handleMessage, which shows
 * toasts and short-lived notifications.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.fenvevia.aeri.caranywhere.energy.ImageLoader;
import com.fenvevia.aeri.caranywhere.energy.SoundPlayer;
import com.fenvevia.aeri.caranywhere.model.MeasurementStats;
import com.fenvevia.aeri.caranywhere.model.ScreenConfig;
import com.fenvevia.aeri.caranywhere.model.SelectionState;
import com.fenvevia.aeri.caranywhere.view.CurveGraph;
import com.fenvevia.aeri.caranywhere.view.PriceView;
import com.fenvevia.aeri.caranywhere.view.RoundProgressBar;
import com.fenvevia.aeri.caranywhere.view.refreshLayout.PullDownToRefreshLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Acts as its own Handler.Callback for UIHandler messages and as the ShareSDK
 * PlatformActionListener, so share results come back to handleMessage.
 */
public class RankingActivity extends Activity implements Handler.Callback,
		PlatformActionListener {
	/**
	 * Built from the int extra "USERID"; Bundle.getInt gives 0 when the key is absent, so this
	 * becomes "0".
	 */
	String userId;
	ScrollView scrollView;
	PullDownToRefreshLayout refreshLayout;
	Bundle paramsBundle;
	SelectionState selectionState;
	float[] oilPerCurve; // 百公里油耗
	float[] elecPerCurve; // 百公里电耗
	/**
	 * Passed with oilPerCurve and elecPerCurve to curveGraph.setData; resetState sets all three to
	 * null.
	 */
	boolean[] curveValids;
	/**
	 * Labels handed to curveGraph.setDate next to the curve arrays.
	 */
	String[] dataCurve;
	/**
	 * When false, percentLabel hides the rank icon and picks the "no rank" label, and updateViews
	 * skips the second progress update for the primary bar.
	 */
	boolean primaryValid;
	boolean secondaryValid;
	MeasurementStats primaryStats;
	MeasurementStats secondaryStats;
	/**
	 * Percent of other cars beaten, shown in the round bar and turned into a text band by
	 * percentLabel.
	 */
	int primaryPercent;
	int secondaryPercent;
	private String primaryAvgStr;
	private String primaryMaxStr;
	private String primaryCostStr;
	private String secondaryAvgStr;
	private String secondaryMaxStr;
	private String secondaryCostStr;
	/**
	 * Read from the "settings" preferences key "prompt" on every resume, false by default.
	 */
	boolean promptEnabled;
	String addressesPath;
	/**
	 * Comes from ScreenConfig.getSortOrder; only 0, 1 and 2 are handled by updateCarDisplay,
	 * sortValue and buildShareText, and any other value leaves them at their defaults.
	 */
	int displayMode;
	String carCode;
	private String carName;
	CarModel carModel;
	boolean firstLoad;
	/**
	 * uiState takes one of these three values and is passed to applyState: 1 shows the pin prompt,
	 * 2 the loading text, 3 the car header.
	 */
	private final int stateOne = 1;
	private final int stateTwo = 2;
	private final int stateThree = 3;
	private int uiState;
	String carLabel;
	public RankingHandler rankingHandler;
	/**
	 * Set in onResume when the plate, code or label of the selected car differs from the values
	 * held here.
	 */
	private boolean carChanged;

	private RelativeLayout carLayout;

	private RelativeLayout statusLayout;
	private TextView pinHint;
	private Button pinButton;
	private TextView loadingText;
	private TextView headerText;
	private TextView emptyText;
	private RoundProgressBar primaryProgress;
	private TextView rankPercentText;
	private ImageView rankIcon;
	private TextView primaryUnitLabel;
	private TextView primaryAvgTextView;
	private TextView primaryAvgLabel;
	private TextView primaryMaxText;
	private TextView primaryMaxLabel;
	private TextView primaryMaxUnitLabel;
	private TextView primaryCostText;
	private TextView primaryCostUnitLabel;
	private TextView secondaryAvgText;
	private TextView secondaryAvgLabel;
	private TextView secondaryMaxText;
	private TextView secondaryMaxLabel;
	private TextView secondaryMaxUnitLabel;
	private TextView secondaryCostText;
	private ImageButton menuButton;
	private Button rankButton;
	private RoundProgressBar secondaryProgress;
	private CurveGraph curveGraph;
	private RelativeLayout compareLayout;
	private RelativeLayout shareLayout;
	PriceView priceView;
	private Button actionButton;

	private Button shareButton;

	private Button refreshButton;
	/**
	 * External storage root; screenDir and imageFileName are joined with it by plain string
	 * concatenation.
	 */
	String storageDir = Environment.getExternalStorageDirectory().getPath();

	String screenDir = storageDir + "/drawScreen";
	int imageIndex = 0;
	/**
	 * Evaluated once when the field is initialised, with imageIndex 0, so it is "/a0.png"; a later
	 * change to imageIndex does not rebuild it.
	 */
	String imageFileName = "/a" + imageIndex + ".png";
	/**
	 * Holds the most recent LoadRankingThread; each refresh replaces the reference with a new
	 * thread.
	 */
	private Thread loadThread = null;

	public static String sharedText;
	ProgressDialog progressDialog;
	AlertDialog priceDialog;
	AlertDialog rankDialog;
	AlertDialog errorDialog;
	SoundPlayer soundPlayer = new SoundPlayer();

	/**
	 * Starts with no stats and zero percents so the first updateViews shows "--" placeholders.
	 */
	public RankingActivity() {
		firstLoad = true;
		primaryStats = null;
		secondaryStats = null;
		primaryPercent = 0;
		secondaryPercent = 0;
	}

	/**
	 * Picks the stat used for sorting by mode: 1 gives getMaxValue, 0 gives getAverage, 2 gives
	 * getPeak, and any other mode returns -1 untouched. For example, with mode 2 and a peak of
	 * 12.5 the result is 12.5f.
	 */
	float sortValue(int displayMode, MeasurementStats stats) {
		float sortItem = -1;
		if (displayMode == 1) {
			sortItem = (float) stats.getMaxValue();
		} else if (displayMode == 0) {
			sortItem = (float) stats.getAverage();
		} else if (displayMode == 2) {
			sortItem = (float) stats.getPeak();
		}
		return sortItem;
	}

	/**
	 * Draws the whole scrollable content, not just the visible part, by summing the children's
	 * heights. With children 800 and 400 px high the bitmap is width×1200. Each child's background
	 * is set permanently to a solid colour first, so the image has no transparent areas; RGB_565
	 * has no alpha anyway. If every child has height 0, Bitmap.createBitmap rejects the zero
	 * height with an exception.
	 */
	public static Bitmap captureScrollView(ScrollView scrollView) {
		int h = 0;
		Bitmap bitmap;

		// 获取scrollview实际高度
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
			scrollView.getChildAt(i).setBackgroundColor(
					Color.parseColor("#e6edee"));
		}
		// 创建对应大小的bitmap
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.RGB_565);
		scrollView.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Maps a car model to one entry of the given string array: qin and tang take index 2, e6 index
	 * 1, siRui and other models index 0. s7 takes index 0 for a 3-entry array and index 3 for a
	 * 4-entry array. Any other length falls through to the tang case, index 2. Arrays must
	 * therefore have at least three entries, or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	private String getModelLabel(CarModel cm, int arrayId) {
		String modelLabel = "";
		String[] labels = getResources().getStringArray(arrayId);
		switch (cm) {
		case qin:
			modelLabel = labels[2];
			break;
		case e6:
			modelLabel = labels[1];
			break;
		case siRui:
			modelLabel = labels[0];
			break;
		case s7:
			if (labels.length == 3) {
				modelLabel = labels[0];
				break;
			}
			if (labels.length == 4) {
				modelLabel = labels[3];
				break;
			}
			// 其他长度时按tang处理
		case tang:
			modelLabel = labels[2];
			break;
		default:
			modelLabel = labels[0];
			break;
		}
		return modelLabel;

	}

	/**
	 * Sizes are raw pixels; initViews passes curveGraph.getButtonSize() so the text matches the
	 * graph's buttons.
	 */
	private void setTextSizes(float size) {
		// The rank label is kept 3 px smaller than the other figures.
		rankPercentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size - 3);
		primaryUnitLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		primaryAvgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		primaryAvgLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		primaryMaxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		primaryMaxLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		primaryMaxUnitLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		primaryCostText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		primaryCostUnitLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		secondaryAvgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		secondaryAvgLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		secondaryMaxText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		secondaryMaxLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		secondaryMaxUnitLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		secondaryCostText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/**
	 * Sets the icon width to the pixel width of the label as drawn with its current paint, so the
	 * icon spans exactly the text. It has to run after setTextSizes and after the text is chosen,
	 * or the measurement uses the wrong size.
	 */
	private void resizeRankIcon(String percentStr) {
		Paint paint = rankPercentText.getPaint();
		ViewGroup.LayoutParams params = rankIcon.getLayoutParams();
		params.width = (int) paint.measureText(percentStr, 0, percentStr
				.length());// measureText()或getTextWidths()
		rankIcon.setLayoutParams(params);
	}

	/**
	 * Switches the header area between three looks; values other than 1, 2 or 3 change nothing.
	 */
	void applyState(int state) {
		switch (state) {
		case 1:
			emptyText.setVisibility(View.GONE);
			statusLayout.setBackgroundResource(R.color.cc000000);
			pinHint.setVisibility(View.VISIBLE);
			pinButton.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.GONE);
			headerText.setVisibility(View.GONE);
			// A fresh listener is attached each time state 1 is applied; it replaces the old one.
			pinButton.setOnClickListener(new OpenPinListener(this));
			break;
		case 2:
			emptyText.setVisibility(View.GONE);
			statusLayout.setBackgroundResource(R.color.cc000000);
			pinHint.setVisibility(View.GONE);
			pinButton.setVisibility(View.GONE);
			loadingText.setVisibility(View.VISIBLE);
			headerText.setVisibility(View.GONE);
			break;
		case 3:
			emptyText.setVisibility(View.VISIBLE);
			statusLayout.setBackgroundResource(R.drawable.rank_ranking_bg);
			pinHint.setVisibility(View.GONE);
			pinButton.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Resets the four labels to defaults first, so a mode-specific label left by an earlier call
	 * on another mode does not linger. Then visibility, unit labels and the graph title are set
	 * for the mode. Mode 0 hides compareLayout and leaves the secondary views' visibility as it
	 * was.
	 */
	private void updateCarDisplay(int displayMode, CarModel cm) {
		primaryAvgLabel.setText(getResources().getString(
				R.string.other_total_avg_oil));
		primaryMaxLabel.setText(getResources().getString(
				R.string.car_preformance_avg_oil));
		secondaryAvgLabel.setText(getResources().getString(
				R.string.other_total_avg_oil));
		secondaryMaxLabel.setText(getResources().getString(
				R.string.car_preformance_avg_oil));
		if (displayMode == 1) {
			compareLayout.setVisibility(View.VISIBLE);
			primaryAvgTextView.setVisibility(View.GONE);
			primaryAvgLabel.setVisibility(View.GONE);
			primaryMaxText.setVisibility(View.VISIBLE);
			primaryMaxLabel.setVisibility(View.VISIBLE);
			secondaryAvgText.setVisibility(View.GONE);
			secondaryAvgLabel.setVisibility(View.GONE);
			secondaryMaxText.setVisibility(View.VISIBLE);
			secondaryMaxLabel.setVisibility(View.VISIBLE);
			primaryUnitLabel.setText(getModelLabel(cm, R.array.unit_lebels_oil)
					+ " ");
			primaryMaxUnitLabel.setText(getModelLabel(cm,
					R.array.unit_lebels_distance) + " ");
			// In mode 1 the secondary max label always uses the max-oil text, while the primary
			// one switches to it only for s7.
			secondaryMaxLabel.setText(getString(R.string.other_total_max_oil));
			if (cm == CarModel.s7) {
				primaryMaxLabel.setText(getResources().getString(
						R.string.other_total_max_oil));
				curveGraph.setTitleText(getResources().getString(
						R.string.per_50_average_fuel_consumption_trend_chat));
			} else {
				curveGraph.setTitleText(getResources().getString(
						R.string.percent_100_average_fuel_consumption_trend));
			}
			primaryCostUnitLabel.setText(getModelLabel(cm,
					R.array.unit_lebels_cost) + " ");
			secondaryMaxUnitLabel.setText(getModelLabel(cm,
					R.array.unit_lebels_distance) + " ");
		} else if (displayMode == 0) {
			compareLayout.setVisibility(View.GONE);
			primaryAvgTextView.setVisibility(View.VISIBLE);
			primaryAvgLabel.setVisibility(View.VISIBLE);

			primaryMaxText.setVisibility(View.GONE);
			primaryMaxLabel.setVisibility(View.GONE);

			primaryUnitLabel.setText(getModelLabel(cm, R.array.unit_lebels_oil)
					+ " ");
			primaryAvgLabel.setText(getResources().getString(
					R.string.other_total_avg_elec));
			primaryMaxUnitLabel.setText(getModelLabel(cm,
					R.array.unit_lebels_distance) + " ");
			curveGraph
					.setTitleText(getResources()
							.getString(
									R.string.percent_100_average_electricity_consumption_trend));
		} else if (displayMode == 2) {
			compareLayout.setVisibility(View.VISIBLE);
			primaryAvgTextView.setVisibility(View.VISIBLE);
			primaryAvgLabel.setVisibility(View.VISIBLE);
			primaryMaxText.setVisibility(View.VISIBLE);
			primaryMaxLabel.setVisibility(View.VISIBLE);
			secondaryAvgText.setVisibility(View.VISIBLE);
			secondaryAvgLabel.setVisibility(View.VISIBLE);
			secondaryMaxText.setVisibility(View.VISIBLE);
			secondaryMaxLabel.setVisibility(View.VISIBLE);
			primaryUnitLabel.setText(getModelLabel(cm, R.array.unit_lebels_oil)
					+ " ");
			primaryAvgLabel.setText(getResources().getString(
					R.string.other_total_avg_oil));
			primaryMaxLabel.setText(getResources().getString(
					R.string.car_preformance_total_avg_oil));
			secondaryAvgLabel.setText(getResources().getString(
					R.string.other_total_avg_oil));
			secondaryMaxLabel.setText(getResources().getString(
					R.string.car_preformance_total_avg_oil));
			primaryMaxUnitLabel.setText(getModelLabel(cm,
					R.array.unit_lebels_distance) + " ");
			curveGraph
					.setTitleText(getResources()
							.getString(
									R.string.percent_100_average_fuel_consumption_trend_and_electricity_consumption_trend));
			primaryCostUnitLabel.setText(getModelLabel(cm,
					R.array.unit_lebels_cost) + " ");
			secondaryMaxUnitLabel.setText(getModelLabel(cm,
					R.array.unit_lebels_distance) + " ");
		}

		// Non-Chinese titles are drawn 4 px smaller, in the same pixel units as the buttons.
		if (isChineseLocale()) {
			curveGraph.setTitleTextSize(curveGraph.getButtonSize());
		} else {
			curveGraph.setTitleTextSize(curveGraph.getButtonSize() - 4);
		}
	}

	/**
	 * Besides resolving the model, hides the default-car layout and sets carName: the e6 model
	 * uses a string resource and other models use getNameZh.
	 */
	private CarModel loadCarModel(String carCode) {
		CarModel model;
		model = CarModel.fromName(carCode);
		carLayout.setVisibility(View.GONE);
		if (model == CarModel.e6) {
			carName = getResources().getString(R.string.new_e6);
		} else {
			carName = model.getNameZh();
		}
		return model;
	}

	/**
	 * An empty plate is replaced in the field by the temporary-plate string; the parameter itself
	 * is only tested. Animated refreshes show the car header (state 3), non-animated ones the
	 * loading text (state 2).
	 */
	final void refreshDisplay(String carNum, int displayMode, CarModel cm,
			boolean animated) {
		if (!com.fenvevia.aeri.caranywhere.util.text.TextUtil.hasText(carNum)) {
			this.carNum = getString(R.string.temporary_plate);
		}
		if (animated) {
			uiState = stateThree;
		} else if (!animated) {
			uiState = stateTwo;
		}
		applyState(uiState);
		this.updateCarDisplay(displayMode, cm);
		this.updateViews(animated);
	}

	/**
	 * Fills every figure from the current fields. The value -10000.0 marks a missing stat and
	 * shows as "--". Primary figures use average, max value and peak; secondary ones use total,
	 * min value and floor. Costs get a yuan sign and 2 decimals, the rest 1 decimal. A
	 * non-animated call also shows the price-update dialog.
	 */
	void updateViews(boolean animated) {
		headerText.setText(carName + " " + maskPlate(carNum));
		String percentage = percentLabel(primaryPercent);
		rankPercentText.setText(percentage);
		resizeRankIcon(percentage);
		if (primaryStats == null) {
			primaryAvgStr = "--";
			primaryMaxStr = "--";
			primaryCostStr = "￥--";
		} else {
			if (primaryStats.getAverage() != -10000.0) {
				primaryAvgStr = primaryStats
						.formatValue(primaryStats.getAverage(), 1) + "";
			} else {
				primaryAvgStr = "--";
			}
			if (primaryStats.getMaxValue() != -10000.0) {
				primaryMaxStr = primaryStats.formatValue(primaryStats
						.getMaxValue(), 1) + "";
			} else {
				primaryMaxStr = "--";
			}
			if (primaryStats.getPeak() != -10000.0) {
				primaryCostStr = "￥"
						+ primaryStats.formatValue(primaryStats.getPeak(), 2);
			} else {
				primaryCostStr = "￥--";
			}
		}

		// For qin and tang the average gets an opening bracket; buildShareText's mode-2 text adds
		// "度+", the max value and "升)" after it, so the shared text reads as one bracketed sum.
		if(carModel == CarModel.qin || carModel == CarModel.tang){
			primaryAvgStr = "("+primaryAvgStr;
		}
		primaryAvgTextView.setText(primaryAvgStr);
		primaryMaxText.setText(primaryMaxStr);
		primaryCostText.setText(primaryCostStr);
		curveGraph.setData(oilPerCurve, elecPerCurve, curveValids);
		curveGraph.setDate(dataCurve);
		if (secondaryStats == null) {
			secondaryAvgStr = "--";
			secondaryMaxStr = "--";
			secondaryCostStr = "￥--";
		} else {
			if (secondaryStats.getTotal() != -10000.0) {
				secondaryAvgStr = secondaryStats.formatValue(secondaryStats
						.getTotal(), 1) + "";
			} else {
				secondaryAvgStr = "--";
			}
			if (secondaryStats.getMinValue() != -10000.0) {
				secondaryMaxStr = secondaryStats.formatValue(secondaryStats
						.getMinValue(), 1) + "";
			} else {
				secondaryMaxStr = "--";
			}
			if (secondaryStats.getFloor() != -10000.0) {
				secondaryCostStr = "￥"
						+ secondaryStats.formatValue(
								secondaryStats.getFloor(), 2);
			} else {
				secondaryCostStr = "￥--";
			}
		}
		
		if(carModel == CarModel.qin || carModel == CarModel.tang){
			secondaryAvgStr = "("+secondaryAvgStr;
		}
		secondaryAvgText.setText(secondaryAvgStr);
		secondaryMaxText.setText(secondaryMaxStr);
		secondaryCostText.setText(secondaryCostStr);
		// Both bars are set with true first; on an animated refresh, each bar whose data is valid
		// is then set again with false.
		primaryProgress.setProgress(primaryPercent, true);
		secondaryProgress.setProgress(secondaryPercent, true);
		if (animated) {
			if (primaryValid) {
				primaryProgress.setProgress(primaryPercent, false);
			}
			if (secondaryValid) {
				secondaryProgress.setProgress(secondaryPercent, false);
			}
		} else {
			// The dialog is built once and reused, only its message being set again on each
			// non-animated refresh.
			if (priceDialog == null) {
				priceDialog = new AlertDialog.Builder(this)
						.setPositiveButton(
								getResources().getString(R.string.dialog_ok),
								null).create();
				priceDialog.setIcon(R.drawable.rank_backdrop);
				priceDialog.setTitle(getString(R.string.text_tip));
			}

			priceDialog.setMessage(getResources().getString(
					R.string.text_price_update));
			priceDialog.show();
		}
	}

	/**
	 * A plate counts as valid only when it has exactly 7 characters, its first character appears
	 * in some entry of plate_provinces, and the other six match one uppercase letter, four letters
	 * or digits, and a final letter, digit or 警. The result comes from the first array entry
	 * containing the first character. For example, that character followed by "AB123C" passes, but
	 * followed by "ab123C" it fails because the second character must be uppercase.
	 */
	private boolean isValidPlate(String carNum) {
		boolean b = false;
		if (carNum != null && carNum.length() == 7) {
			String province = carNum.substring(0, 1);
			String numStr = carNum.substring(1, 7);
			String[] provinceArray = getResources().getStringArray(
					R.array.plate_provinces);
			for (int i = 0; i < provinceArray.length; i++) {
				String array = provinceArray[i];
				if (array.indexOf(province) != -1) {
					String regex = "[A-Z][A-Za-z0-9]{4}[A-Za-z0-9警]";
					b = Pattern.compile(regex).matcher(numStr).matches();
					return b;
				} else {
					b = false;
				}
			}
			return b;
		} else {
			b = false;
			return b;
		}
	}

	/**
	 * Maps the percent to a label index: below 40 gives 4, 40–59 gives 3, 60–79 gives 2, 80–99
	 * gives 1, exactly 100 gives 0, and above 100 gives 5. For example, 75 yields stringArray[2].
	 * When primaryValid is false it always gives index 5 and hides the icon, which is a side
	 * effect of building the label.
	 */
	private String percentLabel(int percent) {
		String percentLabel = "";
		String[] stringArray = getResources().getStringArray(
				R.array.percent_rank_label);
		if (!primaryValid) {
			rankIcon.setVisibility(View.GONE);
			percentLabel = stringArray[5];
		} else {
			rankIcon.setVisibility(View.VISIBLE);
			if (percent < 40) {
				percentLabel = stringArray[4];
			} else if (percent < 60) {
				percentLabel = stringArray[3];
			} else if (percent < 80) {
				percentLabel = stringArray[2];
			} else if (percent < 100) {
				percentLabel = stringArray[1];
			} else if (percent == 100) {
				percentLabel = stringArray[0];
			} else {
				percentLabel = stringArray[5];
			}
		}
		return percentLabel;
	}

	/**
	 * Keeps the first two and last two of the seven characters. A valid plate whose last six
	 * characters are "A12345" therefore shows its first character, "A***45"; an invalid one shows
	 * a fixed temporary-plate literal.
	 */
	private String maskPlate(String carNum) {
		if (isValidPlate(carNum)) {
			return carNum.substring(0, 2) + "***" + carNum.substring(5, 7);
		} else {
			return "临牌";
		}
	}

	/**
	 * Uses one fixed notification id, so an earlier share notification is cancelled before the new
	 * one is posted. With a positive cancelTime, a what=3 message carrying the manager and id is
	 * queued so handleMessage removes the notification after that many milliseconds. Any exception
	 * is only printed.
	 */
	private void showNotification(long cancelTime, String text) {
		try {
			Context mContext = getApplicationContext();

			NotificationManager nm = (NotificationManager) mContext
					.getSystemService(NOTIFICATION_SERVICE);
			@SuppressWarnings("deprecation")
			Notification notif = new Notification(R.drawable.ic_launcher, text,
					System.currentTimeMillis());

			// 设置通知的事件消息
			CharSequence contentTitle = "sharesdk test"; // 通知栏标题
			CharSequence contentText = text; // 通知栏内容
			Intent notificationIntent = new Intent(); // 点击通知时使用的空Intent
			PendingIntent contentItent = PendingIntent.getActivity(mContext, 0,
					notificationIntent, 0);
			notif.setLatestEventInfo(mContext, contentTitle, contentText,
					contentItent);
			nm.cancel(165191050);

			// 把Notification传递给NotificationManager
			notif.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(165191050, notif);

			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = 165191050;
				UIHandler.sendMessageDelayed(msg, cancelTime, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * what=1 shows msg.obj as a toast. what=2 turns arg1 (1 complete, 2 error, 3 cancel) into a
	 * notification that lasts 2000 ms. what=3 cancels the notification whose id is in arg1.
	 * Unknown codes are ignored, and false is always returned.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		String text = "";
		switch (msg.what) {
		case 1: {
			Toast.makeText(this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			switch (msg.arg1) {
			case 1: {
				text = "分享完成";
				showNotification(2000, text);
			}
				break;
			case 2: {
				text = "分享失败";
				showNotification(2000, text);
			}
				break;
			case 3: {
				text = "取消分享";
				showNotification(2000, text);
			}
				break;
			}
		}
			break;
		case 3: {
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		}
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow()
				.setFlags(LayoutParams.FLAG_FULLSCREEN,
						LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ranking);
		ShareSDK.initSDK(this);
		Intent intent = getIntent();
		this.paramsBundle = intent.getExtras();
		this.userId = ("" + this.paramsBundle.getInt("USERID"));
		this.addressesPath = "100";
		initViews();

		ScreenConfig screenConfig = AppConfig.cars
				.get(AppConfig.carIndex);
		carNum = screenConfig.getTitle();
		carCode = screenConfig.getPath();
		carLabel = screenConfig.getLabel();
		displayMode = screenConfig.getSortOrder();
		carModel = loadCarModel(carCode);

		refreshDisplay(carNum, displayMode, carModel, true);
		// Created before the first refresh starts, because startRefresh sends its error message to
		// this handler.
		rankingHandler = new RankingHandler(this);
		refreshLayout.triggerRefresh();
	}

	/**
	 * Plate text of the selected car, taken from ScreenConfig.getTitle and possibly replaced by
	 * the temporary-plate string in refreshDisplay.
	 */
	String carNum;
	int primaryReadyCount = 0;

	/**
	 * The share and refresh buttons belong to the parent activity's layout, not to this one. The
	 * text sizes and listener bindings at the end rely on every lookup above having succeeded.
	 */
	private void initViews() {
		carLayout = (RelativeLayout) findViewById(R.id.rl_rank_default_car);
		shareLayout = (RelativeLayout) findViewById(R.id.rl_rank_choose_compitition);
		BitmapDrawable dd = new ImageLoader().loadDrawable(this, R.drawable.rank_car_btn);
		shareLayout.setBackgroundDrawable(dd);
		shareLayout.setOnClickListener(new OpenCompetitionListener(this));
		scrollView = (ScrollView) findViewById(R.id.sv_rank_data_layout);
		refreshLayout = (PullDownToRefreshLayout) findViewById(R.id.prl_ranking_refresh);
		refreshLayout.setRefreshListener(new RefreshLayoutListener(this), 0);
		shareButton = (Button) getParent().findViewById(R.id.home_confirm);
		refreshButton = (Button) getParent().findViewById(
				R.id.home_refresh);
		statusLayout = (RelativeLayout) findViewById(R.id.rl_ranking_header);
		pinHint = (TextView) findViewById(R.id.tv_ranking_pin_hint);
		pinButton = (Button) findViewById(R.id.btn_ranking_pin);
		loadingText = (TextView) findViewById(R.id.tv_ranking_loading);
		headerText = (TextView) findViewById(R.id.tv_ranking_header);
		emptyText = (TextView) findViewById(R.id.tv_ranking_data_empty);
		primaryProgress = (RoundProgressBar) findViewById(R.id.rbp_rank_primary_percent);
		rankPercentText = (TextView) findViewById(R.id.tv_rank_percent_label);
		rankIcon = (ImageView) findViewById(R.id.iv_rank_rankpercent_icon);
		primaryUnitLabel = (TextView) findViewById(R.id.tv_rank_primary_unit);
		primaryAvgTextView = (TextView) findViewById(R.id.tv_rank_primary_avg);
		primaryAvgLabel = (TextView) findViewById(R.id.tv_rank_primary_avg_label);
		primaryMaxText = (TextView) findViewById(R.id.tv_rank_primary_max);
		primaryMaxLabel = (TextView) findViewById(R.id.tv_rank_primary_max_label);
		primaryMaxUnitLabel = (TextView) findViewById(R.id.tv_rank_primary_max_unit_label);
		primaryCostText = (TextView) findViewById(R.id.tv_rank_primary_cost);
		menuButton = (ImageButton) findViewById(R.id.imgBtn_rank_options);
		menuButton.setOnClickListener(new ShowDialogClickListener(this));
		rankButton = (Button) findViewById(R.id.btn_list_button);
		rankButton.setOnClickListener(new OpenRankListListener(this));
		curveGraph = (CurveGraph) findViewById(R.id.cg_rank_curve);
		compareLayout = (RelativeLayout) findViewById(R.id.rl_rank_compare);
		secondaryProgress = (RoundProgressBar) findViewById(R.id.rbp_rank_secondary_percent);
		secondaryProgress.setColor(-4096998);
		primaryCostUnitLabel = (TextView) findViewById(R.id.tv_rank_primary_cost_unit);
		secondaryAvgText = (TextView) findViewById(R.id.tv_rank_secondary_avg);
		secondaryAvgLabel = (TextView) findViewById(R.id.tv_rank_secondary_avg_label);
		secondaryMaxText = (TextView) findViewById(R.id.tv_rank_secondary_max);
		secondaryMaxLabel = (TextView) findViewById(R.id.tv_rank_secondary_max_label);
		secondaryMaxUnitLabel = (TextView) findViewById(R.id.tv_rank_secondary_max_unit_label);
		secondaryCostText = (TextView) findViewById(R.id.tv_rank_secondary_cost);
		actionButton = (Button) findViewById(R.id.btn_action_button);
		actionButton.setOnClickListener(new OpenRankListAltListener(this));
		setTextSizes(curveGraph.getButtonSize());
		bindListeners();
	}

	/**
	 * Reads the numbers back from the text views rather than from the stats, so it reflects the
	 * last updateViews call, including "--" and the qin/tang bracket. Mode 2 reports both
	 * electricity and fuel, mode 1 fuel with an S7-specific wording, and mode 0 electricity only.
	 * Any other mode returns an empty string.
	 */
	public String buildShareText() {
		String content = "";
		if (displayMode == 2) {
			content = "#星驰云服务# 我的" + carModel.getNameEn() + "，最近平均能耗："
					+ primaryAvgTextView.getText() + "度+" + primaryMaxText.getText()
					+ "升)/百公里，平均能耗费用：" + primaryCostText.getText() + "，击败了"
					+ primaryPercent + "%的对手；"
					+ "累计平均能耗：" + secondaryAvgText.getText() + "度+"
					+ secondaryMaxText.getText() + "升)/百公里，平均能耗费用："
					+ secondaryCostText.getText() + "，击败了" + secondaryPercent
					+ "%的对手；";
		} else if (displayMode == 1) {
			content = "#星驰云服务# 我的" + carModel.getNameEn() + "，最近百km油耗："
					+ primaryMaxText.getText() + "升，百km油耗费用："
					+ primaryCostText.getText() + "，击败了" + primaryPercent
					+ "%的对手；" + "累计平均油耗" + secondaryMaxText.getText()
					+ "升/百公里，百km油耗费用：" + secondaryCostText.getText() + "，击败了"
					+ secondaryPercent + "%的对手；";
			// Tests the raw car code string, not carModel, to choose the S7 wording.
			if (carCode.equals("S7")) {
				content = "#星驰云服务# 我的S7，最近50km油耗："
						+ primaryMaxText.getText()
						+ "升/百公里，百km油耗费用："
						+ primaryCostText.getText() + "，击败了"
						+ primaryPercent + "%的对手；"
						+ "累计平均油耗" + secondaryMaxText.getText()
						+ "升/百公里，百km油耗费用：" + secondaryCostText.getText()
						+ "，击败了" + secondaryPercent + "%的对手；";
			}
		} else if (displayMode == 0) {
			content = "#星驰云服务# 我的" + carModel.getNameEn() + "，平均电耗："
					+ primaryAvgTextView.getText() + "度/百公里，百km电耗费用："
					+ primaryCostText.getText() + "，击败了" + primaryPercent
					+ "%的对手；";
		}
		return content;
	}

	/**
	 * Clears only the ranking data; car identity fields such as carName and carNum stay as they
	 * are.
	 */
	final void resetState() {
		primaryStats = null;
		secondaryStats = null;
		oilPerCurve = null;
		elecPerCurve = null;
		curveValids = null;
		dataCurve = null;
		primaryPercent = 0;
		secondaryPercent = 0;
		primaryValid = false;
		secondaryValid = false;
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean b;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setIcon(R.drawable.ic_menu).setTitle(
					this.getString(R.string.text_alert_allow_permission))
					.setNegativeButton(this.getString(R.string.cancel),
							new NoOpDialogListener(this)).setPositiveButton(
							this.getString(R.string.allow),
							new ExitConfirmListener(this)).show();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * A car whose limit is 0 gets no load; instead a what=1 message with an "errorInfo" text
	 * naming the masked plate goes to rankingHandler, and the layout's state is set to 3.
	 * Otherwise a new LoadRankingThread is started for this refresh.
	 */
	void startRefresh(PullDownToRefreshLayout sender) {
		if (AppConfig.cars.get(AppConfig.carIndex)
				.getLimit() == 0) {
			Message msg = new Message();
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle
					.putString("errorInfo", getString(R.string.no_rank_error)
							+ maskPlate(carNum)
							+ getString(R.string.no_rank_error2));
			msg.setData(bundle);
			rankingHandler.sendMessage(msg);
			sender.state = 3;
		} else {
			this.loadThread = new LoadRankingThread(this, sender);
			this.loadThread.start();
		}
	}

	/**
	 * Creates the folder if needed and writes the bitmap as PNG to folder + fileName by plain
	 * concatenation, so fileName must start with a separator, as imageFileName does. For PNG the
	 * quality value 90 has no effect, since the format is lossless. Errors are only logged.
	 */
	public void saveBitmap1(Bitmap bm, String file, String fileName) {
		File foder = new File(file);
		if (!foder.exists()) {
			foder.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file + fileName);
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
	 * setOnClickListener replaces any earlier listener, so calling this again in onResume points
	 * the parent's buttons back at this activity.
	 */
	private void bindListeners() {
		// 分享按钮的点击事件
		shareButton.setOnClickListener(new ShareRankingClickListener(this));

		// 刷新按钮的点击事件
		refreshButton.setOnClickListener(new RefreshClickListener2(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindListeners();
		promptEnabled = getSharedPreferences("settings", MODE_PRIVATE)
				.getBoolean("prompt", false);
		ScreenConfig screenConfig = AppConfig.cars
				.get(AppConfig.carIndex);
		String carNumStr = screenConfig.getTitle();
		String carCodeStr = screenConfig.getPath();
		String carLabelStr = screenConfig.getLabel();
		displayMode = screenConfig.getSortOrder();
		if (carNumStr.equals(carNum) && carCodeStr.equals(carCode)
				&& carLabelStr.equals(carLabel)) {
			carChanged = false;
		} else {
			carChanged = true;
		}

		this.carCode = carCodeStr;
		this.carModel = loadCarModel(carCode);
		this.carNum = carNumStr;
		this.carLabel = carLabelStr;
		if (carChanged) {
			firstLoad = true;
			resetState();
			this.refreshDisplay(carNum, displayMode, carModel, firstLoad);
			refreshLayout.triggerRefresh();
		}
	}

	/**
	 * commit writes synchronously, so the prices are stored before this returns.
	 */
	void saveBasePrices(String oilPriceStr, String elecPriceStr,
			String dateStr) {
		SharedPreferences basePriceData = this.getSharedPreferences(
				"basePriceData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = basePriceData.edit();
		editor.putString("oilPrice", oilPriceStr);
		editor.putString("elecPrice", elecPriceStr);
		editor.putString("date", dateStr);
		editor.commit();
	}

	/**
	 * Keys never saved come back as null and are passed on to the view as null.
	 */
	void loadBasePrices(PriceView priceView) {
		SharedPreferences basePriceData = this.getSharedPreferences(
				"basePriceData", Context.MODE_PRIVATE);
		String oilPriceStr = basePriceData.getString("oilPrice", null);
		String elecPriceStr = basePriceData.getString("elecPrice", null);
		String dateStr = basePriceData.getString("date", null);
		priceView.updatePrices(oilPriceStr, elecPriceStr, dateStr);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Pairs with ShareSDK.initSDK in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	/**
	 * Language codes from Locale.getLanguage are lowercase, so "zh" matches Chinese whatever the
	 * region.
	 */
	private boolean isChineseLocale() {
		String locale = getResources().getConfiguration().locale.getLanguage();
		if (locale.endsWith("zh")) {
			return true;
		}
		return false;
	}

}
