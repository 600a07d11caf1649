/*
 * Shows the privacy setting screen for the selected car. onCreate registers the activity in
 * AppConfig.activityStack, applies the saved theme, picks accountBytes by the car's offsetY, loads
 * the arraySecond titles and calls showLoadingDialog, which shows a spinner and starts
 * LoginRequestThread. onResume sets the switch icon from AppConfig.selectedIndex and copies that
 * value into currentStatus, so the icon follows changes made while the activity was paused.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Settings_Privacy extends Activity {
	private int theme;
	private SharedPreferences preferences;
	private TextView titleView;
	private Button hiddenButton;
	private Button backButton;
	private RelativeLayout rootLayout;
	byte[] accountBytes = null;
	private RelativeLayout menuLayout;
	/**
	 * Both start at 0; onResume keeps currentStatus equal to AppConfig.selectedIndex.
	 */
	int initialStatus = 0;
	int currentStatus = 0;

	static String menuTitles[] = null;
	int userId;
	private int pageSize;
	ProgressDialog progressDialog;

	private static int[] themeBackgrounds = {
			R.drawable.bg, R.drawable.blue_bg, R.drawable.green_bg,
			R.drawable.red_bg };
	private int[] themeButtonBackgrounds = { R.drawable.bottom_button_press,
			R.drawable.blue_btn_bg, R.drawable.green_btn_bg,
			R.drawable.red_btn_bg };
	ImageView statusIcon;
	Handler handler = new PrivacyMessageHandler(this);

	/**
	 * This dialog keeps the default cancelable setting; the thread is given this activity so it
	 * can reach handler and the fields.
	 */
	public void showLoadingDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.proc_privacy));
		progressDialog.show();
		Thread loginRequest = new LoginRequestThread(this);
		loginRequest.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(7);
		setContentView(R.layout.setting_privacy);
		getWindow().setFeatureInt(7, R.layout.title);

		AppConfig.activityStack.add(this);
		preferences = this.getSharedPreferences("settings", MODE_PRIVATE);
		theme = preferences.getInt("theme", 0);
		// 标题栏
		titleView = (TextView) findViewById(R.id.TextView_Title);
		titleView.setText(R.string.setting_priv);
		hiddenButton = (Button) findViewById(R.id.btn_il_left);
		hiddenButton.setVisibility(View.GONE);
		// 根布局
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		rootLayout.setBackgroundResource(themeBackgrounds[theme]);

		// 返回按钮
		backButton = (Button) findViewById(R.id.Button_Back);
		backButton.setBackgroundResource(themeButtonBackgrounds[theme]);
		backButton.setOnClickListener(new PrivacyBackListener(this));
		statusIcon = (ImageView) findViewById(R.id.maxspeed_image);

		// 获取用户ID
		Bundle extras = getIntent().getExtras();
		userId = extras.getInt("USERID");

		// offsetY 1 uses the car's url string, any other value its label.
		if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
			accountBytes = AppConfig.cars.get(AppConfig.carIndex)
					.getUrl().getBytes();
		} else {
			accountBytes = AppConfig.cars.get(AppConfig.carIndex)
					.getLabel().getBytes();
		}
		pageSize = 6;
		menuTitles = getResources().getStringArray(R.array.arraySecond);
		Settings_Privacy.this.showLoadingDialog();

		menuLayout = (RelativeLayout) findViewById(R.id.btnMaxspeed);
		menuLayout.setOnClickListener(new PrivacyMapWayClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 0 shows the off icon; any other value shows the on icon.
		if (AppConfig.selectedIndex == 0)
			statusIcon.setImageResource(R.drawable.switch_off);
		else
			statusIcon.setImageResource(R.drawable.switch_on);
		currentStatus = AppConfig.selectedIndex;
	}
}
