/*
 * Shows a full-screen guide of five image pages in a ViewFlipper. When it is created, it stores
 * the app's version code under "showkey" in the settings file. Each page gets a background decoded
 * from a raw resource and its own close listener. Touches go through a GestureDetector, and
 * onFling moves between pages with slide animations while currentPage tracks the visible page. A
 * left fling on the last page, or the back key, finishes the activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.fenvevia.aeri.caranywhere.config.AppVersion;

import java.io.InputStream;

/*************************
 * 引导页
 * 
 */

public class Cueingo extends Activity implements OnGestureListener{
	/**
	 * Counts from 1 to 5 and must stay in step with the flipper's displayed child, because onFling
	 * uses it to bound paging.
	 */
	int currentPage = 1;
	private GestureDetector gestureDetector;
	private ViewFlipper flipper;
	//loadBackground,返回Drawable
	public Drawable loadBackground(int id) {
		// RGB_565 takes 2 bytes per pixel instead of 4. The purgeable and input-shareable options
		// let the decoder release pixel memory and share the input.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream bgIs = getResources().openRawResource(id);
		Bitmap bitmap = BitmapFactory.decodeStream(bgIs, null, opt);
		Drawable bg = new BitmapDrawable(bitmap);
		return bg;
	}
	//将showkey保存到配置中
	public void saveShowKey() {
		// Written on every creation of the guide, so "showkey" always holds the version code that
		// last showed it.
		int showkey = AppVersion.getVersionCode(this);
		SharedPreferences settings = getSharedPreferences("settings", 0);
		settings.edit().putInt("showkey", showkey).commit();
	}
	// 动画效果
	protected Animation slideInFromRight() {
		// Starts one full parent width to the right and ends in place. It runs for 500 ms and
		// speeds up over time. The three other animations use the same shape in other directions.
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	protected Animation slideInFromLeft() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	protected Animation slideOutToRight() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				+1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	protected Animation slideOutToLeft() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		saveShowKey();
		setContentView(R.layout.cueingo_flipper);
		gestureDetector = new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		// 1 
		ImageView imgView_close01 = (ImageView) findViewById(R.id.closeCueingo);
		RelativeLayout mainLayout01 = (RelativeLayout) findViewById(R.id.cueingo_layout_1); // 1
		// Each of the five pages gets its own background image and its own close listener class.
		mainLayout01.setBackgroundDrawable(loadBackground(R.drawable.a1));
		imgView_close01.setOnClickListener(new CueingoCloseListener(this));
		// 2
		ImageView imgView_close02 = (ImageView) findViewById(R.id.closeCueingo2);
		RelativeLayout mainLayout02 = (RelativeLayout) findViewById(R.id.cueingo_layout_2);
		mainLayout02.setBackgroundDrawable(loadBackground(R.drawable.a2));
		imgView_close02.setOnClickListener(new SecondPageClickListener(this));
		// 3
		ImageView imgView_closeB = (ImageView) findViewById(R.id.closeCueingoB);
		RelativeLayout mainLayoutB = (RelativeLayout) findViewById(R.id.cueingo_layout_B);
		mainLayoutB.setBackgroundDrawable(loadBackground(R.drawable.a3));
		imgView_closeB.setOnClickListener(new ThirdPageClickListener(this));
		// 4
		ImageView imgView_closeC = (ImageView) findViewById(R.id.closeCueingoC);
		RelativeLayout mainLayoutC = (RelativeLayout) findViewById(R.id.cueingo_layout_C);
		mainLayoutC.setBackgroundDrawable(loadBackground(R.drawable.a4));
		imgView_closeC.setOnClickListener(new FourthPageClickListener(this));
		// 5
		ImageView imgView_closeD = (ImageView) findViewById(R.id.closeCueingoD);
		RelativeLayout mainLayoutD = (RelativeLayout) findViewById(R.id.cueingo_layout_D);
		mainLayoutD.setBackgroundDrawable(loadBackground(R.drawable.a5));
		imgView_closeD.setOnClickListener(new FifthPageClickListener(this));
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity goes to the detector, which calls onFling for a swipe.
		return gestureDetector.onTouchEvent(event);
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) 
	{

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) 
	{

	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		boolean result = true;
		// e1 is the press and e2 the release, so e1.x > e2.x is a leftward swipe. On page 3 it
		// calls showNext and sets currentPage to 4.
		if (e1.getX() > e2.getX()   && currentPage != 5) {
			flipper.setInAnimation(slideInFromRight());
			flipper.setOutAnimation(slideOutToLeft());
			flipper.showNext();
			currentPage = currentPage + 1;
		} else if (e1.getX() < e2.getX()   && currentPage != 1) {
			flipper.setInAnimation(slideInFromLeft());
			flipper.setOutAnimation(slideOutToRight());
			flipper.showPrevious();
			currentPage = currentPage - 1;
		} else if (e1.getX() > e2.getX()   && currentPage == 5) {
			
			// A leftward swipe on page 5 ends the guide. Both branches call finish.
			if (AppConfig.userType == 1) 
				finish();
			else 
				finish();

			
		} else {
			// A rightward swipe on page 1, or no horizontal movement, is not handled.
			result = false;
		}
		return result;
	}

	public boolean onDown(MotionEvent e) 
	{
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean isReturn = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// The back key finishes the guide whichever userType is set, and returns true to
			// consume the key.
			if (AppConfig.userType == 1) 
				finish();
			else 
				finish();
		} 
		else
			isReturn = super.onKeyDown(keyCode, event);
		return isReturn;
	}

}
