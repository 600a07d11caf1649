/*
 * Custom view that draws a fuel gauge: the tank panel bitmap, a needle rotated about the panel's
 * centre by remainMiles, and a frame bitmap on top, all at the panel's own size. The value range
 * and the start value come from XML attributes, and setRemainMiles changes the value and redraws.
 * Once started, a MeterRedrawTask is posted on a Handler, and the attach and detach callbacks
 * repost or remove it.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class GasolineMeter extends View {
    private Bitmap tankBitmap;
    private BitmapDrawable tankDrawable;
    private Bitmap needleBitmap;
    private BitmapDrawable needleDrawable;
    private Bitmap frameBitmap;
    private BitmapDrawable frameDrawable;

    private int tankHeight;
    private int tankWidth;

    private int needleHeight;
    private int needleWidth;

    private int centerX;
    private int centerY;

    /**
     * Only read in this class, so the canvas scale in onDraw stays at 1.
     */
    private float scale=1.0f;

    Handler handler;
    Runnable refreshRunnable = new MeterRedrawTask(this);

    private int maxValue;
    private int minValue;
    private float remainMiles;
    private boolean autoStart;
    
    public GasolineMeter(Context context) {
		super(context);
		initDrawables();
	}
	
    /**
     * Attribute indexes 0, 1, 2 and 3 are read as remainMiles, maxValue, minValue and autoStart;
     * autoStart must be set before initDrawables, which checks it.
     */
    public GasolineMeter(Context context, AttributeSet set) {
		super(context, set);
        TypedArray t = context.obtainStyledAttributes(set, R.styleable.gasolineMeter);
        
        maxValue = t.getInteger(1, 100);
        minValue = t.getInteger(2, 0);
		remainMiles = 1.0f * t.getInteger(0, 100);
		autoStart = t.getBoolean(3, false);
		t.recycle();
			
		initDrawables();
	}

	public GasolineMeter(Context context, AttributeSet set, int defaultStyle) {
		super(context, set, defaultStyle);
		
	}
	
	/**
	 * The centre is half the tank bitmap size, so a 200 by 120 panel gives (100, 60); the needle
	 * and the frame are centred on that point.
	 */
	private void initDrawables() {
        tankBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gasoline_panel);
        tankDrawable = new BitmapDrawable(getResources(), tankBitmap);
        needleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gasoline_needle);
        needleDrawable = new BitmapDrawable(getResources(), needleBitmap);
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.coulometer_origin);
        frameDrawable = new BitmapDrawable(getResources(),frameBitmap);
        
        tankHeight = tankBitmap.getHeight();
        tankWidth = tankBitmap.getWidth();
        
        centerX = tankWidth/2;
        centerY = tankHeight/2;
        
        if (autoStart) {
        	startRefresh();
        }
	}
     
    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, normally the UI thread.
     */
    public void startRefresh() {
        handler = new Handler();
    	handler.post(refreshRunnable);
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A redraw loop that stopped when the meter left its window starts again.
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
			handler.post(refreshRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The task reposts itself, so it is removed here, or it would keep the closed screen alive.
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

	public float getRemainMiles() {
		return remainMiles;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float angle = -90.0F;
        float valueDegree = (maxValue - minValue)*1.0f;
        
        if (remainMiles > 100) {
        	angle = -90;
        } else {
        	// Maps the value onto a 180-degree sweep that starts at -90: with max 100, min 0 and
        	// 50 miles, 50*180/100 = 90, so the angle is 0.
        	float degree = remainMiles * 180;
        	float result = degree / valueDegree;
        	angle = -90 + result;
        }

        super.onDraw(canvas);
        canvas.save();
        
        canvas.scale(scale, scale, centerX, centerY);
        
    	tankDrawable.setBounds(centerX-tankWidth/2, centerY-tankHeight/2, centerX+tankWidth/2, centerY+tankHeight/2);
    	tankDrawable.draw(canvas);
    	
    	needleWidth = needleBitmap.getWidth();
    	needleHeight = needleBitmap.getHeight();
    	
    	// The inner save and restore confine the rotation to the needle, so the frame is drawn
    	// unrotated.
    	canvas.save();
    	canvas.rotate(angle, centerX, centerY);
    	needleDrawable.setBounds(centerX - needleWidth / 2, centerY - needleHeight / 2, centerX
                + needleWidth / 2, centerY + needleHeight / 2);
    	needleDrawable.draw(canvas);
    	canvas.restore();
    	
    	needleWidth=needleBitmap.getWidth();
    	needleHeight=needleBitmap.getHeight();
        // The frame is sized from the needle bitmap, not from its own bitmap.
        frameDrawable.setBounds(centerX-needleWidth/2, centerY-needleHeight/2, centerX+needleWidth/2, centerY+needleHeight/2);
        frameDrawable.draw(canvas);
        
    	canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Reports the tank bitmap's size whatever the parent offers.
		int width = tankWidth;
		int height = tankHeight;
		super.onMeasure(width, height);
		setMeasuredDimension(width, height);
	}

	public void setRemainMiles(int miles) {
		this.remainMiles = miles;
		this.invalidate();
	}
}
