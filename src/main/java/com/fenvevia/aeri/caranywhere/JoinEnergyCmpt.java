/*
 * Shows the energy join notice in a WebView and lets the user submit a registration. onCreate
 * reads the saved theme first, then the intent extras, and only then builds the views. That order
 * matters because initViews indexes the theme arrays and uses isJoinTab to show or hide the join
 * button. onResume reloads the notice page and the prompt setting whenever the screen comes back
 * to the front. showProgress shows a non-cancelable dialog and starts a registration thread. The
 * listeners, web client, handler and thread are all given this activity, so its fields are the
 * state they can reach.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.energy.SoundPlayer;

public class JoinEnergyCmpt extends Activity {
	SoundPlayer helper = new SoundPlayer();
	String carLicense, autoStyle, vin, sumUser;
	private boolean isJoinTab;
	String version, userId,periodNo,time;
	private TextView titleView;
	TextView statusText;
	RelativeLayout rootLayout;
	private Button joinButton;
	/**
	 * Selected by theme, which must be 0 to 3; buttonIds uses the same index.
	 */
	private int[] backgroundIds = { R.drawable.background_grey,
			R.drawable.background_bmw, R.drawable.background_benz,
			R.drawable.background_bluetooth };
	private int[] buttonIds = { R.drawable.button_grey,
			R.drawable.button_bmw_drawable,
			R.drawable.button_benz_drawable,
			R.drawable.btn_blue_selector };
	private int theme;
	WebView webView;
	ProgressBar progressBar;//进度条
	ProgressDialog progressDialog;

	boolean isLoading;
	
	JoinEnergyHandler noticeHandler;
	
	AlertDialog confirmDialog;
	AlertDialog warningDialog;
	AlertDialog errorDialog;
	
	/**
	 * Refreshed from the settings key "prompt" on every onResume; false when it was never saved.
	 */
	boolean promptShown;
	
	/**
	 * Values are read with no presence check: getString returns null for a missing key, and
	 * getExtras returns null when the intent has no extras.
	 */
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		carLicense = extras.getString("carLicense");//车牌号
		autoStyle = extras.getString("autoStyle");//汽车样式
		vin = extras.getString("vin");
		sumUser = extras.getString("sumUser");
		isJoinTab = extras.getBoolean("isJoinTab");//是否为报名页
		version = extras.getString("version");
		userId = extras.getString("userID");//用户id
		
		periodNo=extras.getString("periodNo");//计划期号
		time=extras.getString("time");
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_bar_tv);
		titleView.setText(R.string.join_txt);
		RelativeLayout root = (RelativeLayout) findViewById(R.id.root_activity);
		root.setBackgroundResource(backgroundIds[theme]);


		Button close = (Button) findViewById(R.id.title_bar_bn_right);//加载取消按钮close
		close.setBackgroundResource(buttonIds[theme]);//加载背景图片
		close.requestFocus();//close获得焦点
		close.setOnClickListener(new JoinEnergyCloseListener(JoinEnergyCmpt.this));//点击监听事件

		
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		// setOnClickListener makes the view clickable, so setClickable(false) must come after it
		// for taps to be ignored until clicking is turned back on.
		rootLayout.setOnClickListener(new JoinEnergyNoticeListener(JoinEnergyCmpt.this));
		rootLayout.setClickable(false);//当前界面不能被点击

		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		// Lets the notice page run its scripts; page callbacks go to JoinEnergyWebViewClient.
		webSettings.setJavaScriptEnabled(true);//开启js支持
		webView.setWebViewClient(new JoinEnergyWebViewClient(JoinEnergyCmpt.this));

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		statusText = (TextView) findViewById(R.id.uptaken_status);
		joinButton = (Button) findViewById(R.id.join_btn);
		joinButton.setOnClickListener(new JoinEnergySubmitListener(JoinEnergyCmpt.this));
		//根据判断标志joinTab是否为报名页面则隐藏报名按钮
		if(isJoinTab){
			joinButton.setVisibility(View.GONE);//隐藏报名按钮
		}else{
			joinButton.setVisibility(View.VISIBLE);
		}
	}

	final void showProgress() {
		// The dialog is created once and reused; only the message is reset on later calls. Because
		// of setCancelable(false), Back cannot dismiss it.
		if (progressDialog == null) {
			// 显示进度对话框
			progressDialog = new ProgressDialog(JoinEnergyCmpt.this);
			// 设置ProgressDialog 标题
			progressDialog.setTitle(getString(R.string.info));
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(getString(R.string.joinenergy_submit_tip));
		// 让ProgressDialog显示
		progressDialog.show();

		// 使用后台线程执行报名任务
		JoinEnergyRegisterThread certificationThread = new JoinEnergyRegisterThread(
				JoinEnergyCmpt.this);
		// Each call starts another thread, even if one from an earlier call is still running.
		certificationThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fragment_joinenergy_new2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_drawable);
		// 读取配置文件中所使用的主题编号
		theme = getSharedPreferences("settings", Context.MODE_PRIVATE)
				.getInt("theme", 0);

		readExtras();
		initViews();
		
		// Created after the views exist and before onResume, which follows onCreate.
		noticeHandler = new JoinEnergyHandler(JoinEnergyCmpt.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the page on every resume, not only on first creation, so returning to the screen
		// refreshes the notice; the host comes from AppConfig.serverHost.
		webView.loadUrl("http://" + AppConfig.serverHost("203.0.113.10") + ":8300/JoinNotice.htm");//onResume时加载html
		// 获取提示设置信息
		promptShown = getSharedPreferences("settings", Context.MODE_PRIVATE)
				.getBoolean("prompt", false);
	}

}
