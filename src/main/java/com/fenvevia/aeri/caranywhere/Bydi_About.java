/*
 * About screen with an update check. onCreate themes the screen, then calls fetchVersionInfo
 * synchronously to read a JSON version record. It sets updateStatus to 1 when the server's version
 * code beats the installed one and 0 when not, and leaves it at -1 when the fetch fails;
 * bindUpdateList passes that status to MenuAdapter. startVersionCheck runs the check on
 * VersionCheckThread behind checkDialog, and showUpdateDialogOnUi posts the update dialog to the
 * main thread. startDownload reuses checkDialog, and installApk opens apkFile as an Android
 * package.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.config.AppVersion;
import com.fenvevia.aeri.caranywhere.config.HttpClient2;
import com.fenvevia.aeri.caranywhere.adapter.MenuAdapter;

import java.io.File;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bydi_About extends Activity {

	private TextView title;
	int currentVersionCode;
	int latestVersionCode = 0;
	private String latestVersionName = "";
	String apkFileName = "";
	String downloadUrl = "";
	private String updateDetail = "";
	Boolean updateAvailable = Boolean.valueOf(false);
	File cacheDir = null;
	File apkFile = null;
	ProgressDialog checkDialog;
	/**
	 * Created during construction on the main thread, so any runnable posted to it runs on the UI
	 * thread.
	 */
	private Handler uiHandler = new Handler();
	long totalBytes;
	long downloadedBytes;
	private Button hiddenButton;
	private Button backButton;
	private SharedPreferences prefs;
	private int themeIndex;
	private RelativeLayout rootLayout;
	private static int[] themeBackgrounds = { R.drawable.a_bg, R.drawable.b_bg,
			R.drawable.c_bg, R.drawable.d_bg };
	private int[] themeButtonBackgrounds = { R.drawable.t1_button,
			R.drawable.t2_button, R.drawable.t3_button, R.drawable.t4_button };
	ProgressDialog downloadDialog;

	// Picks the section marked ##zh# or ##en# for the current language
	private String extractLocalized(String text) {
		// A section runs from just after its 5-character marker to one character before the next
		// "##". In "##zh#新功能\n##en#New", for example, the zh part is "新功能" without the newline,
		// and the last section runs to the end of the text. When the zh or en marker is missing,
		// the result is "".
		Locale locale = Locale.getDefault();
		int i = 0;
		String str;
		if (locale.getLanguage().equalsIgnoreCase("zh"))
			i = text.indexOf("##zh#");
		if (locale.getLanguage().equalsIgnoreCase("en"))
			i = text.indexOf("##en#");
		if (i != -1) {
			int j = text.indexOf("##", i + 5);
			if (j == -1)
				str = text.substring(i + 5);
			else
				str = text.substring(i + 5, j - 1);
		} else {
			str = "";
		}
		return str;
	}

	/**
	 * Only the first element of the JSON array is read. If a field is missing or verCode is not an
	 * integer, latestVersionCode becomes -1 and the result is false; a network or JSON-array error
	 * also returns false. An empty array returns true and changes no field, so latestVersionCode
	 * keeps its value, initially 0.
	 */
	final boolean fetchVersionInfo() {
		boolean result = false;
		try {
			String jsonResponse = HttpClient2.get("http://" + AppConfig.serverHost("updates.example") + ":8099/app/ver2.json");
			
			 JSONArray jsonArray = new JSONArray(jsonResponse);
			 if (jsonArray.length() > 0) {
			        JSONObject versionObject = jsonArray.getJSONObject(0);
			        try {
			          this.latestVersionCode = Integer.parseInt(versionObject.getString("verCode"));
			          this.latestVersionName = versionObject.getString("verName");
			          this.apkFileName = (versionObject.getString("apkname") + ".apk");
			          this.downloadUrl = versionObject.getString("downloadURL");
			          this.updateDetail = versionObject.getString("detail");
			        } catch (Exception e) {
			          this.latestVersionCode = -1;
			          this.latestVersionName = "";
			          return result;
			        }
			      }
			      result = true;
			     }
			     catch (Exception exception)
			     { }
			     return result;
	}
	/**
	 * -1 when the version fetch failed, 0 when up to date, 1 when a newer version exists; set in
	 * onCreate before bindUpdateList reads it.
	 */
	private int updateStatus = -1;

	final void showConfirmDialog() {
		AppVersion.getVersionCode(this);
		AppVersion.getVersionName(this);
		StringBuffer localObject1 = new StringBuffer();
		localObject1.append(getString(R.string.uptodate));
		new AlertDialog.Builder(this).setTitle(getString(R.string.version_check))
				.setMessage(localObject1.toString())
				.setPositiveButton(getString(R.string.ok), new UpdateNoopListener(this))
				.create().show();
	}

	/**
	 * Must be called after checkDialog is created, because it dismisses that dialog first. The
	 * message joins the current-version label, the server's version name and the detail section
	 * for the device language.
	 */
	final void showUpdateAvailableDialog() {

		checkDialog.dismiss();
		AppVersion.getVersionCode(this);
		AppVersion.getVersionName(this);
		StringBuffer message = new StringBuffer();
		message.append(getString(R.string.current_version));
		message.append(latestVersionName+"\n");
		message.append(extractLocalized(this.updateDetail));
    	View layout = LayoutInflater.from(this).inflate(R.layout.reminding, null);
    	TextView text_info = (TextView)layout.findViewById(R.id.reminding_txt);
        text_info.setText(message.toString());       
		
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.new_version))
		.setMessage(message.toString())
		.setPositiveButton(getResources().getString(R.string.upgrade_now),
				new DownloadStartListener(this))
		.setNegativeButton(getResources().getString(R.string.upgrade_cancel),
				new UpdateRevertListener(this))
		.create().show();
	}

	public void showGuestRestriction() {
		Toast.makeText(this, "游客不能使用该功能", Toast.LENGTH_LONG).show();
	}

	/**
	 * Needs checkDialog to exist already from startVersionCheck; the same dialog is shown again
	 * for the download.
	 */
	void startDownload(String url) {
		this.checkDialog.show();
		new DownloadThread(this, url).start();
	}

	public void bindUpdateList() {
		MenuAdapter menuAdapter = new MenuAdapter(this, this.updateStatus);
		this.updateList.setAdapter(menuAdapter);
	}

	public void startVersionCheck() {
		this.checkDialog = new ProgressDialog(this);
		this.checkDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.checkDialog.setMessage(getString(R.string.connecting));
		this.checkDialog.show();
		new VersionCheckThread(this).start();
	}

	/**
	 * Lets code running off the main thread show the dialog: the runnable is queued on uiHandler
	 * and runs on the main thread.
	 */
	void showUpdateDialogOnUi() {
		this.uiHandler.post(new ShowUpdateDialogTask(this));
	}

	/**
	 * apkFile must be set before this call; Uri.fromFile turns it into a file URI for the
	 * installer.
	 */
	void installApk() {
		Intent localIntent = new Intent("android.intent.action.VIEW");
		localIntent.setDataAndType(Uri.fromFile(this.apkFile),
				"application/vnd.android.package-archive");
		startActivity(localIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(7);
		setContentView(R.layout.settings);
		getWindow().setFeatureInt(7, R.layout.common_title);
		AppConfig.activityStack.add(this);
		this.title = ((TextView) findViewById(R.id.head02_text));
		this.title.setText(R.string.about);

		this.prefs = getSharedPreferences("settings", 0);
		this.themeIndex = this.prefs.getInt("theme", 0);
		this.rootLayout = ((RelativeLayout) findViewById(R.id.show_all));
		this.rootLayout.setBackgroundResource(themeBackgrounds[this.themeIndex]);
		this.hiddenButton = ((Button) findViewById(R.id.StartService));
		this.hiddenButton
				.setBackgroundResource(themeButtonBackgrounds[this.themeIndex]);
		this.hiddenButton.setVisibility(View.GONE);
		this.backButton = ((Button) findViewById(R.id.head02_back));
		this.backButton
				.setBackgroundResource(themeButtonBackgrounds[this.themeIndex]);
		this.backButton.setOnClickListener(new FinishClickListener(this));
		Bundle bundle = getIntent().getExtras();
		// The installed version code, which the fetched latestVersionCode is compared against
		// below.
		this.currentVersionCode = AppVersion.getVersionCode(this);
		this.updateList = ((ListView) findViewById(R.id.updateList));
		this.updateList
				.setOnItemClickListener(new SettingsItemClickListener(
						this, bundle));
		if (fetchVersionInfo())
		{
			if (this.latestVersionCode > this.currentVersionCode)
				this.updateStatus = 1;
			else
				this.updateStatus = 0;
		}
		bindUpdateList();
	}

	CheckBox autoCheckBox;
	private ListView updateList;

	/**
	 * Created with the activity instance, so it exists before any download thread starts.
	 */
	Handler handler = new DownloadProgressHandler(this);
	
}
