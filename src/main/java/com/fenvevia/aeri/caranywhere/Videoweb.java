/*
 * Activity that shows a web page in a WebView with a custom title bar and a quit button, themed
 * from the "theme" preference. The intent extras must hold TITLE and URL, and the URL is loaded
 * with JavaScript enabled. onPause and onResume are forwarded to the WebView through
 * doWebViewMethod.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Videoweb extends Activity {

	private RelativeLayout layout, RelativeLayout02;
	private WebView myweb;
	private TextView ico;
	private Button quit;
	private Button hide;
	private String url;
	private String title;
	private SharedPreferences sPreferences;
	private int theme;

	/**
	 * Holds one background per theme index; bid below holds the matching back-button images in the
	 * same order, so "theme" must be 0 to 3 to index both.
	 */
	private static int[] themeId = { R.drawable.background_bn, R.drawable.background_y,
			R.drawable.background_b, R.drawable.background };

	private int[] bid = { R.drawable.bn_btn_back, R.drawable.y_btn_back,
			R.drawable.bb_btn_back, R.drawable.back_btn_back };

	// Calls a no-argument WebView method by name, e.g. onPause or onResume
	private void doWebViewMethod(String webViewMethodName)
	{
		if (myweb != null)
		{
	      try
	      {
	          // getMethod finds only public methods; a missing method or a failed call is logged
	          // rather than thrown, so the lifecycle callbacks carry on.
	          Method method = WebView.class.getMethod(webViewMethodName);
	          method.invoke(myweb);
	      }
	      catch (NoSuchMethodException e)
	      {
	          Log.i("No such method: " + webViewMethodName, e.toString());
	      }
	      catch (IllegalAccessException e)
	      {
	          Log.i("Illegal Access: " + webViewMethodName, e.toString());
	      }
	      catch (InvocationTargetException e)
	      {
	          Log.d("Invocation Target Exception: " + webViewMethodName, e.toString());
	      }
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt
		// applies the title layout after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.videoweb);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		RelativeLayout02 = (RelativeLayout) findViewById(R.id.RelativeLayout02);
		ico = (TextView) findViewById(R.id.head);
		ico.setText("视频");

    sPreferences = this.getSharedPreferences("settings", MODE_PRIVATE);
    // With no saved value the theme is 0, the first entry of both themeId and bid.
    theme = sPreferences.getInt("theme", 0);

    layout = (RelativeLayout)findViewById(R.id.layout);
    layout.setBackgroundResource(themeId[theme]);

		hide = (Button) findViewById(R.id.hide);
		hide.setVisibility(View.GONE);
		quit = (Button) findViewById(R.id.quit);
		quit.setBackgroundResource(bid[theme]);
		quit.setOnClickListener(new QuitClickListener(this));
		// getExtras must be non-null here; the TITLE value replaces the placeholder text set
		// above.
		Bundle bundle = this.getIntent().getExtras();
		title = bundle.getString("TITLE");
		url = bundle.getString("URL");
		ico.setText(title);
		myweb = (WebView) findViewById(R.id.myweb);
		myweb.getSettings().setJavaScriptEnabled(true); // 设置可执行JavaScript
		myweb.setWebChromeClient(new WebChromeClient());
		myweb.loadUrl(url);
		myweb.setWebViewClient(new VideowebClient(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		doWebViewMethod("onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		doWebViewMethod("onResume");
	}



}
