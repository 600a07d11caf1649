/*
 * Draws a circular progress gauge: a gray ring, a colored arc over it built from small dots, and a
 * caption with a percentage in the middle. setProgress stores the target, stops any running
 * ProgressThread and, unless the placeholder is requested, starts a new one with this view. onDraw
 * draws from sweepAngle and displayPercent, both reset to zero in setProgress and package-visible
 * to the helper classes. onMeasure uses the smaller side of the content area as the diameter and
 * sizes the stroke, dots and text from it. setColor, setStyle and setBackgroundColor change paints
 * and repaint.
 */
package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenvevia.aeri.caranywhere.R;

public class RoundProgressBar extends View
{
    private float progress;
    private String titleText;
    private String subtitleText;
    private int defaultHeight;
    private int defaultWidth;
    private int measuredHeight;
    private int measuredWidth;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private Context context;
    private float centerX;
    private float centerY;
    private float radius;
    private float arcLeft;
    private float arcTop;
    private float arcRight;
    private float arcBottom;
    private boolean fillArc;
    private int strokeWidth;
    /**
     * These three fields are package-private, so the helper classes in this package can reach them
     * directly.
     */
    boolean enabled;
    float sweepAngle;
    float displayPercent;
    /**
     * Created in each constructor with this view as its argument.
     */
    ProgressHandler ticker;
    /**
     * The thread currently animating progress; setProgress replaces it after stopping the old one.
     */
    private ProgressThread animator;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint percentPaint;
    private Paint symbolPaint;
    private Paint valuePaint;
    private Paint dotPaint;
    /**
     * Style of both the track and the progress paints. FILL or FILL_AND_STROKE makes
     * drawProgressArc draw wedges through the centre.
     */
    private Paint.Style paintStyle;
    private int progressColor;
    private int backgroundColor;
    /**
     * While true, the centre shows the title with "--%" and no animation is started.
     */
    private boolean showPlaceholder;
    
    /**
     * The placeholder is on until the first setProgress call with showPlaceholder false.
     */
    public RoundProgressBar(final Context context) {
        super(context);
        this.enabled = true;
        this.ticker = new ProgressHandler(this);
        this.trackPaint = new Paint();
        this.progressPaint = new Paint();
        this.percentPaint = new Paint();
        this.symbolPaint = new Paint();
        this.valuePaint = new Paint();
        this.dotPaint = new Paint();
        this.paintStyle = Paint.Style.STROKE;
        this.progressColor = -14177460;
        this.backgroundColor = -1643026;
        this.showPlaceholder = true;
        this.init(context);
    }
    
    public RoundProgressBar(final Context context, final AttributeSet set) {
        super(context, set);
        this.enabled = true;
        this.ticker = new ProgressHandler(this);
        this.trackPaint = new Paint();
        this.progressPaint = new Paint();
        this.percentPaint = new Paint();
        this.symbolPaint = new Paint();
        this.valuePaint = new Paint();
        this.dotPaint = new Paint();
        this.paintStyle = Paint.Style.STROKE;
        this.progressColor = -14177460;
        this.backgroundColor = -1643026;
        this.showPlaceholder = true;
        this.init(context);
    }
    
    private float baselineOffset(final Paint paint) {
        return (paint.ascent() + paint.descent()) / 2.0f;
    }
    
    private int resolveWidth(final int n) {
        final int mode = MeasureSpec.getMode(n);
        final int size = MeasureSpec.getSize(n);
        if (mode != 1073741824) {
            return this.defaultWidth;
        }
        return size;
    }
    
    /**
     * n is the diameter. Example: n = 300 gives a stroke of 20, dots of radius 10 placed every 5
     * pixels with a phase of 10, and a ring radius of 150 - 10 = 140.
     */
    private void layoutArc(final int n, final int n2) {
        this.strokeWidth = n / 15;
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        // the progress ring is drawn as a chain of small dots
        final Path path = new Path();
        path.addCircle(0.0f, 0.0f, this.strokeWidth / 2.0f, Path.Direction.CW);
        final PathDashPathEffect pathEffect = new PathDashPathEffect(path, this.strokeWidth / 4.0f, this.strokeWidth / 2.0f, PathDashPathEffect.Style.TRANSLATE);
        this.progressPaint.setPathEffect(pathEffect);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.centerX = this.paddingLeft + n / 2.0f;
        this.centerY = this.paddingTop + n2 / 2.0f;
        // Insetting by half the stroke keeps the whole ring inside the n-by-n square.
        this.radius = n / 2 - this.strokeWidth / 2.0f;
        this.arcLeft = this.centerX - this.radius;
        this.arcTop = this.centerY - this.radius;
        this.arcRight = this.centerX + this.radius;
        this.arcBottom = this.centerY + this.radius;
        // Text scales with the inner radius: with radius 140 and stroke 20, (140 - 10) / 8 * 3 =
        // 48.75 for the caption and percent sign, and 65 for the number.
        this.percentPaint.setTextSize((this.radius - this.strokeWidth / 2.0f) / 8.0f * 3.0f);
        this.symbolPaint.setTextSize(this.percentPaint.getTextSize());
        this.valuePaint.setTextSize((this.radius - this.strokeWidth / 2.0f) / 2.0f);
    }
    
    /**
     * Default size is a square a quarter of the smaller screen side; a 1080 by 1920 screen gives
     * 270.
     */
    private void init(final Context context) {
        this.context = context;
        this.titleText = context.getResources().getString(R.string.roundProgressBar_text1);
        this.subtitleText = context.getResources().getString(R.string.roundProgressBar_text2);
        this.setFocusable(true);
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float heightPixels = displayMetrics.widthPixels;
        if (displayMetrics.heightPixels < heightPixels) {
            heightPixels = displayMetrics.heightPixels;
        }
        this.defaultWidth = (int)(heightPixels / 4.0f);
        this.defaultHeight = this.defaultWidth;
        this.setupPaints();
    }
    
    /**
     * The subtitle always sits a quarter radius below the centre; the title and value take the
     * line a quarter radius above it.
     */
    private void drawLabels(final Canvas canvas) {
        canvas.drawText(this.subtitleText, this.centerX, this.centerY + this.radius / 4.0f - this.baselineOffset(this.percentPaint), this.percentPaint);
        if (this.showPlaceholder) {
            canvas.drawText(this.titleText + "--%", this.centerX, this.centerY - this.radius / 4.0f - this.baselineOffset(this.percentPaint), this.percentPaint);
        }
        else {
            // symbolPaint and valuePaint keep Paint's default left alignment, so x values here are
            // left edges.
            final float measureText = this.symbolPaint.measureText(this.titleText);
            final String string = new Integer((int)this.displayPercent).toString();
            final float measureText2 = this.valuePaint.measureText(string, 0, string.length());
            final float measureText3 = this.symbolPaint.measureText("%");
            // Chinese layout: title, number and "%" form one line centred as a block. With widths
            // 60, 40 and 20 they start at centerX - 60, centerX and centerX + 40. The number is
            // raised by a tenth of its text size.
            final float n = this.centerX - (measureText + measureText2 + measureText3) / 2.0f;
            final float n2 = n + measureText;
            final float n3 = n2 + measureText2;
            if (this.isChineseLocale()) {
                canvas.drawText(this.titleText, n, this.centerY - this.radius / 4.0f - this.baselineOffset(this.symbolPaint), this.symbolPaint);
                canvas.drawText("" + (int)this.displayPercent, n2, this.centerY - this.radius / 4.0f - this.baselineOffset(this.valuePaint) - this.valuePaint.getTextSize() / 10.0f, this.valuePaint);
                canvas.drawText("%", n3, this.centerY - this.radius / 4.0f - this.baselineOffset(this.symbolPaint), this.symbolPaint);
            }
            else {
                // Other locales: the title is centred above, and the number and "%" are centred
                // together on the lower line.
                canvas.drawText(this.titleText, this.centerX - measureText / 2.0f, this.centerY - this.radius / 4.0f - this.baselineOffset(this.symbolPaint), this.symbolPaint);
                canvas.drawText("" + (int)this.displayPercent, this.centerX - (measureText2 + measureText3) / 2.0f, this.centerY + this.radius / 4.0f - this.baselineOffset(this.valuePaint), this.valuePaint);
                canvas.drawText("%", (measureText2 - measureText3) / 2.0f + this.centerX, this.centerY + this.radius / 4.0f - this.baselineOffset(this.symbolPaint), this.symbolPaint);
            }
        }
    }
    
    /**
     * Compares only the language code from the resources configuration.
     */
    private boolean isChineseLocale() {
        return this.context.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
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
     * Rebuilt whenever the color or style changes. setPaintColor sets the text colors from the
     * current background.
     */
    private void setupPaints() {
        this.dotPaint.setColor(-3814453);
        this.dotPaint.setAntiAlias(true);
        this.trackPaint.setColor(-3814453);
        this.trackPaint.setStyle(this.paintStyle);
        this.trackPaint.setAntiAlias(true);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(this.paintStyle);
        this.progressPaint.setAntiAlias(true);
        this.setPaintColor(this.backgroundColor);
        this.percentPaint.setAntiAlias(true);
        this.percentPaint.setTextAlign(Paint.Align.CENTER);
        this.symbolPaint.setAntiAlias(true);
        this.valuePaint.setAntiAlias(true);
    }
    
    /**
     * Full circle behind the progress arc, using the stroke width set in layoutArc.
     */
    private void drawTrack(final Canvas canvas) {
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.trackPaint);
    }
    
    /**
     * Asks the thread to pause and waits until it is no longer alive; this blocks the caller
     * until the thread ends.
     */
    private void stopAnimator() {
        if (this.animator != null) {
            if (this.animator.isAlive()) {
                this.animator.pauseAnimation();
            }
            try {
                this.animator.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Arcs start at -90 degrees, the top of the circle, and run clockwise by sweepAngle.
     */
    private void drawProgressArc(final Canvas canvas) {
        final RectF rectF = new RectF(this.arcLeft, this.arcTop, this.arcRight, this.arcBottom);
        if (this.paintStyle.equals(Paint.Style.FILL) || this.paintStyle.equals(Paint.Style.FILL_AND_STROKE)) {
            this.fillArc = true;
        }
        if ((int)this.progress <= 95) {
            canvas.drawArc(rectF, -90.0f, this.sweepAngle, this.fillArc, this.progressPaint);
        }
        else {
            // Above 95 the sweep is split into two arcs that meet at the bottom, and a dot covers
            // the top starting point. Example: sweepAngle 342 draws 180 degrees, then 162 more
            // from 90 degrees.
            canvas.drawArc(rectF, -90.0f, 180.0f, this.fillArc, this.progressPaint);
            canvas.drawCircle(this.centerX, this.centerY - this.radius, this.strokeWidth / 2.0f, this.dotPaint);
            canvas.drawArc(rectF, 90.0f, this.sweepAngle - 180.0f, this.fillArc, this.progressPaint);
        }
    }
    
    // dark text on light backgrounds, white text on dark ones
    private void setPaintColor(final int n) {
        // The mask keeps the RGB part, and the test is true only when that value is at least
        // 0x800000, so only the red channel's top bit decides. Example: 0xFF336699 gives 0x336699,
        // which is below, so the text is white.
        if ((n & 0xFFFFFF) > 8388607) {
            this.percentPaint.setColor(-16777216);
            this.symbolPaint.setColor(-16777216);
            this.valuePaint.setColor(-16777216);
        }
        else {
            this.percentPaint.setColor(-1);
            this.symbolPaint.setColor(-1);
            this.valuePaint.setColor(-1);
        }
    }
    
    /**
     * Synchronized so that concurrent callers cannot both stop and replace the animator at once.
     * The drawn values restart from zero on each call.
     */
    public synchronized void setProgress(final float progress, final boolean showPlaceholder) {
        this.progress = progress;
        this.showPlaceholder = showPlaceholder;
        this.sweepAngle = 0.0f;
        this.displayPercent = 0.0f;
        // The previous thread must be stopped before a new one is assigned, otherwise two threads
        // would run at once.
        this.stopAnimator();
        // The new thread gets this view, the target progress and 1, and resumeAnimation is called
        // before start.
        if (!showPlaceholder) {
            (this.animator = new ProgressThread(this, this.progress, 1)).resumeAnimation();
            this.animator.start();
        }
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The background fills the whole view first. The ring and arc are drawn after the text, so
        // they lie on top of it where they overlap.
        canvas.drawColor(this.backgroundColor);
        this.drawLabels(canvas);
        this.drawTrack(canvas);
        this.drawProgressArc(canvas);
    }
    
    @Override
    protected void onMeasure(final int n, final int n2) {
        this.measuredWidth = this.resolveWidth(n);
        this.measuredHeight = this.resolveHeight(n2);
        this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
        final int n3 = this.measuredWidth - this.paddingLeft - this.paddingRight;
        final int n4 = this.measuredHeight - this.paddingTop - this.paddingBottom;
        // The smaller content side becomes the diameter, while the content height sets the
        // vertical centre.
        this.layoutArc((n3 > n4) ? n4 : n3, n4);
    }
    
    @Override
    public void setBackgroundColor(final int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.setPaintColor(backgroundColor);
        this.invalidate();
    }
    
    /**
     * setupPaints reapplies every paint setting, so the new color reaches progressPaint.
     */
    public void setColor(final int progressColor) {
        this.progressColor = progressColor;
        this.setupPaints();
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
    
    /**
     * Takes effect on the next draw; fill styles make drawProgressArc draw sectors instead of an
     * outlined arc.
     */
    public void setStyle(final Paint.Style paintStyle) {
        this.paintStyle = paintStyle;
        this.setupPaints();
        this.invalidate();
    }
}
