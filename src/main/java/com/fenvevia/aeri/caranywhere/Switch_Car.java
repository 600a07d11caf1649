/*
 * Lists the user's cars from AppConfig.cars and switches the active one on tap. The user id names
 * a SharedPreferences file whose "choose" entry holds the selected position. Tapping the already
 * chosen position just finishes; otherwise the car's offsetX decides: 0 opens IService or
 * IServiceNew, 1 and 3 store the new choice and reset AppConfig session state, and 2 shows an
 * error dialog.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.adapter.PlateListAdapter;

public class Switch_Car extends ListActivity {
	private int userId;
	private SharedPreferences preferences;
	private TextView titleView;
	private Button backButton;
	private Button hiddenButton;
	private RelativeLayout rootLayout;
	private int theme;
	Bundle extras;
	private static int[] themeBackgrounds = {
			R.drawable.bg, R.drawable.blue_bg, R.drawable.green_bg,
			R.drawable.red_bg };

	private PlateListAdapter carAdapter;

	/**
	 * Builds a fresh adapter over AppConfig.cars with the current and booked labels on each call,
	 * which is how the list is redrawn after a switch.
	 */
	public void loadCarList() {
		String accountText = getString(R.string.car_current);
		String tempText = getString(R.string.car_booked);

		carAdapter = new PlateListAdapter(this,
				AppConfig.cars, accountText, tempText);

		setListAdapter(carAdapter);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(7);
		setContentView(R.layout.carmanager);
		getWindow().setFeatureInt(7, R.layout.title);
		titleView = (TextView) findViewById(R.id.TextView_Title);
		titleView.setText(getString(R.string.car_options));
		hiddenButton = (Button) findViewById(R.id.btn_il_left);
		hiddenButton.setVisibility(View.GONE);
		extras =getIntent().getExtras();
		userId = extras.getInt("USERID");

		preferences = getSharedPreferences("settings", MODE_PRIVATE);
		theme = preferences.getInt("theme", 0);

		rootLayout = (RelativeLayout) findViewById(R.id.root);
		rootLayout.setBackgroundResource(themeBackgrounds[theme]);

		backButton = (Button) findViewById(R.id.Button_Back);
		backButton.setVisibility(View.GONE);

		loadCarList();
	}

	/**
	 * 列表被点击时
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		
		String key = new StringBuilder(String
				.valueOf(userId)).toString();
		// A missing entry reads as -1, so any position, including 0, counts as a change.
		SharedPreferences accounts = getSharedPreferences(key, 0);

		if (accounts.getInt("choose", -1) != position) {
			// An offsetX outside 0 to 3 matches no branch, so nothing happens and the activity
			// stays open.
			int type = AppConfig.cars.get(position).getOffsetX();
			if (type == 0) {
				AppConfig.isDataLoaded = true;
				Intent intent = new Intent();
				// offsetY 1 opens IService, any other value IServiceNew; the tapped position goes
				// in as "autocount" on the activity's own extras, and the choice is not saved
				// here.
				if (AppConfig.cars.get(position).getOffsetY() == 1)
					intent.setClass(this, IService.class);
				else
					intent.setClass(this, IServiceNew.class);
				extras.putInt("autocount", position);
				intent.putExtras(extras);
				startActivity(intent);
				finish();
			} else if (type == 1) {
				if (accounts.getInt("choose", -1) != position) {
					// commit writes the choice synchronously before AppConfig is pointed at the
					// new car and its session flags are reset.
					accounts.edit().putInt("choose", position).commit();
					AppConfig.carIndex = position;
					AppConfig.viewState = 0;
					AppConfig.tempCount = 0;
					AppConfig.isPaused = false;
					AppConfig.pinAccepted = false;
					AppConfig.isBound = false;
					AppConfig.isRunning = false;
					loadCarList();
				}
				finish();

			} else if (type == 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.error_booking));
				builder.setTitle(getString(R.string.car_owner));

				builder.setNegativeButton(getString(R.string.confirm),
						new SwitchCarDismissListener(this));

				builder.show();

			} else if (type == 3) {
				if (accounts.getInt("choose", -1) != position) {
					accounts.edit().putInt("choose", position).commit();
					AppConfig.carIndex = position;
					AppConfig.viewState = 0;
					AppConfig.tempCount = 0;
					AppConfig.isPaused = false;
					AppConfig.pinAccepted = false;

					AppConfig.isBound = false;
					AppConfig.isRunning = false;
					loadCarList();
				}
				finish();

			}
		} else {
			finish();
		}

	}
}
