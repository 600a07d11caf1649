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

/**
 * Lets each user choose a password mode. The choice is stored per user id.
 */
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

	private int[] buttonBackgrounds = new int[] { 2130837751, 2130837752, 2130837753, 2130837750 };

	/**
	 * Themes outside 0 to 3 leave the layout background unchanged.
	 */
	private void applyBackground(int theme) {
		switch (theme) {
		case 0:
			background.setBackgroundResource(2130837920);
			break;
		case 1:
			background.setBackgroundResource(2130837694);
			break;
		case 2:
			background.setBackgroundResource(2130837695);
			break;
		case 3:
			background.setBackgroundResource(2130837693);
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
		setContentView(2130903112);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 2130903138);

		// Needs USERID in the extras. Without extras, the lookup is made on null.
		Bundle extras = getIntent().getExtras();

		userId = extras.getInt("USERID");

		preferences = getSharedPreferences(preferenceName, 0);

		theme = preferences.getInt("theme", 0);
		// The key includes the user id, for example "choosepassword42", so each account keeps its
		// own choice. The default is 0.
		passwordChoice = preferences.getInt("choosepassword" + userId, 0);

		background = (RelativeLayout) findViewById(R.id.the_background);

		applyBackground(theme);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(2131165425);

		firstButton = (Button) findViewById(R.id.button_one);
		firstButton.setVisibility(8);

		backButton = (Button) findViewById(R.id.button_two);
		backButton.setBackgroundResource(buttonBackgrounds[theme]);
		backButton.setOnClickListener(new PasswordFinishListener(this));
		// LOADING CHOICES.
		loadChoices();

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// Choice 0 is saved at once. Choice 1 is saved only when the warning dialog is confirmed
		// through its listener; cancelling keeps the old value.
		switch (position) {

		case 0:
			passwordChoice = 0;

			// SAVE THE USER'S PASSWORD CHOICE.
			preferences.edit().putInt("choosepassword" + userId, passwordChoice).commit();

			loadChoices();

			break;

		case 1:

			AlertDialog.Builder finalWarningDialog = new AlertDialog.Builder(this)
					.setTitle(2131165437)
					.setMessage(2131165438)
					.setNeutralButton(2131165292, new SavePasswordChoiceListener(this))
					.setNegativeButton(2131165293, new PasswordCancelListener2(this));
			finalWarningDialog.show();

			break;

		}

	}

}
