/*
 * Shows the forgotten-password screen for the selected car, with a masked plate number and four
 * input fields. onCreate applies the theme, binds views, fills the masked text, loads account data
 * from AppConfig and then attaches ForgetPasswordSubmitListener and ForgetPasswordStartListener.
 * showProgressAndVerify shows a spinner and starts DeviceAuthThread, and startBackgroundTask
 * starts DeviceKeepAliveThread; both threads are given this activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

public class Settings_forget extends Activity {
	private RelativeLayout rootLayout;
	private int theme;
	private SharedPreferences preferences;
	private Button backButton;
	private TextView titleView;
	private Button submitButton;
	byte[] accountBytes = null;

	private String vehicleId;

	Button confirmButton;
	// Handler for processing received messages
	Handler handler = new ForgetPasswordHandler(this);
	int attempts = 0;
	EditText inputOne;
	EditText inputTwo;
	EditText inputThree;
	EditText inputFour;
	String firstValue;
	String secondValue;
	String thirdValue;
	String fourthValue;
	static String menuTitles[] = null;
	int requestCode = -1;
	ProgressDialog progressDialog;
	String accountKey;
	private static int[] themeBackgrounds = {
			R.drawable.bg, R.drawable.blue_bg, R.drawable.green_bg,
			R.drawable.red_bg };
	private TextView maskedIdView;
	private View.OnClickListener submitClickListener;
	private View.OnClickListener confirmClickListener;
	int userId;

	private int[] themeButtonBackgrounds = { R.drawable.bottom_button_press,
			R.drawable.blue_btn_bg, R.drawable.green_btn_bg,
			R.drawable.red_btn_bg };

	// 校验车牌号格式
	private boolean isValidCode(String code) {
		// A code is valid only when it has 7 characters, its first character occurs inside some
		// entry of the arrayRegions resource, and the other six match the pattern: an uppercase
		// letter, four letters or digits, then a letter, digit or the character given by the
		// Unicode escape. For example a region character followed by "A12345" passes; null or any
		// other length returns false.
		boolean result = false;
		if (code != null && code.length() == 7) {
			String region = code.substring(0, 1);
			String licence = code.substring(1, 7);
			String availableRegions[] = getResources().getStringArray(
					R.array.arrayRegions);
			for (int i = 0; i < availableRegions.length; i++) {
				if (availableRegions[i].indexOf(region) != -1) {
					result = Pattern.compile(
							"[A-Z][A-Za-z0-9]{4}[A-Za-z0-9\u8b66]").matcher(licence)
							.matches();
					break;
				}
			}
		}
		return result;
	}

	// 隐藏车牌号
	private String maskCode(String code) {
		// Keeps characters 0 and 1, inserts "***", then keeps characters 5 and 6, so a valid code
		// abcdefg becomes ab***fg; any invalid code gets a fixed label instead.
		boolean result = isValidCode(code);
		if (result) {
			String value = code.substring(0, 2);

			value += "***";
			value += code.substring(5, 7);
			return value;
		} else {
			return "临牌";
		}
	}

	// 初始化
	private void bindViews() {
		// Must run before maskedIdView is written and before bindListeners, which both use the
		// views found here.
		submitButton = (Button) findViewById(R.id.btn_il_left);
		submitButton.setBackgroundResource(themeButtonBackgrounds[theme]);
		submitButton.setText(R.string.submit);
		maskedIdView = (TextView) findViewById(R.id.main_maskedid_text);
		confirmButton = (Button) findViewById(R.id.pin_verification_button);
		inputOne = (EditText) findViewById(R.id.pin_input1);
		inputTwo = (EditText) findViewById(R.id.pin_input2);
		inputThree = (EditText) findViewById(R.id.pin_input3);
		inputFour = (EditText) findViewById(R.id.pin_input4);
	}

	// 设置监听
	private void bindListeners() {
		// Reads the listener fields, so they must be assigned first; onCreate does so just before
		// calling this.
		submitButton.setOnClickListener(submitClickListener);
		confirmButton.setOnClickListener(confirmClickListener);
	}

	// 弹出进度条
	public void showProgressAndVerify() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.proc_privacy));
		progressDialog.show();

		Thread t = new DeviceAuthThread(this);
		t.start();
	}

	/**
	 * The thread is given this activity and starts at once, with no dialog shown.
	 */
	public void startBackgroundTask() {
		Thread t = new DeviceKeepAliveThread(this);
		t.start();
	}

	@Override
	// 当Activity第一次创建的时候会执行这个方法
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(7);
		setContentView(R.layout.forget_reg);
		getWindow().setFeatureInt(7, R.layout.title);

		AppConfig.activityStack.add(this);

		titleView = (TextView) findViewById(R.id.TextView_Title);
		titleView.setText(R.string.forget1);

		preferences = this.getSharedPreferences("settings", 0);
		theme = preferences.getInt("theme", 0);
		// The car title is the plate number that is masked below.
		vehicleId = AppConfig.cars.get(AppConfig.carIndex).getTitle();

		// 根布局
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		rootLayout.setBackgroundResource(themeBackgrounds[theme]);

		backButton = (Button) findViewById(R.id.Button_Back);
		backButton.setBackgroundResource(themeButtonBackgrounds[theme]);
		backButton.setOnClickListener(new ForgetBackListener(this));

		this.bindViews();
		maskedIdView.setText(getString(R.string.masked_id_prefix)
				+ maskCode(vehicleId));

		menuTitles = getResources().getStringArray(R.array.arraySecond);
		Bundle extras = getIntent().getExtras();
		// offsetY 1 uses the car's url string for accountBytes, any other value its label;
		// accountKey always takes the label.
		if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
			accountBytes = AppConfig.cars.get(AppConfig.carIndex)
					.getUrl().getBytes();
		} else {
			accountBytes = AppConfig.cars.get(AppConfig.carIndex)
					.getLabel().getBytes();
		}
		accountKey = AppConfig.cars.get(AppConfig.carIndex).getLabel();
		userId = extras.getInt("USERID");
		requestCode = 100;
		// 提交按钮事件
		submitClickListener = new ForgetPasswordSubmitListener(this);

		confirmClickListener = new ForgetPasswordStartListener(this);
		bindListeners();
	}

}
