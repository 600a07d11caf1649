/*
 * Screen for changing the account password for the current car. It has old, new and confirm
 * password fields, shows the masked plate, and has a confirm button handled by
 * PasswordInputValidator. onCreate chooses the bytes of either the car's URL or its label
 * according to offsetY. It also sets maxLength to 6, leaving both on fields that the validator,
 * PasswordSubmitThread and PasswordHandler receive through this activity. showProgress shows a
 * spinner and then starts the submit thread.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserPassword extends Activity {
	private TextView titleView;
	private Button confirmButton;
	private Button backButton;
	int userId;
	
	String password;
	String passwordCheck;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	ProgressDialog progressDialog;
	/**
	 * This stays -1 until onCreate sets it to 6.
	 */
	int maxLength = -1;
	byte[] passwordBytes = null;
	int inputState = NORMAL;
	private static final int NORMAL = 0;
	
	int retryCount;
	
	private int theme;
	
	private RelativeLayout rootLayout;
	private static int[] headerBackgrounds = {R.drawable.header_day,
		R.drawable.header_blue,
		R.drawable.header_purple,
		R.drawable.header_night};
	
	private int[] buttonBackgrounds = {R.drawable.refresh,
			 R.drawable.refresh_blue,
			 R.drawable.refresh_purple,
			 R.drawable.refresh_night};
	
	private SharedPreferences prefs;
	private TextView plateView;
	static String[] provinceNames = null;
	
	String userKey;
	
	/**
	 * This is the same plate rule used by the other screens: seven characters, a listed province
	 * character, and a six-character pattern.
	 */
	private boolean isValidPlate(String plateNumber){
		boolean validResult = false;
		if(plateNumber == null || plateNumber.length() != 7){
			validResult = false;
		}else{
			String firstLetter = plateNumber.substring(0,1);
			String other = plateNumber.substring(1,7);
			String[] letters = getResources().getStringArray(R.array.province_chars);
			boolean result = false;
			for(int i = 0;i < letters.length;i++){
				if(letters[i].indexOf(firstLetter) != -1){
					result = true;
					break;
				}
			}
			if(!result)
				return validResult;
			else{
				final String pattern = "[A-Z][A-Za-z0-9]{4}[A-Za-z0-9警]";
				Pattern p = Pattern.compile(pattern);
				Matcher matcher = p.matcher(other);
				validResult = matcher.matches();
			}
		}
		return validResult;
	}
	
	/**
	 * For a valid plate, this keeps characters 0-1 and 5-6 around "***". Anything else gives a
	 * fixed placeholder string.
	 */
	private String maskPlate(String title){
		String result = "";
		if(isValidPlate(title)){
			StringBuilder buf = new StringBuilder();
			buf.append(title.substring(0,2)).append("***").append(title.substring(5,7));
			result = buf.toString();
		}else{
			result = "临牌";
		}
		return result;
	}
	
	/**
	 * This only looks up the three inputs. Both buttons are bound directly in onCreate.
	 */
	private void bindViews(){
		oldPasswordInput = (EditText)findViewById(R.id.old_password);
		newPasswordInput = (EditText)findViewById(R.id.new_password);
		confirmPasswordInput = (EditText)findViewById(R.id.confirm_new_password);
	}
	
	/**
	 * This needs confirmClickListener assigned first, and onCreate assigns it just before calling
	 * this method.
	 */
	private void bindListeners(){
		confirmButton.setOnClickListener(confirmClickListener);
	}
	
	private View.OnClickListener confirmClickListener;
	
	Handler handler = new PasswordHandler(this);
	
	public void showProgress(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setMessage(getString(R.string.requesting));
	    progressDialog.show();
	    PasswordSubmitThread submitThread = new PasswordSubmitThread(this);
	    submitThread.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sys_settings_view_net);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_rmt_operate_title);
		
		AppConfig.activityStack.add(this);
		
		prefs = getSharedPreferences("settings", 0);
		theme = prefs.getInt("theme", 0);
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.user_info_change_password_title);
		
		confirmButton = (Button)findViewById(R.id.confirm);
		confirmButton.setBackgroundResource(buttonBackgrounds[theme]);
		confirmButton.setText(R.string.text_button_ok);
		
		backButton = (Button)findViewById(R.id.refresh);
		backButton.setBackgroundResource(buttonBackgrounds[theme]);
		backButton.setOnClickListener(new PasswordBackClickListener(this));
		
		rootLayout = (RelativeLayout)findViewById(R.id.header_root);
		rootLayout.setBackgroundResource(headerBackgrounds[theme]);
		
		provinceNames = getResources().getStringArray(R.array.option_names);
		
		Bundle extras = getIntent().getExtras();
		
		userId = extras.getInt("USERID");
		
		// An offsetY of exactly 1 selects the URL, and any other value selects the label.
		// Whichever string is chosen must be non-null, and it is converted with the default
		// charset.
		if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1){
			passwordBytes = AppConfig.cars.get(AppConfig.carIndex).getUrl().getBytes();
		}else{
			passwordBytes = AppConfig.cars.get(AppConfig.carIndex).getLabel().getBytes();
		}
		
		maxLength = 6;
		
		plateView = (TextView)findViewById(R.id.plate);
		String title = AppConfig.cars.get(AppConfig.carIndex).getTitle();
		// Only the masked plate is shown, with no label prefix in front.
		plateView.setText(maskPlate(title));
		
		bindViews();
		
		confirmClickListener = new PasswordInputValidator(this);
		bindListeners();
	}
}
