/*
 * Draws a vertical meter column that fills from the bottom, and sizes the view to the background
 * image. The fill height is columnRatio of the space between topPadding and bottomPadding. The
 * column is drawn with the red image when the ratio is at or below alarmVal and with the green one
 * otherwise, then the background image is drawn over it. Bitmaps and sizes come from
 * initResources, which both two-argument-or-fewer constructors call before any measure or draw. In
 * run mode the ratio follows the clock's seconds, and tickRunnable is posted on handler and
 * re-posted or removed as the view attaches or detaches.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 柱状计量显示控件
 */
public class CellMeter extends View
{
    Handler handler;
    
    private Bitmap backgroundBitmap;
    private Bitmap normalBitmap;
    private Bitmap alarmBitmap;
    private BitmapDrawable backgroundDrawable;
    private BitmapDrawable normalDrawable;
    private BitmapDrawable alarmDrawable;
    private int bitmapWidth;
    private int bitmapHeight;
    
    private boolean runMode;
    private float columnRatio;
    
    private int topPadding;
    private int bottomPadding;
    
    private float alarmVal;
    
    /**
     * Holds this view and is posted only once startTicking has created handler.
     */
    Runnable tickRunnable = new CellMeterRefresher(this);
    
    // 初始化函数 
    public CellMeter(Context context)
    {
        super(context);
        initResources();
        
        // Defaults when no XML is given: alarm at 45%, column at 66%, 5 px top and bottom padding.
        setAlarmVal(0.45f);
        setColumnRatio(0.66f);
        setPadding(5,5);
    }
    
    
    public CellMeter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cellMeter);
        
        // Read before initResources so that a true value can start ticking there.
        this.runMode = a.getBoolean(3, false); // 运行模式，一般为false
        // Converts an integer percent to a fraction, e.g. 66 becomes 0.66; the default 100 gives a
        // full column.
        this.columnRatio = 1.0f * a.getInteger(0, 100) / 100; // 条的长度百分比
        this.bottomPadding = a.getInteger(2, 5); // 底部空白，一般为5
        this.topPadding = a.getInteger(1, 5); // 顶部空白，一般为5
        this.alarmVal = 1.0f * a.getInteger(4, 30) / 100; // 警戒柱底部阈值长度占比
        
        a.recycle();
        initResources();
    }
    
    public CellMeter(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    private void initResources() // 初始化资源，设置背景图和柱图
    {
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.meterbg);
        backgroundDrawable = new BitmapDrawable(getResources(), backgroundBitmap);
        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.linegraygreen);
        normalDrawable = new BitmapDrawable(getResources(), normalBitmap);
        alarmBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.linegrayred);
        alarmDrawable = new BitmapDrawable(getResources(), alarmBitmap);
        // Only the background's size is used for measuring and clipping; the column images are
        // painted through shaders anchored at the origin.
        bitmapWidth = backgroundBitmap.getWidth();
        bitmapHeight = backgroundBitmap.getHeight();
        postInvalidate();
        
        if (runMode)
        {
            startTicking();
        }
    }

    public void startTicking()
    {
        // Binds to the calling thread's looper; a second call replaces the handler, so later
        // removeCallbacks calls reach only the newest one.
        this.handler = new Handler();
        this.handler.post(this.tickRunnable);
        return; 
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A tick that stopped when the meter left its window starts again.
        if (this.handler != null)
        {
            this.handler.removeCallbacks(this.tickRunnable);
            this.handler.post(this.tickRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The tick reposts itself, so it is removed here, or it would keep the closed screen alive.
        if (this.handler != null)
        {
            this.handler.removeCallbacks(this.tickRunnable);
        }
    }
    
    public void setPadding(int topPadding, int bottomPadding)
    {
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }
    public float getAlarmVal()
    {
        return alarmVal;
    }

    public float getColumnRatio()
    {
        return columnRatio;
    }
    
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        if (runMode)
        {
            // Counts down with the clock in UTC+8, e.g. second 15 gives 45/60 = 0.75 and second 0
            // gives 1.0; the lowest value is 1/60 at second 59.
            columnRatio = 1.0f * (60 - Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.SECOND)) / 60;
        }
        
        Paint managePaint = new Paint() ;
        BitmapShader normalShader = new BitmapShader(normalBitmap, TileMode.CLAMP, TileMode.CLAMP) ; 
        BitmapShader alarmShader = new BitmapShader(alarmBitmap, TileMode.CLAMP, TileMode.CLAMP) ; 
        
        Rect foreDrawRect = new Rect();
        // Top edge = topPadding + usable height × (1 − ratio), e.g. height 200, paddings 5, ratio
        // 0.66: 190 × 0.34 = 64.6, cast to 64, plus 5 = 69, so rows 69 to 200 are filled.
        foreDrawRect.set(0, (int)((bitmapHeight - bottomPadding - topPadding) * (1 - columnRatio)) + topPadding , bitmapWidth, bitmapHeight);
        
        // A ratio exactly equal to alarmVal counts as alarm.
        if (columnRatio <= alarmVal )
        {
            normalDrawable.setVisible(false, true);
            managePaint.setShader(alarmShader) ; // 将BitmapShader对象通过Paint的setShader()方法传进
            canvas.drawRect(foreDrawRect, managePaint) ;
        }
        else 
        {
            alarmDrawable.setVisible(false, true);
            managePaint.setShader(normalShader);
            canvas.drawRect(foreDrawRect, managePaint) ;
        }
        
        // Drawn after the column so it sits on top of it.
        backgroundDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
        backgroundDrawable.draw(canvas);
    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int w = bitmapWidth;
        int h = bitmapHeight;
        // The parent's measure specs are ignored; the size always equals the background bitmap.
        super.onMeasure(w, h);
        setMeasuredDimension(w, h);
    }
    
    public void setAlarmVal(float alarmVal)
    {
        // Does not invalidate, so the new threshold appears on the next draw.
        this.alarmVal = alarmVal;
    }
    
    public void setColumnRatio(float columnRatio)
    {
        this.columnRatio = columnRatio;
        invalidate();
    }
    
    public void setRunMode(Boolean runMode)
    {
        // Only changes how onDraw computes the ratio; ticking begins only through startTicking or
        // initResources.
        this.runMode = runMode;
    }

}
