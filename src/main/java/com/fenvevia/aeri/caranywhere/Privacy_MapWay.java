/*
 * Screen that turns the track service on or off for the current user, depending on the ISMAPWAY
 * extra. onCreate reads the user id and mode from the launching intent, applies the saved theme,
 * wires the back, submit and resend buttons, and picks a byte array from the selected car entry.
 * The helper listeners, handler and threads are each given this activity. search shows a progress
 * dialog and starts a request thread. starttime starts a check thread.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

/**
 * 车联网隐私设置：轨迹服务
 */
public class Privacy_MapWay extends Activity {
	private SharedPreferences settings;
	private int th;
	private RelativeLayout body;
	private Button mainBtn;
	private TextView mainTitle;
	Button getRandomBtn;
	EditText yuyinPassword;// 输入密码
	private Button confirmBtn;// 确认
	byte[] random = null;
	int init = -1;
	/**
	 * Four themed backgrounds, indexed by the saved theme value, so that value must be 0 to 3.
	 */
	private static int[] bgArray = {
			R.drawable.ui_bg,
			R.drawable.ui_bg1, R.drawable.ui_bg2, R.drawable.ui_bg3 };
	private int[] rasel = { R.drawable.button_bg,
			R.drawable.button_bg1, R.drawable.button_bg2,
			R.drawable.button_bg3 };
	int stepCounter = 0;
	/**
	 * Static, so each onCreate overwrites the value shared by every instance.
	 */
	static String[] status = null;
	// 0：开通 1：关闭
	int flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.yuyinsetting_hight);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_bar);
		Intent intent = getIntent();
		// getExtras returns null when the intent has no extras, and the next line would then
		// throw.
		Bundle bundle = intent.getExtras();
		userid = bundle.getInt("USERID");
		flag = bundle.getInt("ISMAPWAY");
		AppConfig.activityStack.add(this);

		mainTitle = (TextView) findViewById(R.id.title_txt);
		// flag 0 selects the opening text both here and in search; any other value, for example 1,
		// selects the closing text.
		if (flag == 0) {
			mainTitle.setText(R.string.mapway);
		} else {
			mainTitle.setText(R.string.mapway2);
		}
		settings = getSharedPreferences("settings", 0);
		// Defaults to 0 when no theme is saved; a stored value of 4 or more would overflow bgArray
		// and rasel.
		th = settings.getInt("theme", 0);
		body = (RelativeLayout) this.findViewById(R.id.root);
		body.setBackgroundResource(bgArray[th]);
		mainBtn = (Button) findViewById(R.id.back_btn);
		mainBtn.setBackgroundResource(rasel[th]);
		mainBtn.setOnClickListener(new FinishClickListener2(Privacy_MapWay.this));

		getRandomBtn = (Button) this.findViewById(R.id.btn_next);
		yuyinPassword = (EditText) this.findViewById(R.id.yuyinsetting_password);
		yuyinPassword2 = (EditText) this.findViewById(R.id.yuyinsetting_password2);
		confirmBtn = (Button) this.findViewById(R.id.btn_confirm);
		confirmBtn.setBackgroundResource(rasel[th]);
		confirmBtn.setText(R.string.submit);
		confirmBtn
				.setOnClickListener(new SubmitCodeClickListener(Privacy_MapWay.this));
		status = getResources()
				.getStringArray(R.array.map_way_status);
		init = 100;
		// The entry in cars under carIndex must exist and be a ScreenConfig, or the cast
		// and call throw; an offsetY of 1 selects the URL bytes, anything else the label bytes.
		if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
			// getBytes encodes with the platform default charset.
			random = AppConfig.cars.get(AppConfig.carIndex).getUrl().getBytes();
		} else {
			random = AppConfig.cars.get(AppConfig.carIndex).getLabel().getBytes();
		}

		getRandomBtn.setOnClickListener(new ResendCodeClickListener(Privacy_MapWay.this));
	}

	ProgressDialog mpDialog;
	int userid;
	int isFirst;
	String dataFlow;
	String code;

	/**
	 * Created at field initialisation, before onCreate runs.
	 */
	Handler mHandler = new PrivacyMapWayHandler(this);

	EditText yuyinPassword2;

	public void starttime() {
		new PrivacyCheckThread(Privacy_MapWay.this).start();
	}

	public void search(final int userID) {
		// Each call builds a new dialog and replaces the reference in mpDialog.
		mpDialog = new ProgressDialog(Privacy_MapWay.this);
		if (flag == 0) {
			mpDialog.setMessage("正在开通轨迹服务...");
		} else {
			mpDialog.setMessage("正在关闭轨迹服务...");
		}
		mpDialog.show();
		new PrivacyRequestThread(Privacy_MapWay.this, userID).start();
	}

}
