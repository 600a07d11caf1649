/*
 * Lists videos for a user. onCreate themes the header, wires the list and the back button, then
 * shows a spinner and starts VideoLoadThread. That thread and VideoListHandler both work through
 * this activity. Once videoResponse holds a TitledList, bindAdapter turns its entries into rows
 * with a title, a time and a thumbnail. Every thumbnail is downloaded synchronously inside
 * buildVideoItems, on whichever thread calls bindAdapter.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.model.TitledList;
import com.fenvevia.aeri.caranywhere.model.VehicleSpec;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoList extends Activity {
	private TextView titleView;
	private Button rightButton;
	int userId;
	private Button leftButton;
	ProgressDialog progressDialog;
	static String[] provinceNames = null;
	private SharedPreferences prefs;
	
	private ListView videoListView;
	
	private int theme;
	
	/**
	 * This stays null until a response is stored, and buildVideoItems returns an empty list while
	 * it is null.
	 */
	TitledList videoResponse;
	
	private RelativeLayout rootLayout;
	private static int[] headerBackgrounds = {R.drawable.header_day,
		R.drawable.header_blue,
		R.drawable.header_purple,
		R.drawable.header_night};
	
	private int[] buttonBackgrounds = {R.drawable.refresh,
			 R.drawable.refresh_blue,
			 R.drawable.refresh_purple,
			 R.drawable.refresh_night};
	
	int pageIndex = 0;
	
	/**
	 * Every entry must be a VehicleSpec, or the cast throws. Its getBrand value fills "title", its
	 * getYear value fills "time", and the drawable loaded from its getPlate value used as a URL
	 * fills "pic". A null response or null entries give an empty list.
	 */
	private ArrayList buildVideoItems(){
		ArrayList<Map< String, Object >> items = new ArrayList<Map< String, Object >>();
		if(videoResponse != null && videoResponse.getEntries() != null){
			for(int i = 0;i < videoResponse.getEntries().size();i ++){
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("title", ((VehicleSpec) videoResponse.getEntries().get(i)).getBrand());
				item.put("time", ((VehicleSpec) videoResponse.getEntries().get(i)).getYear());
				// This blocks on one download per entry before the adapter can be built.
				item.put("pic", loadThumbnail(((VehicleSpec) videoResponse.getEntries().get(i)).getPlate()));
				items.add(item);
			}
		}
		return items;
	}
	
	/**
	 * Fetches the image with a blocking HTTP request. Any exception, such as a malformed URL, a
	 * connection failure or a stream error, returns the default video drawable. Data that does not
	 * decode makes createFromStream return null, and that null is returned as is.
	 */
	public Drawable loadThumbnail(String urlString){
		Drawable image = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			image = Drawable.createFromStream(input, "src");
			input.close();
		} catch (Exception e) {
			e.printStackTrace();
			image = getResources().getDrawable(R.drawable.video_default);
		}
		return image;
	}
	
	public void showLoadingDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setMessage("正在获取...");
	    progressDialog.show();
	    VideoLoadThread loadThread = new VideoLoadThread(this);
	    loadThread.start();
	}
	
	Handler handler = new VideoListHandler(this);
	
	// Returns 0 when no network is available, 4 for Wi-Fi and -1 for any other connection.
	public int getNetworkType(){
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		int type = -1;
		if(networkInfo == null || !networkInfo.isAvailable()){
			type = 0;
		}else{
			// Wi-Fi maps to 4. Every other connection type maps to -1, the same value used as the
			// initial default.
			type = networkInfo.getType();
			if(type == ConnectivityManager.TYPE_WIFI){
				type = 4;
				
			}else{
				type = -1;
			}
		}
		return type;
		
	}
	
	/**
	 * VideoImageBinder is needed because SimpleAdapter's default binding accepts only a resource
	 * ID or a string for an ImageView, not the Drawable stored under "pic".
	 */
	public void bindAdapter(){
		SimpleAdapter adapter = new SimpleAdapter(this,buildVideoItems(),R.layout.video_item,
				new String[]{"title","time","pic"},new int[]{R.id.video_title,R.id.time,R.id.cover});
		adapter.setViewBinder(new VideoImageBinder(this));
		// A new adapter is built and set on every call, so the rows always reflect the current
		// videoResponse.
		videoListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.video_list);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_rmt_operate_title);
		
		AppConfig.activityStack.add(this);
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.video_list_title);
		
		prefs = getSharedPreferences("settings", 0);
		theme = prefs.getInt("theme", 0);
		
		rootLayout = (RelativeLayout)findViewById(R.id.header_root);
		rootLayout.setBackgroundResource(headerBackgrounds[theme]);
		
		leftButton = (Button)findViewById(R.id.confirm);
		leftButton.setBackgroundResource(buttonBackgrounds[theme]);
		leftButton.setVisibility(View.GONE);
		
		rightButton = (Button)findViewById(R.id.refresh);
		rightButton.setBackgroundResource(buttonBackgrounds[theme]);
		// The header button in the refresh position is wired as the back action.
		rightButton.setOnClickListener(new VideoBackClickListener(this));
		
		videoListView = (ListView)findViewById(R.id.listview);
		videoListView.setOnItemClickListener(new VideoItemClickListener(this));
		
		provinceNames = getResources().getStringArray(R.array.option_names);
		
		Bundle extras = getIntent().getExtras();
		
		// getExtras() must not be null here.
		userId = extras.getInt("USERID");
		
		// Loading begins at the end of onCreate, once every view and listener is bound.
		showLoadingDialog();
	}
}
