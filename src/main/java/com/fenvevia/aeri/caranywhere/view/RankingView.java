/*
 * Draws the tab bar above a ranking list, either one label across the full width or two labels in
 * left and right halves. configure stores which half has focus and lets setModel pick the labels
 * from the car model's category. onMeasure sizes the text and calls layoutRects, which computes
 * every rectangle and text position from the content area. onDraw paints the focused half blue
 * with white text and the other half gray with green text. handleTouch moves focus to the half
 * touched and reports the result.
 */
package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.fenvevia.aeri.caranywhere.CarModel;
import com.fenvevia.aeri.caranywhere.R;

public class RankingView extends View
{
    private String leftLabel;
    private String rightLabel;
    private String singleLabel;
    /**
     * True when the left half is the selected one; drawTwoLabels swaps the blue and gray fills on
     * this flag.
     */
    private boolean leftFocus;
    /**
     * Category of the current model. Category 0 uses the single-label layout and ignores touches.
     */
    private int layoutType;
    private CarModel model;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int measuredHeight;
    private int measuredWidth;
    private int defaultHeight;
    private int defaultWidth;
    private FloatPoint leftTextPos;
    private FloatPoint rightTextPos;
    private FloatPoint dividerPos;
    /**
     * Drawing areas computed by layoutRects; bottomRect spans both halves and is filled by
     * drawSingle.
     */
    private FloatBounds dividerRect;
    private FloatBounds leftRect;
    private FloatBounds rightRect;
    private FloatBounds bottomRect;
    private Context context;
    private Paint whitePaint;
    private Paint greenPaint;
    private Paint bluePaint;
    private Paint grayPaint;
    private Paint darkPaint;
    
    /**
     * Starts with the left half focused and loads the default labels, so the view can draw before
     * configure is called.
     */
    public RankingView(final Context context) {
        super(context);
        this.leftFocus = true;
        this.leftTextPos = new FloatPoint();
        this.rightTextPos = new FloatPoint();
        this.dividerPos = new FloatPoint();
        this.dividerRect = new FloatBounds();
        this.leftRect = new FloatBounds();
        this.rightRect = new FloatBounds();
        this.bottomRect = new FloatBounds();
        this.whitePaint = new Paint();
        this.greenPaint = new Paint();
        this.bluePaint = new Paint();
        this.grayPaint = new Paint();
        this.darkPaint = new Paint();
        this.init(context);
    }
    
    /**
     * Constructor used for layout inflation, with the same defaults as the one-argument
     * constructor.
     */
    public RankingView(final Context context, final AttributeSet set) {
        super(context, set);
        this.leftFocus = true;
        this.leftTextPos = new FloatPoint();
        this.rightTextPos = new FloatPoint();
        this.dividerPos = new FloatPoint();
        this.dividerRect = new FloatBounds();
        this.leftRect = new FloatBounds();
        this.rightRect = new FloatBounds();
        this.bottomRect = new FloatBounds();
        this.whitePaint = new Paint();
        this.greenPaint = new Paint();
        this.bluePaint = new Paint();
        this.grayPaint = new Paint();
        this.darkPaint = new Paint();
        this.init(context);
    }
    
    /**
     * Half of ascent plus descent; subtracting it from a centre y gives the baseline that centres
     * text there.
     */
    private float baselineOffset(final Paint paint) {
        return (paint.ascent() + paint.descent()) / 2.0f;
    }
    
    /**
     * 1073741824 is MeasureSpec.EXACTLY; any other mode falls back to the screen width.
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
     * Text paints are centre-aligned so that text positions are centres. bluePaint and grayPaint
     * fill the halves, and darkPaint is configured without text alignment.
     */
    private void setupPaints() {
        this.whitePaint.setColor(-1);
        this.whitePaint.setAntiAlias(true);
        this.whitePaint.setTextAlign(Paint.Align.CENTER);
        this.greenPaint.setColor(-11045276);
        this.greenPaint.setAntiAlias(true);
        this.greenPaint.setTextAlign(Paint.Align.CENTER);
        this.darkPaint.setColor(-11906727);
        this.darkPaint.setAntiAlias(true);
        this.bluePaint.setColor(-11821716);
        this.bluePaint.setAntiAlias(true);
        this.bluePaint.setTextAlign(Paint.Align.CENTER);
        this.grayPaint.setColor(-5909574);
        this.grayPaint.setAntiAlias(true);
        this.grayPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    /**
     * n is the content width and n2 the content height. Example: with no padding and n = 800, the
     * left text is at x = 200, the right text at 600 and the divider at 400. n2 / 2 uses integer
     * division.
     */
    private void layoutRects(final int n, final int n2) {
        this.leftTextPos.x = this.paddingLeft + n / 4.0f;
        this.leftTextPos.y = this.paddingTop + n2 / 2 - this.baselineOffset(this.whitePaint);
        this.rightTextPos.x = this.paddingLeft + n / 4.0f * 3.0f;
        this.rightTextPos.y = this.leftTextPos.y;
        this.dividerPos.x = this.paddingLeft + n / 2.0f;
        this.dividerPos.y = this.leftTextPos.y;
        this.dividerRect.left = this.dividerPos.x;
        // The divider rectangle has zero width and runs from 1/7 to 6/7 of the content height.
        this.dividerRect.top = this.paddingTop + n2 / 7.0f;
        this.dividerRect.right = this.dividerPos.x;
        this.dividerRect.bottom = this.paddingTop + n2 / 7.0f * 6.0f;
        // The half rectangles end at measuredHeight - paddingBottom, the same bottom edge as
        // paddingTop + n2.
        this.leftRect.left = this.paddingLeft;
        this.leftRect.top = this.paddingTop;
        this.leftRect.right = this.dividerPos.x;
        this.leftRect.bottom = this.measuredHeight - this.paddingBottom;
        this.rightRect.left = this.dividerPos.x;
        this.rightRect.top = this.leftRect.top;
        this.rightRect.right = this.measuredWidth - this.paddingRight;
        this.rightRect.bottom = this.leftRect.bottom;
        // Covers the whole content area, used when only one label is shown.
        this.bottomRect.left = this.leftRect.left;
        this.bottomRect.top = this.paddingTop;
        this.bottomRect.right = this.rightRect.right;
        this.bottomRect.bottom = this.rightRect.bottom;
    }
    
    /**
     * The default height is one eleventh of the screen height; this method also loads the labels
     * setModel may later replace.
     */
    private void init(final Context context) {
        this.context = context;
        this.loadLabels(context);
        this.setFocusable(true);
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.defaultWidth = displayMetrics.widthPixels;
        this.defaultHeight = displayMetrics.heightPixels / 11;
        this.setupPaints();
    }
    
    /**
     * The single label is centred on the divider position, which is the middle of the bar.
     */
    private void drawSingle(final Canvas canvas, final String s) {
        canvas.drawRect(this.bottomRect.left, this.bottomRect.top, this.bottomRect.right, this.bottomRect.bottom, this.bluePaint);
        canvas.drawText(s, this.dividerPos.x, this.dividerPos.y, this.whitePaint);
    }
    
    /**
     * Both halves are always drawn; only the assignment of fills and text colours depends on
     * leftFocus.
     */
    private void drawTwoLabels(final Canvas canvas, final String s, final String s2) {
        if (this.leftFocus) {
            canvas.drawRect(this.leftRect.left, this.leftRect.top, this.leftRect.right, this.leftRect.bottom, this.bluePaint);
            canvas.drawRect(this.rightRect.left, this.rightRect.top, this.rightRect.right, this.rightRect.bottom, this.grayPaint);
            canvas.drawText(s, this.leftTextPos.x, this.leftTextPos.y, this.whitePaint);
            canvas.drawText(s2, this.rightTextPos.x, this.rightTextPos.y, this.greenPaint);
        }
        else {
            canvas.drawRect(this.leftRect.left, this.leftRect.top, this.leftRect.right, this.leftRect.bottom, this.grayPaint);
            canvas.drawRect(this.rightRect.left, this.rightRect.top, this.rightRect.right, this.rightRect.bottom, this.bluePaint);
            canvas.drawText(s, this.leftTextPos.x, this.leftTextPos.y, this.greenPaint);
            canvas.drawText(s2, this.rightTextPos.x, this.rightTextPos.y, this.whitePaint);
        }
    }
    
    private int resolveHeight(final int n) {
        final int mode = MeasureSpec.getMode(n);
        final int size = MeasureSpec.getSize(n);
        if (mode != 1073741824) {
            return this.defaultHeight;
        }
        return size;
    }
    
    /**
     * Defaults shown before configure is called; setModel overwrites only the labels its category
     * uses.
     */
    private void loadLabels(final Context context) {
        final Resources resources = context.getResources();
        this.leftLabel = resources.getString(R.string.rank_oilConsume);
        this.rightLabel = resources.getString(R.string.rank_totalOilConsume);
        this.singleLabel = resources.getString(R.string.rank_elecConsume);
    }
    
    /**
     * Reached only through configure. A category other than 0, 1 or 2 keeps the labels already
     * loaded but still uses the two-label layout.
     */
    private void setModel(final CarModel model) {
        this.layoutType = model.getCategory();
        this.model = model;
        final Resources resources = this.context.getResources();
        if (this.layoutType == 0) {
            this.singleLabel = resources.getString(R.string.rank_elecConsume);
        }
        else if (this.layoutType == 1) {
            // Category 1 uses the same right label for every model, but CarModel.s7 gets its own
            // left label.
            if (model == CarModel.s7) {
                this.leftLabel = resources.getString(R.string.rank_oilConsume1);
            }
            else {
                this.leftLabel = resources.getString(R.string.rank_oilConsume);
            }
            this.rightLabel = resources.getString(R.string.rank_totalOilConsume);
        }
        else if (this.layoutType == 2) {
            this.leftLabel = resources.getString(R.string.rank_energyConsume);
            this.rightLabel = resources.getString(R.string.rank_totalEnergyConsume);
        }
        this.invalidate();
    }
    
    /**
     * Focus is stored before setModel, so the invalidate inside setModel repaints with the new
     * focus.
     */
    public void configure(final CarModel carModel, final boolean leftFocus) {
        this.leftFocus = leftFocus;
        this.setModel(carModel);
    }
    
    // Switches focus to the half that was touched; returns whether the left half has focus
    public boolean handleTouch(final MotionEvent motionEvent) {
        // Only ACTION_DOWN (action 0) is handled. A touch exactly on the divider changes nothing,
        // and the current focus is returned whether or not it changed.
        if (this.layoutType != 0 && motionEvent.getAction() == 0) {
            if (motionEvent.getX() < this.dividerPos.x) {
                this.leftFocus = true;
                this.invalidate();
            }
            if (motionEvent.getX() > this.dividerPos.x) {
                this.leftFocus = false;
                this.invalidate();
            }
        }
        return this.leftFocus;
    }
    
    public int getDefaultHeight() {
        return this.defaultHeight;
    }
    
    public int getDefaultWidth() {
        return this.defaultWidth;
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        // Fills the whole view, padding included, before the bar is drawn.
        canvas.drawColor(-1643026);
        if (this.layoutType == 0) {
            this.drawSingle(canvas, this.singleLabel);
        }
        else {
            this.drawTwoLabels(canvas, this.leftLabel, this.rightLabel);
        }
    }
    
    @Override
    protected void onMeasure(final int n, final int n2) {
        // Example: an exact height of 120 with no padding gives a text size of 120 / 3 = 40.
        // grayPaint gets no size because it only fills a rectangle.
        this.measuredWidth = this.resolveWidth(n);
        this.measuredHeight = this.resolveHeight(n2);
        this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
        final int n3 = this.measuredWidth - this.paddingLeft - this.paddingRight;
        final int n4 = this.measuredHeight - this.paddingTop - this.paddingBottom;
        this.whitePaint.setTextSize(n4 / 3);
        this.greenPaint.setTextSize(n4 / 3);
        this.bluePaint.setTextSize(n4 / 3);
        // Depends on the padding fields, which only the setPadding override keeps current.
        this.layoutRects(n3, n4);
    }
    
    /**
     * Repaints only; labels and layout are unchanged.
     */
    public void setLeftFocus(final boolean leftFocus) {
        this.leftFocus = leftFocus;
        this.invalidate();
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
