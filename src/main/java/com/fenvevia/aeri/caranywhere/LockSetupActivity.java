/*
 * Lets the user set a gesture pattern for the current car by drawing it twice. The step field
 * drives the screen: -4 waits for the first drawing, -3 holds it and offers cancel or continue, -2
 * waits for the repeat, and -1 shows whether the repeat matched. onPatternDetected and onClick
 * change step, then call updateUi to set both buttons and the pattern view. On confirm, the
 * pattern is saved under "choosePattern" in preferences named after the car's label, which is
 * where LockActivity reads it.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.view.DisplayMode;
import com.fenvevia.aeri.caranywhere.view.LockPatternView;
import com.fenvevia.aeri.caranywhere.view.PatternListener;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends Activity implements
		View.OnClickListener, PatternListener {
	/**
	 * True only after the second drawing equals the first; at step -1 it decides whether the
	 * confirm button is enabled.
	 */
	private boolean patternsMatch = false;
	private int step;
	private List firstPattern;
	private LockPatternView patternView;
	private Button nextButton, confirmButton;

	/**
	 * Set at the end of onCreate to the current car's label and read only when saving, which can
	 * happen only after onCreate.
	 */
	private String prefsName = "";

	/**
	 * 根据当前步骤更新按钮和手势视图
	 */
	private void updateUi() {
		// Only -4 to -1 are handled; any other value leaves the widgets unchanged.
		switch (step) {
		case -4:
			confirmButton.setText(R.string.pattern_static_done);
			nextButton.setText("");
			nextButton.setEnabled(false);
			// Returning to -4 drops the first drawing, so the next drawing is treated as a new
			// first pattern.
			firstPattern = null;
			patternsMatch = false;
			patternView.clearPattern();
			patternView.enableInput();
			break;
		case -3:
			confirmButton.setText(R.string.pattern_cancel);
			nextButton.setText(R.string.pattern_continue);
			nextButton.setEnabled(true);
			patternView.disableInput();
			break;

		case -2:
			confirmButton.setText(R.string.pattern_static_done);
			nextButton.setText("");
			nextButton.setEnabled(false);
			patternView.clearPattern();
			patternView.enableInput();
			break;
		case -1:
			confirmButton.setText(R.string.pattern_static_done);
			// On a mismatch, input stays enabled while step stays -1 and firstPattern is kept, so
			// each later drawing is compared with that same first pattern.
			if (patternsMatch) {
				nextButton.setText(R.string.pattern_confirm_set);
				nextButton.setEnabled(true);
				patternView.disableInput();
			} else {
				nextButton.setText("");
				patternView.setDisplayMode(DisplayMode.Wrong);
				patternView.enableInput();
				nextButton.setEnabled(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPatternCellAdded(List list) {
		Log.d("LockSetupActivity", "onPatternCellAdded");
	}

	@Override
	public void onPatternStart() {
		Log.d("LockSetupActivity", "onPatternStart");
	}

	@Override
	public void onPatternDetected(List list) {
		Log.d("LockSetupActivity", "onPatternDetected");
		// A drawing needs at least five cells; shorter ones are rejected without changing step or
		// firstPattern.
		if (list.size() < 5) {
			Toast.makeText(this, R.string.pattern_set_minimum_four_points,
					Toast.LENGTH_SHORT).show();
			patternView.setDisplayMode(DisplayMode.Wrong);
		} else if (firstPattern == null) {
			// A copy is stored, so the first pattern does not depend on the list object the view
			// passed in.
			firstPattern = new ArrayList(list);
			Log.d("LockSetupActivity", "choosePattern1");
			step = -3;
			updateUi();
		} else {
			Log.d("LockSetupActivity", "choosePattern2");
			if (firstPattern.equals(list)) {
				Log.d("LockSetupActivity", "pattern1");
				patternsMatch = true;
			} else {
				patternsMatch = false;
				Toast.makeText(this, "密码不一致，请重新设置", Toast.LENGTH_SHORT).show();
			}
			step = -1;
			updateUi();
		}
	}

	@Override
	public void onPatternCleared() {
		Log.d("LockSetupActivity", "onPatternCleared");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			// At -3 the left button discards the first drawing and restarts at -4; at -4, -2 or -1
			// it closes without saving.
			if (step == -4 || step == -2 || step == -1) {
				finish();
			} else if (step == -3) {
				step = -4;
				updateUi();
			}
			break;

		case R.id.right_btn:
			if (step == -3) {
				// 继续
				step = -2;
				updateUi();
			} else if (step == -1) {

				// 确定
				SharedPreferences sp = getSharedPreferences(prefsName,
						Context.MODE_PRIVATE);
				// Three separate edits, each committed synchronously: the pattern string,
				// gesturepassword set to 0, and strpass taken from the intent extras.
				sp.edit()
						.putString("choosePattern",
								LockPatternView.patternToString(firstPattern)).commit();
				sp.edit().putInt("gesturepassword", 0).commit();
				String pass = getIntent().getExtras().getString("strpass");
				sp.edit().putString("strpass", pass).commit();
				AppConfig.isDialogShowing = false;
				finish();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_lockpattern_util);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		patternView = (LockPatternView) findViewById(R.id.pattern_view);
		patternView.setOnPatternListener(this);
		confirmButton = (Button) findViewById(R.id.left_btn);
		nextButton = (Button) findViewById(R.id.right_btn);
		confirmButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// Read before the theme arrays are indexed below, so it must be 0 to 3; it is 0 when
		// nothing has been saved.
		settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		theme = settings.getInt("theme", 0);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.standard_set_title);
		skipButton = (Button) findViewById(R.id.root_button_left);
		skipButton.setVisibility(View.GONE);
		rootLayout = (RelativeLayout) findViewById(R.id.title_root);
		rootLayout.setBackgroundResource(backgroundIds[theme]);
		rightButton = (Button) findViewById(R.id.title_button_right);
		rightButton.setBackgroundResource(buttonIds[theme]);

		rightButton.setOnClickListener(new LockSetupCloseListener(this));

		// Set only after both buttons and the pattern view are found, because updateUi uses all
		// three.
		step = -4;
		updateUi();
		// 手势密码按当前车辆保存
		prefsName = AppConfig.cars
				.get(AppConfig.carIndex).getLabel();
	}

	private TextView titleView;
	private Button skipButton;
	private Button rightButton;
	private RelativeLayout rootLayout;
	private SharedPreferences settings;
	private int theme;
	private static int[] backgroundIds = { R.drawable.background_grey,
			R.drawable.background_bmw, R.drawable.background_benz,
			R.drawable.background_bluetooth };
	private int[] buttonIds = { R.drawable.button_grey,
			R.drawable.button_bmw_drawable, R.drawable.button_benz_drawable,
			R.drawable.btn_blue_selector };
}
