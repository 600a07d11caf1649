/*
 * Draws a horizontal progress bar: a solid background with a coloured rectangle whose width is
 * progress percent of the padded inner width. onMeasure sizes the view, defaulting to the screen
 * width and 1/30 of the screen height, and computes the fill rectangle inside the padding; onDraw
 * reads it together with the current progress.
 */
package com.fenvevia.aeri.caranywhere.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class MileageProgressBar extends View {
    private int screenWidth;
    private int unitHeight;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private int measuredWidth;
    private int measuredHeight;

    private int backgroundColor = 0xffcad9d0;
    private Paint fillPaint = new Paint();

    private int progressWidth;
    private int innerHeight;

    private int progress;
    private FloatBounds fillRect = new FloatBounds();

    public MileageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Only an EXACTLY spec replaces the screen-width default.
     */
    private int measureWidth(int widthSpec) {
        int width = screenWidth;
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthValue = MeasureSpec.getSize(widthSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthValue;
        }

        return width;
    }

    private void initialize(Context context) {
        setFocusable(true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        unitHeight = dm.heightPixels / 30;
        fillPaint.setColor(0xffd9ab79);
    }

    private int measureHeight(int heightSpec) {
        int height = unitHeight;
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightValue = MeasureSpec.getSize(heightSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightValue;
        }

        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        // Progress is read as a percentage of progressWidth: 40 with a 500 px inner width ends the
        // fill 200 px right of the left padding. The value is used as given.
        float fillEndX = fillRect.left + progress / 100.0f * progressWidth;
        canvas.drawRect(fillRect.left, fillRect.top, fillEndX, fillRect.bottom, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // The fill rectangle is inset by the stored padding values, so setPadding must run before
        // measuring for them to count.
        progressWidth = measuredWidth - paddingLeft - paddingRight;
        innerHeight = measuredHeight - paddingTop - paddingBottom;
        fillRect.left = paddingLeft;
        fillRect.top = paddingTop;
        fillRect.right = paddingLeft + progressWidth;
        fillRect.bottom = paddingTop + innerHeight;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour is both set on the view and kept for onDraw's drawColor.
        super.setBackgroundColor(color);
        backgroundColor = color;
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

}
