/*
 * Shows the help page in a WebView on a themed screen. onCreate reads the "theme" preference to
 * colour the header and back button and hides the first title button. It then calls loadHelpPage,
 * which configures the WebView and loads AppConfig.helpUrl.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Settings_Help extends Activity{
	//THEME VARIABLES.
	private SharedPreferences preferences;
	private int theme;
	private RelativeLayout background;
	private Button backButton;
	private	TextView titleText;
	private Button hideButton;
	private WebView webView;
	/**
	 * Indexed by the stored theme, which must lie in 0..3 for this array and for themeBackgrounds.
	 */
	private int[] buttonBackgrounds = new int[] {R.drawable.msgbtn_default, R.drawable.msgbtn_green, R.drawable.msgbtn_purple, R.drawable.msgbtn_blue};
	private static int[] themeBackgrounds = new int[] {R.drawable.title_bg, R.drawable.header_green, R.drawable.header_purple, R.drawable.header_blue};

	public void loadHelpPage() {
		// Looked up here rather than in onCreate, so this method must run after setContentView or
		// findViewById returns null.
		webView = (WebView) findViewById(R.id.webview);
		 
		WebSettings settings = webView.getSettings();
		// ENABLE JAVASCRIPT.
		settings.setJavaScriptEnabled(true);
		// DISABLE ZOOM.
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);

		// TURNING OFF CACHING.
		settings.setCacheMode(2);

		// Loading starts asynchronously, so onCreate returns before the page appears.
		webView.loadUrl(AppConfig.helpUrl);

	}//END loadHelpPage.
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.settings_help);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlemessage);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getString(R.string.help));  
		hideButton = (Button) findViewById(R.id.button_one);
		hideButton.setVisibility(View.GONE);
		preferences = getSharedPreferences("settings", 0);
		theme = preferences.getInt("theme", 0);		
		background = (RelativeLayout) findViewById(R.id.the_background);
				
		background.setBackgroundResource(themeBackgrounds[theme]);
		
		backButton = (Button) findViewById(R.id.button_two);
		backButton.setBackgroundResource(buttonBackgrounds[theme]);
		
		backButton.setOnClickListener(new HelpFinishListener(this));
		
		loadHelpPage();
		
	}//END onCreate.
	

	
		
}//END Settings_Help.
