/*
 * Login screen for the app. onCreate assembles the app password into NativeCrypto.appPassword,
 * binds the views, restores saved settings and asks the update server for the latest version, all
 * before the click listeners are attached. When the server reports a newer version code, it shows
 * a dialog with the release notes for the current language. startLogin shows a blocking spinner
 * and hands the credentials to a LoginThread. loginHandler is created along with the activity for
 * LoginThread and the other helper classes that receive `this`. The back key is intercepted so
 * leaving the app needs a confirmation.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.config.AppVersion;
import com.fenvevia.aeri.caranywhere.config.HttpClient2;
import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;

import java.io.File;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends Activity {
	
	private ImageView showKeyView;
	private Button loginButton;
	private TextView forgotText;
	private TextView registerText;
	private View.OnClickListener loginListener;
	private View.OnClickListener showKeyListener;

	/**
	 * Filled by checkForUpdate from the server's verCode. It stays 0 when the server array is
	 * empty, so the update dialog is not shown.
	 */
	private int latestVersionCode = 0;
	private String latestVersionName = "";
	private String updateDetail = "";

	private Handler handler = new Handler();
	File cacheFile = null;
	File apkFile = null;
	String apkName = "";
	String downloadUrl = "";

	EditText usernameField;
	String userName = "";
	private String savedUserName = "";
	String savedPassword = "";
	String password;
	int userId;
	int notifyFlag;
	int pageType;
	int carType;
	private String lastMessage = "";
	/**
	 * Version code for which the guide was last viewed. The default -1 never matches a real
	 * version code, so on first run the key icon is shown.
	 */
	private int showKeyValue = -1;
	short accountNumber;
	int lastResult = -1;
	int networkStatus = -1;
	int serverCode = -1;
	int attemptCount;
	private int initialVersionCode = -1;
	private String serverMessage = "";
	int versionCode = -1;

	ProgressDialog loadingDialog;
	ProgressDialog downloadDialog;
	long downloadedBytes;
	long totalBytes;
	byte[] secretBytes;

	Handler loginHandler = new LoginHandler(this);

	// 登录发送请求
	final void startLogin(String pass, String user) {
		// The spinner cannot be cancelled, so the screen stays blocked until other code dismisses
		// loadingDialog. The parameters arrive as (pass, user) but go to the thread as (user,
		// pass).
		loadingDialog = new ProgressDialog(LoginActivity.this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getString(R.string.strLoginIn));
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		new LoginThread(this, user, pass).start();
	}

	// 初始化控件
	private void bindViews() {
		showKeyView = (ImageView) findViewById(R.id.loginshowkey);
		showKeyView.setVisibility(View.INVISIBLE);
		usernameField = (EditText) findViewById(R.id.etLogin);
		loginButton = (Button) findViewById(R.id.buttonLogin);
		forgotText = (TextView) findViewById(R.id.tvPasswordForgot);
		registerText = (TextView) findViewById(R.id.tvPasswordRegister);
	}

	// 监听事件
	private void bindListeners() {
		loginButton.setOnClickListener(loginListener);
		showKeyView.setOnClickListener(showKeyListener);
	}


	// 从更新说明中取出当前语言对应的部分
	private String extractLocalized(String source) {
		// The source holds sections that start with a 5-character marker and end at the next "##"
		// or at the end of the text. With "##zh#中文##en#English": for zh, begin 0 and end 7 give
		// "中文"; for en, begin 7 and no later "##" give "English". A missing marker returns "". For
		// any other language begin stays 0, so the text from index 5 up to the first "##" is
		// returned.
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		int beginIndex = 0;
		if (language.equalsIgnoreCase("zh")) {
			beginIndex = source.indexOf("##zh#");
		}
		if (language.equalsIgnoreCase("en")) {
			beginIndex = source.indexOf("##en#");
		}
		String subStr = "";
		if (beginIndex != -1) {
			int endIndex = source.indexOf("##", beginIndex + 5);
			if (endIndex == -1) {
				subStr = source.substring(beginIndex + 5);
			} else {
				subStr = source.substring(beginIndex + 5, endIndex);
			}
		}
		return subStr;
	}

	//由字符串资源组装得到本软件所需要的密码
	private String buildAppPassword() {

		String strLoginText = getString(R.string.LoginText);
		//重新组装AppPassword
		String newPassword = "";
		// The result is the resource text, a dot, then the text rotated left by four characters.
		// For example, "abcdefg" gives "abcdefg.efgabcd". The resource needs at least four
		// characters, or substring throws.
		newPassword = newPassword + strLoginText + '.' + strLoginText.substring(4) + strLoginText.substring(0, 4);
		return newPassword;
	}


	private void loadSettings() {

		// "123" is the default meaning that no user name has been saved yet; onCreate checks for
		// that exact value. The stored number is narrowed to short here.
		SharedPreferences pref = getSharedPreferences("settings", 0);
		savedUserName = pref.getString("user_name", "123");
		savedPassword = pref.getString("pwd", "");
		accountNumber = (short) pref.getInt("number", 1);
		showKeyValue = pref.getInt("showkey", -1);
		Log.i("Login", "UserName:" + userName);

	}

	// 从服务器获取最新版本信息
	private boolean checkForUpdate() {
		// Returns true when the request and parse succeed, including an empty array. Returns false
		// when the request or the JSON fails, or when any of the five fields is missing or verCode
		// is not an integer. The outer catch swallows the error, so onCreate simply skips the
		// update prompt.
		boolean resultCode = false;
		String resultText = "";
		try {
			resultText = HttpClient2.get("http://" + AppConfig.serverHost("update.example") + ":8099/app/ver2.json");
			JSONArray ja = new JSONArray(resultText);
			if (ja.length() > 0) {
				JSONObject jo = ja.getJSONObject(0);
				try {
					this.latestVersionCode = Integer.parseInt(jo
							.getString("verCode"));
					this.latestVersionName = jo.getString("verName");
					this.apkName = jo.getString("apkname") + ".apk";

					this.downloadUrl = jo.getString("downloadURL");
					this.updateDetail = jo.getString("detail");
				} catch (Exception ex) {
					// Only the version fields are reset here. apkName or downloadUrl may already
					// hold values read before the failing field.
					this.latestVersionCode = -1;
					this.latestVersionName = "";
					return resultCode;
				}
			}
			resultCode = true;
		} catch (Exception ex) {
		}
		return resultCode;
	}

	private void showUpdateDialog() {
		int currVersionCode = AppVersion.getVersionCode(this);
		String currVersionName = AppVersion.getVersionName(this);
		StringBuffer sb = new StringBuffer();
		sb.append(getString(R.string.VersionVerName));
		// The message is: version label, new version name, detail label, then only the current
		// language's section of the server notes.
		sb.append(latestVersionName+"\n"+getString(R.string.VersionDetail)+"\n");
		sb.append(this.extractLocalized(this.updateDetail));
		
		LayoutInflater factory = LayoutInflater.from(this);
		View settingsLayout = factory.inflate(R.layout.updatedialogtitle, null);
		TextView titleText = (TextView) settingsLayout
				.findViewById(R.id.tvUpdateTitle);
		titleText.setText(sb.toString());
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.VersionTitle))
				.setMessage(sb.toString())
				.setPositiveButton(getResources().getString(R.string.update),
						new DownloadStartListener2(LoginActivity.this))
				.setNegativeButton(getResources().getString(R.string.updatecancel), new LoginDialogListener(LoginActivity.this))
				.create().show();

	}

	void scheduleRefresh() {
		// Posting through handler runs the runnable on the thread whose looper the handler took
		// when the activity was constructed.
		this.handler.post(new DownloadCancelRunnable(this));
	}

	void startDownload(String url) {
		// downloadDialog must be assigned before this call, or show() throws NullPointerException.
		this.downloadDialog.show();
		new ApkDownloadThread(this, url).start();
	}

	void installApk() {
		// apkFile must point at the downloaded package. The VIEW intent with the APK MIME type is
		// handled by the system installer.
		Intent localIntent = new Intent(
				"android.intent.action.VIEW");
		localIntent.setDataAndType(
				Uri.fromFile(this.apkFile),
						"application/vnd.android.package-archive");
		LoginActivity.this
				.startActivity(localIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setContentView(R.layout.login2);
		// Set first, so the password is in place before any login or other NativeCrypto use
		// started from this screen.
		NativeCrypto.appPassword = buildAppPassword();
		bindViews();

		//加载参数设置文件
		loadSettings();
		this.initialVersionCode = AppVersion.getVersionCode(this);

		// 如果不是首次登陆，登录框会显示上次登录的账号
		//如果不是123初始化状态
		if(!savedUserName.equals("123")){
			usernameField.setText(this.savedUserName);
		}

		this.versionCode = AppVersion.getVersionCode(this);
		// The key icon shows until the guide has been recorded for this exact version code. A
		// later version hides nothing that was recorded earlier.
		if (showKeyValue != versionCode) { // 本版本的引导页未看过时显示钥匙
			showKeyView.setVisibility(View.VISIBLE);
		}
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 状态条不显示
		// Both listeners must be assigned before bindListeners runs. It attaches whatever the
		// fields hold at that moment.
		this.showKeyListener = new OpenCueingoListener(LoginActivity.this);
		
		// Keeps the counter within 1..1000. For example, a stored 1001 becomes 1, while 1000 is
		// kept.
		if(this.accountNumber > (short)1000){
			accountNumber = (short)1;
		}
		// Runs in onCreate before the listeners are attached. The dialog appears only if the parse
		// succeeded and the server code is strictly greater than the installed one.
		if (checkForUpdate()) {
			if (this.latestVersionCode > AppVersion.getVersionCode(this)) {
				showUpdateDialog();
			}
		}

		// 初始化监听事件
		loginListener = new LoginButtonListener(LoginActivity.this);
		bindListeners();

		forgotText.setOnClickListener(new ForgotPasswordListener(LoginActivity.this));
		registerText.setOnClickListener(new TrialAccountPromptListener(LoginActivity.this));

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(LoginActivity.this).setIcon(R.drawable.gtinfo).setTitle(getString(R.string.strExitCurrentApp))
					.setNegativeButton(getString(R.string.strCancel), new LoginActivityDialogListener(LoginActivity.this))
					.setPositiveButton(getString(R.string.strConfirm), new ExitAppListener2(LoginActivity.this))
					.show();
			// Returning true stops the default back handling, so the activity closes only through
			// the confirm button's listener.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
