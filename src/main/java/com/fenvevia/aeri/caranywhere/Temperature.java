/*
 * Shows an air-conditioner temperature dial for one user. It loads the saved temperature and the
 * chosen flag from preferences named after the user ID in the intent extras. The dial, the
 * checkbox and the buttons are wired to separate listener classes that each receive this activity.
 * onCreate ends by starting a TemperatureReaderThread, and updateHandler is built with this
 * activity for updates.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Temperature extends Activity {

	private TextView titleView;
	
	/**
	 * Both values are loaded from the per-user preferences, with defaults of 0 and false.
	 */
	private int acTemperature;
	private boolean acChosen;
	
	private int mode;
	
	int userId;
	int secondKey;
	int gesture;
	RotatView rotatView;
	
	int pendingIndex = -1;
	String pendingText = "";
	
	private static int[] headerBackgrounds = {R.drawable.header_day,
			R.drawable.header_blue,
			R.drawable.header_purple,
			R.drawable.header_night};
	
	private int[] buttonBackgrounds = {R.drawable.refresh,
		 R.drawable.refresh_blue,
		 R.drawable.refresh_purple,
		 R.drawable.refresh_night};
	
	private Button closeButton;
	private Button confirmButton;
	private CheckBox chooseCheckBox;
	private RelativeLayout rootLayout;
	
	TextView minTempView;
	TextView maxTempView;
	TextView extraLabel;
	
	private SharedPreferences prefs;
	
	private int theme;
	
	SharedPreferences userPrefs;
	
	/**
	 * This starts as a copy of acChosen.
	 */
	boolean isChecked = false;
	
	int progress = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.air_conditioner);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_rmt_operate_title);
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(getString(R.string.title_temperature));
		
		prefs = getSharedPreferences("settings", 0);
		theme = prefs.getInt("theme", 0);
		
		rootLayout = (RelativeLayout)findViewById(R.id.header_root);
		rootLayout.setBackgroundResource(headerBackgrounds[theme]);
		
		// The header button that sits in the refresh position is wired as the close action here.
		closeButton = (Button)findViewById(R.id.refresh);
		closeButton.setBackgroundResource(buttonBackgrounds[theme]);
		closeButton.setOnClickListener(new TemperatureCloseListener(this));
		
		Bundle extras = getIntent().getExtras();
		
		// getExtras() must return a Bundle, or the next line fails. Any missing key reads as 0.
		userId = extras.getInt("USERID");
		mode = extras.getInt("KEY");
		secondKey = extras.getInt("KEY1");
		gesture = extras.getInt("gesture");
		
		// The preferences file is named after the numeric user ID, so each user keeps separate
		// values.
		userPrefs = getSharedPreferences(String.valueOf(userId),0);
		acTemperature = userPrefs.getInt("AC_TEMPERATURE",0);
		acChosen = userPrefs.getBoolean("AC_ISCHOOSE", false);
		isChecked = acChosen;
		
		confirmButton = (Button)findViewById(R.id.confirm);
		confirmButton.setBackgroundResource(buttonBackgrounds[theme]);
		confirmButton.setText(getString(R.string.temperature_exit_remote_control));
		confirmButton.setOnClickListener(new TemperatureSaveListener(this));
		
		// This instance is immediately replaced by the dial view inflated from the layout.
		rotatView = new RotatView(this,null);
		
		rotatView = (RotatView) findViewById(R.id.air_conditioner_view);
		rotatView.setRotatDrawableResource(R.drawable.jiangwenbao);
		rotatView.setInt(acTemperature);
		
		minTempView = (TextView)findViewById(R.id.min_temp);
		maxTempView = (TextView)findViewById(R.id.max_temp);
		extraLabel = (TextView)findViewById(R.id.hint);
		chooseCheckBox = (CheckBox)findViewById(R.id.choose);
		chooseCheckBox.setText(getString(R.string.temperature_hint));
		
		// Mode 1 shows the checkbox and its hint, and mode 2 hides them. Any other mode keeps the
		// layout's default visibility.
		if(mode == 1){
			chooseCheckBox.setVisibility(View.VISIBLE);
			extraLabel.setVisibility(View.VISIBLE);
		}else if(mode == 2){
			chooseCheckBox.setVisibility(View.GONE);
			extraLabel.setVisibility(View.GONE);
		}
		
		// The checked state is set before the listener is attached, so setting the initial value
		// does not trigger it.
		chooseCheckBox.setChecked(acChosen);
		
		chooseCheckBox.setOnCheckedChangeListener(new TemperatureCheckListener(this));
		
		// The thread starts last, after every view field has been assigned.
		TemperatureReaderThread readerThread = new TemperatureReaderThread(this);
		readerThread.start();
	}
	
	/**
	 * This handler is created when the activity object is constructed, before onCreate runs.
	 */
	Handler updateHandler = new TemperatureUpdateHandler(this);
}
