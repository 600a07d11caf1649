/*
 * Screen for the gesture-password setting of the currently selected car, themed by the stored
 * theme. onCreate binds the title, confirm button, status checkbox and tip area, loads HINTS and
 * the caller's USERID, and takes gesturePV from the selected ScreenConfig. onResume reads that
 * car's saved gesture status and shows it. Clicks on the gesture and tip areas go to their own
 * listeners, and showLoadingAndSync shows a spinner while GesturePassWordLoginThread runs.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

public class GesturePassWord extends Activity  {
	/**
	 * Indexed by theme, so the stored theme must be 0 to 3; layouts below holds the matching
	 * button backgrounds.
	 */
	private static int[] pathes = new int[] { R.drawable.title_bg,
		    R.drawable.header_green, R.drawable.header_purple, R.drawable.header_blue };
    private int theme;
    private SharedPreferences settings;
    private RelativeLayout backgroundLayout; 
    private TextView titleText;
    private Button skipButton;
    private Button confirmButton;  
    private RelativeLayout gestureLayout;
    RelativeLayout tipLayout;
    ImageView statusImage; 
    ProgressDialog progressDialog;
    int userId;
	public void showLoadingAndSync() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.progress_dialog_content));
		// The spinner is shown before the thread starts, so it is visible while the thread works.
		progressDialog.show();

		GesturePassWordLoginThread t = new GesturePassWordLoginThread(this);

		t.start();

	} 

	private int offset;

 	String userKey;
 	String savedKey;
 	int attemptCount;
 	/**
 	 * Stays -1 until onResume reads the saved value; updateStatusView acts only on 0 and 1.
 	 */
 	int gestureStatus = -1;
 	String userKeyText = "";
 	byte[] gesturePV = null;
 	int retryCount = 0;
 	/**
 	 * 0 shows the checked box and the tip area, 1 the unchecked box with the tips hidden; any
 	 * other value leaves both views as they were.
 	 */
 	private void updateStatusView() {
 		if (gestureStatus == 0) {
 			statusImage.setImageResource(R.drawable.checkbox_yes);
 			tipLayout.setVisibility(View.VISIBLE);
 		}
 		if (gestureStatus == 1) {
 			statusImage.setImageResource(R.drawable.checkbox_no);
 			tipLayout.setVisibility(View.GONE);
 		}
 	}
 	 
 	int userId2;
 	private int[] layouts=new int[]{R.drawable.msgbtn_default,
 			R.drawable.msgbtn_green, R.drawable.msgbtn_purple, R.drawable.msgbtn_blue};
 	
 	@Override
 	public void onCreate(Bundle icicle) { 
 		super.onCreate(icicle);  
 		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
 		setContentView(R.layout.gesture_password);
 		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
 				R.layout.titlemessage);
 		settings = getSharedPreferences("settings", 0);
 		theme = settings.getInt("theme", 0);
 		
 		titleText = (TextView) findViewById(R.id.titleMessage);
 		
 		titleText.setText(R.string.gesturepassword);
 		skipButton = (Button) findViewById(R.id.skip);
 		skipButton.setVisibility(View.GONE);
		backgroundLayout = (RelativeLayout) findViewById(R.id.titleLayoutmessage);

		backgroundLayout.setBackgroundResource(pathes[theme]);

 		confirmButton = (Button) findViewById(R.id.confirm);
 		confirmButton.setBackgroundResource(layouts[theme]);
 		CloseClickListener closeClickListener = new CloseClickListener(
 				this);
 		confirmButton.setOnClickListener(closeClickListener);

 		statusImage = (ImageView) findViewById(R.id.settings_pv_status);
 
		gestureLayout = (RelativeLayout) findViewById(R.id.setting_gesturePV_layout);
		
		tipLayout = (RelativeLayout) findViewById(R.id.setting_pv_tip_layout);
		
		HINTS = getResources().getStringArray(R.array.strArrayCommCode);
 		// The intent must carry extras or this throws; a missing USERID reads as 0.
 		userId = getIntent().getExtras().getInt("USERID");
 		
 		// cars must hold a ScreenConfig under carIndex, or this throws. An offsetY of 1
 		// picks the URL bytes, anything else the label bytes, in the platform charset.
 		if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
			gesturePV = AppConfig.cars.get(AppConfig.carIndex)
					.getUrl().getBytes();
		} else {
			gesturePV = AppConfig.cars.get(AppConfig.carIndex)
					.getLabel().getBytes();
		}
 			
 		offset = 6;
 		
 		gestureLayout.setOnClickListener(new PatternToggleClickListener(this));
 		tipLayout.setOnClickListener(new PatternHintClickListener(this));
 	    
 
 	}
 	/**
 	 * Static, so the hints loaded by the latest onCreate are shared by every instance.
 	 */
 	static String[] HINTS = null;
 	Handler handler =new GesturePasswordHandler(this);
 	  @Override
 	  protected void onResume() {
 		super.onResume();
 	 
		// The car label names the preferences file, so each car keeps its own gesture setting; a
		// missing entry reads as 1 and shows the unchecked box.
		userKeyText = AppConfig.cars.get(AppConfig.carIndex).getLabel();
		gesturePrefs = getSharedPreferences(userKeyText, 0);
 		gestureStatus = gesturePrefs.getInt("gesturepassword",
 				1);
 		updateStatusView();
 	  }

 	private SharedPreferences gesturePrefs;

}
