/*
 * Draws a horizontally scrollable chart of two 30-point series over a fixed grid, with a title, a
 * labelled vertical axis, two unit labels and two rounded buttons along the bottom. Data comes in
 * through the five-argument constructor or setData, where computeRange picks one tick range for
 * both series. onMeasure divides the view into 8 columns by 9 rows, places every element through
 * layoutElements and then turns values into pixel heights with computeYPositions. onDraw paints
 * the series first and then the side panels in the background colour, which hide the points that
 * lie outside the plot. Scrolling runs through a GestureDetector and a Scroller; computeScroll
 * applies the offset and clamps it to the range 0 to maxScrollX.
 */
package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.fenvevia.aeri.caranywhere.R;

/**
 * Description: 曲线图表
 */

public class CurveGraph extends View {
    /**
     * Kept for the resource lookups in setOrdinateUnit; initWith sets it before the first of those
     * lookups.
     */
    private Context context;
    boolean enabled;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    /**
     * Width of one of the 8 columns, set in onMeasure; it is computed by integer division, so a
     * 725 px wide view with no padding gives 90, not 90.6.
     */
    float columnWidth;
    /**
     * Height of one of the 9 rows; it is the unit for tick spacing, button height and text size.
     */
    private float rowHeight;

    private int measuredWidth;
    private int measuredHeight;

    /**
     * These fallback sizes are used when the measure spec is not EXACTLY: a square whose side is
     * 90% of the shorter screen side.
     */
    private int defaultWidth;
    private int defaultHeight;

    /**
     * The panels and the rings around the points also use this colour, so they blend into the
     * background.
     */
    private int backgroundColor = 0xffe6edee;

    public String title;
    public float[] curveValues;
    public float[] secondCurveValues;

    public String[] dateLabels;

    /**
     * Gates drawing of the first series' points and its filled area; setData and setDate both set
     * it to true.
     */
    boolean hasCurveData = false;
    /**
     * The second series is drawn only while this is true; setData and setDate both reset it to
     * false.
     */
    boolean hasSecondCurve = false;
    /**
     * Pixel y of each first-series point, filled by computeYPositions; its 30 slots match the
     * length that setData accepts.
     */
    private float[] curveY = new float[30];

    /**
     * Base edge of the filled area under the first curve: left sits at the x of point 29, right at
     * the x of point 0, and both ends lie on the horizontal axis.
     */
    private FloatBounds curveArea = new FloatBounds();
    private Paint axisPaint = new Paint();
    private Paint titlePaint = new Paint();
    private Paint curvePaint = new Paint();
    /**
     * Index of the first-series maximum; the strict comparison keeps the first occurrence. The
     * fill gradient starts at this point's height.
     */
    private int peakIndex;
    private Paint dimPointPaint = new Paint();
    /**
     * Per-point flags for the first series; a false entry is drawn with dimPointPaint, and null
     * draws every point normally.
     */
    private boolean[] highlighted;

    private int flingVelocityLimit;

    /**
     * Maps each value to a pixel y so that origin.bottom stands for ordinateMin and each row up
     * adds ordinateStep. Example: min 1, step 2, rowHeight 80, bottom 600, value 5 gives 600 -
     * 80*4/2 = 440. It needs origin and rowHeight from layoutElements, which is why onMeasure
     * calls it after layout, and it does nothing unless both series are present.
     */
    private void computeYPositions(float[] leftCurve, float[] rightCurve) {
        if (leftCurve != null && rightCurve != null) {
            for (int i = 0; i < leftCurve.length; ++i) {
                curveY[i] = origin.bottom - rowHeight * (leftCurve[i] - ordinateMin)
                        / ordinateStep;
            }

            for (int i = 0; i < rightCurve.length; ++i) {
                secondCurveY[i] = origin.bottom - rowHeight * (rightCurve[i] - ordinateMin)
                        / ordinateStep;
            }
        }
    }

    /**
     * Upper bound for scrollX, 22.75 columns, set in onMeasure. At that offset point 0 lands
     * exactly on the plot's left edge: 0.25 - 23 + 22.75 = 0 columns.
     */
    float maxScrollX;
    /**
     * Added to the x of every point, date label, x tick and the fill path, so a larger value
     * shifts the series right and brings earlier points into view.
     */
    float scrollX;
    private float[] secondCurveY = new float[30];
    private Paint secondCurvePaint = new Paint();
    Paint button1Paint = new Paint();
    Paint button2Paint = new Paint();
    private Paint buttonTextPaint = new Paint();
    private Paint ordinatePaint = new Paint();
    private Paint unitPaint = new Paint();
    private Paint gridPaint = new Paint();
    private Paint panelPaint = new Paint();
    private PathEffect dashEffect;
    private float buttonSize;
    private int maxFlingVelocity;
    private float titleSize;
    private Paint pointRingPaint = new Paint();
    private String rightLabel;
    private String unitText;

    private FloatPoint titlePos = new FloatPoint();
    private FloatPoint button1TextPos = new FloatPoint();
    private FloatPoint button2TextPos = new FloatPoint();

    private FloatPoint ordinatePos = new FloatPoint();
    private FloatPoint rightLabelPos = new FloatPoint();
    private FloatPoint leftLabelPos = new FloatPoint();

    FloatBounds button1Bounds = new FloatBounds();
    FloatBounds button2Bounds = new FloatBounds();

    private float cornerRadius;

    FloatBounds origin = new FloatBounds();
    FloatBounds plotArea = new FloatBounds();

    private FloatBounds rightPanel = new FloatBounds();
    private FloatBounds leftPanel = new FloatBounds();

    /**
     * ordinateMin and ordinateStep come from computeTicks; the six y labels are ordinateMin + i *
     * ordinateStep for i from 0 to 5.
     */
    private int ordinateMin;
    private FloatPoint pointArea = new FloatPoint();
    private float pointRadius;
    private int ordinateStep;
    /**
     * While true, updateTextSizes leaves the title size alone; setTitleTextSize sets it and
     * setTitleText clears it.
     */
    private boolean customTitleSize = false;
    private String button1Text;
    private String button2Text;

    Scroller scroller;
    /**
     * computeScroll adds this to the Scroller's current x to get scrollX.
     */
    float scrollBase;
    private int touchSlop;

    /**
     * Draws the segment from point i to point i+1, which sits at stepX one column to the right,
     * then a ring in the background colour 2 px wider than the dot, then the dot. The line goes
     * down first so that the ring covers its end under the dot. Point 29 has no next point, so it
     * gets only the ring and a dot in curvePaint, whatever its highlight flag says.
     */
    private void drawCurvePoint(Canvas canvas, float startX, float stepX, int i) {
        if (curveValues != null) {
            Paint curFillPaint = curvePaint;
            if (highlighted != null) {
                curFillPaint = highlighted[i] ? curvePaint : dimPointPaint;
            }
            if (i + 1 < 30) {
                canvas.drawLine(startX, curveY[i], stepX, curveY[i + 1], curvePaint);
                canvas.drawCircle(startX, curveY[i], pointRadius + 2, pointRingPaint);
                canvas.drawCircle(startX, curveY[i], pointRadius, curFillPaint);
            }
            if (i == 29) {
                canvas.drawCircle(startX, curveY[i], pointRadius + 2, pointRingPaint);
                canvas.drawCircle(startX, curveY[i], pointRadius, curvePaint);
            }
        }
    }

    /**
     * Finds the minimum and maximum across both series together so they share one y scale, while
     * peakIndex is tracked only for the first series. It does nothing unless both arrays are
     * given, which leaves the previous ticks in place.
     */
    private void computeRange(float[] leftCurve, float[] rightCurve) {
        if (leftCurve != null && rightCurve != null) {
            float rangeMin = leftCurve[0];
            float rangeMax = leftCurve[0];
            peakIndex = 0;
            for (int i = 0; i < leftCurve.length; ++i) {
                if (rangeMin > leftCurve[i]) {
                    rangeMin = leftCurve[i];
                }

                if (rangeMax < leftCurve[i]) {
                    peakIndex = i;
                    rangeMax = leftCurve[i];
                }
            }

            for (int i = 0; i < rightCurve.length; ++i) {
                if (rangeMin > rightCurve[i]) {
                    rangeMin = rightCurve[i];
                }

                if (rangeMax < rightCurve[i]) {
                    rangeMax = rightCurve[i];
                }
            }
            computeTicks(rangeMin, rangeMax);
        }
    }

    /**
     * Returns how far the glyph centre lies from the baseline, which is negative because ascent is
     * negative. Example: ascent -28 and descent 7 give -10.5, so subtracting it from a wanted
     * centre y moves the baseline 10.5 px down.
     */
    private float textCenterOffset(Paint pt) {
        return (pt.ascent() + pt.descent()) / 2;
    }

    /**
     * Rounds the maximum up and the minimum toward zero, then widens the range until it splits
     * into 5 equal integer steps. Trace for 3 to 10: the difference is 7, lowering the minimum to
     * 2 gives 8, raising the maximum to 11 gives 9, and the recursive call lowers the minimum to 1
     * for a difference of 10. That gives step 2 and ticks 1, 3, ..., 11. Each call widens the
     * range by 1 or 2, so the recursion soon reaches a multiple of 5.
     */
    private void computeTicks(float minValue, float maxValue) {
        maxValue = (int) Math.ceil(maxValue);
        minValue = (int) minValue;
        // If the range can not be divided by 5, then lower the
        // minimum value.
        if ((maxValue - minValue) % 5 == 0) {
            ordinateStep = (int) (maxValue - minValue) / 5;
            ordinateMin = (int) minValue;
        } else {
            // The minimum is lowered only while it stays at or above 0; from 0 or below, only the
            // maximum grows.
            if (minValue - 1 >= 0) {
                --minValue;
            }

            // If the range can be divided by 5 after lowering the
            // minimum value, use these values to calculate tick values.
            if ((maxValue - minValue) % 5 == 0) {
                ordinateStep = (int) (maxValue - minValue) / 5;
                ordinateMin = (int) minValue;
            } else {
                ++maxValue;
                if ((maxValue - minValue) % 5 == 0) {
                    ordinateStep = (int) (maxValue - minValue) / 5;
                    ordinateMin = (int) minValue;
                } else {
                    computeTicks(minValue, maxValue);
                }
            }
        }
    }

    /**
     * Provisional button size from the default dimensions, taken as half of the smaller of a 1/8
     * width cell and a 1/9 height cell; updateTextSizes replaces it during layout.
     */
    private void computeSizes() {
        int cellWidth = (defaultWidth - paddingLeft - paddingRight) / 8;
        int cellHeight = (defaultHeight - paddingTop - paddingBottom) / 9;
        buttonSize = (cellWidth > cellHeight ? cellHeight : cellWidth) / 2.0f;
    }

    /**
     * Order matters here: loadStrings must give title a value before setOrdinateUnit calls equals
     * on it, and the default size must exist before computeSizes reads it.
     */
    private void initWith(final Context context) {
        this.context = context;
        scroller = new Scroller(context);
        loadStrings(context);
        setOrdinateUnit(title);
        setFocusable(true);
        initTouchConfig(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        defaultWidth = (int) ((w < h ? w : h) * 0.9);
        defaultHeight = defaultWidth;
        gestureDetector = new GestureDetector(context, gestureListener);
        computeSizes();
        initPaints();
        requestLayout();
    }

    /**
     * The grid step also draws the series; the panels come after it to mask points scrolled past
     * either edge of the plot, and the buttons, y axis and title come last so nothing covers them.
     */
    private void drawAll(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        drawGrid(canvas);
        drawLeftPanel(canvas);
        drawRightPanel(canvas);
        drawUnits(canvas);
        drawButton1(canvas);
        drawButton2(canvas);
        drawYAxis(canvas);
        drawTitle(canvas);
    }

    public CurveGraph(Context context) {
        super(context);
        initWith(context);
    }

    public CurveGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWith(context);
    }

    /**
     * initWith's loadStrings replaces the title field with the default string, so the given title
     * is put back through setTitleText afterward. Pixel positions are only computed once onMeasure
     * runs.
     */
    public CurveGraph(Context context, String title, float[] curve1, float[] curve2,
            String[] dateLabel) {
        super(context);
        this.title = title;
        this.curveValues = curve1;
        this.secondCurveValues = curve2;
        this.dateLabels = dateLabel;
        initWith(context);
        if (title != null) {
            setTitleText(title);
        }
        computeRange(curve1, curve2);
    }

    /**
     * maxFlingVelocity and flingVelocityLimit both receive the system's maximum fling velocity.
     */
    private void initTouchConfig(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        flingVelocityLimit = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Only an EXACTLY spec is honoured; AT_MOST and UNSPECIFIED both fall back to defaultWidth.
     */
    private int measureWidth(int widthSpec) {
        int width = defaultWidth;
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthValue = MeasureSpec.getSize(widthSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthValue;
        }

        return width;
    }

    /**
     * Draws five short ticks, each a tenth of a row long, at the left of the axis, one per row
     * above the horizontal axis, plus the six labels when either series is present; the vertical
     * axis line is drawn in every case.
     */
    private void drawYAxis(Canvas canvas) {
        if (curveValues != null || secondCurveValues != null) {
            for (int i = 1; i < 6; ++i) {
                canvas.drawLine(origin.left - rowHeight / 10, plotArea.bottom - rowHeight * i,
                        origin.left, plotArea.bottom - rowHeight * i, axisPaint);
            }
            drawYLabels(canvas);
        }
        canvas.drawLine(origin.left, origin.top, origin.right, origin.bottom, axisPaint);
    }

    private void initPaints() {
        axisPaint.setColor(Color.BLACK);
        axisPaint.setTextAlign(Align.CENTER);

        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextAlign(Align.CENTER);
        titlePaint.setAntiAlias(true);

        curvePaint.setColor(0xff4b9d6c);
        dimPointPaint.setColor(0xffb4b4b4);
        curvePaint.setAntiAlias(true);

        secondCurvePaint.setColor(0xffd87d1d);
        secondCurvePaint.setAntiAlias(true);

        // Button 1 gets the translucent first-series colour only when data has been set and both
        // series are present; otherwise it is grey.
        if (hasCurveData && curveValues != null && secondCurveValues != null) {
            button1Paint.setColor(0xb24b9d6c);
        } else {
            button1Paint.setColor(Color.GRAY);
        }
        button2Paint.setColor(Color.GRAY);
        buttonTextPaint.setColor(Color.WHITE);
        buttonTextPaint.setTextAlign(Align.CENTER);
        buttonTextPaint.setAntiAlias(true);

        ordinatePaint.setColor(Color.BLACK);
        ordinatePaint.setTextAlign(Align.CENTER);
        ordinatePaint.setAntiAlias(true);

        unitPaint.setColor(Color.BLACK);
        unitPaint.setAntiAlias(true);

        gridPaint.setColor(Color.GRAY);
        panelPaint.setColor(backgroundColor);
        // Picks dark or white text colours to contrast with the background.
        setPaintColor(backgroundColor);
        pointRingPaint.setColor(backgroundColor);
        pointRingPaint.setAntiAlias(true);
    }

    /**
     * Example: ordinateMin 1 and ordinateStep 2 label the axis 1, 3, 5, 7, 9, 11, from bottom to
     * top.
     */
    private void drawYLabels(Canvas canvas) {
        for (int i = 0; i < 6; ++i) {
            canvas.drawText("" + (ordinateMin + i * ordinateStep), ordinatePos.x, ordinatePos.y
                    - rowHeight * i, ordinatePaint);
        }
    }

    private void drawUnits(Canvas canvas) {
        canvas.drawText(rightLabel, rightLabelPos.x, rightLabelPos.y, unitPaint);
        canvas.drawText(unitText, leftLabelPos.x, leftLabelPos.y, unitPaint);
    }

    /**
     * Places everything in column and row units: the title is centred on row 0.5, the y axis runs
     * from row 1.5 to row 6.75, and the buttons fill rows 8 to 9. Text sizes are updated first
     * because several positions subtract text metrics.
     */
    private void layoutElements() {
        updateTextSizes();
        titlePos.x = (measuredWidth - paddingLeft - paddingRight) / 2;
        // Subtracting the centre offset turns the wanted vertical centre into a baseline.
        titlePos.y = (float) (paddingTop + rowHeight * 0.5 - textCenterOffset(titlePaint));

        origin.left = (float) (paddingLeft + columnWidth * 0.75);
        origin.top = (float) (paddingTop + rowHeight * 1.5);
        origin.right = origin.left;
        origin.bottom = (float) (origin.top + rowHeight * 5.25);
        ordinatePos.x = origin.left - ordinatePaint.getTextSize();
        ordinatePos.y = origin.bottom - textCenterOffset(ordinatePaint);
        // The left edge matches the x of point 29 (6.25 columns) and the right edge matches the x
        // of point 0 (0.25 - 23 columns), using the same offsets as drawCurves.
        curveArea.left = plotArea.left + 6.25f * columnWidth;
        curveArea.top = origin.bottom;
        curveArea.right = plotArea.left + 0.25f * columnWidth - 23 * columnWidth;
        curveArea.bottom = origin.bottom;
        plotArea.left = origin.left;
        plotArea.top = origin.bottom;
        // The plot is 6 + 1/3 + 1/4 columns wide; the right panel starts here.
        plotArea.right = plotArea.left + columnWidth * 6 + columnWidth / 3 + columnWidth * 0.25f;
        plotArea.bottom = plotArea.top;
        pointArea.x = plotArea.left;
        // The date labels' baseline sits just under the horizontal axis.
        pointArea.y = plotArea.top + ordinatePaint.getTextSize() - ordinatePaint.ascent() / 3;
        rightLabelPos.x = plotArea.right;
        rightLabelPos.y = plotArea.top - textCenterOffset(unitPaint);

        leftLabelPos.x = ordinatePos.x;
        leftLabelPos.y = origin.top - rowHeight / 4;

        // Each button is 3 columns wide with a quarter-column gap between them.
        button1Bounds.left = origin.left + columnWidth * 0.25f - columnWidth / 8;
        button1Bounds.top = paddingTop + rowHeight * 8;
        button1Bounds.right = button1Bounds.left + columnWidth * 3;
        button1Bounds.bottom = paddingTop + rowHeight * 9;

        button1TextPos.x = (float) (button1Bounds.left + columnWidth * 1.5);
        button1TextPos.y = (float) (button1Bounds.top + rowHeight * 0.5 - textCenterOffset(buttonTextPaint));

        button2Bounds.left = (float) (button1Bounds.right + columnWidth * 0.25);
        button2Bounds.top = button1Bounds.top;
        button2Bounds.right = button2Bounds.left + columnWidth * 3;
        button2Bounds.bottom = button1Bounds.bottom;
        button2TextPos.x = (float) (button2Bounds.left + columnWidth * 1.5);
        button2TextPos.y = (float) (button2Bounds.top + rowHeight * 0.5 - textCenterOffset(buttonTextPaint));

        // Right panel spans from the plot's right edge to the view's edge, left panel from 0 to
        // the y axis; both are filled with the background to clip the scrolled series.
        rightPanel.left = plotArea.right;
        rightPanel.top = 0;
        rightPanel.right = measuredWidth;
        rightPanel.bottom = measuredHeight;

        leftPanel.left = 0;
        leftPanel.top = 0;
        leftPanel.right = origin.left;
        leftPanel.bottom = measuredHeight;
    }

    /**
     * Iteration i draws point i-1 at 0.25 + (i - 24) columns from the axis, plus scrollX. At zero
     * scroll, point 23 sits a quarter column inside the axis and point 29 at 6.25 columns, while
     * points 0 to 22 fall left of the axis, where the left panel later covers them. The date label
     * for point 0 is skipped.
     */
    private void drawCurves(Canvas canvas) {
        if (hasCurveData) {
            drawCurveFill(canvas);
        }
        for (int i = 1; i < 31; ++i) {
            final float startX = scrollX + pointArea.x + columnWidth * 0.25f + columnWidth
                    * (i - 24);
            final float stepX = startX + columnWidth;
            if (dateLabels != null && curveValues != null && secondCurveValues != null) {
                if (i != 1) {
                    canvas.drawText("" + (dateLabels[i - 1]), startX, pointArea.y, ordinatePaint);
                }
            }

            // These x ticks are one column to the right of the point drawn in the same iteration,
            // which puts each one at point i's x.
            canvas.drawLine(scrollX + plotArea.left + columnWidth * 0.25f + columnWidth * (i - 23),
                    plotArea.top, scrollX + plotArea.left + columnWidth * 0.25f + columnWidth
                            * (i - 23), plotArea.top - rowHeight / 10, axisPaint);

            if (hasCurveData) {
                drawCurvePoint(canvas, startX, stepX, i - 1);
            }
            if (hasSecondCurve) {
                drawSecondCurvePoint(canvas, startX, stepX, i - 1);
            }
        }
    }

    /**
     * Builds a closed polygon that runs along the axis from under point 29 to under point 0, up to
     * point 0, then through points 1 to 29. drawPath fills it, closing it back to the start.
     */
    private void drawCurveFill(Canvas canvas) {
        if (curveValues != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setAntiAlias(true);
            Path p = new Path();
            p.moveTo(scrollX + curveArea.left, curveArea.top);
            p.lineTo(scrollX + curveArea.right, curveArea.bottom);
            p.lineTo(scrollX + curveArea.right, curveY[0]);
            final int gap = 23;
            for (int j = 1; j < 30; ++j) {
                p.lineTo(scrollX + pointArea.x + columnWidth * 0.25f + columnWidth
                        * (j - gap), curveY[j]);
            }

            paint.setColor(0xffb3dbc7);
            // The vertical gradient runs from just above the peak point down to the axis; CLAMP
            // keeps the end colours beyond that span.
            paint.setShader(new LinearGradient(0, curveY[peakIndex] - 1, 0, plotArea.top,
                    0x99b3dbc7, 0x72d8e9e5, Shader.TileMode.CLAMP));
            canvas.drawPath(p, paint);
        }
    }

    /**
     * Same drawing as drawCurvePoint, but without highlight handling: every second-series dot uses
     * secondCurvePaint.
     */
    private void drawSecondCurvePoint(Canvas canvas, float startX, float stepX, int i) {
        if (secondCurveValues != null) {
            if (i + 1 < 30) {
                canvas.drawLine(startX, secondCurveY[i], stepX, secondCurveY[i + 1], secondCurvePaint);
                canvas.drawCircle(startX, secondCurveY[i], pointRadius + 2, pointRingPaint);
                canvas.drawCircle(startX, secondCurveY[i], pointRadius, secondCurvePaint);
            }
            if (i == 29) {
                canvas.drawCircle(startX, secondCurveY[i], pointRadius + 2, pointRingPaint);
                canvas.drawCircle(startX, secondCurveY[29], pointRadius, secondCurvePaint);
            }
        }
    }

    /**
     * Text is sized from the smaller side of a cell. Example: a 90 by 80 cell gives 80, so button
     * and title text are 40, axis labels 30 and unit labels 20. Dashes and gaps are each 1/20 of a
     * column.
     */
    private void updateTextSizes() {
        float textSize = rowHeight > columnWidth ? columnWidth : rowHeight;
        curvePaint.setStrokeWidth(2);
        secondCurvePaint.setStrokeWidth(2);
        axisPaint.setStrokeWidth(2);

        buttonSize = textSize * 1.0f / 2;
        if (!customTitleSize) {
            titleSize = buttonSize;
            titlePaint.setTextSize(titleSize);
        }
        buttonTextPaint.setTextSize(buttonSize);
        ordinatePaint.setTextSize(textSize * 3.0f / 8);
        unitPaint.setTextSize(textSize * 1.0f / 4);

        dashEffect = new DashPathEffect(new float[] {
            columnWidth / 20, columnWidth / 20
        }, 0);
        gridPaint.setPathEffect(dashEffect);
    }

    /**
     * Re-reads plotArea.right so the panel edge follows the current layout.
     */
    private void drawRightPanel(Canvas canvas) {
        rightPanel.left = plotArea.right;
        canvas.drawRect(rightPanel.left, rightPanel.top, rightPanel.right, rightPanel.bottom,
                panelPaint);
    }

    private void drawLeftPanel(Canvas canvas) {
        canvas.drawRect(leftPanel.left, leftPanel.top, leftPanel.right, leftPanel.bottom,
                panelPaint);
    }

    /**
     * The corner radius is a quarter row, set in onMeasure.
     */
    private void drawButton1(Canvas canvas) {
        RectF rectF = new RectF(button1Bounds.left, button1Bounds.top, button1Bounds.right,
                button1Bounds.bottom);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, button1Paint);
        canvas.drawText(button1Text, button1TextPos.x, button1TextPos.y, buttonTextPaint);
    }

    private void drawButton2(Canvas canvas) {
        RectF rectF = new RectF(button2Bounds.left, button2Bounds.top, button2Bounds.right,
                button2Bounds.bottom);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, button2Paint);
        canvas.drawText(button2Text, button2TextPos.x, button2TextPos.y, buttonTextPaint);
    }

    /**
     * Fills the title, unit text, right-hand label and button captions from string resources.
     */
    private void loadStrings(Context context) {
        Resources res = context.getResources();
        title = res.getString(R.string.yesterday);
        unitText = res.getString(R.string.index);
        rightLabel = res.getString(R.string.collecting_point);
        button1Text = res.getString(R.string.gasoline);
        button2Text = res.getString(R.string.electric);
    }

    /**
     * Like measureWidth, only EXACTLY replaces defaultHeight.
     */
    private int measureHeight(int heightSpec) {
        int height = defaultHeight;
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightValue = MeasureSpec.getSize(heightSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightValue;
        }

        return height;
    }

    /**
     * Matches the title against four period strings to choose the axis unit text; a title that
     * matches none keeps the previous unit, and title must not be null.
     */
    private void setOrdinateUnit(String title) {
        if (title.equals(context.getResources().getString(R.string.yesterday))) {
            unitText = context.getResources().getString(R.string.index);
        } else if (title.equals(context.getResources().getString(R.string.this_week))) {
            unitText = context.getResources().getString(R.string.week_unit);
        } else if (title.equals(context.getResources().getString(R.string.this_month))) {
            unitText = context.getResources().getString(R.string.month_unit);
        } else if (title.equals(context.getResources().getString(R.string.this_year))) {
            unitText = context.getResources().getString(R.string.year_unit);
        }
    }

    /**
     * 绘制表格标题
     */
    private void drawTitle(Canvas canvas) {
        canvas.drawText(title, titlePos.x, titlePos.y, titlePaint);
    }

    /**
     * Draws the horizontal axis and a dashed grid line at each of the five tick heights; the
     * series are drawn only when both arrays are present.
     */
    private void drawGrid(Canvas canvas) {
        canvas.drawLine(plotArea.left, plotArea.top, plotArea.right, plotArea.bottom, axisPaint);
        for (int i = 1; i < 6; ++i) {
            canvas.drawLine(plotArea.left, plotArea.top - rowHeight * i, plotArea.right,
                    plotArea.top - rowHeight * i, gridPaint);
        }
        if (curveValues != null && secondCurveValues != null) {
            drawCurves(canvas);
        }
    }

    /**
     * The alpha is masked off; the remaining value exceeds 0x7fffff exactly when the red channel
     * is 0x80 or more. The default 0xe6edee passes that test and gets dark text.
     */
    private void setPaintColor(final int color) {
        int value = 0xffffff & color;
        if (value > 0x7fffff) {
            titlePaint.setColor(Color.BLACK);
            ordinatePaint.setColor(Color.DKGRAY);
            unitPaint.setColor(Color.BLACK);
        } else {
            titlePaint.setColor(Color.WHITE);
            ordinatePaint.setColor(Color.WHITE);
            unitPaint.setColor(Color.WHITE);
        }
    }

    /**
     * 设置曲线数据
     * 
     * @param curve1
     *            第一条曲线数据
     * @param curve2
     *            第二条曲线数据
     * @param b
     *            第一条曲线各点是否高亮
     */
    public synchronized void setData(float[] curve1, float[] curve2, boolean[] b) {
        // Arrays that are not exactly 30 long become null. computeRange then runs only if both
        // series were kept, initPaints recolours button 1 for the new state, and requestLayout
        // leads to onMeasure, which recomputes the y pixels.
        this.hasCurveData = true;
        this.hasSecondCurve = false;

        if (curve1 != null && curve1.length == 30) {
            this.curveValues = curve1;
        } else {
            this.curveValues = null;
        }

        if (curve2 != null && curve2.length == 30) {
            this.secondCurveValues = curve2;
        } else {
            this.secondCurveValues = null;
        }

        if (b != null && b.length == 30) {
            this.highlighted = b;
        } else {
            this.highlighted = null;
        }

        computeRange(this.curveValues, this.secondCurveValues);
        initPaints();
        requestLayout();
    }

    private GestureDetector gestureDetector;

    /**
     * Each frame while the Scroller is running, scrollX becomes the current scroller x plus
     * scrollBase, clamped to 0..maxScrollX, and invalidate requests the next frame.
     */
    @Override
    public void computeScroll() {
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                scrollX = scroller.getCurrX() + scrollBase;
                if (scrollX < 0) {
                    scrollX = 0;
                }
                if (scrollX > maxScrollX) {
                    scrollX = maxScrollX;
                }
                invalidate();
            }
        }
    }

    public float getButtonSize() {
        return buttonSize;
    }
    
    public float getTitleSize(){
        return titleSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawAll(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        columnWidth = (measuredWidth - paddingLeft - paddingRight) / 8;
        rowHeight = (measuredHeight - paddingTop - paddingBottom) / 9;
        cornerRadius = rowHeight / 4;
        maxScrollX = columnWidth * 23 - 0.25f * columnWidth;
        final float minLength = columnWidth > rowHeight ? rowHeight : columnWidth;
        pointRadius = minLength / 12;
        layoutElements();
        computeYPositions(curveValues, secondCurveValues);
        Log.e("onMeasure", "onMeasure");
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new CurveGraphGestureListener(this);

    /**
     * An ACTION_UP is always consumed; when both series are present it first recolours each button
     * by its series flag and passes the event to the detector. All other events go straight to the
     * detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (curveValues != null && secondCurveValues != null) {
                if (hasCurveData) {
                    button1Paint.setColor(0xb24b9d6c);
                } else {
                    button1Paint.setColor(Color.GRAY);
                }

                if (hasSecondCurve) {
                    button2Paint.setColor(0xb2d87d1d);
                } else {
                    button2Paint.setColor(Color.GRAY);
                }

                invalidate();
                gestureDetector.onTouchEvent(event);
            }
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(final int color) {
        backgroundColor = color;
        setPaintColor(color);
        panelPaint.setColor(color);
        pointRingPaint.setColor(color);
        invalidate();
    }

    /**
     * Accepts only 30 labels, one per point, and otherwise clears them; like setData it resets the
     * series flags.
     */
    public synchronized void setDate(String[] date) {
        this.hasCurveData = true;
        this.hasSecondCurve = false;

        if (date != null && date.length == 30) {
            this.dateLabels = date;
        } else {
            this.dateLabels = null;
        }
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        computeSizes();
    }

    /**
     * Switches the title back to automatic sizing and updates the axis unit to match the new
     * title.
     */
    public synchronized void setTitleText(String title) {
        this.title = title;
        this.customTitleSize = false;
        setOrdinateUnit(this.title);
        invalidate();
    }

    public synchronized void setTitleTextSize(float size) {
        // Marks the size as custom so the next layout's updateTextSizes does not replace it.
        this.customTitleSize = true;
        titlePaint.setTextSize(size);
    }
}
