/*
 * Draws one row of a ranking table: a data row when lightTheme is true, otherwise a header row of
 * column captions with unit captions beneath them. setData turns a MeasurementStats record into
 * four column strings, chosen by the car model's category and the highlightRight flag, and then
 * asks for a new layout. onMeasure derives text sizes from the row height and calls layoutColumns,
 * which fixes the centre of each of the four columns across the width. onDraw then fills the
 * background and draws text at those centres. The fourth column is masked by default, and
 * setHighlight can turn masking off and change the background.
 */
package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenvevia.aeri.caranywhere.CarModel;
import com.fenvevia.aeri.caranywhere.R;
import com.fenvevia.aeri.caranywhere.model.MeasurementStats;

import java.util.regex.Pattern;

public class RankingItemView extends View
{
    /**
     * Filled from the stats' unit value and copied into plateNumber, which is the string the
     * fourth column shows.
     */
    private String driverName;
    /**
     * Formatted stat values: first is the max, second the average, third the peak, fourth the min,
     * fifth the total and sixth the floor. Each is "--" when its stat holds the -10000 sentinel.
     */
    private String firstScore;
    private String secondScore;
    private String thirdScore;
    private String fourthScore;
    private String fifthScore;
    private String sixthScore;
    private String brandName;
    private String rankText;
    private MeasurementStats data;
    private CarModel model;
    /**
     * Category of the current CarModel. Values 0, 1 and 2 select the column content, the sample
     * widths and the unit captions; layoutColumns places no columns for any other value.
     */
    private int layoutType;
    private boolean lightTheme;
    private boolean highlightRight;
    private float plateWidth;
    private float numberWidth;
    private float valueWidth;
    private float labelWidth;
    private float gapWidth;
    private boolean maskPlate;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int measuredHeight;
    private int measuredWidth;
    private int defaultHeight;
    private int defaultWidth;
    /**
     * Baseline of the header captions. layoutColumns sets it only when lightTheme is false, and
     * that is also the only case in which drawLabels runs.
     */
    private float baselineY;
    private String col1Text;
    private String col2Text;
    private String col3Text;
    /**
     * x holds each column's centre and y the baseline of data text or unit captions; layoutColumns
     * rewrites both on every measure pass.
     */
    private FloatPoint col1Pos;
    private FloatPoint col2Pos;
    private FloatPoint col3Pos;
    private FloatPoint col4Pos;
    /**
     * The first four are header captions and the last four are unit captions, all read from string
     * resources by loadLabels.
     */
    private String labelPlate;
    private String labelFirst;
    private String labelSecond;
    private String labelThird;
    private String labelFourth;
    private String labelFifth;
    private String labelSixth;
    private String labelSeventh;
    private int backgroundColor;
    private String plateNumber;
    private int selectedIndex;
    private String yenSymbol;
    private Context context;
    /**
     * textPaint draws ordinary text, accentPaint the highlighted value column and unitPaint the
     * unit captions; measurePaint is only used to size columns from sample strings.
     */
    private Paint textPaint;
    private Paint accentPaint;
    private Paint unitPaint;
    private Paint measurePaint;
    
    /**
     * Until setData supplies a record only the background is drawn, because onDraw skips the
     * columns while data is null.
     */
    public RankingItemView(final Context context) {
        super(context);
        lightTheme = true;
        maskPlate = true;
        backgroundColor = -1643026;
        col1Text = "";
        col2Text = "";
        yenSymbol = "(￥)";
        col3Text = "";
        plateNumber = "";
        col1Pos = new FloatPoint();
        col2Pos = new FloatPoint();
        col3Pos = new FloatPoint();
        col4Pos = new FloatPoint();
        selectedIndex = -1;
        textPaint = new Paint();
        accentPaint = new Paint();
        unitPaint = new Paint();
        measurePaint = new Paint();
        this.init(context);
    }
    
    /**
     * Constructor used for layout inflation; it sets the same defaults as the one-argument
     * constructor.
     */
    public RankingItemView(final Context context, final AttributeSet set) {
        super(context, set);
        lightTheme = true;
        maskPlate = true;
        backgroundColor = -1643026;
        col1Text = "";
        col2Text = "";
        yenSymbol = "(￥)";
        col3Text = "";
        plateNumber = "";
        col1Pos = new FloatPoint();
        col2Pos = new FloatPoint();
        col3Pos = new FloatPoint();
        col4Pos = new FloatPoint();
        selectedIndex = -1;
        textPaint = new Paint();
        accentPaint = new Paint();
        unitPaint = new Paint();
        measurePaint = new Paint();
        this.init(context);
    }
    
    /**
     * ascent is negative, so the result is the offset of the text's visual middle from its
     * baseline; subtracting it from a centre y gives a centring baseline. Example: ascent -30 and
     * descent 8 give -11, so a centre of 50 yields a baseline of 61.
     */
    private float baselineOffset(final Paint paint) {
        return (paint.ascent() + paint.descent()) / 2.0f;
    }
    
    /**
     * 1073741824 is MeasureSpec.EXACTLY. Only an exact spec is honoured; AT_MOST and UNSPECIFIED
     * both fall back to the full screen width, whatever size limit they carry.
     */
    private int resolveWidth(final int n) {
        final int mode = MeasureSpec.getMode(n);
        final int size = MeasureSpec.getSize(n);
        if (mode != 1073741824) {
            return this.defaultWidth;
        }
        return size;
    }
    
    /**
     * Called from init, setHighlight and setData, so colours follow the latest theme. Centre
     * alignment makes each x in col1Pos..col4Pos the middle of its text.
     */
    private void setupPaints() {
        if (this.lightTheme) {
            this.textPaint.setColor(-16777216);
            this.accentPaint.setColor(-3245028);
        }
        else {
            this.textPaint.setColor(-16777216);
            this.accentPaint.setColor(-16777216);
        }
        this.unitPaint.setColor(-16777216);
        this.textPaint.setAntiAlias(true);
        this.accentPaint.setAntiAlias(true);
        this.unitPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.accentPaint.setTextAlign(Paint.Align.CENTER);
        this.unitPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    /**
     * n is the content width and n2 the content height, both already reduced by padding in
     * onMeasure. Column widths come from measurePaint and sample strings, so they stay the same
     * whatever values are shown.
     */
    private void layoutColumns(final int n, final int n2) {
        if (!this.lightTheme) {
            // In the header layout the caption is centred on (n2 - unit line height) / 2 and the
            // unit caption on (n2 + text line height) / 2, which stacks the caption above its
            // unit.
            this.baselineY = (n2 - (this.unitPaint.descent() - this.unitPaint.ascent())) / 2.0f - this.baselineOffset(this.textPaint);
        }
        float n3;
        if (!this.lightTheme) {
            n3 = (this.textPaint.descent() - this.textPaint.ascent() + n2) / 2.0f - this.baselineOffset(this.unitPaint);
        }
        else {
            // A data row centres its single line of text vertically in the content height.
            n3 = n2 / 2.0f - this.baselineOffset(this.textPaint);
        }
        if (this.layoutType != 0 && this.layoutType != 1) {
            if (this.layoutType == 2) {
                this.plateWidth = this.measurePaint.measureText(this.labelPlate, 0, this.labelPlate.length());
                // Category 2 shows two values joined by "+" in the second column, so it is sized
                // from a doubled sample.
                this.numberWidth = this.measurePaint.measureText("15.5515.55", 0, "15.5515.55".length());
                this.valueWidth = this.measurePaint.measureText("155.55", 0, "155.55".length());
                this.labelWidth = this.measurePaint.measureText("License Plate", 0, "License Plate".length());
                // Four columns leave three gaps. Example: n = 1000 with widths 100, 80, 120 and
                // 200 gives (1000 - 500) / 3 ≈ 166.7 per gap, so col1.x = paddingLeft + 50 and
                // col2.x = col1.x + 50 + 166.7 + 40.
                this.gapWidth = (n - this.plateWidth - this.numberWidth - this.valueWidth - this.labelWidth) / 3.0f;
                this.col1Pos.x = this.paddingLeft + this.plateWidth / 2.0f;
                this.col1Pos.y = n3;
                this.col2Pos.x = this.col1Pos.x + this.plateWidth / 2.0f + this.gapWidth + this.numberWidth / 2.0f;
                this.col2Pos.y = n3;
                this.col3Pos.x = this.col2Pos.x + this.numberWidth / 2.0f + this.gapWidth + this.valueWidth / 3.0f;
                this.col3Pos.y = n3;
                // The last column is anchored to the right padding rather than chained from col3,
                // so rounding in the gaps cannot push it off the edge.
                this.col4Pos.x = this.measuredWidth - this.paddingRight - this.labelWidth / 2.0f;
                this.col4Pos.y = n3;
            }
        }
        else {
            this.plateWidth = this.measurePaint.measureText(this.labelPlate, 0, this.labelPlate.length());
            this.numberWidth = this.measurePaint.measureText("15.55", 0, "15.55".length());
            this.valueWidth = this.measurePaint.measureText("155.55", 0, "155.55".length());
            this.labelWidth = this.measurePaint.measureText("License Plate", 0, "License Plate".length());
            this.gapWidth = (n - this.plateWidth - this.numberWidth - this.valueWidth - this.labelWidth) / 3.0f;
            this.col1Pos.x = this.paddingLeft + this.plateWidth / 2.0f;
            this.col1Pos.y = n3;
            this.col2Pos.x = this.col1Pos.x + this.plateWidth / 2.0f + this.gapWidth + this.numberWidth / 2.0f;
            this.col2Pos.y = n3;
            this.col3Pos.x = this.col2Pos.x + this.numberWidth / 2.0f + this.gapWidth + this.valueWidth / 2.0f;
            this.col3Pos.y = n3;
            this.col4Pos.x = this.measuredWidth - this.paddingRight - this.labelWidth / 2.0f;
            this.col4Pos.y = n3;
        }
    }
    
    /**
     * Labels must load before measuring, because layoutColumns measures labelPlate.
     */
    private void init(final Context context) {
        this.context = context;
        this.loadLabels(context);
        this.setFocusable(true);
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.defaultWidth = displayMetrics.widthPixels;
        // The default row is a full screen wide and one eleventh of the screen tall; a
        // 1920-pixel-tall screen gives 174.
        this.defaultHeight = displayMetrics.heightPixels / 11;
        this.setupPaints();
    }
    
    /**
     * Header captions, one centred over each column, all on baselineY.
     */
    private void drawLabels(final Canvas canvas, final CarModel carModel) {
        canvas.drawText(this.labelPlate, this.col1Pos.x, this.baselineY, this.textPaint);
        canvas.drawText(this.labelFirst, this.col2Pos.x, this.baselineY, this.textPaint);
        canvas.drawText(this.labelSecond, this.col3Pos.x, this.baselineY, this.textPaint);
        canvas.drawText(this.labelThird, this.col4Pos.x, this.baselineY, this.textPaint);
    }
    
    /**
     * Category 2 accents the third column; every other category accents the second.
     */
    private void drawColumns(final Canvas canvas, final CarModel carModel, final String s) {
        if (this.layoutType == 2) {
            this.drawInfoColumns(canvas, s);
        }
        else {
            this.drawInfoColumnsAlt(canvas, s);
        }
    }
    
    private void drawInfoColumns(final Canvas canvas, final String s) {
        canvas.drawText(this.col1Text, this.col1Pos.x, this.col1Pos.y, this.textPaint);
        canvas.drawText(this.col2Text, this.col2Pos.x, this.col2Pos.y, this.textPaint);
        canvas.drawText(this.col3Text, this.col3Pos.x, this.col3Pos.y, this.accentPaint);
        canvas.drawText(s, this.col4Pos.x, this.col4Pos.y, this.textPaint);
    }
    
    // A plate has 7 characters; its first one must occur in the resource array
    private boolean isValidPlate(final String s) {
        // Anything null or not exactly 7 characters is rejected before the resource lookup.
        boolean matches = false;
        if (s == null || s.length() != 7) {
            return matches;
        }
        final String substring = s.substring(0, 1);
        final String substring2 = s.substring(1, 7);
        final String[] stringArray = this.context.getResources().getStringArray(R.array.placeName);
        // The first character passes if any entry of the array contains it, and the first such
        // entry ends the loop.
        for (int n = 0; n < stringArray.length; n++) {
            if (stringArray[n].indexOf(substring) != -1) {
                // The remaining six characters must be an upper-case letter, four letters or
                // digits, and a final letter, digit or 警.
                return Pattern.compile("[A-Z][A-Za-z0-9]{4}[A-Za-z0-9警]").matcher(substring2).matches();
            }
        }
        return matches;
    }
    
    /**
     * Same rule as resolveWidth: an exact size is used as given, otherwise the row defaults to a
     * screen height divided by 11.
     */
    private int resolveHeight(final int n) {
        final int mode = MeasureSpec.getMode(n);
        final int size = MeasureSpec.getSize(n);
        if (mode != 1073741824) {
            return this.defaultHeight;
        }
        return size;
    }
    
    /**
     * A valid plate keeps only its last three characters, so "ABCDEFG" would become "****EFG"; any
     * invalid input, including an empty string, becomes the fixed placeholder string below.
     */
    private String maskPlateNumber(final String s) {
        if (this.isValidPlate(s)) {
            return "****" + s.substring(4, 7);
        }
        return "临牌";
    }
    
    /**
     * labelFourth to labelSeventh are the unit captions chosen by drawUnits.
     */
    private void loadLabels(final Context context) {
        final Resources resources = context.getResources();
        this.labelPlate = resources.getString(R.string.ItemView_ranking);
        this.labelFirst = resources.getString(R.string.ItemView_consume);
        this.labelSecond = resources.getString(R.string.ItemView_cost);
        this.labelThird = resources.getString(R.string.ItemView_carPlate);
        this.labelFourth = resources.getString(R.string.ItemView_unit1);
        this.labelFifth = resources.getString(R.string.ItemView_unit2);
        this.labelSixth = resources.getString(R.string.ItemView_unit3);
        this.labelSeventh = resources.getString(R.string.ItemView_unit4);
    }
    
    private void drawInfoColumnsAlt(final Canvas canvas, final String s) {
        canvas.drawText(this.col1Text, this.col1Pos.x, this.col1Pos.y, this.textPaint);
        canvas.drawText(this.col2Text, this.col2Pos.x, this.col2Pos.y, this.accentPaint);
        canvas.drawText(this.col3Text, this.col3Pos.x, this.col3Pos.y, this.textPaint);
        canvas.drawText(s, this.col4Pos.x, this.col4Pos.y, this.textPaint);
    }
    
    /**
     * Draws unit captions under the second and third columns at the same y as the data text; every
     * category shows yenSymbol in the third column.
     */
    private void drawUnits(final Canvas canvas, final CarModel carModel) {
        if (this.layoutType == 0) {
            canvas.drawText(this.labelSeventh, this.col2Pos.x, this.col2Pos.y, this.unitPaint);
            canvas.drawText(this.yenSymbol, this.col3Pos.x, this.col3Pos.y, this.unitPaint);
        }
        else if (this.layoutType == 1) {
            // For category 1 the caption depends on both the model and the flag, matching the
            // max-or-min choice setData makes for the same category.
            if (carModel == CarModel.siRui && this.highlightRight) {
                canvas.drawText(this.labelFifth, this.col2Pos.x, this.col2Pos.y, this.unitPaint);
            }
            else {
                canvas.drawText(this.labelSixth, this.col2Pos.x, this.col2Pos.y, this.unitPaint);
            }
            canvas.drawText(this.yenSymbol, this.col3Pos.x, this.col3Pos.y, this.unitPaint);
        }
        else if (this.layoutType == 2) {
            canvas.drawText(this.labelFourth, this.col2Pos.x, this.col2Pos.y, this.unitPaint);
            canvas.drawText(this.yenSymbol, this.col3Pos.x, this.col3Pos.y, this.unitPaint);
        }
    }
    
    public int getDefaultHeight() {
        return this.defaultHeight;
    }
    
    public int getDefaultWidth() {
        return this.defaultWidth;
    }
    
    /**
     * Only repaints; text sizes and positions stay as they are, since no layout is requested.
     */
    public void setHighlight(final int selectedIndex, final int backgroundColor, final boolean maskPlate) {
        this.selectedIndex = selectedIndex;
        this.backgroundColor = backgroundColor;
        this.maskPlate = maskPlate;
        this.setupPaints();
        this.invalidate();
    }
    
    /**
     * Must be called before the row shows data. It also resets the background from the theme, so
     * it overrides any colour passed earlier to setHighlight.
     */
    public void setData(final CarModel model, final MeasurementStats data, final boolean lightTheme, final boolean highlightRight) {
        this.layoutType = model.getCategory();
        this.model = model;
        this.data = data;
        this.lightTheme = lightTheme;
        this.highlightRight = highlightRight;
        if (!this.lightTheme) {
            this.backgroundColor = -3355444;
        }
        else {
            this.backgroundColor = -1643026;
        }
        // With a null record the previous column strings stay in place, and onDraw draws no
        // columns in light theme.
        if (this.data != null) {
            // -10000 is the missing-value sentinel, shown as "--". The same check applies to each
            // stat below.
            if (this.data.getSampleCount() != -10000) {
                this.rankText = "" + this.data.getSampleCount();
            }
            else {
                this.rankText = "--";
            }
            if (this.data.getLabel() == null) {
                this.brandName = "--";
            }
            else {
                this.brandName = this.data.getLabel();
                // This one label is replaced by a shorter display form.
                if (this.brandName.equals("E6先行者")) {
                    this.brandName = "e6";
                }
            }
            if (this.data.getUnit() == null) {
                this.driverName = "--";
            }
            else {
                this.driverName = this.data.getUnit();
            }
            if (this.data.getMaxValue() != -10000.0) {
                this.firstScore = "" + this.data.formatValue(this.data.getMaxValue(), 1);
            }
            else {
                this.firstScore = "--";
            }
            if (this.data.getAverage() != -10000.0) {
                this.secondScore = "" + this.data.formatValue(this.data.getAverage(), 1);
            }
            else {
                this.secondScore = "--";
            }
            if (this.data.getPeak() != -10000.0) {
                this.thirdScore = "" + this.data.formatValue(this.data.getPeak(), 2);
            }
            else {
                this.thirdScore = "--";
            }
            if (this.data.getMinValue() != -10000.0) {
                this.fourthScore = "" + this.data.formatValue(this.data.getMinValue(), 1);
            }
            else {
                this.fourthScore = "--";
            }
            if (this.data.getTotal() != -10000.0) {
                this.fifthScore = "" + this.data.formatValue(this.data.getTotal(), 1);
            }
            else {
                this.fifthScore = "--";
            }
            if (this.data.getFloor() != -10000.0) {
                this.sixthScore = "" + this.data.formatValue(this.data.getFloor(), 2);
            }
            else {
                this.sixthScore = "--";
            }
            // Column 1 is always the rank and column 4 the unit string. Category 0 shows average
            // and peak. Category 1 shows max and peak when highlightRight is set, otherwise min
            // and floor.
            if (this.layoutType == 0) {
                this.col1Text = this.rankText;
                this.plateNumber = this.driverName;
                this.col2Text = this.secondScore;
                this.col3Text = this.thirdScore;
            }
            else if (this.layoutType == 1) {
                this.col1Text = this.rankText;
                this.plateNumber = this.driverName;
                if (highlightRight) {
                    this.col2Text = this.firstScore;
                    this.col3Text = this.thirdScore;
                }
                else {
                    this.col2Text = this.fourthScore;
                    this.col3Text = this.sixthScore;
                }
            }
            else if (this.layoutType == 2) {
                this.col1Text = this.rankText;
                this.plateNumber = this.driverName;
                if (highlightRight) {
                    // Example: an average of "3.2" and a max of "5.1" give "3.2+5.1"; the other
                    // choice joins total and min.
                    this.col2Text = this.secondScore + "+" + this.firstScore;
                    this.col3Text = this.thirdScore;
                }
                else {
                    this.col2Text = this.fifthScore + "+" + this.fourthScore;
                    this.col3Text = this.sixthScore;
                }
            }
        }
        // Theme changes text sizes in onMeasure, so a full layout is needed, not just a redraw.
        // postInvalidate can also be called off the UI thread.
        this.setupPaints();
        this.requestLayout();
        this.postInvalidate();
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        String s;
        // Masking is applied at draw time, so plateNumber always keeps the unmasked value.
        if (this.maskPlate) {
            s = this.maskPlateNumber(this.plateNumber);
        }
        else {
            s = this.plateNumber;
        }
        canvas.drawColor(this.backgroundColor);
        if (this.lightTheme) {
            if (this.data != null) {
                this.drawColumns(canvas, this.model, s);
            }
        }
        else {
            this.drawLabels(canvas, this.model);
            this.drawUnits(canvas, this.model);
        }
    }
    
    @Override
    protected void onMeasure(final int n, final int n2) {
        this.measuredWidth = this.resolveWidth(n);
        this.measuredHeight = this.resolveHeight(n2);
        // Integer arithmetic: a 200-pixel content height gives 200 / 10 * 3 = 60. The header's /4
        // gives 50, and the unit paint then gets 3/4 of that, 37.5.
        this.measurePaint.setTextSize((this.measuredHeight - this.paddingTop - this.paddingBottom) / 10 * 3);
        if (this.lightTheme) {
            this.textPaint.setTextSize((this.measuredHeight - this.paddingTop - this.paddingBottom) / 10 * 3);
            this.accentPaint.setTextSize((this.measuredHeight - this.paddingTop - this.paddingBottom) / 10 * 3);
        }
        else {
            this.textPaint.setTextSize((this.measuredHeight - this.paddingTop - this.paddingBottom) / 4);
            this.accentPaint.setTextSize((this.measuredHeight - this.paddingTop - this.paddingBottom) / 4);
        }
        this.unitPaint.setTextSize(this.accentPaint.getTextSize() * 3.0f / 4.0f);
        // The view reports only three quarters of the resolved height, and the columns are laid
        // out within that reduced height.
        this.setMeasuredDimension(this.measuredWidth, this.measuredHeight * 3 / 4);
        // Left and right padding are replaced here by 1/128 and 1/64 of the width, whatever
        // setPadding stored; a width of 1280 gives 10 and 20.
        this.paddingLeft = this.measuredWidth / 128;
        this.paddingRight = this.measuredWidth / 64;
        this.layoutColumns(this.measuredWidth - this.paddingLeft - this.paddingRight, this.measuredHeight * 3 / 4 - this.paddingTop - this.paddingBottom);
    }
    
    @Override
    public void setPadding(final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
        super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }
}
