/*
 * Screen for booking a scheduled action on the currently selected car. onCreate styles the confirm
 * button and background from the stored theme index. It reads the PASS and USERID extras and takes
 * the bytes of the car's url or label, depending on getOffsetY(). It loads the stored
 * air-conditioning level from a preferences file named after the user id and presets the pickers
 * to 30 minutes from now. showProgress shows a spinner and starts AppointmentRequestThread.
 * onResume rereads the level and sets the temperature button's label and enabled state from the
 * car's path.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class MakeAppointment extends Activity{
	
	private TextView titleView;
	private Button submitButton;
	private RelativeLayout background;
	
	/**
	 * Indexed by the theme number, so the four entries must stay in the same order as
	 * themeButtons.
	 */
	private static int[] themeBackgrounds = { R.drawable.common_background_n, R.drawable.common_background_b2, R.drawable.common_background_r, R.drawable.common_background_g };
	
	private int theme;
	private SharedPreferences settings;
	private int[] themeButtons = { R.drawable.btn_b1, R.drawable.btn_b2, R.drawable.btn_b3, R.drawable.btn_b0 };

	String password;
	byte[] passBytes = null;
	int userId;
	
	/**
	 * requestCode becomes 100 in onCreate. linkCount is the size of AppConfig.bookings, or 0 when
	 * that list is null.
	 */
	int requestCode = -1, tempIndex = 0, linkCount = 0;
	
	private Button tempUpButton;
	private Button tempButton;
	static String[] tempLabels = null;
	int acTemperature;
	private SharedPreferences carPrefs;
	
	ProgressDialog progressDialog;
	int errorType;
	int bookingTime;
	
	DatePicker datePicker;
	TimePicker timePicker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.appointment2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head);
		//初始化自定义titile
		this.settings = getSharedPreferences("settings", 0);
		// The theme is used directly as an array index. Any stored value outside 0..3 throws
		// ArrayIndexOutOfBoundsException at the next line.
		this.theme = this.settings.getInt("theme", 0);
		//获取界面主题的编号 0-3
		this.titleView = (TextView) findViewById(R.id.topbar_title);
		this.titleView.setText(R.string.title_activity_appointment);
		this.submitButton = ((Button) findViewById(R.id.btnReserveConfirm));
        this.submitButton.setBackgroundResource(this.themeButtons[this.theme]);
        this.submitButton.setText(R.string.confirm);
        
        this.background = ((RelativeLayout) findViewById(R.id.rlAppointment));
        this.background.setBackgroundResource(this.themeBackgrounds[this.theme]);
        
        Intent passedIntent = getIntent();
        // The starting intent must carry extras, or bundle is null and the next line throws. A
        // missing USERID yields 0.
        Bundle bundle = passedIntent.getExtras();
        password = bundle.getString("PASS");
        userId = bundle.getInt("USERID");
        
        // When getOffsetY() is 1, the bytes come from the car's url; otherwise they come from its
        // label.
        if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
			passBytes = (AppConfig.cars.get(AppConfig.carIndex).getUrl().getBytes());
		} else {
			passBytes = (AppConfig.cars.get(AppConfig.carIndex).getLabel().getBytes());
		}
        
        
        requestCode = 100;
        
        tempLabels = getResources().getStringArray(R.array.titleshot_temps);
		if (AppConfig.bookings != null) {
			linkCount = AppConfig.bookings.size();
		}
		tempUpButton = (Button) findViewById(R.id.btnTempUp);
		tempUpButton.setBackgroundResource(themeButtons[theme]);
		tempUpButton.setOnClickListener(new CloseAppointmentListener(MakeAppointment.this));
		// One preferences file per user. For example, user 42 reads file "42", so each account
		// keeps its own AC_TEMPERATURE.
		carPrefs = getSharedPreferences(userId + "", 0);
		tempButton = (Button) findViewById(R.id.btnTemp);
		acTemperature = carPrefs.getInt("AC_TEMPERATURE", 0);
		tempButton.setOnClickListener(new OpenTemperatureListener(MakeAppointment.this));
		
		datePicker = (DatePicker) findViewById(R.id.applyDate);
		timePicker = (TimePicker) findViewById(R.id.applyTime);
		//设置采用24小时时钟显示，开发人员可以根据需要设置。
        timePicker.setIs24HourView(true);
        
        //以下代码演示对于**控件第一次初始化时**显示的时间设置，即指定**控件中显示的默认时间
        //获取Calendar对象，并获取年、月、日、时、分属性，并使DatePicker与TimePicker控件显示该时间
        Calendar calendar = Calendar.getInstance();
        //设置延迟半小时
        calendar.setTimeInMillis(System.currentTimeMillis() + 30 * 60 * 1000L);
        // Calendar rolls the date over. For example, 23:45 on one day gives 00:15 on the next, and
        // both pickers show that.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        
       //初始化DatePicker控件
        datePicker.updateDate(year, month, day);
        
        //初始化TimePicker控件
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
       
        submitButton.setOnClickListener(new ConfirmAppointmentListener(MakeAppointment.this));
	}
	
	/**
	 * Level 0 gives the max text, 1 gives "LO", 2..16 give 16+level °C (2 is 18°C, 16 is 32°C),
	 * and 17 gives "HI". Any other value gives "". KeyEvent.KEYCODE_BACK equals 4, so level 4 is
	 * "20℃".
	 */
	public String tempLabel(int level) { //0-17
		String ret = "";
		if (level == 0) {
			ret = getString(R.string.aircon_temperature_max);
		} else if (level == 1) {
			ret = "LO";
		} else if (level == 2) {
			ret = "18\u2103";
		} else if (level == 3) {
			ret = "19\u2103";
		} else if (level == KeyEvent.KEYCODE_BACK) {
			ret = "20\u2103";
		} else if (level == 5) {
			ret = "21\u2103";
		} else if (level == 6) {
			ret = "22\u2103";
		} else if (level == 7) {
			ret = "23\u2103";
		} else if (level == 8) {
			ret = "24\u2103";
		} else if (level == 9) {
			ret = "25\u2103";
		} else if (level == 10) {
			ret = "26\u2103";
		} else if (level == 11) {
			ret = "27\u2103";
		} else if (level == 12) {
			ret = "28\u2103";
		} else if (level == 13) {
			ret = "29\u2103";
		} else if (level == 14) {
			ret = "30\u2103";
		} else if (level == 15) {
			ret = "31\u2103";
		} else if (level == 16) {
			ret = "32\u2103";
		} else if (level == 17) {
			ret = "HI";
		}
		return ret;
	}
	
	public void showSuccess() {
		Toast.makeText(MakeAppointment.this, getString(R.string.success),
				Toast.LENGTH_LONG).show();
	}
	
	public void showSaveFailed() {
		Toast.makeText(MakeAppointment.this, getString(R.string.saveFailed),
				Toast.LENGTH_LONG).show();
	}
	
	public void showProgress() {//加载的圈
		// The dialog is created and shown before the request thread starts.
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage(getString(R.string.loading));
		this.progressDialog.show();

		new AppointmentRequestThread(this).start();
	}
	
	Handler handler = new AppointmentHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Rereading here picks up a level changed elsewhere while this screen was in the
		// background. Because onResume runs after onCreate, this listener replaces the
		// OpenTemperatureListener set there.
		carPrefs = getSharedPreferences(userId + "", 0);
		tempButton = (Button) findViewById(R.id.btnTemp);
		acTemperature = carPrefs.getInt("AC_TEMPERATURE", 0);
		tempButton.setOnClickListener(new ScheduleTemperatureListener(
				MakeAppointment.this));
		String path = AppConfig.cars.get(AppConfig.carIndex).getPath();
		// Only these three paths show the stored level and allow changing it. One path shows level
		// 0's text, and every other path shows level 9 ("25℃"); in both cases the button is
		// disabled.
		if(path.equals("秦")||path.equals("S7")||path.equals("唐")) {
		tempButton.setText(tempLabel(this.acTemperature));
		tempButton.setEnabled(true);
		}else if (path.equals("思锐")) {
			tempButton.setText(tempLabel(0));
			tempButton.setEnabled(false);
		}else{
			tempButton.setText(tempLabel(9));
			tempButton.setEnabled(false);
		}
		
	}
	
}
