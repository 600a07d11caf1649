/*
 * Shows the app's version on an about screen and checks a server for a newer build. onCreate
 * themes the header and attaches AboutVersionCheckListener with the installed version code.
 * checkVersion fetches a JSON array and copies the first entry into versionCode, versionName,
 * apkName, downloadUrl and detail. showUpdateDialog formats those fields, with detail localized by
 * extractLocalized, and offers StartDownloadListener. downloadApk shows progressDialog and runs
 * DownloadThread2, whose progress goes to updateHandler. installApk hands apkFile to the package
 * installer only when its signatures match the installed app's, and on rotation setupHeader
 * rewires the reloaded layout.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.config.AppVersion;
import com.fenvevia.aeri.caranywhere.config.HttpClient2;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Settings_About extends Activity {

	private Button backButton;
	private Button actionButton;
	ProgressDialog progressDialog;
	CheckBox checkBox;
	long totalSize;
	long downloadedSize;
	private Button updateButton;
	private TextView titleText;

	String apkName = "";
	private String versionName = "";
	private String detail = "";
	String downloadUrl = "";
	int versionCode = 0;
	File apkDir = null;
	File apkFile = null;

	/**
	 * Created when the activity is constructed, so runnables posted through scheduleUpdate run
	 * later on that thread's looper rather than inline.
	 */
	private Handler handler = new Handler();
	Boolean downloading = false;

	private SharedPreferences preferences;
	private int theme;
	private RelativeLayout background;
	private int[] buttonBackgrounds = new int[] { R.drawable.msgbtn_default, R.drawable.msgbtn_green, R.drawable.msgbtn_purple, R.drawable.msgbtn_blue };
	private static int[] themeBackgrounds = new int[] { R.drawable.title_bg, R.drawable.header_green, R.drawable.header_purple, R.drawable.header_blue };

	Handler updateHandler = new DownloadProgressHandler2(this);

	private final static String logTag = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.settings_about);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlemessage);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getString(R.string.settings_about));
		updateButton = (Button) findViewById(R.id.button_one);
		updateButton.setVisibility(View.GONE);
		preferences = getSharedPreferences("settings", 0);
		theme = preferences.getInt("theme", 0);

		background = (RelativeLayout) findViewById(R.id.the_background);
		background.setBackgroundResource(themeBackgrounds[theme]);

		backButton = (Button) findViewById(R.id.button_two);
		backButton.setBackgroundResource(buttonBackgrounds[theme]);

		backButton.setOnClickListener(new AboutFinishListener(this));

		String name = AppVersion.getVersionName(this);

		TextView textview = (TextView) findViewById(R.id.aboutbyd_content);
		textview.setText(getString(R.string.settings_about2) + name);

		actionButton = (Button) findViewById(R.id.about_action_item_one);

		int version = AppVersion.getVersionCode(this);

		actionButton.setOnClickListener(new AboutVersionCheckListener(this, version));

	}

	/**
	 * Returns true when the fetch and array parse succeed, including for an empty array, where the
	 * fields keep their previous values. Returns false if any field is missing or malformed
	 * (versionCode then becomes -1) or if the fetch or parse throws.
	 */
	final boolean checkVersion() {
		String json = "";
		boolean rt = false;
		try {
			json = HttpClient2.getUrlContent("http://" + AppConfig.serverHost("update.example") + ":8099/client/ver2.json");

			JSONArray a = new JSONArray(json);

			if (a.length() > 0) {
				JSONObject jo = a.getJSONObject(0);
				 
				try {
					 
					// verCode arrives as a string and is parsed here, so a non-numeric value lands
					// in the catch below.
					versionCode = Integer.parseInt(jo.getString("verCode"));
					 
					versionName = jo.getString("verName");
					apkName = jo.getString("apkname") + ".apk";
					downloadUrl = jo.getString("downloadURL");
					detail = jo.getString("detail");
				} catch (Exception e) {
					versionCode = -1;
					versionName = "";
					return rt;
				}
			}
			rt = true;
		} catch (Exception e) {
			 
			Log.e(logTag, e.getMessage());
		}

		return rt;
	}

	/**
	 * Picks the section for the device language from text of the form "##en#...##zh#...". The
	 * five-character marker is skipped, and text runs up to one character before the next "##", or
	 * to the end. For "##en#Fixes\n##zh#..." on an English device, startIndex 0 and nextIndex 11
	 * give "Fixes". Other languages keep startIndex 0, so text is read from offset 5. A missing
	 * marker yields "".
	 */
	private String extractLocalized(String text) {
		int startIndex = 0;
		String result = "";
		Locale locale = Locale.getDefault();
		if (locale.getLanguage().equalsIgnoreCase("zh")) {
			startIndex = text.indexOf("##zh#");
		}
		if (locale.getLanguage().equalsIgnoreCase("en")) {
			startIndex = text.indexOf("##en#");
		}

		if (startIndex != -1) {
			int nextIndex = text.indexOf("##", startIndex + 5);
			if (nextIndex == -1) {
				result = text.substring(startIndex + 5);
			} else {
				result = text.substring(startIndex + 5, nextIndex - 1);
			}
		}
		return result;
	}

	/**
	 * Tells the user the installed build is current, in a dialog whose single OK button is handled
	 * by AboutDialogCancelListener.
	 */
	final void showNotice() {
		int version = AppVersion.getVersionCode(this);
		String name = AppVersion.getVersionName(this);

		StringBuffer buff = new StringBuffer();

		buff.append(getString(R.string.strIsNew));

		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.strUpdateInfo))
				.setMessage(buff.toString())
				.setPositiveButton(getString(R.string.btnOK), new AboutDialogCancelListener(this)).create().show();

	}

	final void showUpdateDialog() {
		int version = AppVersion.getVersionCode(this);
		String name = AppVersion.getVersionName(this);
		StringBuffer buff = new StringBuffer();

		buff.append(getString(R.string.strNewerVer));

		buff.append(versionName + "\n");

		String localdetail = extractLocalized(detail);

		buff.append(localdetail);
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryViewMessage = factory.inflate(R.layout.operate_error_prompt, null);
		TextView versioncontentMsg = (TextView) textEntryViewMessage.findViewById(R.id.versioncontent);
		versioncontentMsg.setText(buff.toString());
		 
		String title = getString(R.string.strTitleUpdate);

		// The message is buff: the heading, versionName on its own line, then the localized
		// detail.
		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(title)
				.setMessage(buff.toString())
				.setPositiveButton(getResources().getString(R.string.strUpdateNow),
						new StartDownloadListener(this))
				.setNegativeButton(getResources().getString(R.string.strUpdateLater),
						new RestoreCheckedListener(this)).create();

		alertDialog.show();
	}

	void scheduleUpdate() {
		handler.post(new CancelDownloadRunnable2(this));

	}

	/**
	 * progressDialog must already be assigned before this runs, since it is not created here.
	 */
	void downloadApk(String url) {

		progressDialog.show();

		// NEW THREAD
		new DownloadThread2(this, url).start();

	}

	/**
	 * Compares the downloaded archive's signing certificates with the installed package's. Returns
	 * false if the archive can't be read, carries no signatures, or any lookup throws.
	 */
	private boolean hasSameSigner(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			// Arrays.equals requires the same number of signatures in the same order, each one
			// equal.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	void installApk() {
		// With no file or mismatched signers the method returns without starting anything or
		// showing a message.
		if (apkFile == null || !hasSameSigner(apkFile)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");

		startActivity(intent);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations reload the same layout, which replaces every view; setupHeader then
		// finds the version text and action button again, because the old references point at
		// discarded views.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// land
			setContentView(R.layout.settings_about);
			setupHeader();
		}
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// port
			setContentView(R.layout.settings_about);
			setupHeader();

		}
	}

	private void setupHeader() {

		String name = AppVersion.getVersionName(this);

		TextView textview = (TextView) findViewById(R.id.aboutbyd_content);
		textview.setText(getString(R.string.settings_about2) + name);

		actionButton = (Button) findViewById(R.id.about_action_item_one);

		int version = AppVersion.getVersionCode(this);

		// Uses HeaderVersionCheckListener rather than the listener set in onCreate, with the same
		// installed version code.
		actionButton.setOnClickListener(new HeaderVersionCheckListener(this, version));

	}

}
