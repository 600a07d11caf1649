/*
 * Shows a themed booking-history screen. onCreate builds a custom title bar and styles both
 * buttons from the saved theme. It then reads the user id and password passed by the previous
 * screen, picks key bytes from the current car and starts a background load thread. The refresh
 * listener and the load thread are both given this activity, so userId, password, keyBytes and
 * requestCode must be filled before startLoadThread runs.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HistoryBooking extends Activity {
	
	WebView webView;
	private TextView titleView;
	private SharedPreferences settings;
	private int theme;
	int userId;
	String password;
	private RelativeLayout rootLayout;
	private Button confirmButton;
	private Button cancelButton;
	
	
	String content="";
	/**
	 * Indexed by the saved theme number, so the theme must be 0 to 3; buttonBackgrounds uses the
	 * same index and order.
	 */
	private static int[] backgroundIds={R.drawable.background_grey,R.drawable.background_bmw,R.drawable.background_benz,R.drawable.background_bluetooth};
	private int[] buttonBackgrounds={R.drawable.button_grey,R.drawable.button_bmw_drawable,R.drawable.button_benz_drawable,R.drawable.btn_blue_selector};
	
	/**
	 * Stays null until onCreate fills it, just before the load thread starts.
	 */
	byte[] keyBytes=null;
	
	int requestCode=-1;
	
	
	/**
	 * 启动加载历史预约的线程。
	 */
	public void startLoadThread(){
		// A new thread is created and started on every call; nothing here waits for it or stops an
		// earlier one.
		HistoryUrlLoadThread thread=new HistoryUrlLoadThread(this);
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature must be requested before setContentView, and setFeatureInt must
		// come after it, or the title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.activity_history);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar); 
	    titleView=(TextView) findViewById(R.id.title_text);
	    titleView.setText(getString(R.string.string_keyhistory_title));
	    
	    settings=getSharedPreferences("settings", Context.MODE_PRIVATE);
        theme=settings.getInt("theme", 0);
        rootLayout=(RelativeLayout) findViewById(R.id.title_root);
        rootLayout.setBackgroundResource(backgroundIds[theme]);
        
        confirmButton=(Button) findViewById(R.id.root_button_left);	
		confirmButton.setBackgroundResource(buttonBackgrounds[theme]);
		confirmButton.setText(getString(R.string.string_history_refresh));
		confirmButton.setOnClickListener(new HistoryBookingRefreshListener(HistoryBooking.this));
		
		cancelButton=(Button) findViewById(R.id.title_button_right);
		cancelButton.setBackgroundResource(buttonBackgrounds[theme]);
		cancelButton.setOnClickListener(new HistoryBookingCloseListener(this));
	    
	     //获取上一个页面的USERID
		Bundle extras=this.getIntent().getExtras();
		// getExtras returns null when the launching Intent carried no extras, so this screen
		// expects to be started with USERID and PASS.
		userId=extras.getInt("USERID");
		password=extras.getString("PASS");
		
		
		// The key source depends on the selected car: when getOffsetY() is 1 the bytes come from
		// getUrl(), otherwise from getLabel(), both encoded with the platform default charset.
		if(AppConfig.cars.get(AppConfig.carIndex).getOffsetY()==1){
			keyBytes=AppConfig.cars.get(AppConfig.carIndex).getUrl().getBytes();
		}else{
			keyBytes=AppConfig.cars.get(AppConfig.carIndex).getLabel().getBytes();
		}
		// Assigned before the thread starts, so anything the thread reads already sees 100.
		requestCode=100;
		
		startLoadThread();
				
	}


	

}
