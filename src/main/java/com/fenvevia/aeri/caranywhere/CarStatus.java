/*
 * Shows the selected car's status lights in a grid and keeps the last successful result per car in
 * its own preferences file. onCreate reads brand, mode and serial from AppConfig, hashes the
 * device ID, shows the cached states through markFailure and refreshDisplay, then starts a
 * refresh. reload guards the app-wide AppConfig.pendingRequest flag before spawning the worker. On
 * the result side, applyResult, markSuccess, markFailure and refreshDisplay operate on the same
 * basicStates and extendedStates arrays that are handed to CarModelAdapter. The grid area can be
 * captured and saved as a PNG for sharing, along with a text that counts the lit fault lights.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.adapter.CarModelAdapter;
import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;
import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;
import com.fenvevia.aeri.caranywhere.model.ScreenConfig;
import com.fenvevia.aeri.caranywhere.view.refreshLayout.PullDownToRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;

/**
 * 车况页（状态灯网格）：下拉或标题栏刷新按钮请求车况，不需要车况密码；点格子说明该状态灯，
 * 标题栏左按钮截图分享。请求由 CarStatusRequestTask 在后台线程完成，结果交给 StatusHandler。
 */
public class CarStatus extends Activity {

	/** 服务器返回的错误码或错误文字，StatusHandler 据此出对话框。 */
	static String statusCode = null;
	static String requestCommand = "0";
	static String fallbackCommand = "1";
	static String imagePath;

	PullDownToRefreshLayout refresher;
	Handler handler;
	WebServiceClient service;
	SharedPreferences preferences;
	SharedPreferences statePrefs;
	MediaPlayer mediaPlayer = null;
	boolean soundEnabled = true;
	String[] errorMessages;
	/**
	 * Saved as "number" in the shared settings by markSuccess.
	 */
	int requestNumber;
	int requestState;
	/** 车况更新时间（秒），-1 为未知。 */
	int detail = -1;
	int vehicleId;
	String userName;
	/**
	 * MD5 of the device ID; stays null when reading the ID or hashing fails.
	 */
	byte[] tokenBytes;
	/**
	 * Bytes of the car's getUrl() value; their hex form names the per-car status preferences file.
	 */
	byte[] serialBytes;
	String carBrand = "";
	/** 车型 getSortOrder()：2 为双模（扩展状态灯），其它为基本状态灯。 */
	int statusMode;
	/** 1：秦、唐的 15 格布局；0：14 格布局（同 CarModelAdapter.getCount）。 */
	int layoutType;
	/**
	 * applyResult writes only indices 0 to 13, so index 14 keeps whatever markFailure last loaded.
	 */
	int[] basicStates = new int[15];
	/**
	 * All 16 entries are filled by applyResult when statusMode is 2.
	 */
	int[] extendedStates = new int[16];

	int shotCount = 0;
	/**
	 * Screenshot directory on external storage; save() creates it when it is missing.
	 */
	String basePath = Environment.getExternalStorageDirectory().getPath() + "/drawScreen";
	/**
	 * Built once during construction while shotCount is 0, giving "/a0.png"; later changes to
	 * shotCount do not update it.
	 */
	String fileName = "/a" + shotCount + ".png";
	/**
	 * Root layout that is captured for the share image.
	 */
	View target;

	private CarModelAdapter adapter;
	private TextView timeText;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.activityStack.add(this);
		setContentView(R.layout.car_status);
		// The launching intent must carry extras with a USERID entry.
		vehicleId = getIntent().getExtras().getInt("USERID");
		userName = String.valueOf(vehicleId);
		preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
		soundEnabled = preferences.getBoolean("prompt", true);
		errorMessages = getResources().getStringArray(R.array.tire_unit_items);
		// If the device ID cannot be read, the exception is only logged and tokenBytes stays null.
		try {
			String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
			tokenBytes = MessageDigest.getInstance("MD5").digest(imei.getBytes());
		} catch (Exception ex) {
			Log.i("imeiMD5", "imei error");
		}
		// AppConfig.carIndex must index into AppConfig.cars; the chosen car supplies brand, status
		// mode and serial.
		ScreenConfig car = AppConfig.cars.get(AppConfig.carIndex);
		carBrand = car.getPath();
		statusMode = car.getSortOrder();
		serialBytes = car.getUrl().getBytes();
		// Only the two brand names checked here get the 15-cell layout.
		layoutType = (carBrand.equals("秦") || carBrand.equals("唐")) ? 1 : 0;
		// One cache file per car, named from the hex serial plus "_carstatus", so switching cars
		// does not mix saved states.
		statePrefs = getSharedPreferences(NativeCrypto.bytesToHexString(serialBytes) + "_carstatus", Context.MODE_PRIVATE);
		service = new WebServiceClient();
		handler = new StatusHandler(this);

		target = findViewById(R.id.carstatus_layout);
		timeText = (TextView) findViewById(R.id.time_textView);
		timeText.setOnClickListener(new UpdateRuleClickListener(this));
		GridView gridView = (GridView) findViewById(R.id.gridview_hor);
		adapter = new CarModelAdapter(this, carBrand, statusMode, layoutType, basicStates, extendedStates);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CarStatusItemClickListener(this));
		refresher = (PullDownToRefreshLayout) findViewById(R.id.carstatus_refresh);
		refresher.setRefreshListener(new RefreshListener(this), 0);
		// 标题栏的两个按钮在 TabManager 的布局里：左为分享，右为刷新
		Button shareButton = (Button) getParent().findViewById(R.id.home_confirm);
		shareButton.setOnClickListener(new ShareClickListener(this));
		Button reloadButton = (Button) getParent().findViewById(R.id.home_refresh);
		reloadButton.setOnClickListener(new ReloadClickListener(this));

		// Cached states are shown before the network answer, so the grid is not empty while the
		// refresh runs.
		markFailure();
		refreshDisplay();
		refresher.triggerRefresh();
	}

	/** 下拉刷新：已有请求在途时只提示，否则在后台线程发请求。 */
	final void reload() {
		// The flag is global, so a request started from another screen also blocks this one.
		if (AppConfig.pendingRequest != 0) {
			refresher.state = 3;
			showMessage(getString(R.string.error_message_unknown));
			return;
		}
		// Set before the thread starts, so a second pull in the meantime is refused.
		AppConfig.pendingRequest = 100;
		new Thread(new CarStatusRequestTask(this)).start();
	}

	/**
	 * 解析车况帧中的故障位（104 字节帧才有）：双模车按 GB 顺序填 extendedStates，其它车型按
	 * 基本状态灯顺序填 basicStates。
	 */
	final void applyResult(byte[] data) {
		// Null or any length other than 104 leaves both arrays unchanged.
		if (data == null || data.length != 104) {
			return;
		}
		if (statusMode == 2) {
			// Each entry is one bit: data[i] >> n & 1 takes bit n of byte i, e.g. byte 0x90 gives
			// 1 for >> 7 and 0 for >> 5; sign extension of negative bytes is harmless because only
			// the lowest bit is kept.
			extendedStates[0] = data[74] >> 7 & 1;
			extendedStates[1] = data[75] >> 5 & 1;
			extendedStates[2] = data[75] >> 1 & 1;
			extendedStates[3] = data[75] >> 7 & 1;
			extendedStates[4] = data[73] >> 2 & 1;
			extendedStates[5] = data[74] >> 3 & 1;
			extendedStates[6] = data[74] & 1;
			extendedStates[7] = data[73] >> 1 & 1;
			extendedStates[8] = data[74] >> 4 & 1;
			extendedStates[9] = data[74] >> 1 & 1;
			extendedStates[10] = data[73] >> 5 & 1;
			extendedStates[11] = data[73] >> 4 & 1;
			extendedStates[12] = data[74] >> 2 & 1;
			extendedStates[13] = data[73] >> 6 & 1;
			extendedStates[14] = data[74] >> 5 & 1;
			extendedStates[15] = data[75] >> 2 & 1;
		} else {
			// Basic lights come only from bytes 73 and 74; byte 75 is read only for dual-mode
			// cars.
			basicStates[0] = data[73] >> 4 & 1;
			basicStates[1] = data[73] >> 2 & 1;
			basicStates[2] = data[74] >> 1 & 1;
			basicStates[3] = data[73] >> 5 & 1;
			basicStates[4] = data[74] >> 2 & 1;
			basicStates[5] = data[73] >> 7 & 1;
			basicStates[6] = data[74] >> 4 & 1;
			basicStates[7] = data[73] >> 6 & 1;
			basicStates[8] = data[74] >> 3 & 1;
			basicStates[9] = data[74] >> 5 & 1;
			basicStates[10] = data[73] & 1;
			basicStates[11] = data[74] & 1;
			basicStates[12] = data[73] >> 1 & 1;
			basicStates[13] = data[73] >> 3 & 1;
		}
	}

	/** 成功：保存状态、更新时间和流水号。 */
	final void markSuccess() {
		// All 15 basic and 16 extended entries are written, including those that applyResult did
		// not fill for this mode.
		SharedPreferences.Editor editor = statePrefs.edit();
		for (int i = 0; i < basicStates.length; i++) {
			editor.putInt("basic" + i, basicStates[i]);
		}
		for (int i = 0; i < extendedStates.length; i++) {
			editor.putInt("extended" + i, extendedStates[i]);
		}
		editor.putInt("updateTime", detail);
		// Both commits are synchronous; the status file is written before the serial number in the
		// shared settings.
		editor.commit();
		preferences.edit().putInt("number", requestNumber).commit();
	}

	/** 失败或初次显示：取回上次保存的状态，未知为 -1。 */
	final void markFailure() {
		// Keys missing from the file, as on first use of a car, load as -1.
		for (int i = 0; i < basicStates.length; i++) {
			basicStates[i] = statePrefs.getInt("basic" + i, -1);
		}
		for (int i = 0; i < extendedStates.length; i++) {
			extendedStates[i] = statePrefs.getInt("extended" + i, -1);
		}
		detail = statePrefs.getInt("updateTime", -1);
	}

	/**
	 * Pushes the current arrays to the adapter and shows detail as local date-time; seconds are
	 * multiplied by 1000L because a value like 1,500,000,000 s becomes 1,500,000,000,000 ms, far
	 * beyond int range, and -1 shows "--".
	 */
	final void refreshDisplay() {
		adapter.update(carBrand, statusMode, layoutType, basicStates, extendedStates);
		timeText.setText(detail == -1 ? "--" : timeFormat.format(detail * 1000L));
	}

	/**
	 * Modal notice with a single OK button handled by CarStatusAlertListener.
	 */
	final void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(getString(R.string.notice_title));
		builder.setPositiveButton(getString(R.string.btn_ok), new CarStatusAlertListener(this));
		builder.show();
	}

	/**
	 * Captures the view through its drawing cache so it can be saved as the share image.
	 */
	static Bitmap capture(View view) {
		view.buildDrawingCache();
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache();
	}

	/** fileName 以 "/" 开头，直接接在 path 后面。 */
	final void save(Bitmap bitmap, String path, String fileName) {
		// A directory that cannot be created surfaces as the IOException below when the file is
		// opened.
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(path + fileName);
			// PNG is lossless, so the quality value 90 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 分享文字：品牌、更新时间和亮着的故障灯数。 */
	final String buildShareText() {
		// Counts only entries equal to 1, so unknown cached values of -1 are not counted; e.g. {1,
		// 0, -1, 1} gives 2.
		int[] states = statusMode == 2 ? extendedStates : basicStates;
		int count = 0;
		for (int i = 0; i < states.length; i++) {
			if (states[i] == 1) {
				count++;
			}
		}
		// Uses the time text as displayed, so an unknown time appears as "--".
		return "#示例云服务# 我的" + carBrand + "，车况更新时间：" + timeText.getText() + "，故障灯：" + count + "个；";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by a confirm dialog; OK goes to ExitClickListener and No
		// to CarStatusPromptListener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.user_backr_confirm_title))
					.setNegativeButton(getString(R.string.btn_no), new CarStatusPromptListener(this))
					.setPositiveButton(getString(R.string.btn_ok), new ExitClickListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
