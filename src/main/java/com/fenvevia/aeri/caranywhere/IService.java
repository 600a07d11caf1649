/*
 * Provides a command screen for one car. onCreate wires the log view, input field, submit and
 * clear buttons and auto-submit checkbox to listeners that each receive this activity. It also
 * picks the car to use from the autocount extra. showProgress puts up a spinner dialog and starts
 * a request thread, which is also given this activity. The Back key is intercepted to go to car
 * selection or login, depending on how many cars are configured and whether data has been loaded.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class IService extends Activity{
	int userId;
	String text = "";
	private TextView logView;
	EditText inputEdit;
	Button submitButton;
	private Button clearButton;
	private CheckBox autoCheckBox;
	ProgressDialog progressDialog;
	Bundle extras;
	/**
	 * Filled in onCreate from the car at index autoCount: userKeyBytes from getUrl(), passBytes
	 * from getLabel().
	 */
	byte[] userKeyBytes = null;
	byte[] passBytes = null;
	int requestCode;
	int autoCount;
	int pendingCount;

	int retryCount = 0;

	/**
	 * Created while the activity is constructed, so it exists before onCreate runs.
	 */
	Handler handler = new ServiceMessageHandler(this);
	/**
	 * Static, so it is shared by every instance and replaced each time onCreate runs.
	 */
	static String[] optionNames = null;
	
	private void initViews() {
		logView = (TextView) findViewById(R.id.text_view);
		// Lets the log text scroll inside the TextView once it grows past the view's height.
		logView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		inputEdit = (EditText) findViewById(R.id.IService_command);
		submitButton = (Button) findViewById(R.id.IService_submit);
		clearButton = (Button) findViewById(R.id.IService_reset);
		autoCheckBox = (CheckBox) findViewById(R.id.autoSubmit);
	}
	
	/**
	 * Builds a new dialog on every call instead of reusing one; the dialog is shown before the
	 * request thread starts.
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
		IServiceRequestThread thread = new IServiceRequestThread(this);

		thread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		initViews();
		optionNames = getResources().getStringArray(R.array.IService_option); 
		
		extras = this.getIntent().getExtras();
		userId = extras.getInt("USERID");
		// autocount defaults to 0, so without the extra the first car is used; it indexes
		// AppConfig.cars directly and must be below cars.size().
		autoCount =extras.getInt("autocount", 0);

		userKeyBytes = AppConfig.cars.get(autoCount).getUrl().getBytes();
		passBytes = AppConfig.cars.get(autoCount).getLabel().getBytes();
		requestCode = 100;

		autoCheckBox.setOnCheckedChangeListener(new IServiceCheckChangeListener(this));
		submitButton.setOnClickListener(new IServiceSubmitListener(this));
		clearButton.setOnClickListener(new IServiceNavigateListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. With more than one car it goes to ChooseCar while data is not
		// loaded, and to Switch_Car once it is. With one car or none it goes to LoginActivity. In
		// each case the original extras are forwarded and this screen finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(AppConfig.cars.size()>1){
				if (!AppConfig.isDataLoaded) {

					Intent intent = new Intent();
					intent.setClass(this, ChooseCar.class);
					intent.putExtras(extras);
					startActivity(intent);
					this.finish();
				} else {
					if (AppConfig.isDataLoaded) {

						Intent intent = new Intent();
						intent.setClass(this, Switch_Car.class);
						intent.putExtras(extras);
						startActivity(intent);
						this.finish();

					}
				}
			}else{
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				intent.putExtras(extras);
				startActivity(intent);
				this.finish();
				
			}

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
