/*
 * Lists the user's cars so one can be chosen. It reads AppConfig.cars and turns each car into a
 * two-line row: a masked plate with a state suffix, and a masked VIN. The rows are bound through a
 * SimpleAdapter, and taps go to ChooseCarItemClickListener. The background follows the stored
 * theme. The back key asks for confirmation through a dialog instead of closing at once.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 爱车切换
 * @access public
 *
 */
public class ChooseCar extends Activity
{
	/**
	 * Indexed by the "theme" preference. A stored value outside 0 to 3 would throw
	 * ArrayIndexOutOfBoundsException in onCreate.
	 */
	private static int[] themeBackgrounds = new int[] {
		R.drawable.prompt_bg,
		R.drawable.prompt_blackbox,
		R.drawable.prompt_green,
		R.drawable.prompt_romantic};
	private int theme;
	private SharedPreferences settings;
	private RelativeLayout rootLayout;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	int userId;
	Bundle extras;
	private ListView carList;

	/**
	 * Builds one map per car, with keys "info" and "vin" that match the adapter's from-array. An
	 * offsetX of 0 to 3 picks the state suffix. Any other value puts no "info" entry at all.
	 */
	private ArrayList buildCarList()
	{
		ArrayList items = new ArrayList();
		for(int i = 0; i < AppConfig.cars.size(); i++)
		{
			HashMap item = new HashMap();
			if(AppConfig.cars.get(i).getOffsetX() == 0)
				item.put("info", maskPlate(AppConfig.cars.get(i).getTitle()) + getString(R.string.chooseCarState1));
			else if(AppConfig.cars.get(i).getOffsetX() == 1)
				item.put("info", maskPlate(AppConfig.cars.get(i).getTitle()) + getString(R.string.chooseCarState2));
			else if(AppConfig.cars.get(i).getOffsetX() == 2)
				item.put("info", maskPlate(AppConfig.cars.get(i).getTitle()) + getString(R.string.chooseCarState3));
			else if(AppConfig.cars.get(i).getOffsetX() == 3)
				item.put("info", maskPlate(AppConfig.cars.get(i).getTitle()) + getString(R.string.chooseCarState4));
			item.put("vin",getString(R.string.linkVinShow)+maskVin(AppConfig.cars.get(i).getLabel()));
			items.add(item);
		}
		return items;
	}

	//检验车牌号是否有效
	private boolean isValidPlate(String str)
	{
		// A valid plate has exactly 7 characters: one province character followed by a
		// six-character body.
		if ((str == null) || (str.length() != 7))
			return false;
		String provinceStr = str.substring(0, 1);
		String plateStr = str.substring(1, 7);
		Resources res = getResources();
		String[] provinces = res.getStringArray(R.array.chinese_province_city_array);
		boolean flag = false;
		for (int i = 0; i < provinces.length; i++)
		{
			// The province character is accepted if it occurs anywhere inside any entry of the
			// resource array, not only when it equals a whole entry.
			if (provinces[i].indexOf(provinceStr) != -1)
			{
				flag = true;
				break;
			}
		}
		if (!flag)
			return false;
		// matches() checks the whole six-character body: an uppercase letter, four letters or
		// digits, then a letter, a digit or 警.
		Pattern pattern = Pattern.compile("[A-Z][A-Za-z0-9]{4}[A-Za-z0-9警]");
		Matcher matcher = pattern.matcher(plateStr);
		return matcher.matches();
	}

	//生成一个隐藏后的车牌
	private String maskPlate(String str)
	{
		if(isValidPlate(str))
		{
			// Keeps the first two and last two characters. For example, a province character
			// followed by "AB123C" becomes the province character plus "A***3C".
			str = str.substring(0, 2) + "***" + str.substring(5, 7);
		}
		else
		{
			// A null or invalid plate is always shown as a temporary plate, and nothing of the
			// input is kept.
			str = "临牌";
		}
		return str;
	}

	//生成一个隐藏后的车架号
	private String maskVin(String str)
	{
		// For a null string or one shorter than 17 characters, only the 11 asterisks are returned.
		// Otherwise the result is 11 asterisks plus characters 11 to 16, the last six of the first
		// 17. Anything past 17 characters is dropped.
		if (str == null || str.length() < 17)
			return "***********";
		str = "***********" + str.substring(11, 17);
		return str;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.choose_car);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.top_title);
		AppConfig.activityStack.add(this);

		titleText = (TextView)findViewById(R.id.status_detail_txt);
		titleText.setText(getString(R.string.mychoose));

		leftButton = (Button)findViewById(R.id.leftbutton);
		leftButton.setVisibility(View.GONE);

		rightButton = (Button)findViewById(R.id.rightbutton);
		rightButton.setVisibility(View.GONE);

		settings = getSharedPreferences("settings", 0);
		theme = settings.getInt("theme", 0);
		rootLayout = (RelativeLayout) findViewById(R.id.chooseCarRootLayout);
		rootLayout.setBackgroundResource(themeBackgrounds[theme]);

		
		
		// Requires the launching intent to carry an extras bundle, otherwise this line throws
		// NullPointerException. A missing USERID reads as 0.
		extras = getIntent().getExtras();
		userId = extras.getInt("USERID");
		carList = (ListView) findViewById(R.id.choose_car) ;
        carList.setOnItemClickListener(new ChooseCarItemClickListener(this));
        SimpleAdapter mSchedule = new SimpleAdapter(this,
        		buildCarList(), //数据源
                R.layout.choose_car_item, //ListItem的XML实现
                //动态数组与ListItem对应的子项
                new String[] {"info","vin"},
                //ListItem的XML文件里面的两个TextView ID
                new int[] {R.id.carstate_id,
                        R.id.carvin_id});
        carList.setAdapter(mSchedule);//添加并且显示
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true consumes the back key, so the activity is not closed here. Only the
		// dialog's listeners decide whether to finish.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			new AlertDialog.Builder(ChooseCar.this)
			.setIcon(R.drawable.base_ryerrow_warning)
			.setTitle(getString(R.string.status_warning_exit))
			.setNegativeButton(getString(R.string.common_checkno), new ChooseCarDialogListener(this))
			.setPositiveButton(getString(R.string.common_checkyes), new ChooseCarFinishListener(this))
			.show();
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}
	
}
