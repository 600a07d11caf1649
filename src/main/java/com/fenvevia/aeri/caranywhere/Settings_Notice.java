/*
 * Shows the current user's bulletins for the selected car, with a themed layout and an edit mode
 * for selecting and deleting entries. onCreate reads the theme, language and user id, shows a
 * non-cancelable spinner and starts SaveNoticesThread with a NoticeDbHelper. fetchBulletinList
 * posts a SOAP request carrying the encrypted user id, language and a device-id digest, checks the
 * reply's Message code, and parses the returned BulletinInfo list into VersionInfo objects held in
 * bulletins. showBulletinsFromDb rebuilds the list from the local database, filling
 * storedMessageIds and toggling buttons by whether rows exist. State is shared through
 * package-visible fields with the helper listeners, threads and NoticeLoadHandler, each of which
 * is constructed with this activity.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvevia.aeri.caranywhere.adapter.CheckableListAdapter;
import com.fenvevia.aeri.caranywhere.energy.ByteCipher;
import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;
import com.fenvevia.aeri.caranywhere.energy.NoticeDbHelper;
import com.fenvevia.aeri.caranywhere.model.VersionInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Settings_Notice extends Activity {
	// 设置页面根布局，用于实现主题切换
	private RelativeLayout rootLayout;
	// 当前主题
	private int theme;
	// 主题背景资源ID列表
	private static int[] themeBackgrounds = {
			R.drawable.bg, R.drawable.blue_bg, R.drawable.green_bg,
			R.drawable.red_bg };
	// 标题文本视图
	private TextView titleView;
	private byte[] accountBytes = null;
	/**
	 * Uppercase hex form of accountBytes, set by storeImsi during onCreate.
	 */
	private String imsi = null;
	// 公告列表
	List bulletins = null;
	Boolean isLoading = false;
	Boolean isReady = false;
	ArrayList allBulletins = new ArrayList();
	// 数据库中已保存的消息ID
	ArrayList storedMessageIds = new ArrayList();
	int pendingIndex = -1;
	boolean hasLoaded = false;
	boolean autoRefresh = true;
	// 设置存储
	private SharedPreferences preferences;
	// 公告列表视图
	private ListView listView;
	// 返回按钮
	private Button backButton;
	// 提示消息
	private TextView messageView;
	int userId;
	String language;
	ProgressDialog progressDialog;
	private int[] themeButtonBackgrounds = { R.drawable.bottom_button_press,
			R.drawable.blue_btn_bg, R.drawable.green_btn_bg,
			R.drawable.red_btn_bg };

	Button primaryButton;
	Button secondaryButton;
	Button tertiaryButton;
	View.OnClickListener primaryClickListener;
	View.OnClickListener refreshClickListener;
	View.OnClickListener secondaryClickListener;
	View.OnClickListener tertiaryClickListener;
	private View.OnClickListener deleteClickListener;
	// 语言
	String langCode = null;
	// 服务器返回的消息代码
	int responseCode = -1;
	Handler handler = new NoticeLoadHandler(this);

	/**
	 * Each byte is masked with 0xff so negative bytes become 0..255, then padded to two digits and
	 * uppercased; for {0x0A, (byte)0xF3} the result is "0AF3". The capacity of 16 only presizes
	 * the buffer.
	 */
	public static String bytesToHex(byte[] bytes) {
		StringBuffer stringbuffer = new StringBuffer(16);
		for (int i = 0; i < bytes.length; i++) {
			String s = Integer.toHexString(bytes[i] & 0xff);
			if (s.length() == 1)
				s = (new StringBuilder(String.valueOf('0'))).append(s)
						.toString();
			stringbuffer.append(s.toUpperCase());
		}

		return stringbuffer.toString();
	}

	/**
	 * Takes the first regex match, keeps the text between its first '>' and its last '<', which
	 * for a tag pair is the inner text, and URL-decodes it; "<Message>0</Message>" gives "0". No
	 * match or empty inner text gives null.
	 */
	public String extractMatch(StringBuilder response, String pattern) {
		String result = null;
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(response.toString());
		if (m.find()) {
			String item = m.group();
			result = item.substring(item.indexOf(">") + 1,
					item.lastIndexOf("<"));
			result = URLDecoder.decode(result);
		}
		if (result == null || result.length() == 0) {
			result = null;
		}
		return result;
	}

	/**
	 * Elements are matched by name among the direct children of each BulletinInfo: ID goes to
	 * versionCode, Content to downloadUrl, PublishTime to releaseNote and Title to versionName,
	 * and other names are ignored. A parse error, a non-numeric ID or an element without child
	 * text throws inside the try, so the list holds only entries completed before that point and
	 * the error is logged.
	 */
	public List parseBulletins(InputSource inputsource) {
		List result = new ArrayList();

			try {
				DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory
		                .newInstance();
		        DocumentBuilder documentbuilder = documentbuilderfactory
		                .newDocumentBuilder();
				org.w3c.dom.Document document = documentbuilder.parse(inputsource);
				org.w3c.dom.Element element1 = document.getDocumentElement();
				NodeList messages = element1.getElementsByTagName("BulletinInfo");
				for (int i = 0; i < messages.getLength(); i++) {
					Element element = (Element) messages.item(i);
					VersionInfo versioninfo = new VersionInfo();
					
					NodeList items = element.getChildNodes();
					for (int j = 0; j < items.getLength(); j++) {
						if (items.item(j).getNodeType() == Element.ELEMENT_NODE) {
							if ("ID".equals(items.item(j).getNodeName())) {
								versioninfo.setVersionCode(Integer
										.parseInt(items.item(j).getFirstChild()
												.getNodeValue()));
							} else if ("Content".equals(items.item(j)
									.getNodeName())) {
								versioninfo.setDownloadUrl(items.item(j)
										.getFirstChild().getNodeValue());
							} else if ("PublishTime".equals(items.item(j)
									.getNodeName())) {
								versioninfo.setReleaseNote(items.item(j)
										.getFirstChild().getNodeValue());
							} else if ("Title".equals(items.item(j)
									.getNodeName())) {
								versioninfo.setVersionName(items.item(j)
										.getFirstChild().getNodeValue());
							}
						}
					}
					result.add(versioninfo);
				}
			} catch (Exception exception) {
				Log.i("eee", exception.toString());
			}
		return result;
	}

	public void fetchBulletinList(int userid, String language) {
			try {
				MessageDigest messagedigest = MessageDigest.getInstance("MD5");
				TelephonyManager telephonymanager = (TelephonyManager) getSystemService("phone");
	            // The device id's bytes are MD5-hashed; the 16-byte digest, not the raw id, is
	            // what gets encrypted and sent.
	            byte[] imeiDigest = messagedigest.digest(telephonymanager.getDeviceId().getBytes());
	            byte[] key = AppConfig.loadKey();
	           // The user id, the lowercased language and the digest are each encrypted with the
	           // key from AppConfig.loadKey and turned into hex text for the SOAP fields.
	           String s2 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key,
	                   (new StringBuilder(String.valueOf(userid))).toString().getBytes()));
	            String s3 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key,
	                    language.toLowerCase().getBytes()));
	            String s4 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(key, imeiDigest));
	      	
				// The selected car's offsetY picks the endpoint: 1 uses bulletinUrl, any other
				// value bulletinBackupUrl.
				String url = AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1 ? AppConfig.bulletinUrl
						: AppConfig.bulletinBackupUrl;

				URL console = new URL(url);
				URLConnection conn = console.openConnection();
				// setDoOutput lets the envelope be sent as the request body; the no-cache headers
				// ask intermediaries not to answer from a stored reply.
				conn.setDoOutput(true);
				conn.setRequestProperty("Pragma", "no-cache");
				conn.setRequestProperty("Cache-Control", "no-cache");
				conn.setRequestProperty("Content-Type", "text/xml");
				OutputStreamWriter out = new OutputStreamWriter(conn
						.getOutputStream());

				String  s1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
						+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<soap:Body>" + "<GetListByUserIdAES xmlns=\"http://tempuri.org/\">"
						+ "<userIdAES>"+ s2 + "</userIdAES>"
						+ "<imeiMd5AES>"+s4+"</imeiMd5AES>"
						+ "<languageSignAES>"+s3+"</languageSignAES>"
						+ "</GetListByUserIdAES>"  + "</soap:Body>"
						+ "</soap:Envelope>";
				

				out
						.write(new String(s1.getBytes("UTF-8")));
				out.flush();
				out.close();

				InputStream in = conn.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(in));
				String line = null;
				StringBuilder response = new StringBuilder();
				// readLine drops line breaks, so the whole reply becomes one line and the
				// '.'-based patterns below can match across what were separate lines.
				while ((line = rd.readLine()) != null) {
					response.append(line);
				}

				// If no Message element is present, extractMatch returns null, parseInt throws,
				// and the outer catch logs it, leaving bulletins and responseCode unchanged.
				responseCode = Integer
						.parseInt(extractMatch(response, "<Message>.*?</Message>"));
		           if (responseCode == 0) 
		           {
		                // The response element's inner content, URL-decoded by extractMatch, is
		                // parsed below as its own XML document.
		                String s5 = extractMatch(response, "<GetListByUserIdAESResponse xmlns=\"http://tempuri.org/\">.*?</GetListByUserIdAESResponse>");
		                if (s5 != null && s5.length() != 0)
		                {
		                	Log.i("123", "123");
		                    InputSource document=new InputSource(new StringReader(s5));
		                    bulletins=parseBulletins(document);
		                }
		           }
			} catch (Exception ex) {
				Log.i("eee", ex.toString());
			}
		
	}

	/**
	 * Queries saved messages by userId and langCode. With rows, it shows primaryButton, enables
	 * the list and builds one VersionInfo per row for a CheckableListAdapter with the given
	 * refresh and canEdit flags. With none, it hides the action buttons, disables the list, shows
	 * the no-notice text and gives the adapter a single blank placeholder with refresh forced to
	 * false.
	 */
	public void showBulletinsFromDb(Boolean refresh, Boolean canEdit) {
		NoticeDbHelper   dbhelper= new NoticeDbHelper(getApplicationContext());
		Cursor cs = dbhelper.queryMessages(userId+"", langCode);
		int k=cs.getCount();
		System.out.println("数据库查询的数据为"+k);

		List items = new ArrayList();
		VersionInfo versioninfo = new VersionInfo();

		if (cs.getCount() != 0) {
			primaryButton.setVisibility(View.VISIBLE);
			listView.setEnabled(true);
			messageView.setText("");
			while (cs.moveToNext()) {
				VersionInfo v = new VersionInfo();
				v.setVersionCode(cs.getInt(cs
						.getColumnIndex("messageid")));
				v.setReleaseNote(cs.getString(cs.getColumnIndex("publishTime")));
				v.setDownloadUrl(cs.getString(cs.getColumnIndex("content")));
				v.setVersionName(cs.getString(cs.getColumnIndex("title")));
				items.add(v);
			
				// With 3 rows and an empty list all 3 ids are added; a later call with 3 rows adds
				// none because the sizes already match.
				if (storedMessageIds.size() != cs.getCount()) {
					storedMessageIds.add(cs.getInt(cs
							.getColumnIndex("messageid"))
							+ "");
					System.out.println("检查" + allBulletins.size());
				}
			}
			CheckableListAdapter adapter = new CheckableListAdapter(
					Settings_Notice.this, items, refresh, canEdit);
			listView.setAdapter(adapter);
		} else {
			primaryButton.setVisibility(View.INVISIBLE);
			secondaryButton.setVisibility(View.GONE);
			tertiaryButton.setVisibility(View.GONE);
			listView.setEnabled(false);
			messageView.setText(R.string.no_notice);

			versioninfo.setVersionCode(0);
			versioninfo.setReleaseNote("");
			versioninfo.setDownloadUrl("");
			versioninfo.setVersionName("");
			items.add(versioninfo);
	
			CheckableListAdapter adapter = new CheckableListAdapter(
					Settings_Notice.this, items, false, canEdit);
			listView.setAdapter(adapter);
		}
		System.out.println("查询后的数据写入allArray"+storedMessageIds.size());

	}

	/**
	 * Any error during conversion is swallowed, leaving imsi at its previous value.
	 */
	public void storeImsi(byte[] accountBytes2) {
		try {
			byte[] result = accountBytes2;
			String s = bytesToHex(result);
			imsi = s;

			Log.i("imsi", imsi);
		} catch (Exception exception) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, and the title layout is applied
		// after it.
		requestWindowFeature(7);
		setContentView(R.layout.setting_notice);
		getWindow().setFeatureInt(7, R.layout.title);
		preferences = getSharedPreferences("settings", MODE_PRIVATE);
		theme = preferences.getInt("theme", 0);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		// A theme preference outside 0..3 would index past the four-entry arrays.
		rootLayout.setBackgroundResource(themeBackgrounds[theme]);
		titleView = (TextView) findViewById(R.id.TextView_Title);
		messageView = (TextView) findViewById(R.id.TextView_SetTheme);
		// 显示按钮
		primaryButton = (Button) findViewById(R.id.btn_il_left);
		secondaryButton = (Button) findViewById(R.id.btn_il_center);
		tertiaryButton = (Button) findViewById(R.id.btn_il_right);

		titleView.setText(getString(R.string.notice));
		primaryButton.setText(getString(R.string.update));
		primaryButton.setBackgroundResource(themeButtonBackgrounds[theme]);
		// Kept hidden until showBulletinsFromDb finds saved rows.
		primaryButton.setVisibility(View.INVISIBLE);
		backButton = (Button) findViewById(R.id.Button_Back);
		backButton.setBackgroundResource(themeButtonBackgrounds[theme]);
		backButton.setOnClickListener(new NoticeFinishListener(this));

		Bundle extras = getIntent().getExtras();
		// Taken from the selected car's getUrl here, whatever its offsetY.
		accountBytes = AppConfig.cars.get(AppConfig.carIndex).getUrl()
				.getBytes();
		String s1 = null;
		s1 = Locale.getDefault().getLanguage();
		// A Chinese locale maps both language fields to "cn"; any other, such as "fr", sends "fr"
		// to the server but queries the database with "en".
		if (s1.equals("zh")) {
			language = "cn";
			langCode = "cn";
		} else {
			language = s1;
			langCode = "en";
		}
		// The starting intent must carry extras with USERID; without extras this call throws.
		userId = extras.getInt("USERID");
		storeImsi(accountBytes);

		listView = (ListView) findViewById(R.id.list);

		NoticeDbHelper dbhelper= new NoticeDbHelper(getApplicationContext());

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.retrieving_information));
		// Not cancelable, so the spinner stays until code elsewhere dismisses it.
		progressDialog.setCancelable(false);

		progressDialog.show();
		// The thread receives this activity and the same dbhelper the delete and long-click
		// listeners use; the dialog is already showing when it starts.
		Thread t=new SaveNoticesThread(this,dbhelper);
		t.start();

		// primaryButton enters edit mode; select-all and delete go on the secondary and tertiary
		// buttons, which showBulletinsFromDb hides when nothing is saved.
		primaryClickListener = new EnterEditModeListener(this);
		refreshClickListener = new ExitEditModeListener(this);
		primaryButton.setOnClickListener(primaryClickListener);
		secondaryClickListener = new SelectAllListener(this);
		tertiaryClickListener = new DeselectAllListener(this);
		secondaryButton.setOnClickListener(secondaryClickListener);

		deleteClickListener = new DeleteSelectedListener(this, dbhelper);
		tertiaryButton.setOnClickListener(deleteClickListener);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		listView.setOnItemLongClickListener(new ItemLongClickListener(this,
				builder, dbhelper));
		listView.setOnItemClickListener(new NoticeItemClickListener(this));

	}

}
