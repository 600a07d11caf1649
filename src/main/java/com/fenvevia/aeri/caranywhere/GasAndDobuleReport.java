/*
 * Shows the selected car's fault-light report, restoring the last saved report first and fetching
 * a new one after the user enters a password. onCreate reads the car from AppConfig, hashes the
 * device ID and fills the list from the cache through resetStateOnError and updateHeader.
 * submitReport marks the app-wide AppConfig.pendingRequest, shows a cancellable spinner and starts
 * the worker with the password. On the result side, parsePayload fills the array for the report
 * type, resetState persists it with payloadLength as the report time, and updateHeader rebuilds
 * the list. The report area can be captured as a PNG and shared together with the time label text.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.adapter.IconListAdapter;
import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;
import com.fenvevia.aeri.caranywhere.energy.WebServiceClient;
import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;

/**
 * 油电车故障检测报告：输入车况密码后请求车况帧，列出故障灯（reportType 1 为基本灯，2 为 GB 灯）
 * 并提示检测项数。请求由 ReportSubmitTask 在后台线程完成，结果交给 GasAndDobuleReportHandler。
 */
public class GasAndDobuleReport extends Activity {

	/** 本次会话中验证通过的密码，AppConfig.isPaused 为 true 时直接重用。 */
	static String savedPassword = "";

	Handler handler;
	WebServiceClient api;
	SharedPreferences prefs;
	SharedPreferences reportPrefs;
	/**
	 * MD5 instance kept after hashing the device ID; null if getInstance failed.
	 */
	MessageDigest digest;
	ProgressDialog loadingDialog;
	MediaPlayer mediaPlayer = null;
	boolean soundEnabled = true;
	String[] resultMessages;
	String deviceCode = GasCarStatus.zeroText;
	String deviceType = GasCarStatus.oneText;
	int accountId;
	/**
	 * MD5 digest of the device ID; stays null when reading the ID or hashing fails.
	 */
	byte[] userName;
	/**
	 * Bytes of the car's getUrl() value; their hex form names the per-car report preferences file.
	 */
	byte[] userSecret;
	/**
	 * Stored as "number" in the shared settings by resetState.
	 */
	int serialNumber;
	int resultCode;
	/** 服务器返回的错误码或错误文字。 */
	String message = "";
	/**
	 * Copied into resultValue and saved as the report time by resetState.
	 */
	int payloadLength = -1;
	/** 报告时间（秒），-1 为未知。 */
	int resultValue = -1;
	int reportType;
	/**
	 * parsePayload fills all 14 entries whenever reportType is not 2.
	 */
	int[] typeOneResults = new int[14];
	/**
	 * All 16 entries are filled when reportType is 2.
	 */
	int[] typeTwoResults = new int[16];

	/**
	 * Time label whose text also becomes the share message.
	 */
	TextView resultText;
	/**
	 * Area captured for the share image.
	 */
	View reportView;
	private ListView listView;
	int imageId = 0;
	String saveDir = Environment.getExternalStorageDirectory().getPath() + "/drawScreen";
	/**
	 * Built once during construction while imageId is 0, giving "/a0.png"; it does not follow
	 * later changes to imageId.
	 */
	String fileName = "/a" + imageId + ".png";
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.activityStack.add(this);
		setContentView(R.layout.gas_and_dobule_report);
		// The launching intent must carry extras with a USERID entry.
		accountId = getIntent().getExtras().getInt("USERID");
		prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
		soundEnabled = prefs.getBoolean("prompt", true);
		resultMessages = getResources().getStringArray(R.array.tire_unit_items);
		// Any failure is only logged, leaving digest or userName null.
		try {
			digest = MessageDigest.getInstance("MD5");
			String imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
			userName = digest.digest(imei.getBytes());
		} catch (Exception ex) {
			Log.i("imeiMD5", "imei error");
		}
		// AppConfig.carIndex must index into AppConfig.cars.
		ScreenConfig car = AppConfig.cars.get(AppConfig.carIndex);
		reportType = car.getSortOrder();
		userSecret = car.getUrl().getBytes();
		// One cache file per car, named from the hex of userSecret plus "_report".
		reportPrefs = getSharedPreferences(NativeCrypto.bytesToHexString(userSecret) + "_report", Context.MODE_PRIVATE);
		api = new WebServiceClient();
		handler = new GasAndDobuleReportHandler(this);

		reportView = findViewById(R.id.report_content);
		resultText = (TextView) findViewById(R.id.report_time);
		listView = (ListView) findViewById(R.id.report_list);
		((Button) findViewById(R.id.report_button)).setOnClickListener(new ReportButtonListener(this));
		((Button) findViewById(R.id.report_share)).setOnClickListener(new SaveImageClickListener(this));

		// With no cache yet, the time shows "--" and every result entry is -1.
		resetStateOnError();
		resultText.setText(getString(R.string.wireless_text1) + formatResult(resultValue));
		updateHeader();
	}

	final void showPasswordDialog() {
		// The inflated view is passed to ReportInputListener so it can read the entered password
		// when OK is pressed.
		View view = LayoutInflater.from(this).inflate(R.layout.report_password, null);
		new AlertDialog.Builder(this).setTitle(getString(R.string.car_identify)).setView(view)
				.setPositiveButton(getString(R.string.btn_ok), new ReportInputListener(this, view))
				.setNegativeButton(getString(R.string.cancel), new ReportNoOpListener(this)).show();
	}

	/**
	 * Single-button notice; OK and back both go through ReportDismissListener.
	 */
	final void showBusyMessage() {
		new AlertDialog.Builder(this).setMessage(getString(R.string.busy_message))
				.setPositiveButton(getString(R.string.btn_ok), new ReportDismissListener(this)).show();
	}

	/** pendingRequest 100 表示请求在途，ReportSubmitTask 结束时复位。 */
	final void submitReport(String password) {
		// Set before the spinner and thread start, so a second submit in between sees a pending
		// request.
		AppConfig.pendingRequest = 100;
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getString(R.string.page_search_car_message_more));
		// Cancelling runs ReportCancelListener; nothing in this method stops the worker thread.
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new ReportCancelListener(this));
		loadingDialog.show();
		new Thread(new ReportSubmitTask(this, password)).start();
	}

	/** 104 字节车况帧的故障位，与 GasCarStatus.parseStatus 相同的位置。 */
	final void parsePayload(byte[] data) {
		// Null or any length other than 104 leaves both arrays unchanged.
		if (data == null || data.length != 104) {
			return;
		}
		if (reportType == 2) {
			// One bit per entry: data[74] >> 7 & 1 is the top bit of byte 74, e.g. 1 for 0x80 and
			// 0 for 0x7F; the mask keeps 0 or 1 despite sign extension.
			typeTwoResults[0] = data[74] >> 7 & 1;
			typeTwoResults[1] = data[75] >> 5 & 1;
			typeTwoResults[2] = data[75] >> 1 & 1;
			typeTwoResults[3] = data[75] >> 7 & 1;
			typeTwoResults[4] = data[73] >> 2 & 1;
			typeTwoResults[5] = data[74] >> 3 & 1;
			typeTwoResults[6] = data[74] & 1;
			typeTwoResults[7] = data[73] >> 1 & 1;
			typeTwoResults[8] = data[74] >> 4 & 1;
			typeTwoResults[9] = data[74] >> 1 & 1;
			typeTwoResults[10] = data[73] >> 5 & 1;
			typeTwoResults[11] = data[73] >> 4 & 1;
			typeTwoResults[12] = data[74] >> 2 & 1;
			typeTwoResults[13] = data[73] >> 6 & 1;
			typeTwoResults[14] = data[74] >> 5 & 1;
			typeTwoResults[15] = data[75] >> 2 & 1;
		} else {
			// Type-one results use only bytes 73 and 74.
			typeOneResults[0] = data[73] >> 4 & 1;
			typeOneResults[1] = data[73] >> 2 & 1;
			typeOneResults[2] = data[74] >> 1 & 1;
			typeOneResults[3] = data[73] >> 5 & 1;
			typeOneResults[4] = data[74] >> 2 & 1;
			typeOneResults[5] = data[73] >> 7 & 1;
			typeOneResults[6] = data[74] >> 4 & 1;
			typeOneResults[7] = data[73] >> 6 & 1;
			typeOneResults[8] = data[74] >> 3 & 1;
			typeOneResults[9] = data[74] >> 5 & 1;
			typeOneResults[10] = data[73] & 1;
			typeOneResults[11] = data[74] & 1;
			typeOneResults[12] = data[73] >> 1 & 1;
			typeOneResults[13] = data[73] >> 3 & 1;
		}
	}

	/** 成功：保存报告时间、结果和流水号。 */
	final void resetState() {
		// If payloadLength is still -1, the saved time reads as unknown on the next load.
		resultValue = payloadLength;
		SharedPreferences.Editor editor = reportPrefs.edit();
		editor.putInt("reportTime", resultValue);
		for (int i = 0; i < typeOneResults.length; i++) {
			editor.putInt("typeOne" + i, typeOneResults[i]);
		}
		for (int i = 0; i < typeTwoResults.length; i++) {
			editor.putInt("typeTwo" + i, typeTwoResults[i]);
		}
		// Both commits are synchronous; the report is written before the serial number.
		editor.commit();
		prefs.edit().putInt("number", serialNumber).commit();
	}

	/** 失败或初次显示：取回上次保存的报告，未知为 -1。 */
	final void resetStateOnError() {
		// Keys that are missing load as -1, meaning unknown.
		resultValue = reportPrefs.getInt("reportTime", -1);
		for (int i = 0; i < typeOneResults.length; i++) {
			typeOneResults[i] = reportPrefs.getInt("typeOne" + i, -1);
		}
		for (int i = 0; i < typeTwoResults.length; i++) {
			typeTwoResults[i] = reportPrefs.getInt("typeTwo" + i, -1);
		}
	}

	final void updateHeader() {
		// A new adapter is created on every call, using the 16-entry array for type 2 and the
		// 14-entry array otherwise.
		listView.setAdapter(new IconListAdapter(this, reportType == 2 ? typeTwoResults : typeOneResults, reportType));
	}

	final String formatResult(int time) {
		// The 1000L makes the product a long; 3,000,000 s times an int 1000 would already exceed
		// the int range.
		return time == -1 ? "--" : timeFormat.format(time * 1000L);
	}

	/**
	 * Captures the view through its drawing cache for the share image.
	 */
	public Bitmap captureView(View v) {
		v.buildDrawingCache();
		v.setDrawingCacheEnabled(true);
		return v.getDrawingCache();
	}

	/** picName 以 "/" 开头，直接接在 path 后面。 */
	public void saveBitmap(Bitmap bm, String path, String picName) {
		// A directory that cannot be created surfaces as the IOException below when the file is
		// opened.
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(path + picName);
			// PNG is lossless, so the quality value 90 does not change the output.
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the image as a file URI with the time label as text; the chooser lets the user pick
	 * the receiving app.
	 */
	public void shareFile(File path) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
		share.putExtra(Intent.EXTRA_TEXT, "#示例云服务# " + resultText.getText());
		startActivity(Intent.createChooser(share, "分享"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by a confirm dialog; OK goes to ExitAppListener and No to
		// ReportDismissListener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.user_backr_confirm_title))
					.setNegativeButton(getString(R.string.btn_no), new ReportDismissListener(this))
					.setPositiveButton(getString(R.string.btn_ok), new ExitAppListener(this)).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
