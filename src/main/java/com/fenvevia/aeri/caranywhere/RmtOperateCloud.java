/*
 * Runs the remote-operation screen for the currently selected car, as a child activity whose
 * parent holds the bottom-left button and mode label. Six image buttons stand for slot numbers 0,
 * 1, 4, 6, 9 and 10, and clicks on them go to a ModeClickListener. showPasswordDialog,
 * showRetryDialog and the start*Thread methods hand a slot and password to dialog listeners and
 * worker threads. While a slot is busy, startSlotAnimation disables its button, swaps its label
 * and spins an overlay image, and resetSlots undoes all of that. onResume rebuilds the layout
 * every time, so it re-finds views, re-binds listeners and restarts the spinner recorded in
 * animatingSlot, and it can run a pending command once when AppConfig.isLoading is set.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.energy.AesCrypto;

import java.util.Locale;
import java.util.Random;

public class RmtOperateCloud extends Activity {
	/**
	 * Shared "settings" preferences, assigned in initViews; onCreate reads "number" from it, so
	 * initViews must run before that read.
	 */
	SharedPreferences settings;
	private View.OnClickListener textListener;
	ImageButton btnSlot0, btnSlot1, btnSlot4, btnSlot6, btnSlot9,
			btnSlot10;
	TextView tvMain;
	ImageView ivMain;
	private View.OnClickListener imageListener;
	private View.OnClickListener buttonListener;
	private TextView label1, label9, label0, label4, label6, label10;
	private Button parentButton;
	TextView parentTitleView;
	int blowSupport;// 为0时隐藏第9个选项
	int passwordMode, deviceType;
	/**
	 * Counter read from the "number" preference and kept as a short; onCreate resets it to 1 when
	 * the stored value is above 1000.
	 */
	short number;
	String userKey;
	String languageCode;
	int userId;
	String hexKey = null;
	/**
	 * Static arrays loaded from resources in onCreate, shared by all instances and null until
	 * then; dialogTitles, below, is indexed by slot number in the password dialogs.
	 */
	static String[] optionNames = null;
	static String[] optionDescriptions = null;
	private static String[] dialogTitles = null;// 密码框标题名
	static String[] optionValues = null;
	static String[] optionIcons = null;
	/**
	 * Bytes of the car's url or label, chosen in onResume; setHexKey turns them into hexKey.
	 */
	static byte[] userIdBytes = null;
	String prefsName;
	int gesturePassword;
	boolean pending;
	int pendingSlot = -1;// 保存正在执行的选项
	LogEntry touchHelper = new LogEntry();
	DebugLogger dialogHelper = new DebugLogger();
	/**
	 * Slot whose spinner is running, or -1 for none; onResume passes it back to startSlotAnimation
	 * after rebuilding the layout, and -1 makes that call do nothing.
	 */
	private int animatingSlot = -1;
	int passwordFlag = 0;
	private RelativeLayout rootLayout;
	private int themeIndex = 0;
	String statusText = null;
	private String themeKey = "theme";
	Boolean promptEnabled = false;
	SharedPreferences prefs;
	MediaPlayer player = null;
	int messageCount = 0;
	String pendingKey = null;
	int messageStatus = 0;
	String secret = null;
	int nextSlot = -1;
	int resultState = 0;
	String carId = null;
	/**
	 * Slot that onResume starts when it resumes a pending command; 6 and 10 get their own threads
	 * and any other value goes through pendingSlot.
	 */
	int selectedSlot = -1;
	/**
	 * Handlers built with this activity; onResume sends message 1 to uiHandler after copying the
	 * retry count into messageCount.
	 */
	Handler uiHandler = new BadgeHandler(this);
	Handler retryHandler = new CloudMessageHandler(this);
	SharedPreferences settingsPrefs, userPrefs;
	boolean acChosen;
	int acTemperature;
	String pinText, encryptedPin, safeCode, imsiMd5, messageCountText;
	int accountId;
	int times;
	View lowerPanel, upperPanel;
	int panelState;

	/**
	 * Builds an uppercase hex string with two digits per byte. The & 0xff drops the sign, so byte
	 * -1 gives "ff" and then "FF", and a single digit is padded with '0', so 10 gives "a" and then
	 * "0A". A zero-length array gives a zero-length result.
	 */
	public static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer(16);
		String tmp, hexString = "0123456789ABCDEF";
		for (int i = 0; i < bytes.length; i++) {
			tmp = Integer.toHexString(bytes[i] & 0xff);
			if (tmp.length() == 1)
				tmp = hexString.charAt(0) + tmp;
			sb.append(tmp.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * Reads the current car from AppConfig.cars at AppConfig.carIndex, looks up views in both this
	 * layout and the parent activity, and restores the labels and saved theme background. onResume
	 * calls it again because setContentView there replaces every view, so these fields must be
	 * refreshed before any listener is bound.
	 */
	private void initViews() {
		blowSupport = AppConfig.cars.get(AppConfig.carIndex).getSortOrder();
		carId = AppConfig.cars.get(AppConfig.carIndex).getPath();
		parentButton = (Button) getParent().findViewById(R.id.bottom_left_button);
		parentTitleView = (TextView) getParent().findViewById(R.id.modelabel);
		ivMain = (ImageView) this.findViewById(R.id.imgRmtOperate);
		tvMain = (TextView) this.findViewById(R.id.txtRmtOperate);
		btnSlot0 = (ImageButton) this.findViewById(R.id.operate);
		btnSlot1 = (ImageButton) this.findViewById(R.id.search);
		btnSlot4 = (ImageButton) this.findViewById(R.id.check);
		btnSlot6 = (ImageButton) this.findViewById(R.id.Button01);
		btnSlot9 = (ImageButton) this.findViewById(R.id.Button03);
		btnSlot10 = (ImageButton) this.findViewById(R.id.logout);
		label1 = (TextView) this.findViewById(R.id.label1);
		label0 = (TextView) this.findViewById(R.id.label0);
		label4 = (TextView) this.findViewById(R.id.label4);
		label6 = (TextView) this.findViewById(R.id.label6);
		label9 = (TextView) this.findViewById(R.id.label9);
		label10 = (TextView) this.findViewById(R.id.label10);
		rootLayout = (RelativeLayout) this.findViewById(R.id.RootLayout);// 整个背景的根节点
		label1.setText(R.string.openflash);
		label0.setText(R.string.closeflash);
		label4.setText(R.string.findcar);
		label6.setText(R.string.warning);
		label9.setText(R.string.blow);
		label10.setText(R.string.cancel);
		// A car with sortOrder 0 gets slot 9 hidden and disabled; otherwise the slot is shown and
		// enabled again, since this runs on every resume.
		if (blowSupport == 0) {
			btnSlot9.setVisibility(View.INVISIBLE);
			btnSlot9.setEnabled(false);
			label9.setVisibility(View.INVISIBLE);
		}
		else {
			btnSlot9.setEnabled(true);
			label9.setVisibility(View.VISIBLE);
			btnSlot9.setVisibility(View.VISIBLE);
		}
		settings = getSharedPreferences("settings", 0);// 设置文件名
		promptEnabled = settings.getBoolean("prompt", true);
		themeIndex = settings.getInt(themeKey, 0);
		// Theme values 0 to 3 pick a background; any other stored value leaves the layout's
		// default.
		switch (themeIndex) {
		case 0:
			rootLayout.setBackgroundResource(R.drawable.bodya);
			break;
		case 1:
			rootLayout.setBackgroundResource(R.drawable.contain);
			break;
		case 2:
			rootLayout.setBackgroundResource(R.drawable.setting_bg);
			break;
		case 3:
			rootLayout.setBackgroundResource(R.drawable.aboutbg);
			break;
		default:
			break;
		}

	}

	/**
	 * Must run after onCreate has built the three listeners; before that they are null and the
	 * views would get no handler.
	 */
	private void bindListeners() {
		btnSlot0.setOnClickListener(buttonListener);
		btnSlot1.setOnClickListener(buttonListener);
		btnSlot4.setOnClickListener(buttonListener);
		btnSlot6.setOnClickListener(buttonListener);
		btnSlot9.setOnClickListener(buttonListener);
		btnSlot10.setOnClickListener(buttonListener);
		ivMain.setOnClickListener(imageListener);
		tvMain.setOnClickListener(textListener);
	}

	/**
	 * Returns every slot to idle: buttons enabled, original labels back, spinners stopped and
	 * hidden, and animatingSlot cleared so onResume restarts nothing. Slot 9 is re-enabled only
	 * when blowSupport is non-zero, so it stays disabled for cars without that option.
	 */
	public void resetSlots() {
		btnSlot1.setEnabled(true);
		btnSlot0.setEnabled(true);
		btnSlot4.setEnabled(true);
		btnSlot6.setEnabled(true);
		if (blowSupport != 0)
			btnSlot9.setEnabled(true);
		btnSlot10.setEnabled(true);
		label1.setText(R.string.openflash);
		label0.setText(R.string.closeflash);
		label4.setText(R.string.findcar);
		label6.setText(R.string.warning);
		label9.setText(R.string.blow);
		label10.setText(R.string.cancel);
		ImageView video0 = (ImageView) this.findViewById(R.id.video0);
		ImageView video1 = (ImageView) this.findViewById(R.id.video1);
		ImageView video2 = (ImageView) this.findViewById(R.id.video2);
		ImageView video3 = (ImageView) this.findViewById(R.id.video3);
		ImageView video4 = (ImageView) this.findViewById(R.id.video4);
		ImageView video5 = (ImageView) this.findViewById(R.id.video5);

		video0.clearAnimation();
		video1.clearAnimation();
		video2.clearAnimation();
		video3.clearAnimation();
		video4.clearAnimation();
		video5.clearAnimation();
		video0.setVisibility(View.INVISIBLE);
		video1.setVisibility(View.INVISIBLE);
		video2.setVisibility(View.INVISIBLE);
		video3.setVisibility(View.INVISIBLE);
		video4.setVisibility(View.INVISIBLE);
		video5.setVisibility(View.INVISIBLE);
		animatingSlot = -1;

	}

	/**
	 * The title is dialogTitles[slot], so slot must be a valid index and onCreate must already
	 * have loaded the array. When the user's choosepassword flag is 1 and
	 * AppConfig.isDialogShowing is true, it shows a modify/abolish prompt. Otherwise it shows a
	 * text-entry dialog whose OK button passes the entry view and slot to PinInputListener.
	 */
	public void showPasswordDialog(int slot) {

		SharedPreferences settings = getSharedPreferences("settings", 0);
		number = (short) settings.getInt("number", 1);
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null);
		String title = dialogTitles[slot];
		TextView textView = (TextView) textEntryView.findViewById(R.id.edit_error);

		// Only slot 1 shows the extra edit_error text in the entry view.
		if (slot == 1)
			textView.setVisibility(View.VISIBLE);
		passwordFlag = settings.getInt("choosepassword" + userId, 0);
		if (passwordFlag == 1 && AppConfig.isDialogShowing) {
			new AlertDialog.Builder(this).setIcon(R.drawable.icon_update).setTitle(title).setMessage(R.string.cancelpassword)
					.setNeutralButton(R.string.modify, new PinConfirmListener(this, settings, slot))
					.setNegativeButton(R.string.abolish, new CancelClickListener(this)).show();
		} else {
			new AlertDialog.Builder(RmtOperateCloud.this).setIcon(R.drawable.icon_update).setTitle(title).setView(textEntryView)
					.setPositiveButton(getString(R.string.ok), new PinInputListener(this, textEntryView, slot)).create().show();
		}
	}

	/**
	 * Shows the modify/abolish prompt only when the user's choosepassword flag is 1 and
	 * AppConfig.isRunning is true, and does nothing otherwise. safeplace indexes dialogTitles and
	 * is passed with str1 to ConfirmClickListener.
	 */
	public void showRetryDialog(int safeplace, String str1) {
		SharedPreferences settings = getSharedPreferences("settings", 0);
		passwordFlag = settings.getInt("choosepassword" + userId, 0);
		if (passwordFlag == 1 && AppConfig.isRunning) {
			String title = dialogTitles[safeplace];
			new AlertDialog.Builder(this).setIcon(R.drawable.icon_update).setTitle(title).setMessage(R.string.cancelpassword)
					.setNeutralButton(R.string.modify, new ConfirmClickListener(this, safeplace, str1))
					.setNegativeButton(R.string.abolish, new CancelDialogListener(this)).show();
		}
	}

	/**
	 * Runs the check on a new PinCheckThread instead of the calling thread.
	 */
	public void verifyPassword(String inputText) {
		new PinCheckThread(this, inputText).start();
	}

	/**
	 * If toHex throws, for example on a null array, the exception is dropped and hexKey keeps its
	 * previous value.
	 */
	public void setHexKey(byte userKeyBytes[]) {
		try {
			hexKey = toHex(userKeyBytes);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns a value from 0 to 49999, because nextInt(50000) excludes 50000 and min adds 0.
	 */
	public int randomNumber() {
		int max = 50000;
		int min = 0;
		int result = 0;
		Random random = new Random();
		result = random.nextInt(max) + min;
		return result;

	}

	/**
	 * Marks a slot busy and maps each slot to its spinner: 1 to video0, 0 to video1, 4 to video2,
	 * 6 to video3, 9 to video4 and 10 to video5. Any other number, such as -1, changes nothing,
	 * and onResume relies on that when no slot is running.
	 */
	public void startSlotAnimation(int slotIndex) {
		if (slotIndex == 1) {
			btnSlot1.setEnabled(false); // Disabled button
			label1.setText(R.string.unlocking);
			ImageView video1 = (ImageView) this.findViewById(R.id.video0);
			video1.setVisibility(View.VISIBLE);
			// 360000° over 2000000 ms is 1000 turns at 2 s each, a steady spin of about 33 minutes
			// unless resetSlots clears it first.
			RotateAnimation anim = new RotateAnimation(0f, 360000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator lin = new LinearInterpolator();// 匀速转动
			anim.setInterpolator(lin);
			anim.setDuration(2000000);// 设置动画持续时间
			video1.startAnimation(anim);
			// Recorded so onResume can restart this spinner after setContentView rebuilds the
			// views.
			animatingSlot = 1;
		} else if (slotIndex == 0) {
			btnSlot0.setEnabled(false); // Disabled button
			label0.setText(R.string.locking);
			ImageView img0 = (ImageView) this.findViewById(R.id.video1);
			img0.setVisibility(View.VISIBLE);
			RotateAnimation anim = new RotateAnimation(0f, 360000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator lin = new LinearInterpolator();// 匀速转动
			anim.setInterpolator(lin);
			anim.setDuration(2000000);// 设置动画持续时间
			img0.startAnimation(anim);
			animatingSlot = 0;
		} else if (slotIndex == 4) {
			btnSlot4.setEnabled(false); // Disabled button
			label4.setText(R.string.aconing);
			ImageView img4 = (ImageView) this.findViewById(R.id.video2);
			img4.setVisibility(View.VISIBLE);
			RotateAnimation anim = new RotateAnimation(0f, 360000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator lin = new LinearInterpolator();// 匀速转动
			anim.setInterpolator(lin);
			anim.setDuration(2000000);// 设置动画持续时间
			img4.startAnimation(anim);
			animatingSlot = 4;
		} else if (slotIndex == 6) {
			btnSlot6.setEnabled(false); // Disabled button
			label6.setText(R.string.locating);
			ImageView img6 = (ImageView) this.findViewById(R.id.video3);
			img6.setVisibility(View.VISIBLE);
			RotateAnimation anim = new RotateAnimation(0f, 360000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator lin = new LinearInterpolator();// 匀速转动
			anim.setInterpolator(lin);
			anim.setDuration(2000000);// 设置动画持续时间
			img6.startAnimation(anim);
			animatingSlot = 6;
		} else if (slotIndex == 9) {
			btnSlot9.setEnabled(false); // Disabled button
			label9.setText(R.string.finding);
			ImageView img9 = (ImageView) this.findViewById(R.id.video4);
			img9.setVisibility(View.VISIBLE);
			RotateAnimation anim = new RotateAnimation(0f, 360000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator lin = new LinearInterpolator();// 匀速转动
			anim.setInterpolator(lin);
			anim.setDuration(2000000);// 设置动画持续时间
			img9.startAnimation(anim);
			animatingSlot = 9;
		} else if (slotIndex == 10) {
			btnSlot10.setEnabled(false); // Disabled button
			label10.setText(R.string.appointmenting);
			ImageView img10 = (ImageView) this.findViewById(R.id.video5);
			img10.setVisibility(View.VISIBLE);
			RotateAnimation anim = new RotateAnimation(0f, 360000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			LinearInterpolator lin = new LinearInterpolator();// 匀速转动
			anim.setInterpolator(lin);
			anim.setDuration(2000000);// 设置动画持续时间
			img10.startAnimation(anim);
			animatingSlot = 10;
		}
	}

	/**
	 * Each start*Thread method runs its work on a new thread; the alert and reset variants do not
	 * pass slotIndex on.
	 */
	public void startCheckThread(int slotIndex, String password) {
		new ConnectRetryThread(this, slotIndex, password).start();
	}

	public void startAlertThread(int slotIndex, String password) {
		new LoginThread2(this, password).start();
	}

	public void startResetThread(int slotIndex, String password) {
		new PasswordSetThread(this, password).start();
	}

	public void startLoginThread(int slotIndex, String password) {
		new RemoteCommandThread(this, slotIndex, password).start();
	}

	@Override
	public Object getLastNonConfigurationInstance() {
		return super.getLastNonConfigurationInstance();
	}

	/**
	 * Registers the activity in AppConfig.activityStack and builds the views. It then reads USERID
	 * from the intent extras, which must be present because they are used directly, and opens the
	 * per-user preferences file named by that id. Finally it loads the string arrays, creates the
	 * listeners and binds them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.activityStack.add(this);
		setContentView(R.layout.optional);
		AppConfig.isDialogShowing = false;
		initViews();// 初始化界面
		nextSlot = 100;
		Locale l = Locale.getDefault();// 获取默认语言环境
		String language = l.getLanguage();// 获取默认语言环境的语言
		// A "zh" default language becomes "cn"; any other language code is used as is.
		if (language.equals("zh")) {
			languageCode = "cn";
		} else {
			languageCode = language;
		}
		Bundle extras = getIntent().getExtras();
		userId = extras.getInt("USERID");
		prefs = getSharedPreferences(String.valueOf(userId), 0);// 用户的设置文件

		Bundle myExtra = getIntent().getExtras();
		parentButton.setOnClickListener(new NoticeSettingsClickListener(this, myExtra));
		new MessageCountThread(this).start();
		number = (short) settings.getInt("number", 1);
		// Values above 1000 go back to 1.
		if (number > 1000) {
			number = 1;
		}

		optionNames = getResources().getStringArray(R.array.optionnames);
		optionDescriptions = getResources().getStringArray(
				R.array.optiondescriptions);
		dialogTitles = getResources().getStringArray(R.array.dialogtitles);
		optionValues = getResources().getStringArray(R.array.optionvalues);
		optionIcons = getResources().getStringArray(R.array.optionicons);
		imageListener = new HideViewsClickListener(this);

		textListener = new NoticeOpenClickListener(this, extras);

		buttonListener = new ModeClickListener(this, extras);

		bindListeners();

	}

	/**
	 * Back always opens a confirmation dialog and returns true, so the system does not finish the
	 * activity on its own; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setIcon(R.drawable.icon_logo).setTitle(getString(R.string.areyousureestop))
					.setNegativeButton(this.getString(R.string.no), new CancelDialogListener2(this))
					.setPositiveButton(getString(R.string.ok), new ExitClickListener2(this)).show();
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

	/**
	 * Runs on every resume. It picks key bytes for the current car, rebuilds views and listeners,
	 * can resume a pending command, updates the badge count and restarts the recorded spinner.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.setContentView(R.layout.optional);
		// When getOffsetY() is 1 the key bytes come from the car's url, otherwise from its label;
		// the preferences file is named by the label in both cases.
		if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1 ) {
			userIdBytes = AppConfig.cars.get(AppConfig.carIndex).getUrl().getBytes();
			prefsName = AppConfig.cars.get(AppConfig.carIndex).getLabel();
		} else {
			userIdBytes = AppConfig.cars.get(AppConfig.carIndex).getLabel().getBytes();
			prefsName = AppConfig.cars.get(AppConfig.carIndex).getLabel();
		}

		setHexKey(userIdBytes);
		initViews();
		SharedPreferences setting = getSharedPreferences(prefsName, 0);
		gesturePassword = setting.getInt("gesturepassword", 1);
		// Runs a pending command only when AppConfig.isLoading is set and the car's
		// gesturepassword preference is 0. isLoading is cleared at the end, so the next resume
		// skips this block.
		if (AppConfig.isLoading && gesturePassword == 0) {

			SharedPreferences settings = getSharedPreferences(prefsName, 0);
			String strPass = settings.getString("strpass", "");
			// The stored strpass is decrypted with AesCrypto and the key given here before it is
			// handed to a command thread.
			String strpassword = AesCrypto.decrypt(strPass, "1234");// 取出密码
			AppConfig.pendingNotify = 100;
			startSlotAnimation(selectedSlot);
			// Slot 10 gets no success toast; every other slot does.
			if (selectedSlot != 10) {
				Toast.makeText(RmtOperateCloud.this, R.string.check_success, Toast.LENGTH_LONG).show();
			}
			// With AppConfig.tabCount 0, slots other than 6 and 10 send the command at once:
			// through ConnectRetryThread when getOffsetY() is 1 and through RemoteCommandThread
			// otherwise. With any other tabCount they go through verifyPassword first, and
			// pendingSlot records the slot in both cases.
			if (AppConfig.tabCount == 0) {
				if (selectedSlot == 10) {
					startResetThread(selectedSlot, strpassword);
				} else if (selectedSlot == 6) {
					startAlertThread(selectedSlot, strpassword);
				} else {
					pendingSlot = selectedSlot;
					if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
						startCheckThread(selectedSlot, strpassword);
					} else {
						startLoginThread(selectedSlot, strpassword);
					}
				}
			} else {
				if (selectedSlot == 6) {
					startAlertThread(selectedSlot, strpassword);
				} else if (selectedSlot == 10) {
					startResetThread(selectedSlot, strpassword);
				} else {
					pendingSlot = selectedSlot;
					verifyPassword(strpassword);
				}
			}
			AppConfig.isLoading = false;
		}

		bindListeners();
		// The count is copied from AppConfig.retryCount and message 1 is sent to uiHandler only
		// while messageStatus is 0.
		if (messageStatus == 0) {
			messageCount = AppConfig.retryCount;
			System.out.println("消息数量传给mhandler,为0隐藏,不为0显示" + messageCount);
			uiHandler.sendEmptyMessage(1);
		}
		// Restarts the spinner for the slot that was running, because the new layout has fresh,
		// unanimated image views; -1 does nothing.
		startSlotAnimation(animatingSlot);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return super.onRetainNonConfigurationInstance();
	}
}
