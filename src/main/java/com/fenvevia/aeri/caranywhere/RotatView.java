/*
 * Draws a bitmap turned by an accumulated angle and lets the user turn it like a dial by dragging
 * around its centre. On each drag step, angleBetween measures the finger's angle about the centre,
 * rotateBy adds the change to rotation, and the new angle is mapped to a setting value from 0 to
 * 17 with a label (the temperature string, LO, 18 to 32, or HI). setInt goes the other way and
 * places rotation at the angle for a value. The view is a square whose side is the bitmap's
 * diagonal, so the rotated image fits inside it.
 */
package com.fenvevia.aeri.caranywhere;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

public class RotatView extends View {
	private Context context;
	Paint paint = new Paint();
	Bitmap bitmap;
	/**
	 * Centre of the square view; updateSize sets both to half the diagonal.
	 */
	float centerX, centerY;
	int bitmapWidth, bitmapHeight;
	float touchX, touchY;
	float touchDownX, touchDownY;
	/**
	 * Bitmap diagonal, also used as the view's width and height.
	 */
	double diagonal;
	/**
	 * rotation is the accumulated dial angle in degrees, kept within ±360 by rotateBy; startAngle
	 * is the finger's angle at the previous touch event.
	 */
	float rotation, startAngle;
	double initialAngle = 0;
	/**
	 * Setting index from 0 to 17, returned by getInt; label holds its text for getStr.
	 */
	private int value = 0;
	private String label = "车内空调温度";
	private LayoutInflater inflater;
	private Handler handler = new RotatViewHandler(this);

	public RotatView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Recomputes the size from the bitmap: a 30×40 bitmap gives diagonal 50 and centre (25, 25).
	 * Nothing changes when bitmap is null.
	 */
	private void updateSize() {
		if (bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			diagonal = Math.sqrt(bitmapWidth * bitmapWidth + bitmapHeight
					* bitmapHeight);
			// 這個是圖片的對角線, 如果圖片的寬高不一樣需要用到它
			centerY = centerX = (float) (diagonal / 2);
			// View is drawn from the Top-Left angle, new image will be bigger
			// than old one. See onDraw.
		}
	}

	/**
	 * Wraps with %, which keeps the sign: 370 becomes 10 and -370 becomes -10, while exactly ±360
	 * stays unchanged.
	 */
	private void rotateBy(float degree) {
		rotation += degree;
		// rotateBy(float degree)方法接收參數為旋轉角度
		// 此為累加上去的,所以可以再旋轉中讓rotation不停的改變
		if (rotation > 360 || rotation < -360) {
			// 超過一圈時取餘數
			rotation %= 360;
			// Such effect can be achieved with modulo (%).
		}

	}

	// 設置圖片
	public void setRotatBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// The size is updated before the redraw so onDraw uses the new diagonal.
		updateSize();
		// 更新圖片大小
		postInvalidate();
		// 重畫

	}

	// 將BitmapDrawable轉換成Bitmap然後設置給上面的那個方法
	public void setRotatDrawable(BitmapDrawable bitmapDrawable) {
		this.setRotatBitmap(bitmapDrawable.getBitmap());
	}

	// 將從Resource取得的圖像用BitmapDrawable為媒介
	// 轉換,然後設置給上面的方法
	public void setRotatDrawableResource(int id) {
		// The resource must be a BitmapDrawable, or the cast fails.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) (this.getContext()
				.getResources().getDrawable(id));
		this.setRotatDrawable(bitmapDrawable);
	}

	// 求點(Px,Py)與中心(Cx,Cy)連線和水平軸的夾角,單位為度
	float angleBetween(float Cx, float Cy, float Px, float Py) {

		// Returns 0 to 360 degrees for any dx ≠ 0, increasing clockwise because screen y points
		// down. For example, centre (0,0) and point (1,-1) give tan 1, atan π/4 and 2π−π/4, so
		// 315°. When dx is 0 it returns 90 for a point below the centre and −90 for one above or
		// on it, never 270.
		float dx = Px - Cx;
		float dy = Py - Cy;
		double angle;
		if (dx != 0) {
			float tan = Math.abs(dy / dx);
			if (dx > 0) {
				angle = dy >= 0 ? Math.atan(tan) : 2 * Math.PI - Math.atan(tan);
			} else {
				angle = dy >= 0 ? Math.PI - Math.atan(tan) : Math.atan(tan) + Math.PI;
			}
		} else {
			angle = dy > 0 ? Math.PI / 2 : -Math.PI / 2;
		}
		return (float) (angle * 180 / Math.PI);

	}

	// 提供給外面的值
	public int getInt() {
		return this.value;
	}

	public String getStr() {
		return this.label;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// A touch without a bitmap throws AppRuntimeException, so a bitmap must be set before the
		// view can receive touches.
		if (bitmap == null)
			throw new AppRuntimeException("Error,No bitmap in RotatView!");
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = me.getX();
			touchDownY = me.getY();
			// DOWN only records the starting angle; rotation changes only on MOVE.
			startAngle = angleBetween(centerX, centerY, touchDownX, touchDownY);
			break;
		case MotionEvent.ACTION_MOVE:
			touchDownX = touchX = me.getX();
			touchDownY = touchY = me.getY();
			float newAngle = angleBetween(centerX, centerY, touchX, touchY);

			float degree = newAngle - startAngle;
			// Crossing the 0° line makes the raw difference jump: moving from 350° to 10° gives
			// −340, which is corrected to +20.
			if (degree < -270) {
				// The finger has passed -0deg. Correct angle of rotation.
				degree += 360;
			} else if (degree > 270) {
				// The finger has passed 0deg. Correct angle of rotation.
				degree -= 360;
			}
			rotateBy(degree);
			// The current angle becomes the base for the next MOVE, so each event adds only its
			// own step.
			startAngle = newAngle;
			Log.i("degree", "" + degree + "和" + rotation);

			// A rotation below 60 in size or beyond ±300 gives value 0. Each later band is 10°
			// wide with bands 15° apart, and a negative angle matches the band of its value plus
			// 360. Because this first test runs first, the 55–65 band only catches 60 to 65.
			// Angles in the gaps, such as 67, match no branch and keep the previous value and
			// label. Example: 92 falls in 85–95 and gives 3 and "19".
			if ((rotation < 60 && rotation > -60) || (rotation > 300)
					|| (rotation < -300)) {
				this.value = 0;
				this.label = context.getString(R.string.temperature);
			} else if ((rotation >= 55 && rotation <= 65)
					|| (rotation >= -305 && rotation <= -295)) {
				this.value = 1;
				this.label = "LO";
			} else if ((rotation >= 70 && rotation <= 80)
					|| (rotation >= -290 && rotation <= -280)) {
				this.value = 2;
				this.label = "18";
			} else if ((rotation >= 85 && rotation <= 95)
					|| (rotation >= -275 && rotation <= -265)) {
				this.value = 3;
				this.label = "19";
			} else if ((rotation >= 100 && rotation <= 110)
					|| (rotation >= -260 && rotation <= -250)) {
				this.value = 4;
				this.label = "20";
			} else if ((rotation >= 115 && rotation <= 125)
					|| (rotation >= -245 && rotation <= -235)) {
				this.value = 5;
				this.label = "21";
			} else if ((rotation >= 130 && rotation <= 140)
					|| (rotation >= -230 && rotation <= -220)) {
				this.value = 6;
				this.label = "22";
			} else if ((rotation >= 145 && rotation <= 155)
					|| (rotation >= -215 && rotation <= -205)) {
				this.value = 7;
				this.label = "23";
			} else if ((rotation >= 160 && rotation <= 170)
					|| (rotation >= -200 && rotation <= -190)) {
				this.value = 8;
				this.label = "24";
			} else if ((rotation >= 175 && rotation <= 185)
					|| (rotation >= -185 && rotation <= -175)) {
				this.value = 9;
				this.label = "25";
			} else if ((rotation >= 190 && rotation <= 200)
					|| (rotation >= -170 && rotation <= -160)) {
				this.value = 10;
				this.label = "26";
			} else if ((rotation >= 205 && rotation <= 215)
					|| (rotation >= -155 && rotation <= -145)) {
				this.value = 11;
				this.label = "27";
			} else if ((rotation >= 220 && rotation <= 230)
					|| (rotation >= -140 && rotation <= -130)) {
				this.value = 12;
				this.label = "28";
			} else if ((rotation >= 235 && rotation <= 245)
					|| (rotation >= -125 && rotation <= -115)) {
				this.value = 13;
				this.label = "29";
			} else if ((rotation >= 250 && rotation <= 260)
					|| (rotation >= -110 && rotation <= -100)) {
				this.value = 14;
				this.label = "30";
			} else if ((rotation >= 265 && rotation <= 275)
					|| (rotation >= -95 && rotation <= -85)) {
				this.value = 15;
				this.label = "31";
			} else if ((rotation >= 280 && rotation <= 290)
					|| (rotation >= -80 && rotation <= -70)) {
				this.value = 16;
				this.label = "32";
			} else if ((rotation >= 295 && rotation <= 305)
					|| (rotation >= -65 && rotation <= -55)) {
				this.value = 17;
				this.label = "HI";
			}

			// Redraws with the new angle even when the value has not changed.
			postInvalidate();
			// 重畫onDraw
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	/**
	 * Value 0 gives 0°, and values 1 to 17 give 45 + 15·v, so 1 is 60° and 17 is 300°. Values
	 * outside 0 to 17 change only value and leave label and rotation as they were. No redraw is
	 * requested here.
	 */
	public void setInt(int v) {
		this.value = v;
		if (this.value == 0) {
			this.label = context.getString(R.string.temperature);
			rotation = 0;

		} else if (this.value == 1) {
			this.label = "LO";
			rotation = 60;

		} else if (this.value == 2) {
			this.label = "18";
			rotation = 75;
		} else if (this.value == 3) {
			this.label = "19";
			rotation = 90;
		} else if (this.value == 4) {
			this.label = "20";
			rotation = 105;
		} else if (this.value == 5) {
			this.label = "21";
			rotation = 120;
		} else if (this.value == 6) {
			this.label = "22";
			rotation = 135;
		} else if (this.value == 7) {
			this.label = "23";
			rotation = 150;
		} else if (this.value == 8) {
			this.label = "24";
			rotation = 165;
		} else if (this.value == 9) {
			this.label = "25";
			rotation = 180;
		} else if (this.value == 10) {
			this.label = "26";
			rotation = 195;
		} else if (this.value == 11) {
			this.label = "27";
			rotation = 210;
		} else if (this.value == 12) {
			this.label = "28";
			rotation = 225;
		} else if (this.value == 13) {
			this.label = "29";
			rotation = 240;
		} else if (this.value == 14) {
			this.label = "30";
			rotation = 255;
		} else if (this.value == 15) {
			this.label = "31";
			rotation = 270;
		} else if (this.value == 16) {
			this.label = "32";
			rotation = 285;
		} else if (this.value == 17) {
			this.label = "HI";
			rotation = 300;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 製造圖片旋轉的Matrix
		Matrix mMatrix = new Matrix();

		// The pre-calls rotate about the bitmap's centre: move to the centre, rotate, move back.
		// The postTranslate then shifts by half the difference between the diagonal and each side,
		// which centres the image in the square; for a 30×40 bitmap that shift is (10, 5).
		mMatrix.setTranslate(bitmapWidth / 2f, bitmapHeight / 2f);

		// 先移動到圖片中心
		mMatrix.preRotate(rotation);

		// 根據rotation旋轉

		mMatrix.preTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);
		// 矩陣再移動回來

		mMatrix.postTranslate((float) (diagonal - bitmapWidth) / 2,
				(float) (diagonal - bitmapHeight) / 2);

		canvas.drawBitmap(bitmap, mMatrix, paint);
		// 根據旋轉過的Matrix來畫Bitmap

		super.onDraw(canvas);
	}// onDraw()

	/**
	 * Ignores the parent's measure specs and sizes the view to diagonal × diagonal, which is 0 × 0
	 * until a bitmap is set.
	 */
	@Override
	protected void onMeasure(int mwMeasureSpec, int mhMeasureSpec) {
		// 整個圖片需要是可旋轉的,
		// 因此用對角線作為旋轉後的寬、高
		super.onMeasure((int) diagonal, (int) diagonal);
		// 根據對角線來重新設置View的Size
		setMeasuredDimension((int) diagonal, (int) diagonal);
		// 設置一下View的寬、高等於對角線
	}

	// onDetachedFromWindow(),當View被關閉時,把圖片釋放
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only drops the reference; after this a touch throws, because bitmap is null.
		if (bitmap != null) {
			bitmap = null;
		}
	}

}
