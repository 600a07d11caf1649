/*
 * A round indicator view that draws a gray track circle, a progress arc that starts at 12 o'clock,
 * and a rotated logo bitmap. onMeasure sizes it from the measure spec, falling back to 1/15 of the
 * screen's short side. updateGeometry then derives the stroke, the circle and the image box from
 * the smaller inner dimension. setAngles and setAlphas set the arc sweep, the logo rotation and
 * the paint opacity, and each call triggers a redraw.
 */
package com.fenvevia.aeri.caranywhere.view.refreshLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenvevia.aeri.caranywhere.R;

import java.math.BigDecimal;

public class RefreshProgressBar extends View {
	private int defaultWidth;
	private int defaultHeight;
	private int measuredWidth;
	private int measuredHeight;

	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;

	private float centerX;
	private float centerY;
	private float radius;
	private float arcLeft;
	private float arcTop;
	private float arcRight;
	private float arcBottom;

	private int strokeWidth;

	private Paint trackPaint = new Paint();
	private Paint progressPaint = new Paint();

	private int imageLeft;
	private int imageRight;
	private int imageTop;
	private int imageBottom;

	// 参数设置
	/** 共享参数：画轨道和进度的模式,默认为线段 */
	private Paint.Style paintStyle = Paint.Style.STROKE;
	/**
	 * Set to true once the style is FILL or FILL_AND_STROKE, which makes drawArc close the arc
	 * through the center.
	 */
	private boolean filled;

	/** 共享参数：轨道、进度的颜色 */
	private int trackColor = Color.GRAY;
	private int progressColor = Color.RED;
	private int backgroundColor = Color.WHITE;

	/** 图表loading过程中的透明度变化 */
	private int trackAlpha = 0x66;
	private int progressAlpha = 0xFF;
	private int imageAlpha = 0xFF;

	/** 用于控制drawArc参数的系列 */
	private float sweepAngle;
	/**
	 * In degrees, applied around the circle's center before the logo is drawn.
	 */
	private float rotation;

	public RefreshProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshProgressBar(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 测量宽度：EXACTLY模式下使用给定值，否则使用默认宽度
	 */
	private int measureWidth(int widthMeasureSpec) {
		// Any mode other than EXACTLY, including AT_MOST, uses the default size and ignores the
		// spec size.
		int widthValue = MeasureSpec.getMode(widthMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		return widthValue == MeasureSpec.EXACTLY ? sizeWidth : defaultWidth;
	}

	private int measureHeight(int heightMeasureSpec) {
		int heightValue = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		return heightValue == MeasureSpec.EXACTLY ? sizeHeight : defaultHeight;
	}

	/**
	 * 根据当前高、宽计算轨道、进度弧和图片的位置
	 * */
	private void updateGeometry(int measuredWidth, int measuredHeight) {

		// For a 72 px square the stroke is 6 and the radius is 36 - 3 = 33, so the stroke's outer
		// edge touches the square.
		strokeWidth = measuredWidth / 12;
		trackPaint.setStrokeWidth(strokeWidth);

		Path circlePath = new Path();
		circlePath.addCircle(0, 0, strokeWidth / 2.0f, Path.Direction.CW);
		new PathDashPathEffect(circlePath, strokeWidth / 4.0f, strokeWidth / 2.0f,
				PathDashPathEffect.Style.TRANSLATE);

		progressPaint.setStrokeWidth(strokeWidth);

		// The center uses half of the square side passed in, not half of the full measured width.
		centerX = paddingLeft + measuredWidth / 2.0f;
		centerY = paddingTop + measuredHeight / 2.0f;
		radius = measuredWidth / 2 - strokeWidth / 2.0f;

		arcLeft = centerX - radius;
		arcTop = centerY - radius;
		arcRight = centerX + radius;
		arcBottom = centerY + radius;

		// 计算内圈与轨道中线间的偏移（结果未被使用）
		float y = new BigDecimal((radius - strokeWidth)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		new BigDecimal(Math.sqrt((Math.pow((radius - strokeWidth / 2.0f), 2) - Math.pow(y, 2))))
				.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		// 图片位置标记
		imageTop = (int) (centerY - radius);
		// The logo is stretched into the same square that bounds the arc.
		imageLeft = (int) (centerX - radius);
		imageRight = (int) (centerX + radius);
		imageBottom = (int) (centerY + radius);
	}

	private void init(Context context) {
		setFocusable(true);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// With a 1080 px short side, the default size is 72 px.
		int minMetric = screenWidth < screenHeight ? screenWidth : screenHeight;
		// 默认宽高为屏幕短边的1/15
		defaultWidth = (int) (minMetric / 15f);
		defaultHeight = defaultWidth;

		initPaints();
	}

	private void initPaints() {
		// The color is set before the alpha, since setColor also replaces the paint's alpha.
		trackPaint.setColor(trackColor);
		trackPaint.setAlpha(trackAlpha);
		trackPaint.setStyle(paintStyle);
		// AntiAlias 抗锯齿
		trackPaint.setAntiAlias(true);

		progressPaint.setColor(progressColor);
		progressPaint.setAlpha(progressAlpha);
		progressPaint.setStyle(paintStyle);
		// AntiAlias 抗锯齿
		progressPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawColor(backgroundColor);

		drawTrack(canvas);
		drawProgressArc(canvas);
		drawImage(canvas);
	}

	private void drawTrack(Canvas canvas) {
		canvas.drawCircle(centerX, centerY, radius, trackPaint);
	}

	private void drawProgressArc(Canvas canvas) {
		RectF circle = new RectF(arcLeft, arcTop, arcRight, arcBottom);
		if (paintStyle.equals(Paint.Style.FILL) || paintStyle.equals(Paint.Style.FILL_AND_STROKE)) {
			filled = true;
		}

		// A start of -90 is 12 o'clock; the layout passes negative sweeps, so the arc grows
		// counterclockwise.
		canvas.drawArc(circle, -90, sweepAngle, filled, progressPaint);
	}

	private void drawImage(Canvas canvas) {
		Bitmap imageTemp = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.logo_refresh));
		int w = imageTemp.getWidth();
		int h = imageTemp.getHeight();

		// 图片缩放比例
		Matrix matrix = new Matrix();
		// A scale of 1 produces an unscaled copy of the decoded bitmap.
		float scaleX = (float) 1;
		float scaleY = (float) 1;
		matrix.postScale(scaleX, scaleY);
		Bitmap bitmap = Bitmap.createBitmap(imageTemp, 0, 0, w, h, matrix, true);

		// 对图片的转动方式：以中点为中心点旋转(不能确定x、y是否越界)
		canvas.save();
		// Translate, rotate and translate back so the rotation pivots on the circle's center
		// rather than the canvas origin.
		canvas.translate(centerX, centerY);
		canvas.rotate(rotation);
		canvas.translate(-centerX, -centerY);

		Paint paint = new Paint();
		paint.setAlpha(imageAlpha);
		canvas.drawBitmap(bitmap, new Rect(0, 0, w, h),// 要绘制的bitmap以及截取区域
				new Rect(imageLeft, imageTop, imageRight,// 要将截取的bitmap画到的区域
						imageBottom), paint);
	}

	/**
	 * 设置进度弧的角度和图片的旋转角度
	 * 
	 * @param absAngle
	 *            原本应该画的角度
	 * @param rotateAngle
	 *            沿着动画旋转的角度
	 */
	public synchronized void setAngles(float absAngle, float rotateAngle) {
		this.sweepAngle = absAngle;
		// The sign is flipped; the layout's -ratio/2 becomes a positive, clockwise rotation.
		this.rotation = -rotateAngle;
		invalidate();
	}

	/**
	 * 处理透明度
	 * */
	public void setAlphas(int trackAlpha, int progressAlpha, int imageAlpha) {
		this.trackAlpha = trackAlpha;
		this.progressAlpha = progressAlpha;
		this.imageAlpha = imageAlpha;
		// The paints are rebuilt so the new alphas reach them; imageAlpha is read directly in
		// drawImage.
		initPaints();
		invalidate();
	}

	public int getDefaultHeight() {
		return defaultHeight;
	}

	public int getDefaultWidth() {
		return defaultWidth;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.measuredWidth = measureWidth(widthMeasureSpec);
		this.measuredHeight = measureHeight(heightMeasureSpec);

		setMeasuredDimension(measuredWidth, measuredHeight);

		int west = measuredWidth - paddingLeft - paddingRight;
		int height = measuredHeight - paddingTop - paddingBottom;
		// The smaller inner dimension is used so the circle fits both ways.
		int latestMeasuredWH = west > height ? height : west;

		updateGeometry(latestMeasuredWH, height);

	}

	/**
	 * 设定背景色
	 * */
	@Override
	public void setBackgroundColor(final int color) {
		// Stores the color that onDraw fills the canvas with, instead of calling the View
		// implementation.
		this.backgroundColor = color;
		invalidate();
	}

	/**
	 * 设定内边距，影响圆心位置
	 */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		// These copies feed onMeasure, so a new padding moves the circle only at the next measure.
		this.paddingLeft = left;
		this.paddingTop = top;
		this.paddingRight = right;
		this.paddingBottom = bottom;
	}

	public void setStyle(Paint.Style style) {
		this.paintStyle = style;
		initPaints();
		invalidate();
	}
}
