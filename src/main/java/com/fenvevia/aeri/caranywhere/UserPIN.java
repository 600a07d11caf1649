/*
 * Screen for setting a new PIN for the current car. It shows the car's masked plate and masked
 * VIN, and takes a new PIN and its confirmation. onCreate reads the car from AppConfig.cars at
 * carIndex and builds a province-picker dialog without showing it. It fills the fields that the
 * submit listener, request thread and result handler receive through this activity, then attaches
 * the submit listener last. showProgress shows a spinner and starts UserPinRequestThread.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserPIN extends Activity {
	private TextView titleView;
	TextView hintView;
	TextView plateView;
	private TextView vinView;
	EditText newPinInput;
	EditText confirmPinInput;
	String vinCode;
	private GridView provinceGrid;
	private View dialogView;
	Dialog provinceDialog;
	Button plateButton;
	int selectedProvince;
	String provinceChar;
	private static int[] headerBackgrounds = {R.drawable.header_day,
		R.drawable.header_blue,
		R.drawable.header_purple,
		R.drawable.header_night};
	
	private int[] buttonBackgrounds = {R.drawable.refresh,
			 R.drawable.refresh_blue,
			 R.drawable.refresh_purple,
			 R.drawable.refresh_night};
	static String[] plateProvinces = null;
	static String[] optionNames = null;
	private Button confirmButton;
	private Button backButton;
	ProgressDialog progressDialog;
	byte[] pinBytes = null;
	int requestCode = -1;
	int pinState = NORMAL;
	private static final int NORMAL = 0;
	private int theme;
	
	private String plateNo;
	
	private SharedPreferences prefs;
	private RelativeLayout rootLayout;
	
	int userId;
	String newPin;
	String confirmPin;
	
	/**
	 * This uses the same rule as TabManager: seven characters, a first character listed in
	 * province_chars, and the other six matching the pattern.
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
	 * For a valid plate, this keeps characters 0-1 and 5-6 around "***". Null or an invalid plate
	 * gives a fixed placeholder string.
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
	 * Shows only characters 11..16 of a 17-character VIN; a shorter or null title shows the
	 * mask only.
	 */
	private String maskVin(String title){
		if (title == null || title.length() < 17)
			return "***********";
		return "***********" + title.substring(11, 17);
	}
	
	private void bindViews(){
		backButton = (Button)findViewById(R.id.refresh);
		backButton.setBackgroundResource(buttonBackgrounds[theme]);
		
		confirmButton = (Button)findViewById(R.id.confirm);
		confirmButton.setBackgroundResource(buttonBackgrounds[theme]);
		confirmButton.setText(R.string.text_button_ok);
		
		plateView = (TextView)findViewById(R.id.account);
		vinView = (TextView)findViewById(R.id.user_name);
		newPinInput = (EditText)findViewById(R.id.new_pin);
		confirmPinInput = (EditText)findViewById(R.id.confirm_password);
		hintView = (TextView)findViewById(R.id.empty);
		// The province character starts at this fixed value.
		provinceChar = "粤";
	}
	
	private void bindListeners(){
		// This depends on confirmClickListener already being assigned. Called earlier, it would
		// set a null listener and clicks would do nothing.
		confirmButton.setOnClickListener(confirmClickListener);
	}
	
	private View.OnClickListener confirmClickListener;
	
	Handler handler = new UserPinResultHandler(this);
	
	/**
	 * This builds the dialog but does not show it. The result stays in provinceDialog until it is
	 * shown.
	 */
	public void showProvinceDialog(){
		dialogView = LayoutInflater.from(this).inflate(R.layout.give_message_dialog, null);
		provinceGrid = (GridView)dialogView.findViewById(R.id.gridview);
		
		ProvinceAdapter adapter = new ProvinceAdapter(this,this);
		
		provinceGrid.setAdapter(adapter);
		provinceGrid.setOnItemClickListener(new UserPinItemSelectListener(this));
		
		
		this.provinceDialog = new AlertDialog.Builder(this).setView(dialogView)
				.setTitle("请选择车牌号归属地").create();
		
	}
	
	/**
	 * Only six characters are checked: an uppercase letter, four letters or digits, then a letter,
	 * a digit or the extra listed character. Because the whole string must match, a full
	 * seven-character plate that still has its province character fails.
	 */
	public boolean matchesPlate(String plateNumber){
		final String pattern = "[A-Z]{1}[A-Za-z0-9]{4}[A-Za-z0-9警]";
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(plateNumber);
		return matcher.matches();
	}
	
	/**
	 * The spinner appears before the request thread starts, so it is already up when work begins.
	 */
	public void showProgress(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setMessage(getString(R.string.requesting));
	    progressDialog.show();
	    UserPinRequestThread requestThread = new UserPinRequestThread(this);
	    requestThread.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.change_password);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_rmt_operate_title);
		
		AppConfig.activityStack.add(this);
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.user_password_title);
		
		prefs = getSharedPreferences("settings", 0);
		theme = prefs.getInt("theme", 0);
		
		// Requires a ScreenConfig at carIndex; the plate is its title and the VIN is its label.
		plateNo = AppConfig.cars.get(AppConfig.carIndex).getTitle();
		vinCode = AppConfig.cars.get(AppConfig.carIndex).getLabel();
		
		rootLayout = (RelativeLayout)findViewById(R.id.header_root);
		rootLayout.setBackgroundResource(headerBackgrounds[theme]);
		
		bindViews();
		
		// This static array is filled before the province dialog is built on the next line.
		plateProvinces = getResources().getStringArray(R.array.plate_provinces);
		showProvinceDialog();
		
		hintView.setOnClickListener(new UserPinShowDialogListener(this));
		
		backButton.setOnClickListener(new UserPinCloseListener(this));
		
		plateView.setText(getString(R.string.user_plate)+maskPlate(plateNo));
		vinView.setText(getString(R.string.user_vin)+maskVin(vinCode));
		
		optionNames = this.getResources().getStringArray(R.array.option_names);
		
		// getExtras() must not be null, because it is read for USERID below.
		Bundle extras = getIntent().getExtras();
		
		// This uses the car's URL string converted with the platform default charset, and getUrl()
		// must not be null.
		pinBytes = AppConfig.cars.get(AppConfig.carIndex).getUrl().getBytes();
		
		userId = extras.getInt("USERID");
		requestCode = 100;
		
		// The submit listener is created only after every field it can read is set, and then it is
		// attached.
		confirmClickListener = new UserPinSubmitListener(this);
		bindListeners();
	}
}
