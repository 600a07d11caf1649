/*
 * Lets the user pick one of four colour themes from a list and saves the choice under "theme" in
 * the "settings" preferences, the key the other settings screens read when they are created.
 * onCreate applies the stored theme to the header and back button, then loadThemes fills the list
 * through an OptionListAdapter built with the current theme. Each click updates theme, recolours
 * the screen, commits the value and rebuilds the adapter.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.adapter.OptionListAdapter;

public class Setting_Theme extends ListActivity {

	private OptionListAdapter themeAdapter;
	private String preferenceName = "settings";
	private int theme;
	private SharedPreferences preferences;
	private int[] buttonBackgrounds = new int[] { R.drawable.msgbtn_default, R.drawable.msgbtn_green, R.drawable.msgbtn_purple, R.drawable.msgbtn_blue };

	private RelativeLayout background;
	private Button backButton;

	private TextView titleText;
	private Button firstButton;

	/**
	 * Values outside 0..3 fall through without changing the background, though buttonBackgrounds
	 * would already have thrown for them in onCreate.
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

	public void loadThemes() {
		// Load Theme Settings into List Adapter, and then set it.
		themeAdapter = new OptionListAdapter(this, theme);
		setListAdapter(themeAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.themesetting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlemessage);

		preferences = getSharedPreferences(preferenceName, 0);
		theme = preferences.getInt("theme", 0);

		background = (RelativeLayout) findViewById(R.id.the_background);

		backButton = (Button) findViewById(R.id.button_two);

		backButton.setBackgroundResource(buttonBackgrounds[theme]);
		backButton.setOnClickListener(new ThemeFinishListener(this));

		applyBackground(theme);

		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.theme);

		firstButton = (Button) findViewById(R.id.button_one);
		firstButton.setVisibility(View.GONE);
		loadThemes();

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// Positions beyond 3 leave theme unchanged, yet the value is still saved and the list
		// reloaded below.
		switch (position) {
		case 0:
			theme = 0;
			background.setBackgroundResource(R.drawable.title_bg);
			backButton.setBackgroundResource(buttonBackgrounds[theme]);
			break;
		case 1:
			theme = 1;
			background.setBackgroundResource(R.drawable.header_green);
			backButton.setBackgroundResource(buttonBackgrounds[theme]);
			break;
		case 2:
			theme = 2;
			background.setBackgroundResource(R.drawable.header_purple);
			backButton.setBackgroundResource(buttonBackgrounds[theme]);

			break;
		case 3:
			theme = 3;
			background.setBackgroundResource(R.drawable.header_blue);
			backButton.setBackgroundResource(buttonBackgrounds[theme]);

			break;
		}
		// commit() writes synchronously, so the new theme is on disk before the method continues
		// and other screens read it when they are next created.
		preferences.edit().putInt("theme", theme).commit();

		loadThemes();

	}

}
