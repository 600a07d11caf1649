/*
 * Draws one row of a geofence list as a custom View: a header of column labels by default, or a
 * row of values taken from a Geofence in compact mode. onMeasure resolves the size and derives the
 * padding and content area. It then calls updateTextSize, which sizes the paints and calls
 * layoutText to compute five column centres and the row baselines that onDraw reads. bindData only
 * fills string fields and invalidates, so a measure pass must run before the first draw for the
 * coordinates to be set.
 */
package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenvevia.aeri.caranywhere.R;
import com.fenvevia.aeri.caranywhere.model2.Geofence;

import java.util.regex.Pattern;

public class CmptListViewItem extends View
{
	private Context context;

	private int screenWidth;
	private int defaultHeight;

	private int measuredWidth;
	private int measuredHeight;
	private int contentWidth;
	private int contentHeight;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;

	private Paint primaryPaint = new Paint();
	private Paint secondaryPaint = new Paint();
	private Paint titlePaint = new Paint();
	Paint smallPaint = new Paint();
	private Paint valuePaint = new Paint();
	
	private float col1X;
	private float col2X;
	private float col3X;
	private float col4X;
	private float col5X;
	private float topRowY;
	private float upperRowY;
	private float lowerRowY;
	private float valueRowY;
	private float width1;
	private float width2;
	private float width3;
	private float width4;
	private float width5;
	private float gap;

	private String label1;
	private String label2;
	private String label3;
	private String label4;
	private String label5;
	private String label6;
	private String label7;
	private String label8;
	
	private boolean compact;

	private String valueOne = "--";
	private String valueTwo = "--";
	private String rangeText = "--+--";
	private String valueThree = "--";
	private String plateText = "--";
	/**
	 * Painted over the whole canvas at the start of each onDraw, and replaced by bindData and
	 * setBackgroundColor.
	 */
	private int backgroundColor = -1643026;

	/**
	 * Only this constructor sets compact, so a view inflated from XML keeps compact false and
	 * draws the header form.
	 */
	public CmptListViewItem(Context context, boolean compact)
	{
		super(context);
		this.compact = compact;
		initialize(context);
	}

	public CmptListViewItem(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initialize(context);
	}
	
	/**
	 * Ascent is negative and descent positive, so half their sum is the offset from the baseline
	 * to the text's vertical centre. Subtracting it from a centre Y centres the text: ascent -12
	 * and descent 4 give -4, so a centre of 20 yields baseline 24.
	 */
	private float baselineOffset(Paint paint)
	{
		return (paint.ascent() + paint.descent()) / 2;
	}

	private int resolveWidth(int widthMeasureSpec)
	{
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		// Only an EXACTLY spec is honoured; AT_MOST and UNSPECIFIED both fall back to the full
		// screen width.
		return specMode == MeasureSpec.EXACTLY ? specSize : screenWidth;
	}

	private String formatValue(double value)
	{
		return String.format("%.2f", value);
	}
	
	/**
	 * A null address and one rejected by isValidPlate both produce the same fixed fallback text.
	 */
	private String formatPlate(String address, boolean sharing)
	{
		String content = null;
		if (address == null)
		{
			content = "临牌";
		}
		else
		{
			if (isValidPlate(address))
			{
				content = address;
				// isValidPlate guarantees exactly seven characters, so substring(4, 7) stays in
				// range and keeps the last three.
				if (sharing)
				{
					// hide the leading part of the plate when sharing
					content = "****" + content.substring(4, 7);
				}
			}
			else
			{
				content = "临牌";
			}
		}
		return content;
	}
	
	private void initPaints()
	{
		primaryPaint.setColor(Color.BLACK);
		primaryPaint.setTextAlign(Align.CENTER);
		primaryPaint.setAntiAlias(true);

		secondaryPaint.setColor(Color.GRAY);
		secondaryPaint.setTextAlign(Align.CENTER);
		secondaryPaint.setAntiAlias(true);
		
		titlePaint.setColor(Color.BLACK);
		titlePaint.setTextAlign(Align.CENTER);
		titlePaint.setAntiAlias(true);
		titlePaint.setTextSize(16);
		
		smallPaint.setColor(Color.GRAY);
		smallPaint.setTextAlign(Align.CENTER);
		smallPaint.setAntiAlias(true);
		smallPaint.setTextSize(12);
		
		valuePaint.setColor(Color.GRAY);
		valuePaint.setTextAlign(Align.CENTER);
		valuePaint.setAntiAlias(true);
		valuePaint.setTextSize(16);
	}
	
	private void layoutText(int primarySize, int secondarySize)
	{
		// The centre row baseline puts primary-size text at the middle of the content area.
		topRowY = paddingTop + (float) contentHeight / 2 - this.baselineOffset(primaryPaint);
		// The upper and lower rows sit half a primary size from the centre baseline, plus a tenth
		// of the height left after both text sizes. With contentHeight 80, primary 20 and
		// secondary 15, that tenth is 4.5, so the upper row is 14.5 above the centre.
		upperRowY = topRowY - (float) primarySize / 2 - (float) (contentHeight - primarySize - secondarySize)
				/ 10;
		lowerRowY = topRowY + (float) primarySize / 2 + (float) (contentHeight - primarySize - secondarySize)
				/ 10;
		valueRowY = paddingTop + (float) contentHeight / 2 - this.baselineOffset(secondaryPaint);
		
		// Widths always come from the header labels 1, 2, 4, 6 and 8, even in compact mode, so
		// value rows line up under header rows measured the same way.
		if (compact)
		{
			width1 = secondaryPaint.measureText(label1, 0, label1.length());
			width2 = secondaryPaint.measureText(label2, 0, label2.length());
			width3 = secondaryPaint.measureText(label4, 0, label4.length());
			width4 = secondaryPaint.measureText(label6, 0, label6.length());
			width5 = secondaryPaint.measureText(label8, 0, label8.length());
		}
		else
		{
			width1 = primaryPaint.measureText(label1, 0, label1.length());
			width2 = primaryPaint.measureText(label2, 0, label2.length());
			width3 = primaryPaint.measureText(label4, 0, label4.length());
			width4 = primaryPaint.measureText(label6, 0, label6.length());
			width5 = primaryPaint.measureText(label8, 0, label8.length());
		}
		
		// The width left after the five labels is split evenly into four gaps. For content 964 and
		// label widths totalling 564, each gap is 100; wider labels make the gap negative and the
		// columns overlap.
		gap = (float) (contentWidth - width1 - width2 - width3 - width4 - width5) / 4;
		// The paints use centre alignment, so each X is the centre of its column: the previous
		// centre, plus half of each width, plus one gap.
		col1X = paddingLeft + width1 / 2;
		col2X = col1X + width1 / 2 + gap + width2 / 2;
		col3X = col2X + width2 / 2 + gap + width3 / 2;
		col4X = col3X + width3 / 2 + gap + width4 / 2;
		col5X = col4X + width4 / 2 + gap + width5 / 2;
	}

	private void initialize(Context context)
	{
		this.context = context;
		loadLabels(context);
		setFocusable(true);

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		if (compact)
		{
			defaultHeight = displayMetrics.heightPixels / 12;
		}
		else
		{
			defaultHeight = displayMetrics.heightPixels / 12;
		}
		
		initPaints();
	}

	/**
	 * A plate passes only if it has exactly seven characters and its first character appears in
	 * some entry of the Provinces array. The other six must then be an uppercase letter, four
	 * letters or digits, and a final letter, digit or 警. The loop stops at the first province
	 * entry that matches.
	 */
	private boolean isValidPlate(String plate)
	{
		boolean result = false;
		if (plate != null && plate.length() == 7)
		{
			String firstChar = plate.substring(0, 1);
			String remainder = plate.substring(1, 7);
			String[] provinces = context.getResources().getStringArray(R.array.Provinces);
			for (int n = 0; n < provinces.length; ++ n)
			{
				if (provinces[n].indexOf(firstChar) != -1)
				{
					String expr = "[A-Z][A-Za-z0-9]{4}[A-Za-z0-9警]";
					Pattern pattern = Pattern.compile(expr);
					result = pattern.matcher(remainder).matches();
					break;
				}
			}
		}
		return result;
	}

	private int resolveHeight(int heightMeasureSpec)
	{
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);
		// As with width, only EXACTLY is honoured; otherwise the height is the default of one
		// twelfth of the screen height.
		return specMode == MeasureSpec.EXACTLY ? specSize : defaultHeight;
	}

	private void updateTextSize()
	{
		// The primary size is a quarter of the content height and the secondary three quarters of
		// that, truncated: contentHeight 80 gives 20 and 15.
		int primarySize = (contentHeight - 0) * 1 / 4;
		int secondarySize = (int) ((float) primarySize / 4 * 3);
		primaryPaint.setTextSize(primarySize);
		secondaryPaint.setTextSize(primarySize);
		layoutText(primarySize, secondarySize);
	}

	private void loadLabels(Context context)
	{
		final Resources resources = context.getResources();
		label1 = resources.getString(R.string.geofence_id);
		label2 = resources.getString(R.string.CmptListViewItem_region_priority);
		label3 = resources.getString(R.string.CmptListViewItem_number);
		label4 = resources.getString(R.string.CmptListViewItem_default_level);
		label5 = resources.getString(R.string.CmptListViewItem_confinement_level);
		label6 = resources.getString(R.string.CmptListViewItem_latitude_longitude);
		label7 = resources.getString(R.string.CmptListViewItem_latitude_range);
		label8 = resources.getString(R.string.CmptListViewItem_altitude);
	}

	/**
	 * Any numeric field equal to -10000 is shown as "--". Each call replaces every displayed
	 * value.
	 */
	public void bindData(Geofence fence, int background, boolean sharing)
	{
		backgroundColor = background;
		if (fence.getPriority() == -10000)
		{
			valueOne = "--";
		}
		else
		{
			valueOne = fence.getPriority() + "";
		}
		if (fence.getDefaultLevel() == -10000)
		{
			valueTwo = "--";
		}
		else
		{
			valueTwo = fence.getDefaultLevel() + "";
		}
		
		String latitude;
		String longitude;
		latitude = fence.getLatitude() != -10000.0 ? formatValue(fence.getLatitude()) : "--";
		longitude = fence.getLongitude() != -10000.0 ? formatValue(fence.getLongitude()) : "--";
		// Latitude and longitude are each shown to two decimals and joined with "+", so the pair
		// stays in one column.
		rangeText = latitude + "+" + longitude;
		
		// Like the other fields, valueThree shows "--" when the altitude is -10000.0.
		if (fence.getAltitude() != -10000.0)
		{
			valueThree = formatValue(fence.getAltitude());
		}
		else
		{
			valueThree = "--";
		}
		
		plateText = formatPlate(fence.getAddress(), sharing);
		
		// onDraw reads only the cached fields, so the row repaints only after this invalidate.
		invalidate();
	}

	public int getDefaultHeight()
	{
		return defaultHeight;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// drawColor fills the entire canvas, covering whatever background the View itself drew.
		canvas.drawColor(backgroundColor);
		if (compact)
		{
			canvas.drawText(valueOne, col1X, valueRowY, valuePaint);
			canvas.drawText(valueTwo, col2X, valueRowY, valuePaint);
			canvas.drawText(rangeText, col3X, valueRowY, valuePaint);
			canvas.drawText(valueThree, col4X, valueRowY, titlePaint);
			canvas.drawText(plateText, col5X, valueRowY, valuePaint);
		}
		else
		{
			// Labels 1 and 8 sit on the centred row. Labels 2, 4 and 6 sit on the upper row, with
			// 3, 5 and 7 beneath them in the smaller paint.
			canvas.drawText(label1, col1X, topRowY, titlePaint);
			canvas.drawText(label2, col2X, upperRowY, titlePaint);
			canvas.drawText(label3, col2X, lowerRowY, smallPaint);
			canvas.drawText(label4, col3X, upperRowY, titlePaint);
			canvas.drawText(label5, col3X, lowerRowY, smallPaint);
			canvas.drawText(label6, col4X, upperRowY, titlePaint);
			canvas.drawText(label7, col4X, lowerRowY, smallPaint);
			canvas.drawText(label8, col5X, topRowY, titlePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		measuredWidth = resolveWidth(widthMeasureSpec);
		measuredHeight = resolveHeight(heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);

		// Padding scales with width: at 1080 pixels, left is 33 and right is 83, leaving 964 for
		// content.
		paddingLeft = measuredWidth / 32;
		paddingRight = measuredWidth / 13;
		contentWidth = measuredWidth - paddingLeft - paddingRight;
		contentHeight = measuredHeight - paddingTop - paddingBottom;
		
		// This must run after contentHeight is set, because both text sizes and all positions
		// derive from it.
		updateTextSize();
	}
	
	@Override
	public void setBackgroundColor(int color)
	{
		// The field is updated too, because onDraw paints its own colour over the View background.
		super.setBackgroundColor(color);
		backgroundColor = color;
		invalidate();
	}

	/**
	 * This resizes the title, value and small paints and re-lays the columns. A later onMeasure
	 * recomputes positions from the content height and replaces the layout set here.
	 */
	public void setTextSize(int size)
	{
		titlePaint.setTextSize(size);
		valuePaint.setTextSize(size);
		smallPaint.setTextSize((float) size / 4 * 3);
		layoutText(size, (int) smallPaint.getTextSize());
		invalidate();
	}
}
