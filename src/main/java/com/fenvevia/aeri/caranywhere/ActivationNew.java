/*
 * Activation screen for the cloud service of one car. onCreate themes the screen from the
 * "settings" preferences, reads USERID and autocount from the launching intent, and stores the
 * chosen car's label bytes in temp. The activate and start buttons are wired to listener objects
 * that get this activity. submitActivation shows a spinner and starts ActivationRequestThread;
 * checkActivation starts ActivationThread with no dialog. handler is created when the activity is
 * constructed, so it exists before either thread starts.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivationNew extends Activity {
	Bundle bundle;
	EditText txtUserId;
	EditText txtPassword;
	EditText txtConfirm;
	Button btnActivate;
	int userId;
	String password;
	String confirmPass;
	String serialNo;
	private TextView title;
	int requestCode = -1;
	ProgressDialog dialog;
	/**
	 * Byte form of the chosen car's label, filled in onCreate from AppConfig.cars at index num.
	 */
	byte[] temp = null;
	int retryCount = 0;
	static String[] displayText = null;

	private SharedPreferences mPreferences;
	private int mTheme;
	private RelativeLayout mLayout;
	/**
	 * The stored "theme" preference indexes this array and back_id directly, so it must be 0 to 3.
	 */
	private static int[] id = { R.drawable.a_bg, R.drawable.b_bg,
			R.drawable.c_bg, R.drawable.d_bg };
	private Button startService;
	private Button back;
	private int[] back_id = { R.drawable.t1_button, R.drawable.t2_button,
			R.drawable.t3_button, R.drawable.t4_button };
	int num;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activation_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.common_title);

		displayText = ActivationNew.this.getResources().getStringArray(
				R.array.announcement_list);

		title = (TextView) findViewById(R.id.head02_text);
		title.setText("激活云服务");

		mPreferences = getSharedPreferences("settings", 0);
		mTheme = mPreferences.getInt("theme", 0);
		mLayout = (RelativeLayout) findViewById(R.id.show_all);

		mLayout.setBackgroundResource(id[mTheme]);
		bundle = getIntent().getExtras();

		back = (Button) findViewById(R.id.head02_back);
		back.setBackgroundResource(back_id[mTheme]);
		back.setOnClickListener(new StartServiceClickListener(this));

		startService = (Button) findViewById(R.id.StartService);
		startService.setBackgroundResource(back_id[mTheme]);
		startService.setText("激活");

		// Must run before the submit listener is attached below, because it looks up btnActivate.
		findViews();
		userId = bundle.getInt("USERID");
		// Index into AppConfig.cars, 0 when the extra is absent; bundle must be non-null, since
		// USERID is read from it without a check.
		num = bundle.getInt("autocount", 0);
		temp = AppConfig.cars.get(num).getLabel()
				.getBytes();
		requestCode = 100;
		btnActivate.setOnClickListener(new ActivationSubmitListener(this));
		startService.setOnClickListener(new ActivationNextListener(this));

	}

	public void checkActivation() {
		new ActivationThread(this).start();
	}

	public void submitActivation() {
		// A new dialog is made on each submit, so the field always refers to the latest spinner.
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		dialog.setMessage(this.getString(R.string.please_wait));
		dialog.show();
		new ActivationRequestThread(this).start();
	}

	private void findViews() {
		txtUserId = ((EditText) findViewById(R.id.txtUserId));
		btnActivate = ((Button) findViewById(R.id.btnActivate));

		txtPassword = ((EditText) findViewById(R.id.txtPassword));
		txtConfirm = ((EditText) findViewById(R.id.txtConfirm));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, IServiceNew.class);
			// The same extras go back, so the service screen gets the same USERID and autocount;
			// finish removes this screen rather than leaving it beneath.
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	int lastStatus;

	Handler handler = new ActivationHandler(this);
}
