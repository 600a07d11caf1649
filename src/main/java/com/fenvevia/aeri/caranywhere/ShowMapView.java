/*
 * Shows one car on an AMap map, marks the car and the user, measures the straight-line distance
 * between them, fetches track points by start time from a SOAP service, and shares a merged
 * screenshot through ShareSDK. Reverse geocoding drives most of the drawing. Each request made by
 * reverseGeocode comes back in onRegeocodeSearched, which reads the locating, pendingTrack and
 * drawState flags to choose which marker to add and whether to chain a further lookup. Car
 * coordinates arrive in the comma-separated MapWay extra as integers scaled by one million.
 * ShareSDK outcomes go through UIHandler to handleMessage, which posts a notification and cancels
 * it later.
 */
package com.fenvevia.aeri.caranywhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapScreenShotListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.fenvevia.aeri.caranywhere.energy.ByteCipher;
import com.fenvevia.aeri.caranywhere.energy.LatLngConverter;
import com.fenvevia.aeri.caranywhere.energy.NativeCrypto;
import com.fenvevia.aeri.caranywhere.energy.TrackPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Implements the map, location, geocode and share callbacks itself, so every listener registered
 * with this as argument lands in a method of this class. State shared between them lives in
 * instance fields and several static fields.
 */
public class ShowMapView extends Activity implements Callback, PlatformActionListener, AMapLocationListener,
		InfoWindowAdapter, OnInfoWindowClickListener, OnMapClickListener,
		OnMapScreenShotListener, OnMarkerClickListener, LocationSource, OnGeocodeSearchListener {
	Button zoomButton, routeToggleButton, dateButton, trackButton, shareButton, cancelButton;
	TextView statusText;
	ProgressDialog progressDialog;
	double distance;
	TextView distanceText;
	TextView timeText;
	SensorEventListener sensorListener;
	private TextView headerText, titleText;
	private Button modeButton, locateButton;
	MapView mapView;
	AMap aMap;
	private RelativeLayout bgLayout;
	RelativeLayout panel;
	Button navButton;
	private SharedPreferences prefs;
	int mapMode = AMap.MAP_TYPE_NORMAL;
	/**
	 * drawState 0 means no start or end marker is pending; addStatusMarker sets it back to 0 once
	 * the end marker is drawn.
	 */
	private int screenHeight, screenWidth, drawState;// 当前屏幕高宽,绘制规划(2:规划终点/1:规划起点)
	private LatLonPoint startPoint, endPoint;// 轨迹起点，终点
	Timer timer;
	TimerTask timerTask;
	private GeocodeSearch geocodeSearch;
	private UiSettings uiSettings;
	int lastState = -1;
	String errorMessage = "";
	String extraText = "";
	int selectedIndex = -1;
	ArrayList<TrackPoint> pointList = null;
	/**
	 * Each of the five handlers is constructed with this activity; share callbacks do not use them
	 * but go through UIHandler with this as the Callback.
	 */
	Handler sendHandler = new ResourceHandler(this), timeoutHandler = new ShowMapHandler(this),
			uiHandler = new MapMessageHandler2(this), mainHandler = new MapMessageHandler(this),
			alarmHandler = new PoiMessageHandler(this);
	int pointIndex = 0;
	int navigationState;
	boolean active = true, pendingTrack, locating, pendingRoute;
	String lastMessage;
	int limit = -1;
	private LocationManagerProxy locationManager;
	private static String themeKey = "theme";
	/**
	 * modeIcons and locateIcons are indexed by themeIndex, so the stored theme must be 0 to 3,
	 * matching the four cases in setThemeBackground.
	 */
	private static int modeIcons[] = { R.drawable.icon_map_switch_satless, R.drawable.icon_map_switch_satless_press,
			R.drawable.icon_map_switch_navi, R.drawable.icon_map_switch_navi_press };
	private static int altIcons[] = { R.drawable.icon_map_minimap_car_right_s, R.drawable.icon_map_minimap_icon_hou,
			R.drawable.icon_map_minimap_icon_home, R.drawable.icon_map_minimap_icon_you };
	private int[] locateIcons = { R.drawable.icon_map_current_locate, R.drawable.icon_map_current_locate_s,
			R.drawable.icon_map_current_locate_ss, R.drawable.icon_map_current_locate_sss };
	private Marker myMarker, selectedMarker, startMarker, alertMarker;
	/**
	 * Static, so it is set in onCreate and kept for the process; it comes from the current car's
	 * url or its label.
	 */
	static byte[] keyBytes = null;
	static String[] tokens = null;
	/**
	 * Set just before sharing, to the path of the merged screenshot file.
	 */
	public static String shareImagePath;
	float rotation = 0, scale = 0, tilt = 0;
	String shareText = "";
	int counter = 0;
	int shareType = 1;
	int routeFlag = 0;
	/**
	 * carLatLng, myLatLng, address and pinAddress are static and shared by every instance of this
	 * activity; address holds the most recent successful reverse-geocode result.
	 */
	static LatLng carLatLng;
	static LatLng myLatLng;
	LatLonPoint carPoint;
	LocationSource.OnLocationChangedListener locationListener;
	private AMapLocation lastLocation;
	private int themeIndex;
	String externalDir = Environment.getExternalStorageDirectory().getPath();
	private String screenShotDir = externalDir + "/drawScreen";
	private int shotIndex = 0;
	/**
	 * Starts as /a0.png; mergeWithOverlay raises shotIndex and rebuilds the name before each save,
	 * so shots go to a1.png, a2.png and so on under screenShotDir.
	 */
	String shotFileName = "/a" + shotIndex + ".png";
	Bundle savedState;
	short numberValue;
	String[] wayParts;
	static String address = "";
	static String pinAddress = "";
	String dateString, safeCode;
	int permission, userId;
	SensorManager sensorManager;
	private Button leftButton, rightButton;

	/**
	 * Lays the map screenshot under a capture of the whole window, saves the result as the next
	 * numbered PNG and returns it; onMapScreenShot then shares the file by name.
	 */
	private Bitmap mergeWithOverlay(Bitmap backgroundBmps) {
		Bitmap bitmap = captureScreen();
		// captureScreen on the line above has just refreshed screenWidth and screenHeight, so the
		// canvas matches the current display.
		Bitmap newBitmap = Bitmap.createBitmap(screenWidth, screenHeight, bitmap.getConfig());
		Paint paint = new Paint();
		Canvas canvas = new Canvas(newBitmap);
		// Aligns the map shot to the bottom edge. With a 1280-pixel-high screen and a 1100-pixel
		// map bitmap it is drawn at y = 180.
		canvas.drawBitmap(backgroundBmps, 0, screenHeight - backgroundBmps.getHeight(), paint);
		// DARKEN keeps the darker pixel of each pair, so window controls and text that are darker
		// than the map show over it.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		shotIndex++;
		shotFileName = "/" + "a" + shotIndex + ".png";
		saveBitmap(newBitmap, screenShotDir, shotFileName);
		return newBitmap;
	}

	/**
	 * Any index other than 0 to 3 leaves the current background unchanged.
	 */
	private void setThemeBackground(int index) {
		switch (index) {
		case 0:
			// 蓝色
			bgLayout.setBackgroundResource(R.drawable.icon_overlay_bgb);
			break;
		case 1:
			// 黑色
			bgLayout.setBackgroundResource(R.drawable.android_theme_black_bg);
			break;
		case 2:
			// 黄色
			bgLayout.setBackgroundResource(R.drawable.android_theme_yellow_bg);
			break;
		case 3:
			// 紫色
			bgLayout.setBackgroundResource(R.drawable.android_theme_purple_bg);
			break;
		}
	}

	/*
	 * 显示分享结果通知，延迟后自动取消
	 */

	private void showShareNotice(long delayMillis, String text) {
		try {
			Context context = getApplicationContext();
			NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
			// A fixed id makes the cancel below and the delayed cancel in handleMessage target the
			// same notification, so a new share result replaces the previous one.
			final int id = 165191050;
			nm.cancel(id);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.icon_push, text, when);
			notification.setLatestEventInfo(context, "sharesdk test", text,
					PendingIntent.getActivity(context, 0, new Intent(), 0));
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);
			// With a positive delay, message what=3 carries the manager and id to handleMessage,
			// which cancels the notification after delayMillis; with 0 or less it stays until
			// tapped, because FLAG_AUTO_CANCEL is set.
			if (delayMillis > 0) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = nm;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, delayMillis, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 标记车辆定位点 */
	void addMyMarker(LatLonPoint pinPoint) {
		Log.e(pinAddress, pinAddress);
		// Anchored at its centre and showing pinAddress, which onRegeocodeSearched fills before
		// calling this.
		myMarker = aMap.addMarker((new MarkerOptions().anchor(0.5f, 0.5f).draggable(false)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding))
				.position(LatLngConverter.toLatLng(pinPoint))
				.title(getString(R.string.share_pinpoint)).snippet(pinAddress)));

		// Clearing the flag stops later reverse-geocode results from adding another car marker.
		locating = false;

	}

	/* 将经纬度转换成具体地址 */
	void reverseGeocode(LatLonPoint myPoint) {
		RegeocodeQuery query = new RegeocodeQuery(myPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		// Asynchronous: the answer arrives in onRegeocodeSearched, which decides from the current
		// flags what to draw.
		geocodeSearch.getFromLocationAsyn(query);
	}

	/* 验证车牌号 */
	private boolean isValidPlateNumber(String pinAddressx) {
		// Only seven-character values can pass. The first character must appear in an entry of
		// plate_province_number, and the other six must be an upper-case letter, four letters or
		// digits, then a letter, digit or 警. The loop returns at the first entry that contains the
		// first character.
		if (pinAddressx != null && pinAddressx.length() == 7) {
			String zero = pinAddressx.substring(0, 1);
			String lead = pinAddressx.substring(1, 7);
			String[] strPro = getResources().getStringArray(R.array.plate_province_number);
			boolean name = false;
			for (int i = 0; i < strPro.length; i++) {
				if (strPro[i].indexOf(zero) != -1) {
					Pattern pattern = Pattern.compile("[A-Z][A-Za-z0-9]{4}[A-Za-z0-9警]");
					Matcher matcher = pattern.matcher(lead);
					return matcher.matches();
				}
			}
			return name;
		}
		return false;
	}

	/* 将车牌号前两位和后两位以外均替换成'*' */
	private String maskPlate(String plateNumberx) {
		if (isValidPlateNumber(plateNumberx)) {
			// Keeps characters 0-1 and 5-6, so a valid seven-character plate ABCDEFG becomes
			// AB***FG; any invalid value is shown as the temporary-plate text.
			return plateNumberx.substring(0, 2) + "***" + plateNumberx.substring(5, 7);
		} else {
			return "临牌";
		}
	}

	/* 标记用户位置，轨迹起点位置，终点位置 */

	private void addStatusMarker(int status, String addressx) {
		// The marker is created with only its snippet; icon, position and title are set by status
		// below.
		Marker carMarker = aMap.addMarker((new MarkerOptions().anchor(0.5f, 1.0f).draggable(false).snippet(addressx)));
		if (status == 2) {

			carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_stop));
			carMarker.setPosition(LatLngConverter.toLatLng(endPoint));
			carMarker.setTitle(getString(R.string.share_terminal_title));
			// Resets the plan state so the chain started by showTrackPoints ends with the end
			// marker.
			drawState = 0;
		} else if (status == 1) {
			carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car));
			carMarker.setPosition(LatLngConverter.toLatLng(startPoint));
			carMarker.setTitle(getString(R.string.share_start_title));

		} else if (status == 3) {
			carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_user));
			carMarker.setPosition(myLatLng);
			carMarker.setTitle(getString(R.string.user_current_position));
			// Status 3 also joins car and user with a dotted line of width 5, and clears
			// pendingTrack so later lookups draw nothing more for the user.
			aMap.addPolyline((new PolylineOptions()).add(carLatLng, myLatLng).setDottedLine(true).width(5));
			pendingTrack = false;
		}

	}

	/* 设置基本地图属性 */
	private void setupMapUi() {
		// Registering this as the location source and enabling my-location makes the map call
		// activate, which starts location updates.
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(3);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		// The built-in zoom and locate controls are turned off; zoom and rotate gestures stay on
		// and tilt is off.
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setZoomGesturesEnabled(true);
		uiSettings.setRotateGesturesEnabled(true);
		uiSettings.setTiltGesturesEnabled(false);
	}

	/*
	 * 按时间查询车辆轨迹点
	 */
	@SuppressWarnings("deprecation")
	public String callGpsService(String appName, String appPassword, byte[] imeiMd5, int userID, byte[] imsiMd5,
			int startTime, String version, byte[] keyByte) {// 整个SOAP
		// Returns the decoded <result> text, or null when there is none or an exception occurs
		// before it is read. A result of 1 fills errorMessage from <des>; a result of 0 parses the
		// track into pointList. Each argument is turned into text, encrypted with ByteCipher under
		// keyByte and hex-encoded before it goes into the envelope.
		String startTime1 = "", result = null, sUserID = "", sStartTime = "";

		try {
			MessageDigest.getInstance("MD5");
			String appName1 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(keyByte, appName.getBytes()));
			String appPassword1 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(keyByte, appPassword.getBytes()));
			String imeiMd51 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(keyByte, imeiMd5));
			sUserID = new StringBuilder().append(userID).toString();
			String userID1 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(keyByte, sUserID.getBytes()));
			String imsiMd51 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(keyByte, imsiMd5));
			sStartTime = new StringBuilder().append(startTime).toString();
			startTime1 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(keyByte, sStartTime.getBytes()));
			String version1 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(keyByte, version.getBytes()));
			String url0;
			// The current car's getOffsetY() picks both the endpoint here and the envelope below.
			// A value of 1 selects bulletinUrl and an imsiMD5 element; any other value selects the
			// backup URL and sends the same encrypted value as vin.
			if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
				url0 = AppConfig.bulletinUrl;
			} else {
				url0 = AppConfig.bulletinBackupUrl;
			}
			URLConnection conn = new URL(url0).openConnection();
			/* 设置超时时间为60秒 */
			conn.setConnectTimeout(1000 * 60);
			/* 读取超时 */
			conn.setReadTimeout(1000 * 60);
			/* 设置输出 */
			conn.setDoOutput(true);
			conn.setRequestProperty("Pragma", "no-cache");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Content-Type", "text/xml");
			OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream());// 将传递的参数放入此对象
			String soap = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
					+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
					+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" + "<soap:Body>"
					+ "<AesGetGpsPointByImsiMd5AndTime xmlns=\"http://tempuri.org/\">" + "<appName>" + appName1
					+ "</appName>" + "<appPassword>" + appPassword1 + "</appPassword>" + "<imeiMD5>" + imeiMd51
					+ "</imeiMD5>" + "<userID>" + userID1 + "</userID>" + "<imsiMD5>" + imsiMd51 + "</imsiMD5>"
					+ "<startTime>" + startTime1 + "</startTime>" + "<version>" + version1 + "</version>"
					+ "</AesGetGpsPointByImsiMd5AndTime>" + "</soap:Body>" + "</soap:Envelope>";
			String sVin = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
					+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
					+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" + "<soap:Body>"
					+ "<AesGetGpsPointByImsiMd5AndTime xmlns=\"http://tempuri.org/\">" + "<appName>"
							+ appName1 + "</appName>" + "<appPassword>" + appPassword1 + "</appPassword>" + "<imeiMD5>"
							+ imeiMd51 + "</imeiMD5>" + "<userID>" + userID1 + "</userID>" + "<vin>" + imsiMd51
							+ "</vin>" + "<startTime>" + startTime1 + "</startTime>" + "<version>" + version1
							+ "</version>" + "</AesGetGpsPointByImsiMd5AndTime>" + "</soap:Body>" + "</soap:Envelope>";

			String c;
			if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
				c = soap;
			} else {
				c = sVin;
			}
			// Closing the writer ends the request body before getInputStream reads the reply.
			os.write(new String(c.getBytes("UTF-8")));
			os.flush();
			os.close();
			InputStream inputStream = conn.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder response = new StringBuilder();
			// Lines are joined without separators, so the whole reply becomes one line and the
			// non-DOTALL patterns below can match across the former line breaks.
			String line = rd.readLine();
			while (line != null) {
				response.append(line);
				line = rd.readLine();
			}
			Pattern p2 = Pattern.compile("<result>.*?</result>");
			Matcher m2 = p2.matcher(response.toString());

			if (m2.find()) {
				result = m2.group();
				// Keeps the text between the first > and the last <, so <result>0</result> gives
				// 0, then URL-decodes it.
				result = URLDecoder.decode(result.substring(result.indexOf(">") + 1, result.lastIndexOf("<")));
			} else {
				result = null;
			}

			if (result == null || result.length() == 0) {
				return result;
			}
			Log.i("123", result);
			// A non-numeric result throws here; the catch then returns that same string and sets
			// errorMessage to the exception text.
			int flag = Integer.parseInt(result);
			if (flag == 1) {// 错误更新标志
				Pattern p = Pattern.compile("<des>.*?</des>");
				Matcher m = p.matcher(response.toString());
				if (m.find()) {
					errorMessage = m.group();
					errorMessage = URLDecoder
							.decode(errorMessage.substring(errorMessage.indexOf(">") + 1, errorMessage.lastIndexOf("<")));
				}

				return result;
			} else if (flag == 0) {
				// The body of the response element is URL-decoded and parsed as XML; an empty body
				// leaves pointList unchanged.
				String regex = "<AesGetGpsPointByImsiMd5AndTimeResponse xmlns=\"http://tempuri.org/\">.*?</AesGetGpsPointByImsiMd5AndTimeResponse>";
				Pattern p1 = Pattern.compile(regex);

				Matcher m1 = p1.matcher(response.toString());
				String B = "";
				if (m1.find()) {
					B = m1.group();
					B = URLDecoder
							.decode(B.substring(B.indexOf(">") + 1, B.lastIndexOf("<")));
				}
				if (B != null && B.length() != 0) {
					InputSource is1 = new InputSource(new StringReader(B));
					pointList = parseTrackPoints(is1);
				}
				return result;
			}

			return result;
		} catch (Exception e) {

			// An exception before result is set returns null; a later one returns whatever result
			// already held.
			Log.i("eee", e.toString());
			errorMessage = getString(R.string.exception);
			return result;
		}
	}

	/****************** 解析函数 ********************/
	public ArrayList parseTrackPoints(InputSource is) {
		// Each C element becomes one TrackPoint, with its x, y, t and l children parsed as doubles
		// and other children ignored. Returns null when there is no C element. On a failure it
		// returns the points added before it, or an empty list if parsing itself fails.
		ArrayList Input = new ArrayList();
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document document = builder.parse(is);
			Element ele = document.getDocumentElement();
			NodeList nodeListX = ele.getElementsByTagName("C");
			if (nodeListX.getLength() != 0) {
				for (int g = 0; g < nodeListX.getLength(); g++) {
					Element elex = (Element) nodeListX.item(g);
					TrackPoint gps = new TrackPoint();
					NodeList list = elex.getChildNodes();
					for (int h = 0; h < list.getLength(); h++) {
						// Skips non-element children such as whitespace text between the elements.
						if (list.item(h).getNodeType() == Node.ELEMENT_NODE) {
							if ("x"
									.equals(list.item(h).getNodeName())) {
								gps.setX(Double.parseDouble(list.item(h)
										.getFirstChild().getNodeValue()));
							} else if ("y".equals(list.item(h)
									.getNodeName())) {
								gps.setY(Double.parseDouble(list.item(h)
										.getFirstChild().getNodeValue()));
							} else if("t".equals(list.item(h)
									.getNodeName())){
								gps.setT(Double.parseDouble(list.item(h)
										.getFirstChild().getNodeValue()));
							}else if("l".equals(list.item(h)
									.getNodeName())){
								gps.setL(Double.parseDouble(list.item(h)
										.getFirstChild().getNodeValue()));
							}
						}
					}
					Input.add(gps);

				}
			}else{
				Input=null;
			}
		} catch (Exception e) {
			Log.i("eee", e.toString());
		}
		return Input;
	}

	/*
	 * 初始化地图
	 */
	public void bindViews() {// 先绑定条目视图
		// The map and its settings are taken only once, and setupMapUi must run after uiSettings
		// is assigned because it uses it.
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
			setupMapUi();
		}
		bgLayout = (RelativeLayout) findViewById(R.id.bottom);
		locateButton = (Button) findViewById(R.id.locateButton);
		locateButton.setVisibility(View.VISIBLE);
		locateButton.setBackgroundResource(locateIcons[themeIndex]);
		panel = (RelativeLayout) findViewById(R.id.panel);
		headerText = (TextView) findViewById(R.id.headerText);
		titleText = (TextView) findViewById(R.id.titleText);
		modeButton = (Button) findViewById(R.id.mapModeButton);
		
		modeButton.setBackgroundResource(modeIcons[themeIndex]);
		distanceText = (TextView) findViewById(R.id.distanceText);
		leftButton = (Button) findViewById(R.id.leftButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		navButton = (Button) findViewById(R.id.navButton);
		zoomButton = (Button) findViewById(R.id.zoomButton);
		routeToggleButton = (Button) findViewById(R.id.routeToggleButton);
		shareButton = (Button) findViewById(R.id.shareButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		dateButton = (Button) findViewById(R.id.dateButton);
		trackButton = (Button) findViewById(R.id.trackButton);
		statusText = (TextView) findViewById(R.id.statusText);
		timeText = (TextView) findViewById(R.id.timeText);
		// The navigation button starts disabled, showing its unpressed image.
		navButton.setEnabled(false);
		navButton.setBackgroundResource(R.drawable.icon_phonetocar_unpressed);
		dateButton.setText("2012-10-10");

		// Every reverseGeocode call needs this search object, so bindViews must run before the
		// first lookup in onCreate.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		distanceText.setClickable(true);
	};

	public void startFetchThread(int status, String filename) {
		// Like the other start methods, this runs one worker thread constructed with this activity
		// and the given arguments, and returns at once.
		final Thread bgThread = new DeviceVerifyThread(ShowMapView.this, status, filename);
		bgThread.start();
	}

	/*
	 * 保存截取地图的bitmap
	 */

	public void saveBitmap(Bitmap bitmap, String screenShotDir, String fileName) {

		// Creates the directory tree if needed; a failure to open or write the file is only
		// logged.
		File file = new File(screenShotDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		try {
			FileOutputStream fos = null;
			fos = new FileOutputStream(screenShotDir + fileName);
			if (null != fos) {
				// PNG is lossless, so the quality value 90 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("第一个错误", "fileException");

		} catch (IOException e) {
			Log.e("第二个错误", "Ioexception");

			e.printStackTrace();
		}

	}

	/* 显示车辆与用户位置并计算两者距离 */
	protected void updateCarMarker(LatLng myPoint, LatLng myPoint1) {
		// myPoint is the pin position and myPoint1 the user's. A null user position shows an
		// alert. A pin with a zero coordinate gets an error pin at the user's position plus an
		// alert. Otherwise the pin marker is added, and the user position is stored in myLatLng
		// and reverse-geocoded.
		Log.e("carToMy", "carToMy");
		try {
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myPoint1, 15));
			if (myPoint1 == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.get_icon_location_message));
				builder.setMessage(getString(R.string.state_gps_invalid));
				builder.setIcon(R.drawable.icon_exclamation);
				builder.setNegativeButton(getString(R.string.voice_dialog_alert), new MapNoOpDialogListener(this));
				builder.show();
			} else if (myPoint.latitude == 0 || myPoint.longitude == 0) {
				alertMarker = aMap
						.addMarker((new MarkerOptions().draggable(false)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_error_pin)).position(myPoint1)
								.title(getString(R.string.user_current_position)).snippet(address)));
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.pinpoint_error));
				builder.setMessage(getString(R.string.state_invalid_latlon));
				builder.setIcon(R.drawable.icon_exclamation);
				builder.setNegativeButton(getString(R.string.voice_dialog_alert), new MapCancelDialogListener(this));
				builder.show();
			} else {
				myMarker = aMap.addMarker((new MarkerOptions().draggable(false)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)).position(myPoint)
						.title(getString(R.string.share_pinpoint)).snippet(pinAddress)));
				myLatLng = myPoint1;
				reverseGeocode(LatLngConverter.toLatLonPoint(myLatLng));

			}
			// The distance text falls back to --km when the car's latitude or the pin's longitude
			// is 0.
			if (carLatLng.latitude == 0 || myPoint.longitude == 0) {
				String distance1 = String.format(getString(R.string.share_distance), "--km");
				distanceText.setText(distance1);
			} else {
				// Arguments go longitude first, and the result is read as kilometres.
				distance = new GeoDistanceCalculator().distanceKm(carLatLng.longitude, carLatLng.latitude,
						myLatLng.longitude, myLatLng.latitude); // 地球两点之间的距离
				// From 1 km up, one decimal is shown, so 2.36 becomes 2.4km. Below 1 km the value
				// is truncated to whole metres, so 0.4567 becomes 456m.
				if (distance >= 1) {
					DecimalFormat decFormat = new DecimalFormat("##0.0");
					String distance1 = String.format(getString(R.string.share_distance),
							decFormat.format(distance) + "km");
					distanceText.setText(distance1);
				} else {
					int d = (int) (distance * 1000);
					String distance1 = String.format(getString(R.string.share_distance), d + "m");
					distanceText.setText(distance1);
				}
			}

		} catch (Exception e) {
			// Any exception in the steps above is shown as a long toast.
			Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
		}

	}

	/* 显示轨迹点时间，标记起点或开始规划起终点 */
	public void showTrackPoints(LatLonPoint start, LatLonPoint end, boolean terminal, double t) {
		// start and end are kept in fields so the reverse-geocode chain in onRegeocodeSearched can
		// place the start and end markers later.
		startPoint = start;
		endPoint = end;
		Calendar calendar = Calendar.getInstance();
		// t is in seconds, and the cast to long happens before the multiply, so any fraction of a
		// second is dropped.
		calendar.setTimeInMillis((long) t * 1000L);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);
		int s = calendar.get(Calendar.SECOND);
		String time1 = h + ":" + m + ":" + s;
		String time2;
		// Pads hour, minute and second to two digits; hour 9, minute 5 and second 30 give
		// 09:05:30.
		if (h < 10) {
			if (m < 10) {
				if (s < 10) {
					time2 = "0" + h + ":0" + m + ":0" + s;
				} else {
					time2 = "0" + h + ":0" + m + ":" + s;
				}
			} else {
				if (s < 10) {
					time2 = "0" + h + ":" + m + ":0" + s;
				} else {
					time2 = "0" + h + ":" + m + ":" + s;
				}
			}
		} else {
			if (m < 10) {
				if (s < 10) {
					time2 = h + ":0" + m + ":0" + s;
				} else {
					time2 = h + ":0" + m + ":" + s;
				}
			} else {
				if (s < 10) {
					time2 = h + ":" + m + ":0" + s;
				} else {
					time2 = h + ":" + m + ":" + s;
				}
			}
		}
		timeText.setText(getString(R.string.time_title) + ":" + time2);
		// When terminal is true, the single start marker is replaced by one titled with the time
		// and showing the address held before the lookup above returns. Otherwise drawState 1
		// starts the start-then-end marker chain.
		if (terminal) {
			reverseGeocode(start);
			if (startMarker != null) {
				startMarker.remove();
			}
			startMarker = aMap.addMarker((new MarkerOptions()).anchor(0.5f, 1.0f).draggable(false)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding))
					.position(LatLngConverter.toLatLng(start))
					.title(getString(R.string.time_title) + time2)
					.snippet(address));
		} else if (!terminal) {
			drawState = 1;
			reverseGeocode(start);// 查询起点详细地址
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLngConverter.toLatLng(start), 15));
		}
	}

	public void sendLocationAsync(String account, double latitude, double longitude) {
		// Shows a progress dialog that cannot be cancelled, then sends the account and coordinates
		// on a worker thread; pressing back in onKeyDown dismisses the dialog.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在发送...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		Thread bgThread = new ServerRequestThread(this, account, latitude, longitude);
		bgThread.start();
	}

	@Override
	/* 激活定位 */
	public void activate(LocationSource.OnLocationChangedListener listener) {
		Log.e("activate", "activate");
		locationListener = listener; // 获取监听者
		// The proxy is created once per activation, and updates come from the network provider
		// every 2000 ms or 5 m into onLocationChanged(AMapLocation).
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(ShowMapView.this);
			locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 2000, 5, this);
		}
	}

	public void startRefreshThread() {
		Thread bgThread = new DelayedStartThread(ShowMapView.this);
		bgThread.start();
	}

	public void startPostThread(int type, String data) {
		Thread bgThread = new AuthRetryThread(ShowMapView.this, type, data);
		bgThread.start();
	}

	public void startLoadThread() {
		Thread bgThread = new DelayedMessageThread(ShowMapView.this);
		bgThread.start();
	}

	public void startNotifyThread(int type, String data) {
		Thread bgThread = new AuthThread(ShowMapView.this, data);
		bgThread.start();
	}

	public int randomCode() {

		Random rand = new Random();
		int n = rand.nextInt(20000); // 返回一个0到19999之间的整数

		System.out.println(n); // 打印出来
		return n;
	}

	@Override
	/* 定位取消，清空对象 */
	public void deactivate() {
		// Clearing the listener makes onLocationChanged ignore late fixes; setting the proxy to
		// null makes the next activate build a new one.
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	/**
	 * Also refreshes screenWidth and screenHeight, which mergeWithOverlay uses for its canvas.
	 * After enabling caching it returns the decor view's drawing cache, which covers the whole
	 * window.
	 */
	public Bitmap captureScreen() {
		// 获取windows中最顶层的view
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ALPHA_8);
		View view = getWindow().getDecorView();
		// 允许当前窗口保存缓冲区
		view.setDrawingCacheEnabled(true);
		bitmap = view.getDrawingCache();
		return bitmap;
	}

	public String buildShareText() {
		String shareResultText = "";
		// shareType 1 shares the car's address, 2 the distance computed in updateCarMarker and 3
		// the date on dateButton; any other value gives empty text.
		if (shareType == 1) {

			// wayParts[2] is the latitude and wayParts[1] the longitude, both scaled by one
			// million, so 39908000 becomes 39.908.
			LatLonPoint carPoint = new LatLonPoint(Integer.parseInt(wayParts[2]) * 1.0 / 1E6, Integer
					.parseInt(wayParts[1]) * 1.0 / 1E6);
			// The lookup is asynchronous, so the text below uses the address stored by an earlier
			// result.
			reverseGeocode(carPoint);
			shareResultText = "#远航云服务# 我的车辆位于" + address + "；";

		} else if (shareType == 2) {
			if (carLatLng.latitude == 0 || carLatLng.longitude == 0) {
				shareResultText = "#远航云服务# 我与爱车的直线距离为 -- km；";
			} else {
				if (distance >= 1) {
					DecimalFormat decFormat = new DecimalFormat("##0.0");
					shareResultText = "#远航云服务# 我与爱车的直线距离为"
							+ decFormat.format(distance) + "km；";
				} else {
					int d = (int) (distance * 1000);
					shareResultText = "#远航云服务# 我与爱车的直线距离为"
							+ d + "m；";
				}
			}
		} else if (shareType == 3) {

			shareResultText = "#远航云服务# 我的爱车在"
					+ dateButton.getText() + "的轨迹；";
		}
		return shareResultText;
	}

	@Override
	public View getInfoContents(Marker marker) {

		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {

		return null;
	}

	public void getMapScreenShot(View v) {

		// The screenshot arrives asynchronously in onMapScreenShot, which merges, saves and shares
		// it.
		aMap.getMapScreenShot(this);

	}

	@Override
	public boolean handleMessage(Message msg) {
		// what 1 shows msg.obj as a short toast. what 2 carries a share outcome in arg1 (1
		// complete, 2 error, 3 cancel, set by the ShareSDK callbacks) and posts a notice that is
		// cancelled after 2 s. what 3 is the delayed cancel sent by showShareNotice.
		switch (msg.what) {
		case 1: {
			// 吐司
			Toast.makeText(this, String.valueOf(msg.obj),
					Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: {
			switch (msg.arg1) {
			case 1: {
				// 成功
				showShareNotice(2000, "分享完成");
			}
				break;
			case 2: { // 失败
				showShareNotice(2000, "分享失败");
			}
				break;
			case 3: { // 取消
				showShareNotice(2000, "取消分享");
			}
				break;
			}
		}
			break;
		case 3: {
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				final int id = msg.arg1;
				nm.cancel(id);
			}

		}
			break;

		}
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Each ShareSDK callback posts a what-2 message through UIHandler instead of touching
		// views directly, and the outcome is handled in handleMessage.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		// The custom title feature must be requested before setContentView, and its layout is set
		// after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_show_map_view);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		ShareSDK.initSDK(this);
		mapView = (MapView) findViewById(R.id.mapview);
		// mapView.onCreate must come before bindViews, which takes the map from mapView.
		mapView.onCreate(savedInstanceState);
		bindViews();

		prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);

		// 获得序列号
		numberValue = (short) prefs.getInt("number", 1);
		themeIndex = prefs.getInt(themeKey, 0);
		permission = AppConfig.cars.get(AppConfig.carIndex).getSortOrder();
		setThemeBackground(themeIndex);
		if (numberValue > 1000) {
			numberValue = 1;
		}
		Log.d("yuanhang_map", "Oncreate");
		if (AppConfig.cars.size() > 1) {
			// With more than one car, the header adds the masked plate of the selected car.
			headerText.setText(getString(R.string.menu_title) + "-"
					+ maskPlate(AppConfig.cars.get(AppConfig.carIndex).getTitle()));
		} else {
			headerText.setText(R.string.menu_title);
		}

		Bundle extras = getIntent().getExtras();

		// MapWay is comma-separated: index 1 is the longitude, 2 the latitude and 3 the route
		// flag, with coordinates scaled by one million. A missing MapWay extra, or fewer than four
		// parts, throws during onCreate.
		String MapWay = extras.getString("MapWay");
		wayParts = MapWay.split(",");
		// The cipher key comes from the car's url when getOffsetY() is 1 and from its label
		// otherwise, the same split callGpsService uses to pick its endpoint.
		if (AppConfig.cars.get(AppConfig.carIndex).getOffsetY() == 1) {
			keyBytes = AppConfig.cars.get(AppConfig.carIndex).getUrl().getBytes();
		} else {
			keyBytes = AppConfig.cars.get(AppConfig.carIndex).getLabel().getBytes();
		}
		safeCode = extras.getString("SAFE");

		limit = 100;
		userId = extras.getInt("USERID");
		// The share button shows only when the car's sort order is non-zero.
		if (permission == 0) {
			shareButton.setVisibility(View.GONE);
		} else {
			shareButton.setVisibility(View.VISIBLE);
		}

		routeFlag = Integer.parseInt(wayParts[3]);
		carPoint = new LatLonPoint(Integer.parseInt(wayParts[2]) * 1.0 / 1E6,
				Integer.parseInt(wayParts[1]) * 1.0 / 1E6);
		// pinAddress is emptied so onRegeocodeSearched can copy the first address found while
		// locating into it.
		pinAddress = "";
		/* 定位车辆并对车辆位置进行逆地址解析. */
		if (carPoint.getLatitude() == 0.0 && carPoint.getLongitude() == 0.0) {

			// A car at exactly 0,0 counts as having no position: an alert appears and no lookup is
			// made.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.map_dialogtitle));
			builder.setMessage(getString(R.string.state_invalid_latlon));
			builder.setIcon(R.drawable.icon_exclamation);
			builder.setNegativeButton(getString(R.string.voice_dialog_alert), new ShowMapViewDismissListener(this));
			builder.show();

		} else {
			// locating makes the next reverse-geocode result place the car marker through
			// addMyMarker.
			locating = true;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLngConverter.toLatLng(carPoint), 15));
			reverseGeocode(carPoint);
		}

		navButton.setOnClickListener(new PhoneToCarClickListener(this));
		zoomButton.setOnClickListener(new CarWayClickListener(this));
		// routeToggleButton is shown only when the route flag is 1, though its listener is set
		// either way.
		if (routeFlag == 1) {
			routeToggleButton.setVisibility(View.VISIBLE);
		} else {
			routeToggleButton.setVisibility(View.GONE);
		}
		routeToggleButton.setOnClickListener(new DestinationClickListener(this));
		dateButton.setOnClickListener(new DialogShowClickListener(this));
		trackButton.setOnClickListener(new RouteToggleClickListener(this));
		shareButton.setOnClickListener(new LocateClickListener(this));
		cancelButton.setOnClickListener(new SendLocationClickListener(this));
		modeButton.setOnClickListener(new ModeClickListener2(this));
		this.locateButton.setOnClickListener(new ScreenshotClickListener(this));
		this.leftButton.setOnClickListener(new ZoomInClickListener(this));
		this.rightButton.setOnClickListener(new ZoomOutClickListener(this));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		System.out.println("对话框创建");
		// Each creation starts the picker at today and writes the date to dateButton as
		// year-month-day without padding. Calendar's zero-based month gets one added, so month
		// index 2 and day 5 give year-3-5.
		Calendar cal = Calendar.getInstance();
		DateSetListener Listener = new DateSetListener(this);
		ShowMapDatePickerDialog date = new ShowMapDatePickerDialog(this, this, Listener, cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		dateString = new StringBuilder().append(cal.get(Calendar.YEAR)).append("-").append(cal.get(Calendar.MONTH) + 1)
				.append("-").append(cal.get(Calendar.DAY_OF_MONTH)).toString();
		dateButton.setText(dateString);
		return date;
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// MapView must hear each lifecycle step; onPause, onResume and onSaveInstanceState forward
		// theirs in the same way.
		mapView.onDestroy();
		ShareSDK.stopSDK(this);

	}

	@Override
	public void onError(Platform platform, int action, java.lang.Throwable throwable) {
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = throwable;

		UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	/** 点击信息窗口时将其隐藏 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		marker.hideInfoWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back stops location updates, cancels the timer, dismisses any progress dialog and
			// finishes, consuming the key. Other keys go to the default handling.
			deactivate();
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
			this.finish();
			handled = true;
		} else {

			handled = super.onKeyDown(keyCode, event);

		}
		return handled;
	}

	/*
	 * 定位中心点发生改变触发的函数
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Fixes are ignored while location is inactive. Only error code 0 updates myLatLng, which
		// updateCarMarker and addStatusMarker read.
		if (locationListener != null && location != null) {
			if (location != null && location.getAMapException().getErrorCode() == 0) {
				myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				Log.e("" + myLatLng, "" + myLatLng);
				
			} else {
				Log.e("AmapErr", "Location ERR:" + location.getAMapException().getErrorCode());
			}
		}

	}

	/* 点击地图时隐藏选中标记的infowindow */
	@Override
	public void onMapClick(LatLng point) {
		if (selectedMarker != null) {
			selectedMarker.hideInfoWindow();
		}
	}

	/* 截图回调地址 */
	@Override
	public void onMapScreenShot(Bitmap bm) {

		// When the shot is null nothing is saved and shotFileName still names the previous file,
		// so the share uses the last saved image.
		if (bm != null) {
			bm = mergeWithOverlay(bm);
		}

		try {
			shareImagePath = screenShotDir + shotFileName;

			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.icon_push, "远航云服务");
			oks.setTitle("位置服务");
			oks.setText(buildShareText());

			oks.setImagePath(shareImagePath);
			oks.setSilent(false);
			oks.show(this);

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		selectedMarker = marker;
		// Returning true consumes the click, so the map's default marker behaviour does not run;
		// the marker is stored so a map click can hide its info window.
		return true;
	}

	@Override
	protected void onPause() {// 不销毁当前activity ，恢复时回调 onResume 函数
		super.onPause();

		mapView.onPause();
	}

	/* 定位变化回调地址 */
	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	/* 地址解析 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		Log.e("rCode", rCode + "");
		// rCode 0 is success, and 27 shows a toast asking the user to check the network; other
		// codes are ignored.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				Log.e("drawStart", drawState + "");
				address = result.getRegeocodeAddress().getFormatAddress();
				Log.e(address, address);
				// Several branches below can fire for one result, so their order matters.
				if (locating) {
					// Only the first address found while locating is kept as the pin address.
					if (pinAddress == "") {
						pinAddress = address;
					}
					Log.e(pinAddress, pinAddress);
					addMyMarker(carPoint); 
				}
				if (pendingTrack) {
					addStatusMarker(3, address);
				}
				// The end check comes before the start check, so the start branch's switch to 2
				// does not also draw the end marker with the start address. The end marker waits
				// for the lookup of endPoint started below.
				if (drawState == 2) {
					addStatusMarker(2, address);// 显示终点标识
				}
				if (drawState == 1) { // 显示起点标识

					addStatusMarker(1, address);
					drawState = 2;
					reverseGeocode(endPoint);// 查询终点地址
				}
			}
		} else if (rCode == 27) {
			Toast.makeText(this, "搜索失败,请检查网络连接！", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onResume() {// 恢复
		super.onResume();
		mapView.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
