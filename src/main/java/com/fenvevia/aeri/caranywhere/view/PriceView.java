package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenvevia.aeri.caranywhere.R;
import com.fenvevia.aeri.caranywhere.model.PriceEntry;
import com.fenvevia.aeri.caranywhere.model.SelectionState;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * PriceView displays prices of oil and elec
 *
 */
public class PriceView extends View {

	// Entry name of the electricity price
	private static final String VEHICLE_TYPE_ELEC = "\u7535";

	// Measured sizes for this view, which also specify the layout.
	private int defaultWidth;
	/**
	 * Defaults are used unless the parent measures with MeasureSpec.EXACTLY.
	 */
	private int defaultHeight;
	private int measuredWidth;
	private int measuredHeight;

	// Content sizes
	private int contentWidth;
	private int contentHeight;

	// Layout padding (left, top, right, bottom)
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;

	// Prices and the date
	private String oilPrice = "7.70", elecPrice = "0.68",
			date = "2014-04-01";

	// Enclosing frames
	private FloatBounds frame = new FloatBounds();

	// Positions of the PriceView components
	private FloatPoint titlePosition = new FloatPoint(), oilLabelPosition = new FloatPoint(),
			elecLabelPosition = new FloatPoint(), oilValuePosition = new FloatPoint(), elecValuePosition = new FloatPoint(),
			oilUnitPosition = new FloatPoint(), elecUnitPosition = new FloatPoint(), datePosition = new FloatPoint(),
			localizedDatePosition = new FloatPoint();
	private FloatBounds dividerLine = new FloatBounds();

	// Strings used for text of the panel
	private String titleText, oilLabel, elecLabel, oilUnitLabel, elecUnitLabel, dateSuffix, 
			localizedDateLabel;

	// Paints for the view.
	Paint borderPaint = new Paint(), labelPaint = new Paint(), unitPaint = new Paint(), 
			datePaint = new Paint(), valuePaint = new Paint(), dividerPaint = new Paint(), 
			titlePaint = new Paint();
	private Context context;

	/**
	 * Create the price view
	 * 
	 * @param context Application context
	 */
	public PriceView(Context context) {
		super(context);

		setupView(context);
	}

	/**
	 * Determine text offset for centering text with a paint.
	 * 
	 * @param paint Paint for the text
	 * @return Offset from center of text's bounding box to text's drawing origin.
	 */
	private float measureTextOffset(Paint paint) {
		// Use average of ascent and descent for centering..
		return (paint.ascent() + paint.descent()) / 2;
	}
	/**
	 * Adjust newly measured widths and heights based on padding
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int wide = defaultWidth;

		// We were told how big to be
		if (specMode == MeasureSpec.EXACTLY) {
			wide = specSize;
		}

		return wide;
	}

	/**
	 * Lays out contents of PriceView.
	 * 
	 * @param w Width of contents.
	 * @param h Height of contents.
	 */
	private void layoutContents(int w, int h) {
		// Content height is split into five equal bands: title, labels, values, and two bands of
		// date text.
		int segHeight = h / 5;
		float halfWidth = w / 2f;

		// Set text attributes based on height
		setTextSize(segHeight);

		// Set the locations of the frames
		frame.left = paddingLeft;
		frame.right = paddingLeft + w;
		frame.top = paddingTop;
		frame.bottom = paddingTop + segHeight;

		// Set the locations of everything
		titlePosition.x = paddingLeft + halfWidth;
		// Subtracting the ascent/descent midpoint centres the title vertically in the first band.
		titlePosition.y = paddingTop + segHeight / 2 - measureTextOffset(titlePaint);

		oilLabelPosition.x = paddingLeft + halfWidth / 5f;
		// Labels sit 4/3 of a band below the title baseline; values sit 8/3 below. With h = 300,
		// segHeight = 60, so labels are 80 px and values 160 px below the title.
		oilLabelPosition.y = titlePosition.y + segHeight * 4 / 3f;
		elecLabelPosition.x = oilLabelPosition.x + halfWidth;
		elecLabelPosition.y = oilLabelPosition.y;

		oilValuePosition.x = oilLabelPosition.x;
		oilValuePosition.y = titlePosition.y + segHeight * 8 / 3f;
		// Unit text starts right after the drawn price, so it must be measured with valuePaint
		// after setTextSize has run.
		oilUnitPosition.x = oilValuePosition.x + 
								valuePaint.measureText(oilPrice + "");
		oilUnitPosition.y = oilValuePosition.y;

		elecValuePosition.x = elecLabelPosition.x;
		elecValuePosition.y = oilValuePosition.y;
		elecUnitPosition.x = elecValuePosition.x + 
								valuePaint.measureText(elecPrice + "");
		elecUnitPosition.y = oilValuePosition.y;

		datePosition.x = paddingLeft + halfWidth /2;
		datePosition.y = titlePosition.y + segHeight * 4 - measureTextOffset(datePaint);

		localizedDatePosition.x = datePosition.x + halfWidth;
		localizedDatePosition.y = datePosition.y;

		dividerLine.left = halfWidth + paddingLeft;
		dividerLine.right = dividerLine.left;
		// The divider starts just under the title band and stops a twentieth of a band short of
		// the bottom padding.
		dividerLine.top = paddingTop + segHeight + segHeight / 20f;
		// Uses measuredHeight, so onMeasure must set it before calling layoutContents.
		dividerLine.bottom = measuredHeight - paddingBottom - segHeight / 20f;
	}

	/**
	 * Configure and load strings for text presented by this view.
	 * 
	 * @param context Application context.
	 */
	private void setupView(Context context) {
		// Save the context
		this.context = context;

		// Load strings
		loadStrings(context);

		setFocusable(true); // make sure we get key events

		// Default width is 90% of the screen's shorter side and height is half of that. A
		// 1080-wide portrait screen gives 972 x 486.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int shortSide =
				metrics.heightPixels < metrics.widthPixels ? metrics.heightPixels
						: metrics.widthPixels;
		defaultWidth = (int) (shortSide * 0.9);
		defaultHeight = defaultWidth / 2;

		initPaints();
	}

	/**
	 * Check if language used for strings by device is Chinese.
	 * 
	 * @return True if language used for strings by device is Chinese.
	 */
	private boolean isChineseLocale() {
		Resources resources = context.getResources();
		String localeLang = resources.getConfiguration().locale.getLanguage();
		// endsWith also matches any language code that ends in "zh".
		return localeLang.endsWith("zh");
	}

	/**
	 * Adjust newly measured widths and heights based on padding
	 */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int high = defaultHeight;

		// We were told how big to be
		if (specMode == MeasureSpec.EXACTLY) {
			high = specSize;
		}

		return high;
	}

	/**
	 * Helper method to sets up paints for this view.
	 */
	private void initPaints() {
		borderPaint.setColor(Color.LTGRAY);
		titlePaint.setColor(Color.BLACK);
		labelPaint.setColor(Color.BLACK);
		unitPaint.setColor(Color.BLACK);
		datePaint.setColor(Color.GRAY);
		valuePaint.setColor(0xFFC17C1B);
		dividerPaint.setColor(Color.GRAY);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		datePaint.setTextAlign(Paint.Align.CENTER);

		borderPaint.setAntiAlias(true);
		titlePaint.setAntiAlias(true);
		labelPaint.setAntiAlias(true);
		unitPaint.setAntiAlias(true);
		datePaint.setAntiAlias(true);
		valuePaint.setAntiAlias(true);
		dividerPaint.setAntiAlias(true);
	}

	/**
	 * Load text label strings used by this view.
	 * 
	 * @param context Application context.
	 */
	private void loadStrings(Context context) {
		Resources res = context.getResources();
		titleText = res.getString(R.string.averagePrice);
		oilLabel = res.getString(R.string.averageOil);
		elecLabel = res.getString(R.string.averageElec);
		oilUnitLabel = res.getString(R.string.oilUnitAbbr);
		elecUnitLabel = res.getString(R.string.elecUnitAbbr);
		dateSuffix = res.getString(R.string.quotedTime);
		localizedDateLabel = res.getString(R.string.quotedTimeEn);
	}

	/**
	 * Set text sizes for the various elements of PriceView.
	 * 
	 * @param height Height increment to use to derive text sizes.
	 */
	private void setTextSize(float height) {
		// Title, label and unit text are half a band high, date text three eighths, and values a
		// full band.
		titlePaint.setTextSize(height / 2f);
		labelPaint.setTextSize(titlePaint.getTextSize());
		unitPaint.setTextSize(titlePaint.getTextSize());
		datePaint.setTextSize(titlePaint.getTextSize() * 3f / 4f);
		valuePaint.setTextSize(height);
	}

	/**
	 * Update displayed prices of oil and elec.
	 * 
	 * @param oil Price of oil.
	 * @param elec Price of elec.
	 * @param date Date for quoted prices.
	 */
	public void updatePrices(String oil, String elec, String date) {
		// If any argument is null the call is ignored and the previous values stay.
		if (oil != null && elec != null && date != null) {
			this.oilPrice = oil;
			this.elecPrice = elec;
			this.date = date;

			invalidate();
		}
	}

	/**
	 * 
	 * @return Date for quoted prices.
	 */
	public String getDate() {
		return date;
	}

	/**
	 * 
	 * @return Height for this view.
	 */
	public int getDefaultHeight() {
		return defaultHeight;
	}

	/**
	 * 
	 * @return Width for this view.
	 */
	public int getDefaultWidth() {
		return defaultWidth;
	}

	/**
	 * 
	 * @return Price of Elec.
	 */
	public String getElecPrice() {
		return elecPrice;
	}

	/**
	 * 
	 * @return Price of Oil.
	 */
	public String getOilPrice() {
		return oilPrice;
	}

	/**
	 * Draw the price view.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);

		canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, borderPaint);
		canvas.drawText(titleText, titlePosition.x, titlePosition.y, titlePaint);
		canvas.drawText(oilLabel, oilLabelPosition.x, oilLabelPosition.y, labelPaint);
		canvas.drawText(elecLabel, elecLabelPosition.x, elecLabelPosition.y, labelPaint);

		canvas.drawText(oilPrice + "", oilValuePosition.x, oilValuePosition.y, valuePaint);
		canvas.drawText(elecPrice + "", elecValuePosition.x, elecValuePosition.y, valuePaint);

		canvas.drawText(oilUnitLabel, oilUnitPosition.x, oilUnitPosition.y, unitPaint);
		canvas.drawText(elecUnitLabel, elecUnitPosition.x, elecUnitPosition.y, unitPaint);

		// Draw date based on current locale
		if (isChineseLocale()) {
			// Chinese date text is written on one line
			canvas.drawText(new StringBuilder(String.valueOf(date)).append("   ").append(dateSuffix).toString(), datePosition.x, datePosition.y, datePaint);

			canvas.drawText(localizedDateLabel, localizedDatePosition.x, localizedDatePosition.y, datePaint);
		} else {
			// Other date texts are split over two lines
			float newY = datePosition.y - (datePaint.descent() - datePaint.ascent()) * 1.25F - measureTextOffset(datePaint);
			// The label is split at its last space. If it has no space, index is -1 and substring
			// throws.
			int index = localizedDateLabel.lastIndexOf(" ");
			String label1 = localizedDateLabel.substring(0, index);
			String label2 = localizedDateLabel.substring(index + 1);

			canvas.drawText(date, datePosition.x, newY, datePaint);
			canvas.drawText(dateSuffix, datePosition.x, datePosition.y, datePaint);
			canvas.drawText(label1, localizedDatePosition.x, newY, datePaint);
			canvas.drawText(label2, localizedDatePosition.x, localizedDatePosition.y, datePaint);
		}

		canvas.drawLine(dividerLine.left, dividerLine.top, dividerLine.right, dividerLine.bottom, dividerPaint);
	}

	/**
	 * Measure PriceView and layout contents.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// These are actual pixel sizes. Padding will come off of these widths.
		measuredWidth = measureWidth(widthMeasureSpec);
		measuredHeight = measureHeight(heightMeasureSpec);

		// Determine outer frame and "content" sizes
		setMeasuredDimension(measuredWidth, measuredHeight);

		// Padding only comes from setPadding overrides; padding set any other way leaves these
		// fields at zero.
		contentWidth = measuredWidth - paddingLeft - paddingRight;
		contentHeight = measuredHeight - paddingTop - paddingBottom;

		layoutContents(contentWidth, contentHeight);
	}

	/**
	 * Update displayed base prices.
	 * 
	 * @param set Price table.
	 */
	public void setBasePrice(SelectionState set) {
		// Null or empty input shows "--" for every field.
		if (set == null) {
			oilPrice = "--";
			elecPrice = "--";
			date = "--";
		} else {
			PriceEntry entry;
			List<PriceEntry> entries = set.getItems();

			if (entries == null || entries.size() == 0) {
				oilPrice = "--";
				elecPrice = "--";
				date = "--";
			} else {
				for (int i = 0; i < entries.size(); i++) {
					entry = entries.get(i);
					if (entry != null) {
						// Any entry whose name is not the electricity entry is treated as oil. If
						// several oil entries exist, the last one wins for price and date.
						String vehicleType = entry.getName();

						if (!vehicleType.equals(VEHICLE_TYPE_ELEC)) {
							oilPrice = entry.getAmount() + "";
	
							Calendar calendar = Calendar.getInstance();
							// Timestamps are read as seconds since the epoch. The month is shifted
							// by one because Calendar months start at 0.
							calendar.setTime(new Date(entry.getTimestamp() * 1000L));
							date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
									+ calendar.get(Calendar.DAY_OF_MONTH);
						} else if (vehicleType.equals(VEHICLE_TYPE_ELEC)) {
							elecPrice = entry.getAmount() + "";
						}
					}
				}
			}
		}

		invalidate();
	}

	/**
	 * Set padding for this view.
	 */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);

		// Copies are kept because onMeasure and the layout read these fields.
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}
}
