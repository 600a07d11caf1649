/*
 * Builds the feedback screen. onCreate reads the saved theme, the passed user ID and the current
 * car's label, then wires the back, submit, text-change and two tab listeners. Submitting goes
 * through submitFeedback, which shows a spinner and hands the work to SubmitFeedBackThread.
 * Results come back through the two Handler fields. Fields such as userId, account, options and
 * maxLength are package-visible so those helper classes can read them.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.model.ScreenConfig;

public class Setting_FeedBack extends Activity {

	TextView tabLeft;
	TextView tabRight;
	EditText feedbackInput;

	private int theme;
	private Button backButton;
	private Button submitButton;
	String account;

	TextView headerText;
	int userId;
	private RelativeLayout background;
	private TextView titleText;
	String text;
	int currentTab = 1;
	private int requestType = -1;
	int tabIndex = 0;
	private SharedPreferences preferences;
	/**
	 * Indexed by the stored theme, so the "theme" preference must lie in 0..3; any other value
	 * throws ArrayIndexOutOfBoundsException here and in themeBackgrounds.
	 */
	private int[] buttonBackgrounds = new int[] { R.drawable.msgbtn_default, R.drawable.msgbtn_green, R.drawable.msgbtn_purple, R.drawable.msgbtn_blue };
	private static int[] themeBackgrounds = new int[] { R.drawable.title_bg, R.drawable.header_green, R.drawable.header_purple, R.drawable.header_blue };

	Handler sendHandler = new FeedBackTabHandler(this);

	ProgressDialog progressDialog;

	public void submitFeedback() {

		// Kept in a field so code outside this method can dismiss it once the background thread
		// reports back.
		progressDialog = new ProgressDialog(Setting_FeedBack.this);
		{
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.submiting));
			progressDialog.show();
		}
		;
		// The work runs off the UI thread, and the spinner is shown first so it is already visible
		// if the thread finishes quickly.
		new SubmitFeedBackThread(this).start();
	}

	Handler resultHandler = new FeedBackDialogHandler(this);

	static String[] options = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView or Android throws; setFeatureInt
		// then installs the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.setting_feedback);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlemessage);

		tabLeft = (TextView) findViewById(R.id.button_mode_one);
		tabRight = (TextView) findViewById(R.id.button_mode_two);

		headerText = (TextView) findViewById(R.id.header_text);

		feedbackInput = (EditText) findViewById(R.id.feedback_input);

		preferences = getSharedPreferences("settings", 0);
		theme = preferences.getInt("theme", 0);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getString(R.string.feed));
		submitButton = (Button) findViewById(R.id.button_one);
		submitButton.setBackgroundResource(buttonBackgrounds[theme]);
		submitButton.setText(R.string.submit);
		backButton = (Button) findViewById(R.id.button_two);
		backButton.setBackgroundResource(buttonBackgrounds[theme]);
		backButton.setOnClickListener(new FeedBackFinishListener(this));

		background = (RelativeLayout) findViewById(R.id.the_background);
		background.setBackgroundResource(themeBackgrounds[theme]);

		Bundle extras = getIntent().getExtras();
		// Stored in a static field, so the array outlives this instance and is replaced each time
		// the screen is created.
		options = getResources().getStringArray(R.array.strArrayCommCode);
		// LOADING THE PASSED IN USER ID.
		userId = extras.getInt("USERID");
		requestType = 6;
		// The label is taken from the pending link stored under the current carIndex, and that
		// entry must be a ScreenConfig.
		account = AppConfig.cars.get(AppConfig.carIndex).getLabel();
		// ADDING LISTENER TO THE SUBMIT BUTTON
		submitButton.setOnClickListener(new SubmitFeedBackListener(this));

		feedbackInput.addTextChangedListener(new RemainingCountWatcher(this));

		tabLeft.setBackgroundColor(getResources().getColor(R.color.gray_l));
		tabRight.setBackgroundColor(16777215);
		
		// The left tab starts shaded and unclickable while the right one accepts clicks; the mode
		// listeners attached below handle later clicks.
		tabLeft.setClickable(false);
		tabRight.setClickable(true);
		
		
		tabLeft.setOnClickListener(new SelectModeOneListener(this));
		tabRight.setOnClickListener(new SelectModeTwoListener(this));

	}

	/**
	 * Field initializers run at construction whatever their position, so this limit is set before
	 * onCreate or any listener reads it.
	 */
	int maxLength = 300;
}
