/*
 * Hosts the main tabbed screen for the current car. onCreate adds four tabs, and each tab launches
 * its own activity with the same intent extras. It also themes the header, tab strip and buttons
 * by the "theme" preference index. The car is AppConfig.cars at AppConfig.carIndex, and the
 * TabHost is stored in AppConfig.tabHost so code outside this activity can use it. onRestart
 * re-reads the theme and reapplies the backgrounds, the title for the current tab and that tab's
 * themed icon. Tab changes after creation go to a TabChangeListener built with this activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TabManager extends TabActivity{
	private TabManager activity;
	TabWidget tabWidget;
	TextView titleView;
	TextView statusView;
	TextView hintView;
	Button leftButton;
	Button rightButton;
	Button bottomLeftButton;
	Button bottomRightButton;
	/**
	 * Each icon array is indexed by theme and belongs to one tab position: firstTabIcons is for
	 * tab 0, secondTabIcons for tab 1, and so on. onCreate uses only the first array, while
	 * onRestart picks the array that matches the current tab.
	 */
	static int[] firstTabIcons = {R.drawable.menu_back_day, R.drawable.menu_remote_day, R.drawable.menu_status_day,R.drawable.menu_settings_day};
	static int[] secondTabIcons = {R.drawable.icon_home_user, R.drawable.icon_home_vehicle, R.drawable.icon_home_settings,R.drawable.icon_home_back};
	static int[] thirdTabIcons = {R.drawable.back, R.drawable.status, R.drawable.settings,R.drawable.remote};
	
	static int[] fourthTabIcons = {R.drawable.menu_back, R.drawable.menu_remote, R.drawable.menu_status,R.drawable.menu_settings};
	/**
	 * Every theme-indexed array has four entries, so the stored theme must be 0 to 3. Any other
	 * value throws ArrayIndexOutOfBoundsException the first time a background is applied.
	 */
	private static int[] headerBackgrounds = {R.drawable.header_day,
		R.drawable.header_blue,
		R.drawable.header_purple,
		R.drawable.header_night};
	private static int[] tabWidgetBackgrounds = {R.drawable.tabwidget_day, R.drawable.tabwidget_blue, R.drawable.tabwidget_purple,R.drawable.tabwidget_night};
	private static int[] buttonBackgrounds = {R.drawable.button_default,R.drawable.button_blue,R.drawable.button_purple, R.drawable.button_night};
	private static int[] extraBackgrounds = {R.drawable.extra_background_day, R.drawable.extra_background_blue, R.drawable.extra_background_purple,R.drawable.extra_background_night};
	
	private RelativeLayout rootLayout;
	
	int theme;
	
	/**
	 * This field is static, so it is shared by all instances. onCreate resets it to 0, but
	 * onRestart declares a local of the same name and leaves this field unchanged.
	 */
	static int selectedTab;
	
	private SharedPreferences prefs;
	
	/**
	 * This is replaced in onCreate by the car's sort order. A value of 0 selects CarStatus for the
	 * second tab, and any other value selects GasCarStatus.
	 */
	int userType = 1;
	
	private int[] rightButtonBackgrounds = {R.drawable.refresh,
			 R.drawable.refresh_blue,
			 R.drawable.refresh_purple,
			 R.drawable.refresh_night};
	
	int[] bottomRightButtonBackgrounds = {R.drawable.service_phone_button,
			R.drawable.service_phone_button_blue,
			R.drawable.service_phone_button_purple,
			R.drawable.service_phone_button_night};
	
	int[] bottomLeftButtonBackgrounds = {R.drawable.evaluate_button,
			R.drawable.evaluate_button_blue,
			R.drawable.evaluate_button_purple,
			R.drawable.evaluate_button_night};
	
	/**
	 * A plate is accepted only if it has exactly seven characters. The first character must appear
	 * in one of the province_chars strings, and the other six must match the pattern below. Null
	 * or any other length is rejected before resources are read.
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
				// indexOf matches the character anywhere inside an entry, so one entry may list
				// several accepted characters.
				if(letters[i].indexOf(firstLetter) != -1){
					result = true;
					break;
				}
			}
			if(!result)
				return validResult;
			else{
				// The six characters must be one uppercase letter, then four letters or digits,
				// then a letter, a digit or the one extra listed character. The pattern is
				// compiled again on every call.
				final String pattern = "[A-Z][A-Za-z0-9]{4}[A-Za-z0-9警]";
				Pattern p = Pattern.compile(pattern);
				Matcher matcher = p.matcher(other);
				validResult = matcher.matches();
			}
		}
		return validResult;
	}
	/**
	 * For a valid plate, this keeps characters 0-1 and 5-6 and puts "***" in place of characters
	 * 2-4, so seven characters become seven. Null or any invalid plate yields a fixed placeholder
	 * string instead.
	 */
	final String maskPlate(String title){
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
	
	// Replaces the tab strip drawables through reflection; the field names differ on Android 2.1 and below.
	@SuppressWarnings("unchecked")
	private void applyTabStripDrawables(){
		try {
			// This parses the first three characters of the release string; for example, "2.3.3"
			// gives 2.3. A string shorter than three characters, or one that is not a number,
			// throws, and the catch below swallows it.
			float sdkVersion = Float.valueOf(Build.VERSION.RELEASE.substring(0,3));
			Field leftStrip = null;
			Field rightStrip = null;
			// Releases 2.1 and below use the bottom-strip field names, and every later release
			// uses mLeftStrip and mRightStrip.
			if(sdkVersion <= (float)2.1){
				leftStrip = tabWidget.getClass().getDeclaredField("mBottomLeftStrip");
				rightStrip = tabWidget.getClass().getDeclaredField("mBottomRightStrip");
			}else if(sdkVersion == (float)2.2){
				leftStrip = tabWidget.getClass().getDeclaredField("mLeftStrip");
				rightStrip = tabWidget.getClass().getDeclaredField("mRightStrip");
			}else{
				leftStrip = tabWidget.getClass().getDeclaredField("mLeftStrip");
				rightStrip = tabWidget.getClass().getDeclaredField("mRightStrip");
			}
			
			// These fields are not public in TabWidget, so access has to be enabled before set can
			// write them.
			if(!leftStrip.isAccessible()){
				leftStrip.setAccessible(true);
			}
			if(!rightStrip.isAccessible()){
				rightStrip.setAccessible(true);
			}
			
			// Both strips get the same drawable. If either field lookup or set fails, the empty
			// catch leaves the widget's own strips in place.
			leftStrip.set(tabWidget, this.getResources().getDrawable(R.drawable.football));
			rightStrip.set(tabWidget, this.getResources().getDrawable(R.drawable.football));
			
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppConfig.activityStack.add(this);
		
		Log.i("TabManager","TabManager onCreate........");
		// The custom title feature must be requested before setContentView, and setFeatureInt then
		// supplies its layout once the content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.home_view);
		
		prefs = getSharedPreferences("settings", 0);
		// Throws if cars has no entry at carIndex or that entry is not a ScreenConfig.
		// Every later lookup at the same index relies on the same precondition.
		userType = AppConfig.cars.get(AppConfig.carIndex).getSortOrder();
		
		// The theme index comes from the shared "settings" preferences and defaults to 0.
		theme = prefs.getInt("theme", 0);
		
		// These same extras are copied into the intent of every tab.
		Bundle extras = this.getIntent().getExtras();
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_home_title);
		
		rootLayout = (RelativeLayout)findViewById(R.id.home_header_root);
		titleView = (TextView)findViewById(R.id.home_title);
		statusView = (TextView)findViewById(R.id.status);
		leftButton = (Button)findViewById(R.id.home_confirm);
		hintView = (TextView)findViewById(R.id.home_hint);
		bottomLeftButton = (Button)findViewById(R.id.bottom_left_button);
		bottomLeftButton.setVisibility(View.VISIBLE);
		bottomRightButton = (Button)findViewById(R.id.bottom_right_button);
		// Only the bottom-left button is visible. The bottom-right button stays hidden but still
		// receives its themed background further down.
		bottomRightButton.setVisibility(View.GONE);
		
		rightButton = (Button)findViewById(R.id.home_refresh);
		leftButton.setBackgroundResource(buttonBackgrounds[theme]);
		// The left button, the hint and the right header controls start hidden.
		leftButton.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		
		rightButton.setVisibility(View.GONE);
		rightButton.setBackgroundResource(rightButtonBackgrounds[theme]);
		
		AppConfig.tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
		activity = this;
		
		tabWidget = AppConfig.tabHost.getTabWidget();
		
		// This must run after tabWidget is assigned, because the reflection acts on that instance.
		applyTabStripDrawables();
		
		// Tabs are added in a fixed order. Their indices 0 to 3 must match the icon arrays and the
		// title switch in onRestart.
		Intent i = null;
		i = new Intent(this,RmtOperateCloud.class);
		i.putExtras(extras);
		AppConfig.tabHost.addTab(AppConfig.tabHost.newTabSpec("tab1")
				.setIndicator("",activity.getResources().getDrawable(R.drawable.ic_tab_back))
				.setContent(i));
		
		i = new Intent(this, userType == 0 ? CarStatus.class : GasCarStatus.class);
		i.putExtras(extras);
		AppConfig.tabHost.addTab(AppConfig.tabHost.newTabSpec("tab2")
				.setIndicator("",activity.getResources().getDrawable(R.drawable.ic_tab_remote))
				.setContent(i));
		
		i = new Intent(this,RankingActivity.class);
		i.putExtras(extras);
		AppConfig.tabHost.addTab(AppConfig.tabHost.newTabSpec("tab3")
				.setIndicator("",activity.getResources().getDrawable(R.drawable.ic_tab_status))
				.setContent(i));
		
		i = new Intent(this,MySettings.class);
		i.putExtras(extras);
		AppConfig.tabHost.addTab(AppConfig.tabHost.newTabSpec("tab4")
				.setIndicator("",activity.getResources().getDrawable(R.drawable.ic_tab_settings))
				.setContent(i));
		
		// Tab 0 is selected first, which is why its title and icon are set below.
		AppConfig.tabHost.setCurrentTab(0);
		
		// With more than one car, the title becomes the section name, then "-", then the current
		// car's masked plate. With one car, it is the section name alone.
		if(AppConfig.cars.size() > 1){
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.subTitleRmtOperate)).append("-").append(maskPlate(AppConfig.cars.get(AppConfig.carIndex).getTitle()));
			titleView.setText(sb.toString());
		}else{
			titleView.setText(getString(R.string.subTitleRmtOperate));
		}
		
		TabManager.selectedTab = 0;
		// This swaps tab 0's indicator image for the themed icon of tab 0.
		ImageView iv = (ImageView) tabWidget.getChildAt(0).findViewById(android.R.id.icon);
		iv.setImageResource(firstTabIcons[theme]);
		
		rootLayout.setBackgroundResource(headerBackgrounds[theme]);
		
		tabWidget.setBackgroundResource(tabWidgetBackgrounds[theme]);
		
		// Each pass lowers the host's bottom padding by one pixel, so four children lower it by 4
		// in total. Each pass also gives one child the themed strip background.
		for(int i1 = 0;i1 < tabWidget.getChildCount();i1++){
			AppConfig.tabHost.setPadding(AppConfig.tabHost.getPaddingLeft(), AppConfig.tabHost.getPaddingTop(), 
					AppConfig.tabHost.getPaddingRight(), AppConfig.tabHost.getPaddingBottom() - 1);
			tabWidget.getChildAt(i1).setBackgroundResource(tabWidgetBackgrounds[theme]);
		}
		
		bottomLeftButton.setBackgroundResource(bottomLeftButtonBackgrounds[theme]);
		bottomRightButton.setBackgroundResource(bottomRightButtonBackgrounds[theme]);
		
		AppConfig.tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("TabManager","TabManager onDestroy().........");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("TabManager","TabManager onPause().........");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The theme is re-read because the stored preference may differ from the one applied when
		// the screen was built.
		theme = prefs.getInt("theme", 0);
		
		rootLayout.setBackgroundResource(headerBackgrounds[theme]);
		tabWidget.setBackgroundResource(tabWidgetBackgrounds[theme]);
		
		String title = null;
		// This local shadows the static field. The tab that is current at this moment drives both
		// the title and the icon.
		int selectedTab = AppConfig.tabHost.getCurrentTab();
		
		// Only the current tab's icon is refreshed; the other tabs keep whatever images they
		// already had.
		ImageView iv = (ImageView) tabWidget.getChildAt(selectedTab).findViewById(android.R.id.icon);
		
		// Cases 0 to 2 add "-" and the masked plate when there are several cars. Case 3 always
		// shows the settings title alone.
		switch(selectedTab){
		case 0:
			if(AppConfig.cars.size() > 1){
				StringBuilder sb = new StringBuilder();
				sb.append(getString(R.string.subTitleRmtOperate)).append("-").append(maskPlate(AppConfig.cars.get(AppConfig.carIndex).getTitle()));
				title = sb.toString();
			}else{
				title = getString(R.string.subTitleRmtOperate);
			}
			iv.setImageResource(firstTabIcons[theme]);
			break;
		case 1:
			if(AppConfig.cars.size() > 1){
				StringBuilder sb = new StringBuilder();
				sb.append(getString(R.string.subTitleRtstatus)).append("-").append(maskPlate(AppConfig.cars.get(AppConfig.carIndex).getTitle()));
				title = sb.toString();
			}else{
				title = getString(R.string.subTitleRtstatus);
			}
			iv.setImageResource(secondTabIcons[theme]);
			break;
		case 2:
			if(AppConfig.cars.size() > 1){
				StringBuilder sb = new StringBuilder();
				sb.append(getString(R.string.subTitleStatusLog)).append("-").append(maskPlate(AppConfig.cars.get(AppConfig.carIndex).getTitle()));
				title = sb.toString();
			}else{
				title = getString(R.string.subTitleStatusLog);
			}
			iv.setImageResource(thirdTabIcons[theme]);
			break;
		case 3:
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.subTitleSetting));
			title = sb.toString();
			iv.setImageResource(fourthTabIcons[theme]);
			break;
		}
		// If the current tab is outside 0 to 3, no case matches and title is still null here.
		titleView.setText(title);
		// Unlike the loop in onCreate, this loop reapplies only backgrounds and leaves the padding
		// alone.
		for(int i1 = 0;i1 < tabWidget.getChildCount();i1 ++){
			tabWidget.getChildAt(i1).setBackgroundResource(tabWidgetBackgrounds[theme]);
		}
		leftButton.setBackgroundResource(buttonBackgrounds[theme]);
		rightButton.setBackgroundResource(rightButtonBackgrounds[theme]);
		bottomLeftButton.setBackgroundResource(bottomLeftButtonBackgrounds[theme]);
		bottomRightButton.setBackgroundResource(bottomRightButtonBackgrounds[theme]);
		Log.i("TabManager","TabManager onRestart().........");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("TabManager","TabManager onResume().........");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i("TabManager","TabManager onStart().........");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("TabManager","TabManager onStop().........");
	}
}
