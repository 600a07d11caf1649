/*
 * Shows up to three competition panels for one vehicle, themed from the stored "theme" setting.
 * onCreate binds the views, reads the vehicle and user extras and sizes the columns.
 * loadCompetitionData queries EnergyCostClient, fills firstSlot, secondSlot and thirdSlot
 * according to the returned count, and posts to uiHandler: what 1 with an "errorInfo" bundle on
 * failure, what 0 once the slots are set. refreshStatus turns each slot into panel texts, dates
 * and images, hiding panels whose slot is null and making clickable the controls that initViews
 * disabled. Some slot images come from loader threads that refreshStatus starts.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.energy.EnergyCostClient;
import com.fenvevia.aeri.caranywhere.energy.ImageLoader;
import com.fenvevia.aeri.caranywhere.energy.SoundPlayer;
import com.fenvevia.aeri.caranywhere.model2.ControlState;
import com.fenvevia.aeri.caranywhere.model2.Geofence;
import com.fenvevia.aeri.caranywhere.model2.TimeWindow;
import com.fenvevia.aeri.caranywhere.model2.Track;
import com.fenvevia.aeri.caranywhere.view.refreshLayout.PullDownToRefreshLayout;

public class EnergyCompetList extends Activity {


	/**
	 * Index 0 to 3 into the three parallel drawable arrays below, read from the "settings"
	 * preferences; any other stored value makes initViews throw ArrayIndexOutOfBoundsException.
	 */
	private int theme;
	private RelativeLayout column1;
	private RelativeLayout column2;
	private RelativeLayout column3;
	private RelativeLayout column4;
	private RelativeLayout column5;
	private RelativeLayout column6;
	private RelativeLayout firstPanel;
	private ImageView firstImage;
	private RelativeLayout secondPanel;
	private ImageView secondImage;
	private RelativeLayout thirdPanel;
	private ImageView thirdImage;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	/**
	 * Re-read from the "prompt" setting on every resume, defaulting to false.
	 */
	boolean promptEnabled;
	
	/**
	 * Assigned by loadCompetitionData from the query result; a null slot makes refreshStatus hide
	 * the matching panel.
	 */
	Track firstSlot;
	Track secondSlot;
	Track thirdSlot;
	TextView firstValueText, firstDetailText, firstDateText;
	TextView secondValueText, secondDetailText, secondDateText;
	TextView thirdValueText, thirdDetailText, thirdDateText;
	
	private LinearLayout secondSubPanel;
	TextView secondSubValue, secondSubRange, secondSubCount;
	private LinearLayout thirdSubPanel;
	TextView thirdSubValue, thirdSubRange, thirdSubCount;
	/**
	 * Title backgrounds per theme; this array and the next two each hold four entries in the same
	 * theme order.
	 */
	private int[] energy_tab_bgs=new int[]{R.drawable.title_bg, R.drawable.header_green, R.drawable.header_purple, R.drawable.header_blue};
    private int[] chaokoukaijis=new int[]{R.drawable.msgbtn_default, R.drawable.msgbtn_green, R.drawable.msgbtn_purple, R.drawable.msgbtn_blue};
    private int[] you_tubiaos=new int[]{R.drawable.title_refersh, R.drawable.title_refersh_green, R.drawable.title_refersh_purple, R.drawable.title_refersh_blue};
 	 
	/**
	 * Turns the resource id into a name through ImageLoader, then loads the bitmap by that name
	 * with this activity as context.
	 */
	private Bitmap decodeDrawable(int id) {
	    ImageLoader loader = new ImageLoader();
		String name = loader.resolveName(this, id);
		return loader.loadBitmap(this, name);
	}
	
	/**
	 * Loads by name alone, with no context, unlike decodeDrawable.
	 */
	Bitmap getLocalDrawable(String name) {
	    ImageLoader loader = new ImageLoader();
		
		return loader.loadBitmap(name);
	}
	SoundPlayer client = new SoundPlayer();
	String autoStyle;
	String vin;
	String carLicense;
	String version;
	String userId;
	/**
	 * Rounds to two decimals in the default locale, so 31.2345 becomes "31.23" (the separator may
	 * differ by locale).
	 */
	private String format(double arg) {
		return String.format("%.2f", arg);
	}
	
	/**
	 * The argument is in seconds since the epoch, so it is scaled to milliseconds; the result uses
	 * the default time zone and always has one space between day and time, which refreshStatus
	 * relies on when it cuts the end label.
	 */
	private String date(long arg) {
		java.util.Date date = new java.util.Date((long) arg * 1000);
		java.text.DateFormat formatter = new java.text.SimpleDateFormat("MM-dd HH:mm");
		return formatter.format(date);
	}
	
	Bitmap image1;
	Bitmap image2;
	Bitmap image3;
	
    /**
     * Sets each non-null bitmap as the background of its image view; a null argument leaves that
     * view unchanged. With height true, the view's height is set to the bitmap's pixel height,
     * which needs RelativeLayout params or the cast throws.
     */
    final void applyBackgrounds(Bitmap first, Bitmap second, Bitmap third, boolean height) {
    	Log.e("bitmap3", "" + first);
    	if (first != null) {
			if (height) {
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) firstImage.getLayoutParams();
				param.height = first.getHeight();
				firstImage.setLayoutParams(param);
			}

			firstImage.setBackgroundDrawable(new BitmapDrawable(first));
		}

		if (second != null) {
			if (height) {
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) secondImage.getLayoutParams();
				param.height = second.getHeight();
				secondImage.setLayoutParams(param);
			}
			secondImage.setBackgroundDrawable(new BitmapDrawable(second));
		}

		if (third != null) {
			if (height) {
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) thirdImage.getLayoutParams();

				param.height = third.getHeight();
				thirdImage.setLayoutParams(param);
			}
			thirdImage.setBackgroundDrawable(new BitmapDrawable(third));
		}
    }
    
    /**
     * Switches the panel and the button of all three slots together; initViews turns them off and
     * refreshStatus turns them on, so taps are ignored until slot data has been shown.
     */
    private void setButtonsClickable(boolean clickable) {
    	firstPanel.setClickable(clickable);
    	firstButton.setClickable(clickable);
    	secondPanel.setClickable(clickable);
    	secondButton.setClickable(clickable);
    	thirdPanel.setClickable(clickable);
    	thirdButton.setClickable(clickable);
    }
	
	/**
	 * The third panel and button use the period-one listener, the second the period-two listener,
	 * and the first the enter listener; each listener holds this activity.
	 */
	private EnergyCompetListPeriodOneListener thirdListener = new EnergyCompetListPeriodOneListener(
			this);
	
	private EnergyCompetListPeriodTwoListener secondListener = new EnergyCompetListPeriodTwoListener(this);

	private EnergyCompetListEnterListener firstListener = new EnergyCompetListEnterListener(this);
	
	/**
	 * Must run before adjustColumnWidths and before any refresh, because it assigns the columns,
	 * refreshLayout and the panel views those steps use.
	 */
	private void initViews() {
		RelativeLayout v = (RelativeLayout) findViewById(R.id.theme_bg);
		v.setBackgroundResource(energy_tab_bgs[theme]);

		Button close = (Button) findViewById(R.id.close);
		close.setBackgroundResource(chaokoukaijis[theme]);
		close.requestFocus();
		
		EnergyCompetListCloseListener listener = new EnergyCompetListCloseListener(
				this);
		close.setOnClickListener(listener);
		
		Button share = (Button) findViewById(R.id.share);
		share.setVisibility(View.VISIBLE);
		
		share.setText("");
	
		share.setBackgroundResource(you_tubiaos[theme]);
		share.requestFocus();
		
		EnergyCompetListRetryListener rListener = new EnergyCompetListRetryListener(
				this);
		share.setOnClickListener(rListener);
		
		refreshLayout = (PullDownToRefreshLayout) findViewById(R.id.refresh_layout);

		Log.e("refreshLayout", "" + refreshLayout);
		refreshLayout.setRefreshListener(
				new EnergyCompetListRefreshListener(this),
				1);
		// The cmpt1 ids fill column4 to column6 and the cmpt2 ids fill column1 to column3;
		// adjustColumnWidths gives all six the same width.
		column4 = (RelativeLayout) findViewById(R.id.cmpt1_content1);
		column5 = (RelativeLayout) findViewById(R.id.cmpt1_content2);
		column6 = (RelativeLayout) findViewById(R.id.cmpt1_content3);
		column1 = (RelativeLayout) findViewById(R.id.cmpt2_content1);
		column2 = (RelativeLayout) findViewById(R.id.cmpt2_content2);
		column3 = (RelativeLayout) findViewById(R.id.cmpt2_content3);
		firstPanel = (RelativeLayout) findViewById(R.id.first_panel);
		firstPanel.setOnClickListener(firstListener);

		firstValueText = (TextView) findViewById(R.id.first_value_text);
		firstDetailText = (TextView) findViewById(R.id.first_detail_text);
		firstDateText = (TextView) findViewById(R.id.first_date_text);
		firstImage = (ImageView) findViewById(R.id.first_image);
		firstButton = (Button) findViewById(R.id.first_subscribe_button);
		
		firstButton.setOnClickListener(firstListener);
		secondPanel = (RelativeLayout) findViewById(R.id.second_panel);
		secondPanel.setOnClickListener(secondListener);
		
		secondValueText = (TextView) findViewById(R.id.second_value_text);
		secondDetailText = (TextView) findViewById(R.id.second_detail_text);
		secondDateText = (TextView) findViewById(R.id.second_date_text);
		secondSubPanel = (LinearLayout) findViewById(R.id.second_sub_panel);
		secondImage = (ImageView) findViewById(R.id.second_image);
		secondButton = (Button) findViewById(R.id.second_subscribe_button);
		secondButton.setOnClickListener(secondListener);
		secondSubValue = (TextView) findViewById(R.id.second_sub_value);
		secondSubRange = (TextView) findViewById(R.id.second_sub_range);
		secondSubCount = (TextView) findViewById(R.id.second_sub_count);
		thirdPanel = (RelativeLayout) findViewById(R.id.third_panel);
		thirdPanel.setOnClickListener(thirdListener);
		
		thirdValueText = (TextView) findViewById(R.id.third_value_text);
		thirdDetailText = (TextView) findViewById(R.id.third_detail_text);
		thirdDateText = (TextView) findViewById(R.id.third_date_text);
		thirdSubPanel = (LinearLayout) findViewById(R.id.third_sub_panel);
		thirdImage = (ImageView) findViewById(R.id.third_image);
		thirdButton = (Button) findViewById(R.id.third_subscribe_button);
		thirdButton.setOnClickListener(thirdListener);
		thirdSubValue = (TextView) findViewById(R.id.third_sub_value);
		thirdSubRange = (TextView) findViewById(R.id.third_sub_range);
		thirdSubCount = (TextView) findViewById(R.id.third_sub_count);
		// Loaded from assets on each call and applied only to the six sub-panel texts of the
		// second and third slots.
		Typeface customFont = Typeface.createFromAsset(getAssets(),
				"fonts/ShiShangZhongHeiJianTi.ttf");// 设置字体
						
		secondSubValue.setTypeface(customFont);
												
		secondSubRange.setTypeface(customFont);
							
		secondSubCount.setTypeface(customFont);
		thirdSubValue.setTypeface(customFont);

		thirdSubRange.setTypeface(customFont);

		thirdSubCount.setTypeface(customFont);
		titleText = (TextView) findViewById(R.id.title_text);
		
		setButtonsClickable(false);
		
		// Picks the first button's background from its initial text, before any slot has set that
		// text.
		updateFirstButtonBackground();
		
	}
		
	/**
	 * The launching intent must carry extras, or getExtras returns null and this throws; vin,
	 * autoStyle, userId and version are later passed to the query in loadCompetitionData.
	 */
	private void readIntentExtras() {
		Bundle b = getIntent().getExtras();
		autoStyle = b.getString("autoStyle");
		vin = b.getString("vin");
		carLicense = b.getString("carLicense");
		version = b.getString("version");
		userId = b.getString("userID");
		Log.e("carLicense", carLicense);
	}


	AlertDialog dialog;
	private TextView titleText;
	EnergyCompetListHandler uiHandler;
	PullDownToRefreshLayout refreshLayout;
	/**
	 * Splits the screen width into thirds, so 1080 pixels gives 360 per column. The one
	 * LayoutParams object taken from column1 is set on all six columns, so they share it and a
	 * later change to it affects all six; the cast needs column1's parent to be a LinearLayout.
	 */
	private void adjustColumnWidths() {
		DisplayMetrics dm = new DisplayMetrics();
		EnergyCompetList.this.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = dm.widthPixels / 3;
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) column1.getLayoutParams();
		param.width = width;
		column1.setLayoutParams(param);
		column2.setLayoutParams(param);
		column3.setLayoutParams(param);
		column4.setLayoutParams(param);
		column5.setLayoutParams(param);
		column6.setLayoutParams(param);

		 

		// The same award bitmap becomes the placeholder background of all three images, with their
		// heights matched to it.
		Bitmap bitmap;
		bitmap = decodeDrawable(R.drawable.award);
		applyBackgrounds(bitmap, bitmap,bitmap, true);
	}



	/**
	 * For each slot, null hides the panel; otherwise the time window fills the value, detail and
	 * date texts, and a track id other than -1 decides the button text, image or sub-panel. A
	 * value of -10000 means no data and is shown as "--".
	 */
	final void refreshStatus() {
		setButtonsClickable(true);
		 

	
		// Connector placed between the start and end labels, giving start + " " + ti + " " + end.
		String ti = getString(R.string.ec_to);
			
		if (firstSlot==null) {
			
			firstPanel.setVisibility(View.GONE);
		} else {
			firstPanel.setVisibility(View.VISIBLE);
			TimeWindow wi = firstSlot.getWindow();
			if (wi != null) {
				int code = wi.getCode();

				int status = wi.getStatus();
				long start = wi.getStartTime();
				long end = wi.getEndTime();
				
					if (code != -10000) {
						firstValueText.setText(code + "");
					} else {
						firstValueText.setText("--");
					}
					if (status != -10000) {
						firstDetailText.setText(status + "");
					} else {
						firstDetailText.setText("--");
					}
					String date1 = "--";
					String date2 = "--";
					if (start != -10000) {
						
						String s1 = date(start);
						
						
						date1 = s1;
					}

					// The end label keeps only the "MM-dd" part before the first space and appends
					// "24:00", so an end at 13:45 on some day shows that day followed by 24:00.
					if (end != -10000) {
						
						String s2 = date(end);
						
						String x2 = s2;
						String s22 = x2.substring(0, x2.indexOf(" "))
								+ " " + "24:00";
						
						date2 = s22;
					}

					firstDateText.setText(date1 + " " + ti + " " + date2);
				
			}
			// With a track, the first slot starts its loader thread whatever its index; the index
			// then picks the button text: 1 gives el_cmpt3_btntxt2, 0 gives el_cmpt3_btntxt1, and
			// any other index keeps the previous text.
			if(firstSlot.getTrackId()!=-1){
				
			EnergyCompetListLoadItem3Thread t = new EnergyCompetListLoadItem3Thread(this);
										
			t.start();
			
			if(firstSlot.getIndex()==1){
				firstButton.setText(R.string.el_cmpt3_btntxt2);
			}
			else if(firstSlot.getIndex()==0){
					firstButton.setText(R.string.el_cmpt3_btntxt1);
			}
			}
			// Runs after the text may have changed so the background follows it, even when the
			// track id is -1.
			updateFirstButtonBackground();
		}
		
		if (secondSlot==null) {
			
			secondPanel.setVisibility(View.GONE);
		} else {
			secondPanel.setVisibility(View.VISIBLE);
			TimeWindow wi = secondSlot.getWindow();
			if (wi != null) {
				int code = wi.getCode();

				int status = wi.getStatus();
				long start = wi.getStartTime();
				long end = wi.getEndTime();
				
					if (code != -10000) {
						secondValueText.setText(code + "");
					} else {
						secondValueText.setText("--");
					}
					if (status != -10000) {
						secondDetailText.setText(status + "");
					} else {
						secondDetailText.setText("--");
					}
					String date1 = "--";
					String date2 = "--";
					if (start != -10000) {
						
						String s1 = date(start);
						
						
						date1 = s1;
					}

					if (end != -10000) {
						
						String s2 = date(end);
						
						String x2 = s2;
						String s22 = x2.substring(0, x2.indexOf(" "))
								+ " " + "24:00";
						
						date2 = s22;
					}

					secondDateText.setText(date1 + " " + ti + " " + date2);
				
			}
			// With a track, index 1 shows the geofence sub-panel in place of the image, and index
			// 0 starts a loader thread and shows the image; other indexes change neither view.
			if(secondSlot.getTrackId()!=-1){

				
				if(secondSlot.getIndex()==1){ 
					secondSubPanel.setVisibility(View.VISIBLE);
					secondImage.setVisibility(View.GONE);
					// A null fence leaves the sub-panel texts as they were, although the sub-panel
					// has already been made visible.
					Geofence geo = secondSlot.getFence();
					if(geo!=null){
						
						int i = geo.getDefaultLevel();
						double lat = geo.getLatitude(); 
						double lon = geo.getLongitude();
						int level = geo.getPriority();
						if (i != -10000) {
							secondSubValue.setText(i + "");
						} else {
							secondSubValue.setText("--");
						}
						if (level != -10000) {
							secondSubCount.setText(level + "");
						} else {
							secondSubCount.setText("--");
						}

					
						// Coordinates show with two decimals joined by "+", so 31.2345 and 121.5
						// give "31.23+121.50"; a side equal to -10000 shows "--".
						String latStr = "--";
						String lonStr = "--";
						if (lat != -10000) {
							latStr =  format(lat);
						}
						if (lon != -10000) {
							lonStr = format(lon);
						}

						secondSubRange.setText(latStr + "+" + lonStr);
						
					}
				}
				else if(secondSlot.getIndex()==0){
					EnergyCompetListLoadItem2Thread t = new EnergyCompetListLoadItem2Thread(this);
											
					t.start();
					secondSubPanel.setVisibility(View.GONE);
					secondImage.setVisibility(View.VISIBLE);
				}
				
			}
		
			
		}
		if (thirdSlot==null) {
		
			thirdPanel.setVisibility(View.GONE);
		} else {
			thirdPanel.setVisibility(View.VISIBLE);
			TimeWindow wi = thirdSlot.getWindow();
			if (wi != null) {
				int code = wi.getCode();

				int status = wi.getStatus();
				long start = wi.getStartTime();
				long end = wi.getEndTime();

				if (code != -10000) {
					thirdValueText.setText(code + "");
				} else {
					thirdValueText.setText("--");
				}
				if (status != -10000) {
					thirdDetailText.setText(status + "");
				} else {
					thirdDetailText.setText("--");
				}
				String date1 = "--";
				String date2 = "--";
				if (start != -10000) {
			
					String s1 = date(start);
				

					date1 = s1;
				}

				if (end != -10000) {
					
					String s2 = date(end);
				
					String x2 = s2;
					String s22 = x2.substring(0, x2.indexOf(" "))
							+ " " + "24:00";
					
					date2 = s22;
				}

				thirdDateText.setText(date1 + " " + ti + " " + date2);

			}
			// Follows the same rules as the second slot, with EnergyCompetListLoadItem1Thread as
			// the loader.
			if(thirdSlot.getTrackId()!=-1){

				if(thirdSlot.getIndex()==1){
					
					thirdSubPanel.setVisibility(View.VISIBLE);
					thirdImage.setVisibility(View.GONE);
					Geofence geo = thirdSlot.getFence(); 
					if(geo!=null){
						
						int i = geo.getDefaultLevel();
						double lat = geo.getLatitude(); 
						double lon = geo.getLongitude();
						int level = geo.getPriority();
						if (i != -10000) {
							thirdSubValue.setText(i + "");
						} else {
							thirdSubValue.setText("--");
						}
						if (level != -10000) {
							thirdSubCount.setText(level + "");
						} else {
							thirdSubCount.setText("--");
						}

					
						String latStr = "--";
						String lonStr = "--";
						if (lat != -10000) {
							latStr = format(lat);
						}
						if (lon != -10000) {
							lonStr = format(lon);
						}

						thirdSubRange.setText(latStr + "+" + lonStr);
					}
				}
				else if(thirdSlot.getIndex()==0){
					EnergyCompetListLoadItem1Thread t = new EnergyCompetListLoadItem1Thread(this);
											
					t.start();
					thirdSubPanel.setVisibility(View.GONE);
					thirdImage.setVisibility(View.VISIBLE);
				}
			}
			
		}
		
	}

	/**
	 * Runs the query synchronously on the calling thread, sets refreshLayout.state to 3 whatever
	 * the outcome, and reports through uiHandler, so onCreate must have created uiHandler first.
	 * Checks run in order: null result, not active, enabled, then the count. Counts 9 and -1, like
	 * the earlier failures, send what 1 with "errorInfo"; counts 10, 11 and 0 fill one, two or
	 * three slots (the rest null) and send what 0; count 6 only logs, and any other count sends
	 * nothing and leaves the slots as before.
	 */
	final void loadCompetitionData() {


		EnergyCostClient client =  new EnergyCostClient();
		 
		ControlState state =  client.queryEnergyListByVin(this, vin, autoStyle, userId, version);
		refreshLayout.state = 3;
		Message msg = new Message();
		msg.what = 0;
		Message msg2 = new Message();
		msg2.what = 1;
		// One bundle and msg2 serve every error branch; only one branch runs, so each call sends
		// at most one message.
		Bundle b = new Bundle();
		if(state==null){
			b.putString("errorInfo", getString(R.string.ranking_info1));
			msg2.setData(b);
			uiHandler.sendMessage(msg2);
		}
		else{
			
		if (!state.isActive()) {
			b.putString("errorInfo", getString(R.string.ranking_info5));
			msg2.setData(b);
			uiHandler.sendMessage(msg2);
		}

		else {

			if (state.isEnabled()) {
				b.putString("errorInfo", getString(R.string.rankList_info2));
				msg2.setData(b);
				uiHandler.sendMessage(msg2);
			
			}

			else {
				int f_code = state.getCount();
				if(f_code==9){
				
					b.putString("errorInfo", "无期别信息");
					msg2.setData(b);
					uiHandler.sendMessage(msg2);
				}
				
				else if(f_code==-1){
					
					
					b.putString("errorInfo", getString(R.string.rankList_info3));
					msg2.setData(b);
					uiHandler.sendMessage(msg2);
				}
				
				
				else if (f_code == 10) {
					 // Nulling the other two slots makes refreshStatus hide their panels.
					 firstSlot = state.getFirst(); 
					 secondSlot = null;
					 thirdSlot = null;
					
				
					uiHandler.sendEmptyMessage(0);
					
			
				}
				 
				else if (f_code == 11) {
					 
					 firstSlot = state.getFirst(); 
					 secondSlot = state.getSecond();
					 thirdSlot = null;
				
					uiHandler.sendEmptyMessage(0);
				}
				
				
				else if(f_code==6){
					
					Log.e("手机验证不成功", "手机验证不成功");
				}
				else if (f_code == 0) {

					
					 firstSlot = state.getFirst(); 
					 secondSlot = state.getSecond();
					 thirdSlot = state.getThird();
					
					uiHandler.sendEmptyMessage(0);
				} 
				
			
			}

		}
	}
	}


	/**
	 * Text equal to el_cmpt3_btntxt1 (the index 0 text) gets el_next_selector2; any other text,
	 * including el_cmpt3_btntxt2, gets el_next_selector1.
	 */
	private void updateFirstButtonBackground() {
		if (firstButton.getText().toString()
				.equals(getString(R.string.el_cmpt3_btntxt1))) {
			firstButton.setBackgroundResource(R.drawable.el_next_selector2);
		} else {
			firstButton.setBackgroundResource(R.drawable.el_next_selector1);
		}
	}
	
	/**
	 * The custom title is requested before setContentView and filled after it. initViews assigns
	 * titleText and the columns that the later calls use, and uiHandler is created last, so
	 * nothing that sends to it may run earlier.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.energycmpt_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.collision_title);
		// Mode 0 is MODE_PRIVATE; a missing theme reads as 0.
		SharedPreferences settings = getSharedPreferences("settings", 0);
		theme = settings.getInt("theme", 0);

		initViews();

		readIntentExtras();
		titleText.setText(R.string.ec_title);

		adjustColumnWidths();
		uiHandler = new EnergyCompetListHandler(this);

	}

	 

	/**
	 * A first back press (not a key repeat) sets the static AppConfig.isEnabled flag before the
	 * default back handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			AppConfig.isEnabled = true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A refresh starts only when AppConfig.isEnabled is true, and the flag is cleared at once so
	 * the next resume does not refresh again; because the flag lives in AppConfig, any code that
	 * sets it before this screen resumes causes one refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		 
		SharedPreferences settings = getSharedPreferences("settings", 0);
		promptEnabled = settings.getBoolean("prompt", false);

		if (AppConfig.isEnabled == true) {

			refreshLayout.triggerRefreshAsync();

			AppConfig.isEnabled = false;
		}
	}

}
