/*
 * Shows the energy-saving ranking for one car model and lets the user share it. onCreate reads the
 * caller's extras, resolves vehicleInfo from the vehicleType name, themes and wires the views,
 * then shows a progress dialog and starts a RankListLoadThread. updateListData feeds rankingData
 * into listAdapter, choosing current or archived samples. ShareSDK results arrive through the
 * PlatformActionListener methods, which post messages via UIHandler to handleMessage; there they
 * become a notification that a later message cancels. captureRankingBitmap stitches the views into
 * one bitmap, which saveBitmap can write as a PNG.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.fenvevia.aeri.caranywhere.adapter.RankingAdapter;
import com.fenvevia.aeri.caranywhere.model.MeasurementPageState;
import com.fenvevia.aeri.caranywhere.energy.SoundPlayer;
import com.fenvevia.aeri.caranywhere.view.RankingItemView;
import com.fenvevia.aeri.caranywhere.view.RankingView;
import com.fenvevia.aeri.caranywhere.view.WheelView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 节能榜
 * 
 */
public class RankListActivity extends Activity implements Handler.Callback,
		PlatformActionListener {
	public static String shareTitle;
	private Button topButton, bottomButton;
	RelativeLayout headerLayout;
	private RelativeLayout titleLayout;
	private int themeIndex;
	/**
	 * Title-bar backgrounds indexed by themeIndex, the "theme" setting that onCreate reads with
	 * default 0; the four entries make 0 to 3 the valid theme values.
	 */
	private static int[] backgroundResIds = { R.drawable.title_bg, R.drawable.header_green,
			R.drawable.header_purple, R.drawable.header_blue };

	/**
	 * Button backgrounds indexed by the same themeIndex, kept in step with backgroundResIds: index
	 * 2 pairs header_purple with msgbtn_purple.
	 */
	private int[] tabIcons = { R.drawable.msgbtn_default, R.drawable.msgbtn_green, R.drawable.msgbtn_purple,
			R.drawable.msgbtn_blue };

	private WheelView rankMenuView;
	private SharedPreferences settingsPrefs;
	/** 节能榜标题 */
	private TextView titleText;
	PopupWindow popupWindow;
	ListView listView;
	RankingView rankingView;
	RankingItemView rankingItemView;
	boolean promptShown;
	MeasurementPageState rankingData;
	RankingAdapter listAdapter;
	CarModel vehicleInfo;
	ProgressDialog progressDialog;
	int page = 1;
	/**
	 * Taken from the leftFocus extra and passed to both ranking views. When powerType is non-zero,
	 * updateListData uses it to pick current samples (true) or archived samples (false).
	 */
	boolean leftFocus;
	/**
	 * Taken from the powerType extra; a value of 0 makes updateListData ignore leftFocus and
	 * always show current samples with getStats.
	 */
	int powerType;
	String vin, vehicleType;
	String rankLimit;

	String userId;
	RankListHandler eventListener;
	AlertDialog alertDialog;
	String sdCardPath = Environment.getExternalStorageDirectory().getPath();
	String screenshotDir = sdCardPath + "/drawScreen";
	int shotCounter = 0;
	private int pictureIndex = 0;
	/**
	 * Built once at field initialisation, while pictureIndex is 0, so the value is "/a0.png";
	 * changing pictureIndex later does not alter it. The leading slash matters because saveBitmap
	 * joins the directory and the name with no separator.
	 */
	String screenshotFileName = "/a" + pictureIndex + ".png";
	SoundPlayer dataStore = new SoundPlayer();

	/**
	 * Renders the ranking screen into one RGB_565 bitmap, which has no alpha channel. If the list
	 * has no rows and headerLayout exists, only a header snapshot is returned. Otherwise
	 * rankingView goes on top, every list row below it and rankingItemView at the bottom, all at
	 * the width of rankingView. For example, heights of 200, 3 rows of 80 and 60 give a 500-pixel
	 * image with the list drawn at y=200 and the footer at y=440. The final step reads all three
	 * bitmaps, so it expects both views to be present and the list to have rows.
	 */
	final Bitmap captureRankingBitmap(Context context,
			RelativeLayout headerLayout, RankingView rankingView,
			ListView listView, RankingItemView rankingItemView) {
		Bitmap listBitmap = null;
		Bitmap rankingBitmap = null;
		Bitmap downBitmap = null;
		Bitmap mBitmap = null;
		if (listView != null) {
			ListAdapter adapter = listView.getAdapter();
			int count = adapter.getCount();
			if (count > 0) {
				int totalHeight = 0;
				List<View> list = new ArrayList<View>(count);
				for (int i = 0; i < count; i++) {
					// A null recycled view makes the adapter build a fresh row for each position,
					// so all rows can be kept and drawn later. UNSPECIFIED lets each row take its
					// natural height, including rows that are off screen, and these heights add up
					// to the list bitmap's height.
					View localView = adapter.getView(i, null, listView);
					list.add(localView);
					localView.measure(View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
							0, View.MeasureSpec.UNSPECIFIED));
					totalHeight += localView.getMeasuredHeight();
				}
				listBitmap = Bitmap.createBitmap(listView.getWidth(),
						totalHeight, Bitmap.Config.RGB_565);
				Canvas listCanvas = new Canvas(listBitmap);
				int top = 0;
				for (int i = 0; i < count; i++) {
					final View localView = list.get(i);
					Bitmap bitmap = Bitmap.createBitmap(
							localView.getMeasuredWidth(),
							localView.getMeasuredHeight(), Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(bitmap);
					// Rows built by getView are detached and not laid out, so layout gives each
					// one bounds from its measured size before it is drawn.
					localView.layout(0, 0, localView.getMeasuredWidth(),
							localView.getMeasuredHeight());
					localView.draw(canvas);
					listCanvas.drawBitmap(bitmap, 0, top, null);
					top += localView.getMeasuredHeight();
				}
			} else {
				// With an empty list the header snapshot is returned at once, and rankingView and
				// rankingItemView are skipped.
				if (headerLayout != null) {
					mBitmap = Bitmap.createBitmap(headerLayout.getWidth(),
							headerLayout.getHeight(), Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(mBitmap);
					headerLayout.draw(canvas);
					return mBitmap;
				}
			}
		}
		if (rankingView != null) {
			rankingBitmap = Bitmap.createBitmap(rankingView.getWidth(),
					rankingView.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(rankingBitmap);
			rankingView.draw(canvas);
		}
		if (rankingItemView != null) {
			downBitmap = Bitmap.createBitmap(rankingItemView.getWidth(),
					rankingItemView.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(downBitmap);
			rankingItemView.draw(canvas);
		}

		mBitmap = Bitmap.createBitmap(rankingBitmap.getWidth(),
				rankingBitmap.getHeight() + listBitmap.getHeight()
						+ downBitmap.getHeight(), Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(mBitmap);
		canvas.drawBitmap(rankingBitmap, 0, 0, null);
		canvas.drawBitmap(listBitmap, 0, rankingBitmap.getHeight(), null);
		canvas.drawBitmap(downBitmap, 0,
				rankingBitmap.getHeight() + listBitmap.getHeight(), null);
		return mBitmap;
	}

	final String getRankTitle() {
		return new StringBuilder(String.valueOf(vehicleInfo.getNameEn()))
				.append("节能榜").toString();
	}

	/**
	 * Posts a status-bar notification carrying msg; cancelling the fixed id first replaces any
	 * earlier one. A positive cancelTime schedules a message with what=3, the NotificationManager
	 * and the id, and handleMessage uses it to cancel the notification. handleMessage always
	 * passes 2000, so the notice goes away after two seconds. Exceptions are printed and
	 * swallowed.
	 */
	private void showNotification(long cancelTime, String msg) {
		try {
			Context ctx = getApplicationContext();
			NotificationManager nm = (NotificationManager) ctx
					.getSystemService(Context.NOTIFICATION_SERVICE);

			final int id = 165191050;

			nm.cancel(id);

			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.icon,
					msg, when);
			PendingIntent pi = PendingIntent.getActivity(ctx, 0, new Intent(), 0);
			notification.setLatestEventInfo(ctx, "sharesdk test", msg, pi);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

			if (cancelTime > 0) {
				Message msg2 = new Message();
				msg2.what = 3;
				msg2.obj = nm;
				msg2.arg1 = id;
				UIHandler.sendMessageDelayed(msg2, cancelTime, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates filePath's directories when missing and writes the bitmap as a PNG to filePath +
	 * altFileName, so altFileName must start with "/". PNG is lossless, so the quality value 90
	 * has no effect. Failures are only logged, so callers get no sign of them.
	 */
	final void saveBitmap(Bitmap bitmap, String filePath, String altFileName) {
		File tempFolder = new File(filePath);
		if (!tempFolder.exists()) {
			tempFolder.mkdirs();
		}

		FileOutputStream outputStream = null;

		try {
			outputStream = new FileOutputStream(filePath + altFileName);
			if (outputStream != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
				outputStream.flush();
				outputStream.close();
			}
		} catch (FileNotFoundException fileException) {
			fileException.printStackTrace();
			Log.e("第一个错误", "fileException");
		} catch (IOException ioexception) {
			Log.e("第二个错误", "Ioexception");
			ioexception.printStackTrace();
		}

	}

	private void loadVehicleInfo(String vehicleType) {
		this.vehicleInfo = CarModel.fromName(vehicleType);
	}

	final String getShareContent() {
		return new StringBuilder("#比亚迪云服务# ").append(vehicleInfo.getNameEn())
				.append("节能榜榜单；").toString();
	}

	/**
	 * Reads vehicleInfo, leftFocus and themeIndex, so onCreate must call it after loadVehicleInfo
	 * and after reading the theme setting.
	 */
	private void initViews() {

		headerLayout = (RelativeLayout) findViewById(R.id.rankheaderLayout);
		titleLayout = (RelativeLayout) this.findViewById(R.id.headLayout);
		topButton = (Button) findViewById(R.id.topButton);
		topButton.setOnClickListener(new RankFinishClickListener(this));
		bottomButton = (Button) findViewById(R.id.downButton);
		bottomButton.setOnClickListener(new RankShareClickListener(this));

		titleLayout.setBackgroundResource(backgroundResIds[themeIndex]);
		topButton.setBackgroundResource(tabIcons[themeIndex]);
		bottomButton.setBackgroundResource(tabIcons[themeIndex]);

		final RelativeLayout titleBarLayout = (RelativeLayout) findViewById(R.id.titlebar);
		titleBarLayout.setOnClickListener(new RankActionClickListener(this));

		final ImageButton rarBtn = (ImageButton) findViewById(R.id.rbtn);
		rarBtn.setOnClickListener(new RankReloadClickListener(this));

		titleText = (TextView) findViewById(R.id.titletext);
		updateTitle();

		this.rankingView = (RankingView) findViewById(R.id.rankingView);
		rankingView.configure(vehicleInfo, this.leftFocus);
		rankingView.setOnTouchListener(new RankingTouchListener(this));

		this.listView = (ListView) findViewById(R.id.rankinglist);

		this.rankingItemView = (RankingItemView) findViewById(R.id.rankingitemView);
		rankingItemView.setData(vehicleInfo, null, false, leftFocus);
		rankingItemView.setHighlight(Color.BLACK, Color.WHITE, false);

	}

	/**
	 * 当前语言是否为中文
	 * 
	 * @return 语言以 "zh" 结尾时为 true
	 */
	private boolean isChinese() {
		final String localeLanguage = getResources().getConfiguration().locale
				.getLanguage();
		return (localeLanguage.endsWith("zh")) ? true : false;
	}

	/**
	 * Chinese locales get the model's English name before the title string, and other locales get
	 * the model code instead.
	 */
	final void updateTitle() {
		String titleName0 = (isChinese()) ? new StringBuilder(String.valueOf(vehicleInfo
				.getNameEn())).append(getString(R.string.rankList_titleText)).toString()
				: new StringBuilder(String.valueOf(vehicleInfo.getCode())).append(
						getString(R.string.rankList_titleText)).toString();
		titleText.setText(titleName0);
	}

	final void showMenu() {

		if (rankMenuView == null) {
			rankMenuView = new WheelView(this, CarModel.values(), this.vehicleInfo);
			this.rankMenuView.setLayoutParams(new RelativeLayout.LayoutParams(
					this.rankMenuView.getDefaultWidth(), this.rankMenuView
							.getDefaultHeight()));
			rankMenuView.setOnClickListener(new RankFilterSelectListener(this));
		}
		if (popupWindow == null) {
			this.popupWindow = new PopupWindow(this);
			this.popupWindow.setWindowLayoutMode(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			this.popupWindow.setOutsideTouchable(true);
			this.popupWindow.setFocusable(true);
			this.popupWindow.setContentView(rankMenuView);

		}

		// Centres the menu under the title bar: a 480-pixel title and a 300-pixel menu give (480 -
		// 300) / 2 = 90.
		int xOffset = (this.titleLayout.getWidth() - this.rankMenuView
				.getDefaultWidth()) / 2;

		this.popupWindow.showAsDropDown(titleLayout, xOffset, 0);
	}

	/**
	 * Reuses the existing dialog if there is one, but starts a new RankListLoadThread on every
	 * call. setCancelable(false) stops the user from dismissing the dialog with the back key.
	 */
	final void showProgressAndLoad() {
		if (this.progressDialog != null) {
			if (!this.progressDialog.isShowing()) {
				this.progressDialog.show();
			}
		} else {
			this.progressDialog = ProgressDialog.show(this, getResources()
					.getString(R.string.rankList_dTitle), getResources().getString(
					R.string.rankList_query), true, false);
			progressDialog.setCancelable(false);
		}

		new RankListLoadThread(this).start();
	}

	final void refreshRankingViews() {
		rankingView.configure(vehicleInfo, leftFocus);
		rankingItemView.setData(vehicleInfo, null, false, leftFocus);

	}

	/**
	 * With no rankingData yet, the adapter gets an empty list and null stats. With powerType 0 it
	 * always gets the current samples and getStats. Otherwise leftFocus true gives current samples
	 * with getStats, and false gives archived samples with getPreviousStats. A null sample list is
	 * passed on as null.
	 */
	final void updateListData() {

		if (this.rankingData == null) {
			listAdapter.update(vehicleInfo, new ArrayList(30), leftFocus, null);
		}
		if (this.rankingData != null) {
			if (this.powerType != 0) {
				if (leftFocus) {
					final List samples = rankingData
							.getSamples() != null ? rankingData.getSamples()
							: null;
					listAdapter.update(this.vehicleInfo, samples, leftFocus,
							rankingData.getStats());
				} else {
					final List samples = rankingData
							.getArchivedSamples() != null ? rankingData
							.getArchivedSamples() : null;
					listAdapter.update(this.vehicleInfo, samples, leftFocus,
							rankingData.getPreviousStats());
				}
			} else {
				final List samples = rankingData.getSamples() != null ? rankingData
						.getSamples() : null;
				listAdapter.update(this.vehicleInfo, samples, leftFocus,
						rankingData.getStats());
			}
		}
	}

	final void refreshAll() {
		refreshRankingViews();
		updateListData();
	}

	/**
	 * what=1 shows obj as a toast. what=2 turns arg1 into a notification (1 complete, 2 failed, 3
	 * cancelled) and ignores other arg1 values. what=3 cancels the notification whose
	 * NotificationManager is in obj and whose id is in arg1. Returning false lets the Handler's
	 * own handling still run.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			String text = String.valueOf(msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			switch (msg.arg1) {
			case 1: {
				// 分享完成
				showNotification(2000, "分享完成");
			}
				break;
			case 2: {
				// 分享失败
				showNotification(2000, "分享失败");
			}
				break;
			case 3: {
				// 取消分享
				showNotification(2000, "取消分享");
			}
				break;
			}
		}
			break;
		case 3: {
			// 取消显示通知
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * A cancelled share posts what=2 with arg1=3, which handleMessage shows as the cancelled
	 * notice.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * requestWindowFeature must come before setContentView and setFeatureInt after it, or the
	 * custom title layout is not applied. The intent must carry extras, because the bundle is read
	 * directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.rankinglist);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ranking_title);
		settingsPrefs = getSharedPreferences("settings",Context.MODE_PRIVATE);
		themeIndex = settingsPrefs.getInt("theme", 0);
		ShareSDK.initSDK(this);
		Bundle bundle = getIntent().getExtras();

		userId = bundle.getString("USERID");

		powerType = bundle.getInt("powerType");

		vehicleType = bundle.getString("vehicleType");

		vin = bundle.getString("vin");

		rankLimit = "100";
		leftFocus = bundle.getBoolean("leftFocus");

		loadVehicleInfo(vehicleType);
		initViews();
		showProgressAndLoad();
		this.eventListener = new RankListHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
	}

	/**
	 * A failed share prints the throwable and posts what=2 with arg1=2, carrying the throwable as
	 * obj.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();

		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read on every resume so that a change to "prompt" made elsewhere is seen. Mode 0 is
		// MODE_PRIVATE, and "settings" is the same file onCreate opens.
		this.promptShown = this.getSharedPreferences("settings", 0).getBoolean(
				"prompt", false);
	}
}
