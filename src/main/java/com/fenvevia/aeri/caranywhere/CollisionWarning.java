/*
 * Handles the alarm-notification settings and emergency contacts behind a password check. onCreate
 * reads the theme, binds the views, loads the intent extras, and then either shows a password
 * dialog or hands off to LockActivity, depending on the per-car "gesturepassword" preference.
 * onResume creates the message handler and may start a sync or an automatic verification, based on
 * AppConfig flags. Listener classes call back into runVerification, runSync, runUpdate and
 * submitPhones. Each of these shows the shared progress dialog and starts a worker thread that
 * receives this activity, so state passes through the package-visible fields.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;
import com.fenvevia.aeri.caranywhere.energy.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 告警设置，认证界面
 * @access public
 *
 */
public class CollisionWarning extends Activity
{

	private RelativeLayout layout1;
	TextView titleText;
	ImageView icon2;
	TextView label1;
	TextView phoneText; //  联系人电话1
	private RelativeLayout layout2;
	TextView label2;
	TextView label3;
	Button actionButton; // 密码认证按钮
	private ImageView iconImage;
	RelativeLayout layout3;
	TextView label4;
	TextView secondPhoneText; // 联系人电话2
	private Button confirmButton; // 认证确认按钮
	private Button cancelButton; // 认证取消按钮
	
	/**
	 * Created lazily by whichever of the four run methods is called first. After that it is
	 * reused, and only its message changes.
	 */
	ProgressDialog progressDialog; // 进度窗口
	/**
	 * Recreated on every onResume. checkPhone and checkSecondPhone post to it, so they must not
	 * run before the first onResume.
	 */
	WarningMessageHandler messageHandler;
	AlertDialog firstDialog;
	AlertDialog secondDialog;
	SoundPlayer codecHelper = new SoundPlayer();
	List phoneNumbers = new ArrayList(); // 联系人电话列表
	private SharedPreferences settings;
	/**
	 * Expected to be 0 or 1. It selects both the icon and which setting submitPhones asks for.
	 */
	int isNotify;
	boolean promptEnabled;
	String statusCode;
	private int theme;
	private int gesturePassword;
	private String curUserId;
	private SharedPreferences userPrefs;
	private Dialog dialog;
	private String decryptedPassword;
	String userId,password,imsiMd5; 
	/**
	 * Set by submitPhones to the opposite of isNotify: 1 becomes 0 and 0 becomes 1.
	 */
	int mode; // 设置模式
	private int[] themeBackgrounds = new int[] 
	{//背景
	 R.drawable.prompt_bg, 
	  R.drawable.prompt_blackbox,
	  R.drawable.prompt_green,
	  R.drawable.prompt_romantic};
	private int[] themeIcons = new int[] { R.drawable.call, R.drawable.caseicon,
			R.drawable.storebtn, R.drawable.sharebtn};
	
	// 根据告警类型组装提示内容
    final String getWarningText(String content, int type, boolean isFirstWarning)
    {
    	String warning = "";
    	if (content.equals("b"))
        {
    		warning = getResources().getString(R.string.warning_impact_area_divert_top);
        }
        else if(content.equals("c"))
        {
        	if(isFirstWarning)
        	{
	            switch (type)
	            {
		            case 3:
		                warning = getResources().getString(R.string.warn_abnormal_area4_top);
		                break;
		                
		            case 2:
		            	warning = getResources().getString(R.string.warn_abnormal_area3_top);
		            	break;
		            	
		            case 1:
		            	warning = getResources().getString(R.string.warn_abnormal_area2_top);
		            	break;
		            	
		            default:
		            	// Reached for type 0, negative types and types above 3. Only the last of
		            	// these sets text, so the others return an empty string.
		            	if (type > 3)
		            		warning = getResources().getString(R.string.warn_abnormal_top);
	            }
        	}
        	else if (type > 3)
        	{
        		warning = getResources().getString(R.string.warn_abnormal_top);
        	}
        }
        else if(content.equals("d"))
        {
        	warning = getResources().getString(R.string.warn_asr_top);
        }
        else if (content.equals("a8"))
        {
        	warning = getResources().getString(R.string.warn_battery_temp_top);
        }
        else if (content.equals("a9"))
        {
        	warning = getResources().getString(R.string.warn_battery_level_top);
        }
        else if (content.equals("a6"))
        {
        	warning = getResources().getString(R.string.error_a6);
        }
        else
        {
        	warning = getString(R.string.warn_default_top);
        }
        return warning;
    }
    //得到一些页面的传值
	private void loadIntentExtras()
	{
		Bundle bundle = getIntent().getExtras();
		isNotify = bundle.getInt("isNotify");
		userId = bundle.getString("USERID");
		// Set to "100" no matter what the extras contain.
		statusCode = "100";
		imsiMd5 = bundle.getString("imsiMD5");
	}
	//进行解锁验证
	private void runVerification(String password)
	{
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.common_waiting));
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(getString(R.string.linkPasswordLoadingTitle));
		progressDialog.show();
		// The thread receives the password directly. The progress dialog cannot be cancelled by
		// the user while it runs.
		new LinkQueryThread(this, password).start();
	}
	
	final void saveNotifySetting()
	{
		settings = getSharedPreferences("settings", 0);
		// commit() writes synchronously before finish() closes the screen.
		settings.edit().putInt("isNotify", isNotify).commit();
		finish();
	}
	//实例化页面上的控件
	private void bindViews()
	{
		// themeBackgrounds and themeIcons are indexed by theme, so theme must be read before this
		// method runs, as onCreate does.
		RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		rootLayout.setBackgroundResource(themeBackgrounds[theme]);
		// 密码认证部分模块
		Button resumeButton = (Button) findViewById(R.id.resumeButton);
		resumeButton.setBackgroundResource(themeIcons[theme]);
		resumeButton.setOnClickListener(new WarningRetryListener(this));
		iconImage = (ImageView) findViewById(R.id.lockImage);
		iconImage.setOnClickListener(new WarningRefreshListener(this));
		layout1 = (RelativeLayout) findViewById(R.id.lockLayout);
		layout1.setOnClickListener(new LinkManAddListener(this));
		titleText = (TextView) findViewById(R.id.lockNickname);
		icon2 = (ImageView) findViewById(R.id.lockhand);
		label1 = (TextView) findViewById(R.id.lockTextLabel);
		phoneText = (TextView) findViewById(R.id.lockPhone1);
		layout2 = (RelativeLayout) findViewById(R.id.lockLayout2);
		layout2.setOnClickListener(new LinkManEditListener(this));
		label2 = (TextView) findViewById(R.id.lockDividerLabel1);
		label3 = (TextView) findViewById(R.id.lockDividerLabel2);
		actionButton = (Button) findViewById(R.id.validateButton);
		actionButton.setOnClickListener(new CommandPasswordClickListener(this));
		// 设置联系人部分模块
		layout3 = (RelativeLayout) findViewById(R.id.lockLayout3);
		label4 = (TextView) findViewById(R.id.lockTextLabel3);
		secondPhoneText = (TextView) findViewById(R.id.lockPhone2);
		// 安全确认按钮模块
		confirmButton = (Button) findViewById(R.id.okbutton);
		confirmButton.setOnClickListener(new InfoDialogClickListener(this));
		cancelButton = (Button) findViewById(R.id.quitbutton);
		cancelButton.setOnClickListener(new ErrorDialogClickListener(this));
	}
	// 根据通知状态设置图标
	final void updateIcon()
	{
		// Any value other than 0 or 1 leaves the icon unchanged.
		if (isNotify == 0 )
		{
			iconImage.setImageResource(R.drawable.webutton);
		}
		if (isNotify == 1 )
		{
			iconImage.setImageResource(R.drawable.weboff);
		}
	}

	private void showLockDialog()
	{
		// A view is inflated on every call, but once the dialog exists it is only re-shown. The
		// confirm listener keeps the view from the first call.
		View emptyview = LayoutInflater.from(this).inflate(R.layout.lock_login,
			null);
		if (dialog != null)
	      dialog.show();
		else
		{
		  dialog = new AlertDialog.Builder(this)
		  .setIcon(R.drawable.login_button)
		  .setTitle(getString(R.string.commandGesturePasswordText))
		  .setView(emptyview)
		  .setPositiveButton(getString(R.string.common_ok), new PasswordConfirmListener(this,emptyview))
		  .setNegativeButton(getString(R.string.common_cancel), new WarningRefreshOnClickListener(this)).create();
		  dialog.show();
		  // The cancel listener is attached only when the dialog is first created, and it stays
		  // with the reused dialog.
		  dialog.setOnCancelListener(new WarningCancelListener(this));
		}
	}
	//执行同步告警信息
	final void runSync()
	{
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.common_waiting));
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(getString(R.string.linkPasswordLoadingTitle));
		progressDialog.show();
		Thread syncingThread = new WarningQueryThread(this);
		syncingThread.start();
	}
	
	private boolean checkPhone()
	{
		boolean isValid = false;
		Message messageObj = new Message();
		messageObj.what = 2;
		Bundle bundle = new Bundle();
		String phoneNumber1;
		phoneNumber1 = phoneText.getText().toString();
		// The first number passes when it is 11 characters long and starts with "1". Otherwise a
		// what=2 message carrying the first-number warning goes to the handler, and false is
		// returned.
		if (phoneNumber1.length() == 11)
		{
			if (phoneNumber1.substring(0, 1).equals("1"))
			{
				isValid = checkSecondPhone();
			}
			else
			{
				bundle.putString("info", getString(R.string.warningPhoneControlWarning1));
				messageObj.setData(bundle);
				messageHandler.sendMessage(messageObj);	
			}
		}else
		{
			bundle.putString("info", getString(R.string.warningPhoneControlWarning1));
			messageObj.setData(bundle);
			messageHandler.sendMessage(messageObj);	
		}
		return isValid;
	}
	
	  private boolean checkSecondPhone()
	  {
	    boolean isValid = false;
	    // The second number is checked only when phoneNumbers holds exactly two entries. In every
	    // other case it passes.
	    if (this.phoneNumbers.size() == 2)
	    {
	      Message messageObj = new Message();
	      messageObj.what = 2;
	      Bundle bundle = new Bundle();
	      String phoneNumber = this.secondPhoneText.getText().toString();
	      if ((phoneNumber.length() == 11) && (phoneNumber.substring(0, 1).equals("1")))
	        isValid = true;
	      else
	      {
	        bundle.putString("info", getString(R.string.warningPhoneControlWarning2));
	        messageObj.setData(bundle);
	        this.messageHandler.sendMessage(messageObj);
	      }

		}else
		{
			isValid = true;
		}
		return isValid;
	}
	//执行联系人更新
	final void runUpdate()
	{
		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(getResources().getString(R.string.common_waiting));
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(getString(R.string.linkUpdatePhoneWaitingText));
		progressDialog.show();
        Thread updateThread = new BookingQueryThread2(this);
		updateThread.start();
	}
	//校验联系人电话号码并提交通知设置
	final boolean submitPhones()
	{
		if (checkPhone()){
			if (progressDialog == null)
			{
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle(getResources(). getString(
				     R.string.common_waiting));
				progressDialog.setCancelable(false);
			}
			// With isNotify 1, mode becomes 0 and the "off" message is shown. With 0, mode becomes
			// 1. Any other value keeps the previous message and mode.
			if (isNotify == 1)
			{
				progressDialog.setMessage(getString(R.string.warn_notify_off));
				mode= 0;
			}
			else if (isNotify == 0 )
			{
				progressDialog.setMessage(getString(R.string.warn_notify_on));
				mode= 1;
			}
			progressDialog.show();
			Thread saveThread = new NotifyUpdateThread(this);
			saveThread.start();
		}
		// false is returned on every path, so a caller sees the outcome only as a started thread
		// or a posted warning.
		return false;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.lock_backup);
		
	    this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.top_lock_backup_title);
	    // Read before bindViews, which uses theme to index the background and icon arrays.
	    theme = getSharedPreferences("settings", 0).getInt("theme", 0);
	    bindViews(); //实例化页面上的控件
	    loadIntentExtras(); // 得到一些页面的传值
	    // Needs both iconImage from bindViews and isNotify from loadIntentExtras, which fixes the
	    // order of the three calls above.
	    updateIcon(); // 根据通知状态设置图标
	    curUserId = AppConfig.cars.get(AppConfig.carIndex).getLabel();
	    userPrefs = getSharedPreferences(curUserId, 0);
	    // Defaults to 1 when the car has no stored value, so the password dialog is shown.
	    gesturePassword = userPrefs.getInt("gesturepassword", 1);
	    if(gesturePassword == 1)
	    {
			// 组装密码验证弹出框
	    	showLockDialog();
	    }
	    else
	    {
			Intent intent = new Intent();
			intent.setClass(this, LockActivity.class);
			Bundle extras = getIntent().getExtras();
			// LockActivity receives the same extras this activity was started with.
			intent.putExtras(extras);
			startActivity(intent);
	    }
	    AppConfig.pageIndex = 0;
	}
	
	protected void onResume()
	{
		super.onResume();
		// 读取提示设置
		promptEnabled = getSharedPreferences("settings", 0).getBoolean("prompt", false);
		// 启动告警信息同步
		messageHandler = new WarningMessageHandler(this);
		if(AppConfig.isOffline)
		{
			// The offline flag is cleared before the sync starts, so one offline event triggers
			// only one sync.
			AppConfig.isOffline = false;
			runSync(); 
		}
		if(AppConfig.isLoading && gesturePassword == 0)
		{
			// With no password dialog configured and a load pending, the stored "strpass" value is
			// decrypted and verified automatically.
			decryptedPassword = AesCrypto.decrypt(userPrefs.getString("strpass", ""), "1234");
			password = decryptedPassword;
			runVerification(password);
		}
		// Cleared on every resume, so the automatic verification runs at most once per time the
		// flag is set.
		AppConfig.isLoading = false;
		if(AppConfig.pageIndex == 1)
		{
			finish();
		}
	}
}
