/*
 * Lets a user choose between two PIN modes, stored per user under "choosepassword" plus the user
 * ID in the "settings" preferences. onCreate reads the passed USERID and the stored choice, themes
 * the screen and fills the list through ModeListAdapter. loadChoices rebuilds that adapter
 * whenever passwordChoice changes. Row 0 is saved at once, while row 1 first shows a warning
 * dialog whose listeners receive this activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.adapter.ModeListAdapter;

public class Settings_ChoosePassword extends ListActivity {

	int userId;
	int passwordChoice;
	private String preferenceName = "settings";
	private int theme;
	private ModeListAdapter choiceAdapter;

	private RelativeLayout background;
	private Button backButton;

	private TextView titleText;
	private Button firstButton;

	SharedPreferences preferences;

	private int[] buttonBackgrounds = new int[] { R.drawable.msgbtn_default, R.drawable.msgbtn_green, R.drawable.msgbtn_purple, R.drawable.msgbtn_blue };

	/**
	 * Leaves the background unchanged for values outside 0..3.
	 */
	private void applyBackground(int theme) {
		switch (theme) {
		case 0:
			background.setBackgroundResource(R.drawable.title_bg);
			break;
		case 1:
			background.setBackgroundResource(R.drawable.header_green);
			break;
		case 2:
			background.setBackgroundResource(R.drawable.header_purple);
			break;
		case 3:
			background.setBackgroundResource(R.drawable.header_blue);
			break;
		}
	}

	public void loadChoices() {
		// ADD THE LIST ADAPTER AND SET IT.

		choiceAdapter = new ModeListAdapter(this, passwordChoice);
		setListAdapter(choiceAdapter);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.settings_choosepassword);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlemessage);

		Bundle extras = getIntent().getExtras();

		// getExtras() returns null if the intent has no extras, which would throw here; a missing
		// USERID key reads as 0.
		userId = extras.getInt("USERID");

		preferences = getSharedPreferences(preferenceName, 0);

		theme = preferences.getInt("theme", 0);
		// The key embeds the user ID so each account keeps its own choice; for example, userId 42
		// reads "choosepassword42", and an unset key gives 0.
		passwordChoice = preferences.getInt("choosepassword" + userId, 0);

		background = (RelativeLayout) findViewById(R.id.the_background);

		applyBackground(theme);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.pinno);

		firstButton = (Button) findViewById(R.id.button_one);
		firstButton.setVisibility(View.GONE);

		backButton = (Button) findViewById(R.id.button_two);
		backButton.setBackgroundResource(buttonBackgrounds[theme]);
		backButton.setOnClickListener(new PasswordFinishListener(this));
		// LOADING CHOICES.
		loadChoices();

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		switch (position) {

		// Choice 0 needs no confirmation. It is saved with a synchronous commit, and the list is
		// rebuilt so the adapter gets the new value.
		case 0:
			passwordChoice = 0;

			// SAVE THE USER'S PASSWORD CHOICE.
			preferences.edit().putInt("choosepassword" + userId, passwordChoice).commit();

			loadChoices();

			break;

		// Nothing is saved here for row 1; passwordChoice and the stored value change only through
		// the dialog's listeners.
		case 1:

			AlertDialog.Builder finalWarningDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.prompt)
					.setMessage(R.string.promptmsg)
					.setNeutralButton(R.string.ok, new SavePasswordChoiceListener(this))
					.setNegativeButton(R.string.cancel, new PasswordCancelListener2(this));
			finalWarningDialog.show();

			break;

		}

	}

}
