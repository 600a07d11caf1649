/*
 * Screen listing extra status values of the selected car. onCreate reads the int array "moreArr"
 * from the intent and gives it to VehicleInfoAdapter with the car's sort order. It styles the
 * background from the stored theme and wires the share button to SaveImageListener. For sharing,
 * captureView takes a view's drawing cache, saveBitmap writes it as PNG under the external storage
 * directory, and shareImage sends that file together with a text summary built from the same
 * status array. onStart marks AppConfig.isBound true; the other lifecycle methods only log.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.adapter.VehicleInfoAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/** 
 * 车辆其他状态页面
 * 这是车辆其他状态的显示页面
 */
public class MoreCarStatus extends ListActivity {
	private RelativeLayout rootLayout;
	/**
	 * Meaning per buildShareText: 0 anti-theft state, 1 speed, 2 coolant temperature, 3 power
	 * gear. Indices 4..7 differ by car path.
	 */
	private int[] statusValues;
	private TextView titleView;
	private Button shareButton;
	RelativeLayout contentLayout;
	
	private int[] themeButtons = {R.drawable.btn_b1, R.drawable.btn_b2, R.drawable.btn_b3, R.drawable.btn_b0};
	private static int[] themeIcons = {R.drawable.car_n, R.drawable.car_b2, R.drawable.car_r, R.drawable.car_g};
	
	private Button closeButton;//关闭按钮
	private SharedPreferences settings;
	private int theme;
	private int sortOrder;
	
	//图片分享相关
    String sdcardPath = Environment.getExternalStorageDirectory().getPath();// 路径
    String drawDir = sdcardPath + "/drawScreen";
    int fileIndex = 0;
    /**
     * Built once when the activity is created, as "/a0.png". Changing fileIndex later does not
     * change this string.
     */
    String fileName = "/a" + fileIndex + ".png";
    private Thread saveThread = null;
    int resultCode = 0;

    /**
     * 车辆其他状态列表
     */
	private void loadAdapter() {
		setListAdapter(new VehicleInfoAdapter(this, this.statusValues, this.sortOrder));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.moredetailcarstatus2);
		//使用自定义的titile
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.head2);
		//根据车型排序：
		this.sortOrder = AppConfig.cars.get(AppConfig.carIndex).getSortOrder();
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		this.statusValues = bundle.getIntArray("moreArr");


		this.settings = getSharedPreferences("settings", 0);
		this.theme = settings.getInt("theme", 0);
		this.rootLayout = ((RelativeLayout) findViewById(R.id.rlcarinfo));
		titleView = (TextView) findViewById(R.id.txtToolbarTitle);
		titleView.setText(R.string.title_activity_more_car_status);
		shareButton = (Button) findViewById(R.id.btnShare);
		// themeButtons has four entries, so a theme outside 0..3 throws here, before the switch
		// below could skip it.
		shareButton.setBackgroundResource(themeButtons[theme]);
		contentLayout = (RelativeLayout) findViewById(R.id.moreLayout);
		shareButton.setOnClickListener(new SaveImageListener(this));
		closeButton = (Button) findViewById(R.id.btnClose);
		closeButton.setVisibility(View.GONE);
		switch (this.theme){
			case 0:
				this.rootLayout.setBackgroundResource(R.drawable.common_background_n);
				break;
			case 1:
				this.rootLayout.setBackgroundResource(R.drawable.common_background_b2);
				break;
			case 2:
				this.rootLayout.setBackgroundResource(R.drawable.common_background_r);
				break;
			case 3:
				this.rootLayout.setBackgroundResource(R.drawable.common_background_g);
				break;
		}
		loadAdapter();

	}


	/**
	 * 获取视图的截图
	 * @param view
	 * @return
	 */
	public Bitmap captureView(View view) {
		// The cache is built first and then enabled, so getDrawingCache returns the bitmap just
		// built.
		view.buildDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}

	/**
	 * The first branch applies only to that one path; every other path gets the second summary,
	 * which reads indices 0..4 only. Values outside each range print "--". Power subtracts 100, so
	 * a raw 150 is 50 kW. The tenths values go through BigDecimal with one decimal; for example,
	 * raw 3 gives 3*0.1 = 0.30000000000000004, which is rounded to 0.3.
	 */
	public String buildShareText(String path) {
		String shareData = "";
		if(path.equals("秦")){
			shareData =  "#智行车联#我的秦，整车状态："
					+ (statusValues[0] == 0 ? "正常状态" : (statusValues[0] == 1 ? "防盗设定状态" : (statusValues[0] == 2 ? "防盗状态" : "--")))
					+ "，车速："
					+ ((statusValues[1] >= 0 && statusValues[1] <= 240) ? (String.valueOf(statusValues[1])) : "--") + "公里/小时"
					+ "，发动机冷却液温度："
					+ ((statusValues[2] >= 52 && statusValues[2] <= 132) ? String.valueOf(statusValues[2]) : "--") + "℃"
					+ "，电源档位："
					+ (statusValues[3] == 0 ? "--"	: (statusValues[3] == 1 ? "OFF档" : (statusValues[3] == 2 ? "ACC档": (statusValues[3] == 3 ? "ON档" : "--"))))
					+ "，功率："
					+ (((statusValues[4] - 100) >= -100 && (statusValues[4] - 100) <= 300) ? String.valueOf(statusValues[4] - 100) : "--") + "千瓦"
					+ "；动力模式："
					+ (statusValues[5] == 1 ? "纯电" : (statusValues[5] == 2 ? "混合动力" : "--"))
					+ "，累计能耗："
					+ ((statusValues[6] >= 0 && statusValues[6] <= 999) ? (new BigDecimal(String.valueOf(statusValues[6] * 0.1)).setScale(1, BigDecimal.ROUND_HALF_UP)) : "--")
					+ "度/百公里+"
					+ ((statusValues[7] >= 0 && statusValues[7] <= 300) ? (new BigDecimal(String.valueOf(statusValues[7] * 0.1)).setScale(1, BigDecimal.ROUND_HALF_UP)) : "--") + "升/百公里；";
		}else {
			//思锐
			shareData = "#智行车联#我的思锐，整车状态："
					+ (statusValues[0] == 0 ? "正常状态" : (statusValues[0] == 1 ? "防盗设定状态" : (statusValues[0] == 2 ? "防盗状态" : "--")))
					+ "，车速：" + ((statusValues[1] >= 0 && statusValues[1] <= 240) ? (String.valueOf(statusValues[1])) : "--") + "公里/小时"
					+ "，发动机冷却液温度："
					+ ((statusValues[2] >= 52 && statusValues[2] <= 132) ? String.valueOf(statusValues[2]) : "--") + "℃"
					+ "，电源档位："
					+ (statusValues[3] == 0 ? "--" : (statusValues[3] == 1 ? "OFF档" : (statusValues[3] == 2 ? "ACC档" : (statusValues[3] == 3 ? "ON档" : "--"))))
					+ "，累计油耗："
					+ ((statusValues[4] >= 0 && statusValues[4] <= 300) ? (new BigDecimal(String.valueOf(statusValues[4] * 0.1)).setScale(1, BigDecimal.ROUND_HALF_UP)) : "--")
					+ "升/百公里；";
		}
		return shareData;
	}

	/**
	 * 保存截屏的图片到本地
	 * @param mBitmap
	 */
	public void saveBitmap(Bitmap mBitmap, String drawDir, String fileName) {
		// The directory is created if missing, and the path is drawDir + fileName, so fileName
		// must begin with "/". An existing file of that name is overwritten. PNG is lossless, so
		// the quality value 90 has no effect. Errors are only logged, so the caller cannot tell
		// that the save failed.
		File file = new File(drawDir);
		// 判断文件夹是否存在
		if (!file.exists()) {
			// 如果文件夹不存在，则创建新的文件夹
			file.mkdirs();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(drawDir + fileName);
			if (fOut != null) {
				mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
				fOut.flush();
				fOut.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("第一个错误","fileException");
		} catch (IOException e) {
			Log.e("第二个错误","Ioexception");
			e.printStackTrace();
		}
	}

	/**
	 * 分享图片
	 * @param file
	 */
	public void shareImage(File file) {
		// Sends the image file URI and the text summary together, and lets the user pick the
		// target app from a chooser.
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*"); // 设置分享内容的类型
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.putExtra(Intent.EXTRA_TEXT, buildShareText(AppConfig.cars.get(AppConfig.carIndex).getPath()));
		// 创建分享的Dialog
		startActivity(Intent.createChooser(intent, "分享"));

	}



	@Override
	protected void onStart() {
		super.onStart();
		// Set on every start; nothing in this class sets it back to false.
		AppConfig.isBound = true;
		Log.i("MoreCarStatus", "MoreCarStatus onStart().........");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("MoreCarStatus", "MoreCarStatus onRestart().........");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("MoreCarStatus", "MoreCarStatus onDestroy().........");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("MoreCarStatus", "MoreCarStatus onPause().........");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("MoreCarStatus", "MoreCarStatus onStop().........");
	}

}
