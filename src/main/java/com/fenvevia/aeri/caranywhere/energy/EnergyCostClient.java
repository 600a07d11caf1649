/*
 * Calls a SOAP web service for energy-cost rankings, per-vehicle detail, join requests and
 * per-vehicle item lists, and turns each reply into a Route or ControlState. Every public method
 * runs the same steps: it checks for an active network, encrypts and hex-encodes each request
 * field with the key from AppConfig.loadKey, posts a hand-built envelope, and reads the whole
 * reply into one string. It then pulls fields out with non-greedy regexes and hands the XML
 * fragments to the private DOM parsers, which map fixed child element names onto model setters.
 * The class has no fields, so calls share no state and need no order.
 */
package com.fenvevia.aeri.caranywhere.energy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenvevia.aeri.caranywhere.AppConfig;
import com.fenvevia.aeri.caranywhere.model2.ControlState;
import com.fenvevia.aeri.caranywhere.model2.Geofence;
import com.fenvevia.aeri.caranywhere.model2.Route;
import com.fenvevia.aeri.caranywhere.model2.TimeWindow;
import com.fenvevia.aeri.caranywhere.model2.Track;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Callers tell the outcomes apart by shape: no network gives an object with running or active set
 * false, a SocketTimeoutException gives null, any other exception gives the object with selected
 * or enabled set true, and success gives the filled object.
 */
public class EnergyCostClient {
	/**
	 * Builds a TimeWindow from a fragment whose root holds PeriodNo, StartTime, EndTime and
	 * SumUser children, mapped to code, startTime, endTime and status. Absent elements leave the
	 * TimeWindow defaults. A non-numeric value throws NumberFormatException, and the caller's
	 * catch block handles it.
	 */
	private TimeWindow parseWeekPeriod(InputSource source) throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(source);
		NodeList rootNodes = document.getChildNodes();
		// A Document's children are its top-level nodes, so any count other than one means the
		// fragment is not a single rooted element and nothing is parsed.
		if (rootNodes.getLength() != 1) {
			return null;
		}
		
		TimeWindow timeWindow = new TimeWindow();
		
		NodeList headNodes = rootNodes.item(0).getChildNodes();
		for (int j = 0; j < headNodes.getLength(); j++) {
			Node headNode = headNodes.item(j);
			// Whitespace text between child elements shows up as text nodes, so only element nodes
			// are matched by name.
			if (headNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			
			if (headNode.getNodeName().equals("PeriodNo")) {
				// Only the first child node is read, so the value must be a single text node. An
				// element with no content is skipped rather than parsed.
				if (headNode.getFirstChild() != null) {
					timeWindow.setCode(Integer.parseInt(headNode.getFirstChild().getNodeValue()));
				}
			}
			if (headNode.getNodeName().equals("StartTime")) {
				if (headNode.getFirstChild() != null) {
					timeWindow.setStartTime(Long.parseLong(headNode.getFirstChild().getNodeValue()));
				}
			}
			if (headNode.getNodeName().equals("EndTime")) {
				if (headNode.getFirstChild() != null) {
					timeWindow.setEndTime(Long.parseLong(headNode.getFirstChild().getNodeValue()));
				}
			}
			if (headNode.getNodeName().equals("SumUser")) {
				if (headNode.getFirstChild() != null) {
					timeWindow.setStatus(Integer.parseInt(headNode.getFirstChild().getNodeValue()));
				}
			}
		}
		
		return timeWindow;
	}
	
	/**
	 * Builds one Geofence from a fragment with a single root, by the same walk as parseWeekPeriod.
	 * Vin and AutoPlate are stored as strings, StartMileage, TotalMileage, MatchMileage and
	 * Ranking are parsed as ints, and OCost, ECost and Cost are parsed as doubles. If an element
	 * appears twice, the last one wins.
	 */
	private Geofence parseEnergyCost(InputSource source) throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(source);
		NodeList rootNodes = document.getChildNodes();
		if (rootNodes.getLength() != 1) {
			return null;
		}
		
		Geofence geofence = new Geofence();
		
		NodeList headNodes = rootNodes.item(0).getChildNodes();
		for (int i = 0; i < headNodes.getLength(); i++) {
			Node headNode = headNodes.item(i);
			if (headNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			
			if (headNode.getNodeName().equals("Vin")) {
				if (headNode.getFirstChild() != null) {
					geofence.setName(headNode.getFirstChild().getNodeValue());
				}
			}
			if (headNode.getNodeName().equals("AutoPlate")) {
				if (headNode.getFirstChild() != null) {
					geofence.setAddress(headNode.getFirstChild().getNodeValue());
				}
			}
			if (headNode.getNodeName().equals("StartMileage")) {
				if (headNode.getFirstChild() != null) {
					geofence.setMinLevel(Integer.parseInt(headNode.getFirstChild().getNodeValue()));
				}
			}
			if (headNode.getNodeName().equals("TotalMileage")) {
				if (headNode.getFirstChild() != null) {
					geofence.setMaxLevel(Integer.parseInt(headNode.getFirstChild().getNodeValue()));
				}
			}
			if (headNode.getNodeName().equals("MatchMileage")) {
				if (headNode.getFirstChild() != null) {
					geofence.setDefaultLevel(Integer.parseInt(headNode.getFirstChild().getNodeValue()));
				}
			}
			if (headNode.getNodeName().equals("OCost")) {
				if (headNode.getFirstChild() != null) {
					geofence.setLongitude(Double.parseDouble(headNode.getFirstChild().getNodeValue()));
				}
			}
			if (headNode.getNodeName().equals("ECost")) {
				if (headNode.getFirstChild() != null) {
					geofence.setLatitude(Double.parseDouble(headNode.getFirstChild().getNodeValue()));
				}
			}
			if (headNode.getNodeName().equals("Cost")) {
				if (headNode.getFirstChild() != null) {
					geofence.setAltitude(Double.parseDouble(headNode.getFirstChild().getNodeValue()));
				}
			}
			if (headNode.getNodeName().equals("Ranking")) {
				if (headNode.getFirstChild() != null) {
					geofence.setPriority(Integer.parseInt(headNode.getFirstChild().getNodeValue()));
				}
			}
		}
		
		return geofence;
	}
	
	/**
	 * Returns one entry per EnergyCost element found anywhere in the fragment, in document order,
	 * each filled with the same name-to-setter mapping as parseEnergyCost. The raw List holds
	 * Geofence objects or nulls.
	 */
	private List parseEnergyCostList(InputSource source) throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(source);
		// getElementsByTagName searches every depth, so a nested EnergyCost element would also
		// become its own entry.
		NodeList rootNodes = document.getElementsByTagName("EnergyCost");
		if (rootNodes.getLength() == 0) {
			return new ArrayList();
		}
		
		List items = new ArrayList();
		
		for (int i = 0; i < rootNodes.getLength(); i++) {
			NodeList trackNodes = rootNodes.item(i).getChildNodes();
			// An EnergyCost element with no child nodes at all adds a null, so positions still
			// match the element order. One that holds only whitespace still gets a Geofence with
			// default values.
			if (trackNodes.getLength() == 0) {
				items.add(null);
				continue;
			}
			
			Geofence geofence = new Geofence();
			
			for (int j = 0; j < trackNodes.getLength(); j++) {
				Node trackNode = trackNodes.item(j);
				if (trackNode.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				
				if (trackNode.getNodeName().equals("Vin")) {
					if (trackNode.getFirstChild() != null) {
						geofence.setName(trackNode.getFirstChild().getNodeValue());
					}
				}
				if (trackNode.getNodeName().equals("AutoPlate")) {
					if (trackNode.getFirstChild() != null) {
						geofence.setAddress(trackNode.getFirstChild().getNodeValue());
					}
				}
				if (trackNode.getNodeName().equals("StartMileage")) {
					if (trackNode.getFirstChild() != null) {
						geofence.setMinLevel(Integer.parseInt(trackNode.getFirstChild().getNodeValue()));
					}
				}
				if (trackNode.getNodeName().equals("TotalMileage")) {
					if (trackNode.getFirstChild() != null) {
						geofence.setMaxLevel(Integer.parseInt(trackNode.getFirstChild().getNodeValue()));
					}
				}
				if (trackNode.getNodeName().equals("MatchMileage")) {
					if (trackNode.getFirstChild() != null) {
						geofence.setDefaultLevel(Integer.parseInt(trackNode.getFirstChild().getNodeValue()));
					}
				}
				if (trackNode.getNodeName().equals("OCost")) {
					if (trackNode.getFirstChild() != null) {
						geofence.setLongitude(Double.parseDouble(trackNode.getFirstChild().getNodeValue()));
					}
				}
				if (trackNode.getNodeName().equals("ECost")) {
					if (trackNode.getFirstChild() != null) {
						geofence.setLatitude(Double.parseDouble(trackNode.getFirstChild().getNodeValue()));
					}
				}
				if (trackNode.getNodeName().equals("Cost")) {
					if (trackNode.getFirstChild() != null) {
						geofence.setAltitude(Double.parseDouble(trackNode.getFirstChild().getNodeValue()));
					}
				}
				if (trackNode.getNodeName().equals("Ranking")) {
					if (trackNode.getFirstChild() != null) {
						geofence.setPriority(Integer.parseInt(trackNode.getFirstChild().getNodeValue()));
					}
				}
			}
			
			items.add(geofence);
		}
		
		return items;
	}

	/**
	 * Fetches one page of the ranking for a vehicle style and period. RebackResut decides visible.
	 * RebackDesc sets total, and when total is 0 the EnergyCost entries inside DataList become the
	 * route's items.
	 */
	public Route queryEnergyCostRanking(Context context, String autoStyle, String periodNo, int pageNo, int pageInterval, String userId, String appVersion) {
		Route route = new Route();

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// The check runs before the try block, so an offline device gets a route with running
		// false and no request is made.
		if (netInfo == null || !netInfo.isAvailable()) {
			route.setRunning(false);
			Log.e("eee", "网络断开");
			return route;
		}

		try {
			// every request field is encrypted with the app key and sent hex-encoded
			byte[] skey = AppConfig.loadKey();
			
			byte[] csbytes = ByteCipher.encrypt(skey, "mobile".getBytes());
			String appName = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, "APP_PASSWORD".getBytes());
			String appPassword = NativeCrypto.bytesToHexString(csbytes);
			
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			// The device identifier is hashed first, so the cipher receives the 16 raw digest
			// bytes rather than the identifier text.
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digestbytes = md5.digest(imei.getBytes());
			String imeiMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(skey, digestbytes));
			
			csbytes = ByteCipher.encrypt(skey, userId.getBytes());
			String euserid = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, appVersion.getBytes());
			String version = NativeCrypto.bytesToHexString(csbytes);
			
			csbytes = ByteCipher.encrypt(skey, periodNo.getBytes());
			String eperiod = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, autoStyle.getBytes());
			String estyle = NativeCrypto.bytesToHexString(csbytes);
			
			// Page numbers are sent as decimal text, so pageNo 2 is encrypted as the single
			// character "2".
			csbytes = ByteCipher.encrypt(skey, String.valueOf(pageNo).getBytes());
			String epageNo = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, String.valueOf(pageInterval).getBytes());
			String epageInterval = NativeCrypto.bytesToHexString(csbytes);
			
			// The host comes from AppConfig.serverHost, given a fallback value. The port and path
			// are the same for all four calls.
			URL url = new URL("http://" + AppConfig.serverHost("203.0.113.10") + ":8300/CostRankingWebService.asmx");
			URLConnection conn = url.openConnection();
			// Both waits are 60 seconds. Either timeout surfaces as a SocketTimeoutException,
			// which the catch block turns into a null return.
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);

			conn.setRequestProperty("Pragma", "no-cache");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");

			OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
			StringBuilder buffer = new StringBuilder();
			buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			buffer.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			buffer.append("<soap:Body>");
			buffer.append("<GetEnergyCostRankingByAutoStyle xmlns=\"http://tempuri.org/\">");
			buffer.append("<appName>").append(appName).append("</appName>");
			buffer.append("<appPassword>").append(appPassword).append("</appPassword>");
			buffer.append("<imeiMD5>").append(imeiMD5).append("</imeiMD5>");
			buffer.append("<userID>").append(euserid).append("</userID>");
			buffer.append("<version>").append(version).append("</version>");
			buffer.append("<autoStyle>").append(estyle).append("</autoStyle>");
			buffer.append("<periodNo>").append(eperiod).append("</periodNo>");
			buffer.append("<pageno>").append(epageNo).append("</pageno>");
			buffer.append("<pageinterval>").append(epageInterval).append("</pageinterval>");
			buffer.append("</GetEnergyCostRankingByAutoStyle>");
			buffer.append("</soap:Body>");
			buffer.append("</soap:Envelope>");
			// The body holds only fixed markup plus the hex strings, so the text written is plain
			// ASCII.
			writer.write(new String(buffer.toString().getBytes("UTF-8")));
			writer.flush();
			writer.close();

			// readLine drops line terminators, so the reply becomes one line. This matters because
			// the regexes later use "." without DOTALL, and ".*?" could not span a line break.
			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder result = new StringBuilder();
			String line = reader.readLine();
			while (line != null) {
				result.append(line);
				line = reader.readLine();
			}
			Log.e("ss", result.toString() + "");

			// Boolean.parseBoolean gives true only for "true" in any case. A missing or empty
			// RebackResut makes extractInnerText return null, which parses as false, so the route
			// comes back with only visible set false.
			route.setVisible(Boolean.parseBoolean(extractInnerText(result.toString(), "<RebackResut>.*?</RebackResut>")));
			if (!route.isVisible()) {
				return route;
			}
			
			// A missing RebackDesc gives parseInt(null), which throws NumberFormatException and
			// ends in the catch block. The list is parsed only for 0; for example, RebackDesc 5
			// leaves items unset.
			route.setTotal(Integer.parseInt(extractInnerText(result.toString(), "<RebackDesc>.*?</RebackDesc>")));
			if (route.getTotal() == 0) {
				// extractElementFromBuilder keeps the DataList tags, so the fragment has one root
				// and parseEnergyCostList finds the EnergyCost elements inside it.
				String dataList = extractElementFromBuilder(result, "<DataList>.*?</DataList>");
				if (dataList != null) {
					route.setItems(parseEnergyCostList(new InputSource(new StringReader(dataList))));
				}
			}
		} catch (Exception e) {
			Log.e("eee", Log.getStackTraceString(e));
			if (e.getClass() == SocketTimeoutException.class) {
				return null;
			}
			route.setSelected(true);
			return route;
		}

		return route;
	}
	
	/**
	 * Fetches one vehicle's detail page. FailCode is stored as offset. For any value other than -1
	 * or 6, the route gets a head TimeWindow from WeekPeriod, a tail Geofence from EnergyCost, and
	 * items from the EnergyCostRanking list.
	 */
	public Route queryEnergyInfoDetail(Context context, String vin, String autoStyle, String periodNo, int pageNo, int pageInterval, String userId, String appVersion) {
		Route route = new Route();
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isAvailable()) {
			route.setRunning(false);
			Log.e("eee", "网络断开");
			return route;
		}
		
		try {
			byte[] skey = AppConfig.loadKey();
			byte[] csbytes = ByteCipher.encrypt(skey, "mobile".getBytes());
			String appName = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, "APP_PASSWORD".getBytes());
			String appPassword = NativeCrypto.bytesToHexString(csbytes);
			
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digestbytes = md5.digest(imei.getBytes());
			String imeiMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(skey, digestbytes));
			
			csbytes = ByteCipher.encrypt(skey, userId.getBytes());
			String euserid = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, appVersion.getBytes());
			String version = NativeCrypto.bytesToHexString(csbytes);
			
			csbytes = ByteCipher.encrypt(skey, periodNo.getBytes());
			String eperiod = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, autoStyle.getBytes());
			String estyle = NativeCrypto.bytesToHexString(csbytes);
			
			csbytes = ByteCipher.encrypt(skey, String.valueOf(pageNo).getBytes());
			String epageNo = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, String.valueOf(pageInterval).getBytes());
			String epageInterval = NativeCrypto.bytesToHexString(csbytes);
			
			// Unlike the ranking call, this request also carries the encrypted VIN.
			csbytes = ByteCipher.encrypt(skey, vin.getBytes());
			String evin = NativeCrypto.bytesToHexString(csbytes);

			URL url = new URL("http://" + AppConfig.serverHost("203.0.113.10") + ":8300/CostRankingWebService.asmx");
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			
			conn.setRequestProperty("Pragma", "no-cache");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			
			OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
			StringBuilder buffer = new StringBuilder();
			buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			buffer.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			buffer.append("<soap:Body>");
			buffer.append("<GetEnergyInfoDatilCurByVin xmlns=\"http://tempuri.org/\">");
			buffer.append("<appName>").append(appName).append("</appName>");
			buffer.append("<appPassword>").append(appPassword).append("</appPassword>");
			buffer.append("<imeiMD5>").append(imeiMD5).append("</imeiMD5>");
			buffer.append("<userID>").append(euserid).append("</userID>");
			buffer.append("<version>").append(version).append("</version>");
			buffer.append("<vin>").append(evin).append("</vin>");
			buffer.append("<autoStyle>").append(estyle).append("</autoStyle>");
			buffer.append("<periodNo>").append(eperiod).append("</periodNo>");
			buffer.append("<pageno>").append(epageNo).append("</pageno>");
			buffer.append("<pageinterval>").append(epageInterval).append("</pageinterval>");
			buffer.append("</GetEnergyInfoDatilCurByVin>");
			buffer.append("</soap:Body>");
			buffer.append("</soap:Envelope>");
			writer.write(new String(buffer.toString().getBytes("UTF-8")));
			writer.flush();
			writer.close();
			
			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder result = new StringBuilder();
			String line = reader.readLine();
			while (line != null) {
				result.append(line);
				line = reader.readLine();
			}
			Log.e("sssss", result.toString() + "");
			
			// A missing FailCode makes parseInt throw, and the catch block returns the route with
			// selected true.
			route.setOffset(Integer.parseInt(extractInnerText(result.toString(), "<FailCode>.*?</FailCode>")));
			// For -1 and 6 the route returns with only offset set.
			if (route.getOffset() == -1 || route.getOffset() == 6) { 
				return route;
			}
			
			// The match runs from the result tag up to the first "<EnergyCostRanking". Cutting at
			// the last "<" leaves everything before the ranking list, so the head and tail
			// searches below never see the list's EnergyCost entries. With no match, value is
			// null, and the next call fails on input.toString(), which lands in the catch block.
			String value = extractInnerText(result.toString(), "<GetEnergyInfoDatilCurByVinResult>.*?<EnergyCostRanking");
			
			// For "<WeekPeriod><WeekPeriod><PeriodNo>3</PeriodNo></WeekPeriod></WeekPeriod>",
			// stripping up to the first ">" and from the last "<" leaves the inner
			// "<WeekPeriod>…</WeekPeriod>". That gives parseWeekPeriod a fragment with one root.
			String fragment = extractInnerText(value, "<WeekPeriod>.*?</WeekPeriod></WeekPeriod>");
			if (fragment != null) {
				route.setHead(parseWeekPeriod(new InputSource(new StringReader(fragment))));
			}
			
			fragment = extractInnerText(value, "<EnergyCost>.*?</EnergyCost></EnergyCost>");
			if (fragment != null) {
				route.setTail(parseEnergyCost(new InputSource(new StringReader(fragment))));
			}
			
			// The ranking list is searched in the full reply rather than in value, because value
			// stops just before it.
			fragment = extractElementFromBuilder(result, "<EnergyCostRanking>.*?</EnergyCostRanking>");
			if (fragment != null) {
				route.setItems(parseEnergyCostList(new InputSource(new StringReader(fragment))));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("eee", Log.getStackTraceString(e));
			
			if (e.getClass() == SocketTimeoutException.class) {
				return null;
			}
			route.setSelected(true);
			return route;
		}
		
		return route;
	}
	
	/**
	 * Sends a join request for one vehicle and style. RebackResut and RebackDesc are both read
	 * with no early return between them.
	 */
	public Route sendJoinTab(Context context, String vin, String autoStyle, String userId, String appVersion) {
		Route route = new Route();
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isAvailable()) {
			route.setRunning(false);
			Log.e("eee", "网络断开");
			return route;
		}
		
		try {
			byte[] skey = AppConfig.loadKey();
			byte[] csbytes = ByteCipher.encrypt(skey, "mobile".getBytes());
			String appName = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, "APP_PASSWORD".getBytes());
			String appPassword = NativeCrypto.bytesToHexString(csbytes);
			
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digestbytes = md5.digest(imei.getBytes());
			String imeiMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(skey, digestbytes));
			
			csbytes = ByteCipher.encrypt(skey, userId.getBytes());
			String euserid = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, appVersion.getBytes());
			String version = NativeCrypto.bytesToHexString(csbytes);
			
			csbytes = ByteCipher.encrypt(skey, vin.getBytes());
			String evin = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, autoStyle.getBytes());
			String estyle = NativeCrypto.bytesToHexString(csbytes);
			
			URL url = new URL("http://" + AppConfig.serverHost("203.0.113.10") + ":8300/CostRankingWebService.asmx");
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			
			conn.setRequestProperty("Pragma", "no-cache");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			
			OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
			StringBuilder buffer = new StringBuilder();
			buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			buffer.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			buffer.append("<soap:Body>");
			buffer.append("<SendJionTab xmlns=\"http://tempuri.org/\">");
			buffer.append("<appName>").append(appName).append("</appName>");
			buffer.append("<appPassword>").append(appPassword).append("</appPassword>");
			buffer.append("<imeiMD5>").append(imeiMD5).append("</imeiMD5>");
			buffer.append("<userID>").append(euserid).append("</userID>");
			buffer.append("<version>").append(version).append("</version>");
			buffer.append("<vin>").append(evin).append("</vin>");
			buffer.append("<autoStyle>").append(estyle).append("</autoStyle>");
			buffer.append("</SendJionTab>");
			buffer.append("</soap:Body>");
			buffer.append("</soap:Envelope>");
			
			writer.write(new String(buffer.toString().getBytes("UTF-8")));
			writer.flush();
			writer.close();
			
			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder result = new StringBuilder();
			String s = reader.readLine();
			while (s != null) {
				result.append(s);
				s = reader.readLine();
			}
			Log.e("ss", result.toString() + "");
			
			// visible is set before total is parsed. If RebackDesc is missing, the catch block
			// returns a route that already has visible set and also has selected true.
			route.setVisible(Boolean.parseBoolean(extractInnerText(result.toString(), "<RebackResut>.*?</RebackResut>")));
			route.setTotal(Integer.parseInt(extractInnerText(result.toString(), "<RebackDesc>.*?</RebackDesc>")));
		} catch (Exception e) {
			// Only the exception's string form is logged here, not its stack trace.
			Log.e("eee", e.toString());
			
			if (e.getClass() == SocketTimeoutException.class) {
				return null;
			}
			route.setSelected(true);
			return route;
		}
		
		return route;
	}
	
	/**
	 * Builds a Track from one item fragment using regexes rather than DOM. JoinTab becomes index,
	 * FailCode becomes trackId, and ShowUrl becomes label, which is null when absent or empty.
	 * Null or empty input returns null, which is how missing NextItem, CurItem or LastItem slots
	 * end up null in queryEnergyListByVin.
	 */
	private Track parseJoinTabInfo(String itemXml) throws IOException, ParserConfigurationException, SAXException {
		if (itemXml == null || itemXml.equals("")) {
			return null;
		}
		
		Track track = new Track();
		// A missing JoinTab or FailCode makes parseInt(null) throw NumberFormatException. It
		// propagates to queryEnergyListByVin's catch block.
		track.setIndex(Integer.parseInt(extractInnerText(itemXml, "<JoinTab>.*?</JoinTab>")));
		track.setTrackId(Integer.parseInt(extractInnerText(itemXml, "<FailCode>.*?</FailCode>")));
		track.setLabel(extractInnerText(itemXml, "<ShowUrl>.*?</ShowUrl>"));
		
		// A FailCode of -1 leaves window and fence unset. Any other code parses them from the same
		// nested-tag fragments that queryEnergyInfoDetail uses.
		if (track.getTrackId() != -1) {
			String fragment = extractInnerText(itemXml, "<WeekPeriod>.*?</WeekPeriod></WeekPeriod>");
			if (fragment != null) {
				track.setWindow(parseWeekPeriod(new InputSource(new StringReader(fragment))));
			}
			
			fragment = extractInnerText(itemXml, "<EnergyCost>.*?</EnergyCost></EnergyCost>");
			if (fragment != null) {
				track.setFence(parseEnergyCost(new InputSource(new StringReader(fragment))));
			}
		}
		
		return track;
	}
	
	/**
	 * Fetches a vehicle's list of items and fills up to three Track slots on a ControlState,
	 * chosen by the FailCode in the result. The code is always stored as count, and the slots
	 * depend on its value as traced below.
	 */
	public ControlState queryEnergyListByVin(Context context, String vin, String autoStyle, String userId, String appVersion) {
		ControlState state = new ControlState();
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isAvailable()) {
			state.setActive(false);
			Log.e("eee", "网络断开");
			return state;
		}
		
		try {
			byte[] skey = AppConfig.loadKey();
			byte[] csbytes = ByteCipher.encrypt(skey, "mobile".getBytes());
			String appName = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, "APP_PASSWORD".getBytes());
			String appPassword = NativeCrypto.bytesToHexString(csbytes);
			
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digestbytes = md5.digest(imei.getBytes());
			String imeiMD5 = NativeCrypto.bytesToHexString(ByteCipher.encrypt(skey, digestbytes));
			
			csbytes = ByteCipher.encrypt(skey, userId.getBytes());
			String euserid = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, appVersion.getBytes());
			String version = NativeCrypto.bytesToHexString(csbytes);
			
			csbytes = ByteCipher.encrypt(skey, vin.getBytes());
			String evin = NativeCrypto.bytesToHexString(csbytes);
			csbytes = ByteCipher.encrypt(skey, autoStyle.getBytes());
			String estyle = NativeCrypto.bytesToHexString(csbytes);
			
			URL url = new URL("http://" + AppConfig.serverHost("203.0.113.10") + ":8300/CostRankingWebService.asmx");
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);

			conn.setRequestProperty("Pragma", "no-cache");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");

			OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
			StringBuilder buffer = new StringBuilder();
			buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			buffer.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			buffer.append("<soap:Body>");
			buffer.append("<GetEnergyListByVin xmlns=\"http://tempuri.org/\">");
			buffer.append("<appName>").append(appName).append("</appName>");
			buffer.append("<appPassword>").append(appPassword).append("</appPassword>");
			buffer.append("<imeiMD5>").append(imeiMD5).append("</imeiMD5>");
			buffer.append("<userID>").append(euserid).append("</userID>");
			buffer.append("<version>").append(version).append("</version>");
			buffer.append("<vin>").append(evin).append("</vin>");
			buffer.append("<autoStyle>").append(estyle).append("</autoStyle>");
			buffer.append("</GetEnergyListByVin>");
			buffer.append("</soap:Body>");
			buffer.append("</soap:Envelope>");
			writer.write(new String(buffer.toString().getBytes("UTF-8")));
			writer.flush();
			writer.close();

			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder result = new StringBuilder();
			String line = reader.readLine();
			while (line != null) {
				result.append(line);
				line = reader.readLine();
			}
			Log.e("ss", result.toString() + "");
			
			// Keeping the outer tags makes GetEnergyListByVinResult the single root, which
			// getElementText needs. If the element is missing, fragment is null and the DOM step
			// ends in the catch block, which returns the state with enabled true.
			String fragment = extractElementFromBuilder(result, "<GetEnergyListByVinResult>.*?</GetEnergyListByVinResult>");
			// getElementText returns null when no FailCode child exists, and parseInt then throws
			// into the catch block.
			int failCode = Integer.parseInt(getElementText(new InputSource(new StringReader(fragment)), "FailCode"));
			state.setCount(failCode);
			// For -1, 9 and 6 only count is set, and the first, second and third slots are left
			// untouched.
			if (failCode == -1 || failCode == 9 || failCode == 6) {
				return state;
			}
			
			// Code 10 fills only first, from NextItem.
			if (failCode == 10) {
				fragment = extractElementFromBuilder(result, "<NextItem>.*?</NextItem>");
				state.setFirst(parseJoinTabInfo(fragment));
				
				return state;
			}
			
			// Code 11 fills first from NextItem and second from CurItem.
			if (failCode == 11) {
				fragment = extractElementFromBuilder(result, "<NextItem>.*?</NextItem>");
				state.setFirst(parseJoinTabInfo(fragment));
				fragment = extractElementFromBuilder(result, "<CurItem>.*?</CurItem>");
				state.setSecond(parseJoinTabInfo(fragment));
				
				return state;
			}
			
			// Any other code, for example 0, fills all three slots from NextItem, CurItem and
			// LastItem. A missing item gives a null fragment, and parseJoinTabInfo returns null
			// for that slot.
			fragment = extractElementFromBuilder(result, "<NextItem>.*?</NextItem>");
			state.setFirst(parseJoinTabInfo(fragment));
			
			fragment = extractElementFromBuilder(result, "<CurItem>.*?</CurItem>");
			state.setSecond(parseJoinTabInfo(fragment));
			
			fragment = extractElementFromBuilder(result, "<LastItem>.*?</LastItem>");
			state.setThird(parseJoinTabInfo(fragment));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("eee", Log.getStackTraceString(e));
			
			if (e.getClass() == SocketTimeoutException.class) {
				return null;
			}
			state.setEnabled(true);
			return state;
		}
		
		return state;
	}
	
	// URL-decoded text between the outer tags of the first match, or null when absent or empty
	private String extractInnerText(String input, String patternString) throws UnsupportedEncodingException {
		// The pattern is compiled on each call with no flags. A match must therefore sit on one
		// line, which the reply readers ensure by joining lines.
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(input.toString());
		String matchText = null;
		if (matcher.find()) {
			matchText = matcher.group();
			// The first ">" ends the opening tag and the last "<" starts the closing tag. For
			// "<FailCode>6</FailCode>" that is substring(10, 11), which gives "6".
			matchText = matchText.substring(matchText.indexOf(">") + 1, matchText.lastIndexOf("<"));
			// Decoding turns "+" into a space and "%XX" sequences into characters. A "%" not
			// followed by two hex digits throws IllegalArgumentException, which reaches the
			// caller's catch block.
			matchText = URLDecoder.decode(matchText, "UTF-8");
		}
		
		return (matchText == null || matchText.length() == 0) ? null : matchText;
	}
	
	// URL-decoded first match including its outer tags, or null when absent or empty
	private String extractElement(String input, String patternString) throws UnsupportedEncodingException {
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(input);
		String matchText = null;
		if (matcher.find()) {
			matchText = matcher.group();
			// Because every pattern starts with "<" and ends with ">", the whole match is kept.
			// Decoding applies to the markup too, so an encoded "%3C" in the text becomes "<"
			// before the DOM parse.
			matchText = matchText.substring(matchText.indexOf("<"), matchText.lastIndexOf(">") + 1);
			matchText = URLDecoder.decode(matchText, "UTF-8");
		}
		
		return (matchText == null || matchText.length() == 0) ? null : matchText;
	}
	
	/**
	 * Lets the reply builders be searched directly. Each call makes a fresh String copy of the
	 * whole reply.
	 */
	private String extractElementFromBuilder(StringBuilder input, String patternString) throws UnsupportedEncodingException {
		return extractElement(input.toString(), patternString);
	}
	
	/**
	 * Returns the text of the direct child element named elementName under a single root, or null
	 * when the fragment has more than one top-level node or lacks that child. If the child appears
	 * more than once, the last occurrence wins.
	 */
	private static String getElementText(InputSource source, String elementName) throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(source);
		NodeList rootNodes = document.getChildNodes();
		System.out.println(rootNodes.getLength());
		if (rootNodes.getLength() != 1) {
			return null;
		}
		
		String text = null;
		NodeList headNodes = rootNodes.item(0).getChildNodes();
		for (int j = 0; j < headNodes.getLength(); j++) {
			Node headNode = headNodes.item(j);
			if (headNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			
			if (headNode.getNodeName().equals(elementName)) {
				// An element with no content has no first child, so this throws
				// NullPointerException, which the caller's catch block handles.
				text = headNode.getFirstChild().getNodeValue();
			}
		}
		
		return text;
	}
}
