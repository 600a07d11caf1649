/*
 * Asks the user to redraw the gesture pattern saved for the current car. onCreate reads the
 * pattern from preferences named after the car's label, under "choosePattern", and closes at once
 * if none exists. Otherwise it shows the pattern view, registers itself as that view's
 * PatternListener, and reads the user id and key bytes. onPatternDetected compares each drawing
 * with the saved pattern: a match sets AppConfig.isLoading and finishes, and each miss counts down
 * the tries left. Once wrongCount reaches 5, a reset dialog appears instead.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.view.DisplayMode;
import com.fenvevia.aeri.caranywhere.view.LockPatternView;
import com.fenvevia.aeri.caranywhere.view.PatternListener;

import java.util.List;

public class LockActivity extends Activity implements PatternListener {
	
	int userId;
	private int attemptLimit;
	ProgressDialog progressDialog;
	/**
	 * wrongCount starts at 1 and remainingTries at 4. Misses one to four show toasts with 4, 3, 2
	 * and 1 tries left. The fifth miss, with wrongCount at 5, shows the reset dialog, and so does
	 * every miss after it.
	 */
	private int wrongCount = 1;
	private int remainingTries = 4;
	/**
	 * Decoded in onCreate from the saved string; onCreate finishes the activity without setting it
	 * when nothing was saved.
	 */
	private List pattern;
	private LockPatternView patternView;
	private TextView cancelView, forgotView;
	byte[] keyBytes = null;
	int errorCode = 0;
	String prefsName;
	Handler handler = new LockHandler(this);
	static String[] optionNames = null;

	/**
	 * A new dialog and a new LockVerifyThread are created on every call; the dialog is shown
	 * first.
	 */
	public void showProgress() {
		// 显示进度对话框
		progressDialog = new ProgressDialog(this);
		// 设置进取条风格，风格为圆形，旋转的
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示信息
		progressDialog.setMessage(getString(R.string.logining_now));
		// 让ProgressDialog显示
		progressDialog.show();
		// 创建并启动后台线程
		LockVerifyThread thread = new LockVerifyThread(this);

		thread.start();
	}
	
	@Override
	public void onPatternCellAdded(List list) {
		Log.d("LockActivity", "onPatternCellAdded");
	}

	@Override
	public void onPatternStart() {
		Log.d("LockActivity", "onPatternStart");
	}

	@Override
	public void onPatternDetected(List list) {
		Log.d("LockActivity", "onPatternDetected");
		// List.equals compares element by element in order, so the same cells drawn in a different
		// order count as a miss.
		if (list.equals(pattern)) {
			AppConfig.isLoading = true;
			finish();
		}else if (wrongCount < 5) {
			patternView.setDisplayMode(DisplayMode.Wrong);
			Toast.makeText(
					this,
					getString(R.string.string_alert_password_repeat)+" "
							+ (remainingTries--)+" "
							+ getString(R.string.string_alert_lock_prompt),
					Toast.LENGTH_SHORT).show();
			wrongCount++;
		} else {
			patternView.setDisplayMode(DisplayMode.Wrong);
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.string_alert_password_lock_reset));
			builder.setIcon(R.drawable.ic_alert);
			builder.setTitle(R.string.string_alert_key_store_not_exist);
			builder.setPositiveButton(getString(R.string.button_ok),new LockResetListener(LockActivity.this));
			builder.show();
		}
	}

	@Override
	public void onPatternCleared() {
		Log.d("LockActivity", "onPatternCleared");
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//读取已保存的手势密码
		String patternString=getSharedPreferences(AppConfig.cars.get(AppConfig.carIndex).getLabel(), Context.MODE_PRIVATE).getString("choosePattern", null);
		// With no saved pattern the screen closes immediately, and none of the views or fields
		// below are set up.
		if(patternString==null){
			this.finish();
		}else{
			pattern = LockPatternView.stringToPattern(patternString);
			setContentView(R.layout.activity_lockpattern);
			patternView = (LockPatternView) findViewById(R.id.pattern_view);
			patternView.setOnPatternListener(this);
			Bundle extras=getIntent().getExtras();
			userId=extras.getInt("USERID");
			//KEY
			if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1){
				keyBytes=AppConfig.cars.get(AppConfig.carIndex).getUrl().getBytes();
			}else{
				keyBytes=AppConfig.cars.get(AppConfig.carIndex).getLabel().getBytes();
			}
			attemptLimit = 6;
			optionNames = getResources().getStringArray(R.array.IService_option); 
			cancelView = (TextView) findViewById(R.id.lock_left_btn);
			forgotView = (TextView) findViewById(R.id.lock_right_btn);
			forgotView.setOnClickListener(new LockExitListener(this));
			cancelView.setOnClickListener(new LockPasswordClickListener(this));
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret=true;
		// Back sets AppConfig.pageIndex to 1 before closing and is consumed; all other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppConfig.pageIndex=1;
			this.finish();
		} else {
			ret= super.onKeyDown(keyCode, event);
		}
		
		return ret;
	}
	
}
