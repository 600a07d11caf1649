/*
 * Lists and deletes a user's bookings for the current car. onCreate adds the activity to
 * AppConfig.activityStack, themes the screen, reads USERID and PASS, and puts the car's url or
 * label bytes in temp. onResume then calls loadAppointments, so the list is queried again each
 * time the screen returns to the foreground. loadAppointments and deleteAppointment each show a
 * spinner and start a worker (BookingQueryThread, CancelBookingThread). bindList rebuilds the rows
 * from the shared AppConfig.bookings, and the two toast methods report how a deletion went.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevia.aeri.caranywhere.model.GridSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class Appointment extends Activity {
	Handler handler;
	private Button refreshButton;
	private Button deleteButton;
	private ListView appointmentList;
	int userId;
	String password;
	private TextView title;
	ProgressDialog progressDialog;
	private String prefs_name = "settings";
	private Button hiddenButton;
	private Button back;
	private SharedPreferences mPreferences;
	private int mTheme;
	private RelativeLayout mLayout;
	private int[] back_id = { R.drawable.t1_button, R.drawable.t2_button,
			R.drawable.t3_button, R.drawable.t4_button };

	public Appointment() {
		this.handler = new AppointmentHandler2(this);
	}

	/**
	 * Maps each GridSettings in AppConfig.bookings to a row. getRows is read as seconds since the
	 * epoch and shown in local time as "time"; getCount becomes a temperature label as "temp". A
	 * null bookings list gives an empty list.
	 */
	private ArrayList buildItems() {
		ArrayList arrayList = new ArrayList();

		if (AppConfig.bookings != null) {
			for (int i = 0; i < AppConfig.bookings.size(); i++) {
				HashMap hashMap = new HashMap();
				Calendar calendar = Calendar.getInstance();
				calendar
						.setTimeInMillis(1000L * ((GridSettings) AppConfig.bookings.get(i))
								.getRows());
				String l = Locale.getDefault().getLanguage();
				String value = null;
				// Chinese uses 月/日 markers and other languages use month-day. Calendar.MONTH is
				// 0-based, hence the +1. Only the minutes get zero-padded: 8:05 on 7 March gives
				// "3月7日  8:05" or "3-7  8:05", and the hour, day and month get no padding.
				if (l.equals("zh")) {
					value = calendar.get(Calendar.MINUTE) > 9 ? (calendar
							.get(Calendar.MONTH) + 1)
							+ "月"
							+ calendar.get(Calendar.DAY_OF_MONTH)
							+ "日  "
							+ calendar.get(Calendar.HOUR_OF_DAY)
							+ ":"
							+ calendar.get(Calendar.MINUTE)
							: (calendar.get(Calendar.MONTH) + 1)
									+ "月"
									+ calendar.get(Calendar.DAY_OF_MONTH)
									+ "日  "
									+ calendar.get(Calendar.HOUR_OF_DAY)
									+ ":0"
									+ calendar.get(Calendar.MINUTE);
				} else {
					value = calendar.get(Calendar.MINUTE) > 9 ? (calendar
							.get(Calendar.MONTH) + 1)
							+ "-"
							+ calendar.get(Calendar.DAY_OF_MONTH)
							+ "  "
							+ calendar.get(Calendar.HOUR_OF_DAY)
							+ ":"
							+ calendar.get(Calendar.MINUTE)
							: (calendar.get(Calendar.MONTH) + 1)
									+ "-"
									+ calendar.get(Calendar.DAY_OF_MONTH)
									+ "  "
									+ calendar.get(Calendar.HOUR_OF_DAY)
									+ ":0"
									+ calendar.get(Calendar.MINUTE);
				}
				hashMap.put("time", value);
				hashMap.put("temp",
						temperatureText(((GridSettings) AppConfig.bookings.get(i))
								.getCount()));
				arrayList.add(hashMap);
			}
		}
		return arrayList;
	}

	/**
	 * Called from onResume, so a new dialog and query thread start each time the screen is shown.
	 */
	public void loadAppointments() {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage(getString(R.string.checking_time));
		this.progressDialog.show();
		BookingQueryThread bookingQueryThread = new BookingQueryThread(
				this);
		bookingQueryThread.start();
	}

	/**
	 * index is passed unchanged to CancelBookingThread together with this activity.
	 */
	public void deleteAppointment(int index) {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage(getString(R.string.please_wait));
		this.progressDialog.show();
		new CancelBookingThread(this, index).start();
	}

	/**
	 * Maps a level code to a label. 0 gives the localized "not modified" text and 1 gives "LO".
	 * Levels 2 through 16 give 18℃ through 32℃, one degree per step, so level n gives n+16℃; level
	 * 9, for example, gives 25℃. 17 gives "HI" and any other value gives an empty string. Level 4
	 * is matched through KeyEvent.KEYCODE_BACK, whose value is 4.
	 */
	public String temperatureText(int level) {
		String str = "";
		if (level == 0)
			str = getString(R.string.not_modify);
		else if (level == 1)
			str = "LO";
		else if (level == 2)
			str = "18℃";
		else if (level == 3)
			str = "19℃";
		else if (level == KeyEvent.KEYCODE_BACK)
			str = "20℃";
		else if (level == 5)
			str = "21℃";
		else if (level == 6)
			str = "22℃";
		else if (level == 7)
			str = "23℃";
		else if (level == 8)
			str = "24℃";
		else if (level == 9)
			str = "25℃";
		else if (level == 10)
			str = "26℃";
		else if (level == 11)
			str = "27℃";
		else if (level == 12)
			str = "28℃";
		else if (level == 13)
			str = "29℃";
		else if (level == 14)
			str = "30℃";
		else if (level == 15)
			str = "31℃";
		else if (level == 16)
			str = "32℃";
		else if (level == 17)
			str = "HI";
		return str;
	}

	public void showSuccessToast() {
		Toast.makeText(this, getString(R.string.success_book_deletion), Toast.LENGTH_LONG)
				.show();
	}

	public void showFailureToast() {
		Toast.makeText(this, getString(R.string.fail_book_deletion), Toast.LENGTH_LONG).show();
	}

	public void bindList() {
		SimpleAdapter simpleAdapter = new SimpleAdapter(this,
				buildItems(), R.layout.rev_2,
				new String[] { "time", "temp" }, new int[] { R.id.d_2_desc,
						R.id.d_2_temp });
		this.appointmentList.setAdapter(simpleAdapter);
	}

	byte[] temp = null;
	int id = -1;
	int exitMode = 0;
	int statusCode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(7);
		setContentView(R.layout.appoint);
		getWindow().setFeatureInt(7, R.layout.common_title);

		AppConfig.activityStack.add(this);

		this.mPreferences = getSharedPreferences(this.prefs_name, 0);
		this.mTheme = this.mPreferences.getInt("theme", 0);
		this.mLayout = ((RelativeLayout) findViewById(R.id.show_all));
		setThemeBackground(this.mTheme);
		this.title = ((TextView) findViewById(R.id.head02_text));
		this.title.setText(R.string.time_management);
		this.hiddenButton = ((Button) findViewById(R.id.StartService));
		this.hiddenButton.setVisibility(View.GONE);
		this.back = ((Button) findViewById(R.id.head02_back));
		this.back.setBackgroundResource(back_id[this.mTheme]);
		this.back.setOnClickListener(new AppointmentFinishListener(this));

		this.emptyList = ((TextView) findViewById(R.id.emptyList));
		Bundle bundle = getIntent().getExtras();
		this.userId = bundle.getInt("USERID");
		this.password = bundle.getString("PASS");
		// An offsetY of 1 picks the car's url as the byte payload; any other value picks its
		// label. AppConfig.carIndex must point at an existing car.
		if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1)
			this.temp = AppConfig.cars.get(AppConfig.carIndex).getUrl()
					.getBytes();
		else
			this.temp = AppConfig.cars.get(AppConfig.carIndex).getLabel().getBytes();

		this.id = 100;
		resourceStrings = getResources().getStringArray(
				R.array.announcement_list);
		this.refreshButton = ((Button) findViewById(R.id.btnRefresh));
		this.refreshButton
				.setOnClickListener(new AppointmentBookListener(this));
		this.deleteButton = ((Button) findViewById(R.id.btnDelete));
		this.deleteButton.setOnClickListener(new HistoryClickListener(this));

		this.appointmentList = ((ListView) findViewById(R.id.appointmentList));

		this.appointmentList
				.setOnItemLongClickListener(new BookingLongClickListener(this));
	}

	/**
	 * A value outside 0 to 3 matches no case and leaves the layout's background unchanged.
	 */
	private void setThemeBackground(int paramInt) {
		switch (paramInt) {
		case 0:
			this.mLayout.setBackgroundResource(R.drawable.a_bg);
			break;
		case 1:
			this.mLayout.setBackgroundResource(R.drawable.b_bg);
			break;
		case 2:
			this.mLayout.setBackgroundResource(R.drawable.c_bg);
			break;
		case 3:
			this.mLayout.setBackgroundResource(R.drawable.d_bg);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadAppointments();
	}

	TextView emptyList;

	/**
	 * Static, so the announcement strings loaded in onCreate are shared by every Appointment
	 * instance.
	 */
	static String[] resourceStrings = null;
}
