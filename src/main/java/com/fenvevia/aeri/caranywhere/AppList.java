/*
 * Shows a list of downloadable items for a user. onCreate themes the screen, reads USERID and
 * calls startLoading, which shows a spinner and starts AppListLoadThread. bindAdapter turns
 * appCatalog into row maps through buildAppItems and hands them to a SimpleAdapter whose view
 * binding goes to AppListBinder. Each row's icon is fetched over HTTP by loadIcon while the rows
 * are built, so bindAdapter blocks until every icon download ends. handler is built in the
 * constructor, so it exists before onCreate runs.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.model.PageGroup;
import com.fenvevia.aeri.caranywhere.model.DeviceInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class AppList extends Activity {
	int userId;
	Handler handler;
	PageGroup appCatalog;
	ProgressDialog progressDialog;
	int pageNumber = 0;
	private ListView listView;
	private static String[] resourceStrings = null;
	private TextView titleView;
	private Button hiddenButton;
	private Button backButton;
	private SharedPreferences prefs;
	private int themeIndex;
	private RelativeLayout rootLayout;
	private static int[] themeBackgrounds = { R.drawable.a_bg, R.drawable.b_bg,
			R.drawable.c_bg, R.drawable.d_bg };
	private int[] themeButtonBackgrounds = { R.drawable.t1_button,
			R.drawable.t2_button, R.drawable.t3_button, R.drawable.t4_button };

	public AppList() {
		this.handler = new AppListHandler(this);
	}

	/**
	 * Builds one map per DeviceInfo, with keys that match the from-array in bindAdapter: name as
	 * "title", model as "appinfo", and a Drawable loaded from the URL in the version field as
	 * "pic". appCatalog itself must be set; a null item list gives an empty list.
	 */
	private ArrayList buildAppItems() {
		ArrayList arrayList = new ArrayList();
		if (this.appCatalog.getItems() != null)
			for (int i = 0; i < this.appCatalog.getItems().size(); i++) {
				HashMap hashMap = new HashMap();
				hashMap.put("title",
						((DeviceInfo) this.appCatalog.getItems().get(i))
								.getName());
				hashMap.put("appinfo",
						((DeviceInfo) this.appCatalog.getItems().get(i))
								.getModel());
				hashMap.put(
						"pic",
						loadIcon(((DeviceInfo) this.appCatalog.getItems().get(
								i)).getVersion()));
				arrayList.add(hashMap);
			}
		return arrayList;
	}

	/**
	 * Opens the URL, decodes the response body into a Drawable and closes the stream. Any failure,
	 * a malformed URL included, is printed and returns null, so a row can carry a null picture.
	 */
	public Drawable loadIcon(String paramString) {
		Object localObject = null;
		try {
			URL url = new URL(paramString);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.connect();
			InputStream inputStream = httpURLConnection
					.getInputStream();
			localObject = Drawable.createFromStream(inputStream, "src");
			inputStream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return (Drawable) localObject;
	}

	public void startLoading() {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("正在获取...");
		this.progressDialog.show();
		new AppListLoadThread(this).start();
	}

	public void bindAdapter() {
		// The keys pair with the view ids by position. A Drawable value needs the custom binder
		// set next, because SimpleAdapter's default binding does not handle Drawables for image
		// views.
		SimpleAdapter adapter = new SimpleAdapter(this, buildAppItems(),
				R.layout.rev_0, new String[] { "title", "appinfo", "pic" },
				new int[] { R.id.d0_name, R.id.d0_info, R.id.d0_pic, });
		adapter.setViewBinder(new AppListBinder(this));
		this.listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 7 is the value of Window.FEATURE_CUSTOM_TITLE. It must be requested before
		// setContentView, and the title layout is applied right after.
		requestWindowFeature(7);
		setContentView(R.layout.rev);
		getWindow().setFeatureInt(7, R.layout.common_title);
		this.titleView = ((TextView) findViewById(R.id.head02_text));
		this.titleView.setText(R.string.download_apps);
		this.prefs = getSharedPreferences("settings", 0);
		this.themeIndex = this.prefs.getInt("theme", 0);
		this.rootLayout = ((RelativeLayout) findViewById(R.id.show_all));
		this.rootLayout.setBackgroundResource(themeBackgrounds[this.themeIndex]);
		this.hiddenButton = ((Button) findViewById(R.id.StartService));
		this.hiddenButton
				.setBackgroundResource(themeButtonBackgrounds[this.themeIndex]);
		// The shared title layout's start button has no use here, so it is hidden after theming.
		this.hiddenButton.setVisibility(View.GONE);
		this.backButton = ((Button) findViewById(R.id.head02_back));
		this.backButton
				.setBackgroundResource(themeButtonBackgrounds[this.themeIndex]);
		this.backButton.setOnClickListener(new FinishClickListener3(this));
		this.listView = ((ListView) findViewById(R.id.listView0));
		this.listView.setOnItemClickListener(new AppItemClickListener(this));
		resourceStrings = getResources().getStringArray(R.array.announcement_list);
		// The launching intent must carry extras. startLoading comes last so that the list view
		// and USERID are ready before the load thread starts.
		this.userId = getIntent().getExtras().getInt("USERID");
		this.startLoading();
	}
}
